/*
 * Lets the user choose one of two sex values in a dialog and saves the choice to the server. The
 * constructor inflates the layout, wires the clicks and shows the check mark that matches the
 * value passed in. Tapping either row swaps which mark is visible and updates mSex. The finish
 * button posts the coded value through TaoHomework.getDatasFromNet, and on status 0 it dismisses
 * and passes mSex to the callback set by setCommonResponse. That callback must be set before a
 * save succeeds.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualelio.taohomework.CommonResponse;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.model.TaoHomework;
import com.qualelio.taohomework.util.JsonHelper;

import java.util.HashMap;
import java.util.Map;

// 修改性别
public class EditSexDialog extends Dialog implements View.OnClickListener {
	Activity mActivity;
	private ImageView backImageView;
	private RelativeLayout man_select_rl;
	private RelativeLayout woman_select_rl;
	private ImageView man_select_img;
	private ImageView woman_select_img;
	private TextView finish_tv;

	private CommonResponse mCommonResponse;
	/**
	 * Holds the current choice, "男" or "女". Any other value, including the initial one, counts as
	 * no choice, and finish then just dismisses without a request.
	 */
	private String mSex = "";

	public EditSexDialog(Activity activity, String sex) {
		super(activity, R.style.tzy_account_dialog);
		mActivity = activity;
		mSex = sex;
		setContentView(R.layout.tzy_mycenter_edit_sex);
		backImageView = (ImageView) findViewById(R.id.backImageView);
		man_select_rl = (RelativeLayout) findViewById(R.id.man_select_rl);
		woman_select_rl = (RelativeLayout) findViewById(R.id.woman_select_rl);
		man_select_img = (ImageView) findViewById(R.id.man_select_img);
		woman_select_img = (ImageView) findViewById(R.id.woman_select_img);
		finish_tv = (TextView) findViewById(R.id.finish_tv);

		man_select_rl.setOnClickListener(this);
		woman_select_rl.setOnClickListener(this);

		backImageView.setOnClickListener(this);

		finish_tv.setOnClickListener(this);

		// For any value other than these two, both marks keep the state they have in the layout.
		if ("男".equals(mSex)) {
			man_select_img.setImageResource(R.drawable.tzy_select_right);
			woman_select_img.setVisibility(View.GONE);
		} else if ("女".equals(mSex)) {
			woman_select_img.setImageResource(R.drawable.tzy_select_right);
			man_select_img.setVisibility(View.GONE);
		}
	}

	public void setCommonResponse(CommonResponse response) {
		mCommonResponse = response;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageView:
			dismiss();
			break;

		case R.id.man_select_rl:
			man_select_img.setImageResource(R.drawable.tzy_select_right);
			// Visibility is restored because the constructor or an earlier click may have set this
			// mark to GONE.
			man_select_img.setVisibility(View.VISIBLE);
			woman_select_img.setVisibility(View.GONE);
			mSex = "男";
			break;

		case R.id.woman_select_rl:
			woman_select_img.setImageResource(R.drawable.tzy_select_right);
			woman_select_img.setVisibility(View.VISIBLE);
			man_select_img.setVisibility(View.GONE);
			mSex = "女";
			break;

		case R.id.finish_tv:
			// 保存性别
			Map<String, String> map = new HashMap<String, String>();
			// Maps the choice to a server code: "男" sends u_sex=1 and "女" sends u_sex=2.
			if ("男".equals(mSex)) {
				map.put("u_sex", "1");
			} else if ("女".equals(mSex)) {
				map.put("u_sex", "2");
			} else {
				// 未选择性别, 不保存
				dismiss();
				break;
			}
			String url = "http://api.homework.example?method=zuoye.profile.saveSex";
			TaoHomework.getDatasFromNet(url, map, mActivity,
					new CommonResponse() {

						@Override
						public void response(String response) {
							// 解析json数据
							int status = JsonHelper.getInt(response, "status");
							// Status 0 closes the dialog and gives the caller the display string
							// in mSex, not the numeric code. Any other status leaves the dialog
							// open and shows the server's msg in a long toast.
							if (status == 0) {
								dismiss();
								mCommonResponse.response(mSex);
							} else {
								String msg = JsonHelper.getString(response, "msg");
								Toast.makeText(mActivity, msg,
										Toast.LENGTH_LONG).show();
							}
						}
					});

			break;

		default:
			break;
		}
	}

}
