/*
 * A dialog for choosing one of seven school grades with radio buttons. The constructor checks the
 * button for the current grade code. Finish sends the chosen code to the server and gives
 * GradeSaveCallback this dialog to handle the reply. The StringCallback stored by setCallback is
 * kept in a field; the dialog itself never invokes it.
 */
package com.qualelio.taohomework.ui.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.HttpClientHelper;

import java.util.HashMap;
import java.util.Map;

public final class GradeDialog extends Dialog implements View.OnClickListener {
	RadioGroup gradeRadioGroup;
	/**
	 * 设置按钮
	 */
	private TextView finishTextView;
	/**
	 * 返回按钮
	 */
	private ImageView backImageView;
	/**
	 * The last grade code sent, from 1 to 7. It starts at 0 and keeps its value between finish
	 * clicks.
	 */
	int grade;
	StringCallback callback;
	Activity mActivity;

	public GradeDialog(Activity context, int currentGrade) {
		super(context, R.style.tzy_account_dialog);
		mActivity = context;
		setContentView(R.layout.tzy_mycenter_edit_grade);
		backImageView = (ImageView) findViewById(R.id.backImageView);
		gradeRadioGroup = (RadioGroup) findViewById(R.id.grade_radio);
		finishTextView = (TextView) findViewById(R.id.finish_tv);
		finishTextView.setOnClickListener(this);
		backImageView.setOnClickListener(this);
		// Codes map to buttons as follows: 1 is primary, 2 to 4 are middle one to three, and 5 to
		// 7 are high one to three. Any other value, including 0 for not set, leaves no button
		// checked.
		switch (currentGrade) {
		case 1:
			gradeRadioGroup.check(R.id.primary_radio);
			break;
		case 2:
			gradeRadioGroup.check(R.id.middle_one_radio);
			break;
		case 3:
			gradeRadioGroup.check(R.id.middle_two_radio);
			break;
		case 4:
			gradeRadioGroup.check(R.id.middle_three_radio);
			break;
		case 5:
			gradeRadioGroup.check(R.id.high_one_radio);
			break;
		case 6:
			gradeRadioGroup.check(R.id.high_two_radio);
			break;
		case 7:
			gradeRadioGroup.check(R.id.high_three_radio);
			break;
		}
	}

	public final void setCallback(StringCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_tv:
			Map<String, String> params = new HashMap<String, String>();
			// This reverses the constructor's mapping. If no button is checked, grade keeps its
			// previous value, so a fresh dialog opened with grade 0 and no choice sends u_grade=0.
			switch (gradeRadioGroup.getCheckedRadioButtonId()) {
			case R.id.primary_radio:
				grade = 1;
				break;
			case R.id.middle_one_radio:
				grade = 2;
				break;
			case R.id.middle_two_radio:
				grade = 3;
				break;
			case R.id.middle_three_radio:
				grade = 4;
				break;
			case R.id.high_one_radio:
				grade = 5;
				break;
			case R.id.high_two_radio:
				grade = 6;
				break;
			case R.id.high_three_radio:
				grade = 7;
				break;
			}
			params.put("u_grade", grade + "");
			// Finish does not dismiss the dialog; the dialog is passed to GradeSaveCallback along
			// with the activity.
			HttpClientHelper.get(
					"http://api.service.example?method=zuoye.profile.saveGrade",
					params, mActivity,
					new GradeSaveCallback(GradeDialog.this));
			break;
		case R.id.backImageView:
			// Back closes the dialog without saving.
			GradeDialog.this.dismiss();
			break;
		}
	}
}
