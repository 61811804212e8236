/*
 * Logs a new user in, opens the profile editor from my center and edits nickname, sex, grade,
 * address and avatar through their dialogs. Each change waits for its dialog to close, then reads
 * the editor's label. The saved values are then read from the server in a separate QaApi session,
 * and the editor is reopened to check what it shows from the stored data.
 */
package com.qualelio.taohomework.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.qualelio.taohomework.AppTestBase;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.TzyConstants;
import com.qualelio.taohomework.account.CurrentUser;
import com.qualelio.taohomework.ui.QaApi;

import org.json.JSONObject;
import org.junit.Test;

/** Editing the profile from my center: each field is saved on the server and shown. */
public class ProfileTest extends AppTestBase {

	@Test
	public void eachFieldIsSavedAndShown() throws Exception {
		String name = newUser();
		Activity center = login(startApp(), name, PWD);
		EditInfoMainActivity edit = openEditor(center);
		// Before any edit the address shows the "unknown" label.
		assertEquals("未知", shown(edit, R.id.address_tv));

		// nickname: a teacher-like name is refused before any request, another one is saved
		click(edit, R.id.nick_edit_img);
		Dialog nick = dialog();
		((EditText) nick.findViewById(R.id.nick_et)).setText("王老师");
		click(nick, R.id.finish_tv);
		assertEquals("非法昵称，请不要使用老师等字样", toast());
		// A refused nick keeps the dialog open, so the next attempt reuses it.
		assertTrue(nick.isShowing());
		((EditText) nick.findViewById(R.id.nick_et)).setText(name + "新");
		click(nick, R.id.finish_tv);
		waitFor(() -> !nick.isShowing());
		assertEquals(name + "新", shown(edit, R.id.nick_tv));

		click(edit, R.id.sex_edit_img);
		Dialog sex = dialog();
		sex.findViewById(R.id.woman_select_rl).performClick();
		click(sex, R.id.finish_tv);
		waitFor(() -> !sex.isShowing());
		assertEquals("女", shown(edit, R.id.sex_tv));
		// opened again, the dialog marks the saved sex, and finishing keeps it
		click(edit, R.id.sex_edit_img);
		Dialog sexAgain = dialog();
		// Reopened, the dialog hides the man mark because woman was saved.
		assertEquals(View.GONE, sexAgain.findViewById(R.id.man_select_img).getVisibility());
		click(sexAgain, R.id.finish_tv);
		waitFor(() -> !sexAgain.isShowing());
		assertEquals("女", shown(edit, R.id.sex_tv));

		click(edit, R.id.grade_edit_img);
		Dialog grade = dialog();
		((RadioGroup) grade.findViewById(R.id.grade_radio)).check(R.id.high_two_radio);
		click(grade, R.id.finish_tv);
		waitFor(() -> !grade.isShowing());
		assertEquals("高二", shown(edit, R.id.grade_tv));

		// address: province, then city; saved as codes, shown as names
		click(edit, R.id.address_edit_img);
		Dialog provinces = dialog();
		// Picking a province opens the city dialog; picking a city closes both.
		pick(provinces, "广东");
		Dialog cities = dialog();
		pick(cities, "深圳");
		waitFor(() -> !provinces.isShowing());
		assertFalse(cities.isShowing());
		// Right after picking, the names are joined by a full-width comma; reopened, by an ASCII
		// one. Both are asserted as shown.
		assertEquals("广东，深圳", shown(edit, R.id.address_tv));

		// avatar: camera, crop, upload
		click(edit, R.id.edit_head_rl);
		dialog().findViewById(R.id.takePicLL2).performClick();
		assertEquals("android.media.action.IMAGE_CAPTURE", nextIntent().getAction());
		picture(TzyConstants.getTempImageFile());
		// Returns the camera result for request 1000 with no data, so the app reads the file
		// written just before and asks for a crop.
		answerResult(edit, 1000, Activity.RESULT_OK, null);
		assertEquals("com.android.camera.action.CROP", nextIntent().getAction());
		picture(TzyConstants.getCropImageFile());
		// The crop result for 1002 makes the app upload the cropped file; the head URL then points
		// at the upload path.
		answerResult(edit, 1002, Activity.RESULT_OK, new Intent());
		waitFor(() -> CurrentUser.getInstance().getHeadUrl().contains("/upload/"));

		// the server's own record of the user, in a session of its own
		JSONObject info = new JSONObject(new QaApi(CurrentUser.getInstance().getUserid(), PWD)
				.call("zuoye.profile.getDetailInfo")).getJSONObject("info");
		assertEquals(name + "新", info.getString("u_name"));
		assertEquals("女", info.getString("u_sex"));
		// The stored form: the grade as a number and the address as codes.
		assertEquals(6, info.getInt("u_grade"));
		assertEquals(440000, info.getInt("u_province"));
		assertEquals(440300, info.getInt("u_city"));
		assertEquals(CurrentUser.getInstance().getHeadUrl(), info.getString("u_logo"));

		// next time the address is shown again from the stored codes
		click(edit, R.id.backImageView);
		assertTrue(edit.isFinishing());
		EditInfoMainActivity again = openEditor(center);
		assertEquals("广东,深圳", shown(again, R.id.address_tv));
		assertEquals("女", shown(again, R.id.sex_tv));
	}

	/**
	 * Taps the editor entry and returns the activity it started.
	 */
	private static EditInfoMainActivity openEditor(Activity center) {
		click(center, R.id.edit_info_tv);
		return next();
	}

	private static String shown(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
