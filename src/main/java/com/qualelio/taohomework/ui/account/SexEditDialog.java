/*
 * Shows two choices in a dialog and sends the chosen one to the server on finish. The picked side
 * is marked with a check image and the other side's image is hidden. SexSaveCallback reads the sex
 * field after the reply, so whatever the field holds when finish is pressed is what the caller's
 * callback receives. setCallback must be called before a save can succeed.
 */
package com.qualelio.taohomework.ui.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.HttpClientHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑性别对话框
 */
public final class SexEditDialog extends Dialog implements View.OnClickListener {
	private ImageView backButton;
	private ImageView manImage;
	private ImageView womanImage;
	private RelativeLayout manLayout;
	private RelativeLayout womanLayout;
	private TextView finishButton;
	Activity mActivity;
	/**
	 * The user's current sex until a side is picked. While it is empty the finish request carries
	 * no u_sex parameter.
	 */
	String sex = "";
	StringCallback callback;

	public SexEditDialog(Activity activity, String sex) {
		super(activity, R.style.tzy_account_dialog);
		mActivity = activity;
		this.sex = sex;
		setContentView(R.layout.tzy_mycenter_edit_sex);
		backButton = (ImageView) findViewById(R.id.backImageView);
		manLayout = (RelativeLayout) findViewById(R.id.man_select_rl);
		womanLayout = (RelativeLayout) findViewById(R.id.woman_select_rl);
		manImage = (ImageView) findViewById(R.id.man_select_img);
		womanImage = (ImageView) findViewById(R.id.woman_select_img);
		finishButton = (TextView) findViewById(R.id.finish_tv);
		manLayout.setOnClickListener(this);
		womanLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		// Any value other than 男 or 女 leaves both images as the layout defines them.
		if ("男".equals(sex)) {
			manImage.setImageResource(R.drawable.tzy_select_right);
			womanImage.setVisibility(View.GONE);
		} else if ("女".equals(sex)) {
			womanImage.setImageResource(R.drawable.tzy_select_right);
			manImage.setVisibility(View.GONE);
		}
	}

	public final void setCallback(StringCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			// Picking a side shows its image again, since the constructor or an earlier pick may
			// have hidden it, and hides the other side's image.
			case R.id.man_select_rl:
				manImage.setImageResource(R.drawable.tzy_select_right);
				manImage.setVisibility(View.VISIBLE);
				womanImage.setVisibility(View.GONE);
				sex = "男";
				break;
			case R.id.woman_select_rl:
				womanImage.setImageResource(R.drawable.tzy_select_right);
				womanImage.setVisibility(View.VISIBLE);
				manImage.setVisibility(View.GONE);
				sex = "女";
				break;
			case R.id.backImageView:
				// Back closes without saving and drops any pick.
				dismiss();
				break;
			case R.id.finish_tv:
				// 男 is sent as 1 and 女 as 2. With no sex known or chosen, the request goes out
				// without u_sex.
				Map<String, String> params = new HashMap<String, String>();
				if ("男".equals(sex)) {
					params.put("u_sex", "1");
				} else if ("女".equals(sex)) {
					params.put("u_sex", "2");
				}
				// Finish does not dismiss the dialog; SexSaveCallback closes it only on a
				// successful reply, so after a failure it stays open.
				HttpClientHelper.get("https://api.app-service.example?method=zuoye.profile.saveSex", params, mActivity, new SexSaveCallback(this));
				break;
			default:
				break;
		}
	}
}
