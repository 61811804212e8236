/*
 * Reads an update-check reply and, when it reports a newer version, shows a dialog that the back
 * key cannot close, with the version, release notes and update and cancel buttons. Update hands
 * the download link to another app and exits the application. Cancel also exits when the update is
 * mandatory; otherwise it only closes the dialog. The constructor is private, so showIfAvailable
 * is the only way to build one.
 */
package com.qualelio.taohomework.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.TaoHomeworkApplication;
import com.qualelio.taohomework.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提示版本更新对话框
 */

public final class NewVersionDialog extends Dialog implements View.OnClickListener {

	/**
	 * 发现新版本标题
	 */
	private TextView findVersionText;
	/**
	 * 新版本内容
	 */
	private TextView versionInfoText;
	/**
	 * 更新按钮
	 */
	private Button updateButton;
	/**
	 * 取消按钮
	 */
	private Button cancelButton;
	/**
	 * 新安装包下载地址
	 */
	private String downloadUrl;
	/**
	 * 是否必须更新才能使用
	 */
	private Boolean mustUpdate;

	Activity mActivity;

	private NewVersionDialog(final Activity activity, String version,
			String info, String url, Boolean must) {
		super(activity, R.style.dialog_update_version);
		mActivity = activity;
		setContentView(R.layout.dialog_new_version);
		findVersionText = (TextView) findViewById(R.id.find_new_version_tv);
		versionInfoText = (TextView) findViewById(R.id.update_version_info);
		updateButton = (Button) findViewById(R.id.update_btn);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		updateButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		findVersionText.setText("发现新版本(v." + version + ")");
		versionInfoText.setText(info);
		versionInfoText.setSingleLine(false);
		// With cancel off, the back key cannot close the dialog, so the user has to press a
		// button.
		setCancelable(false);
		downloadUrl = url;
		mustUpdate = must;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.update_btn:
			// The view intent starts before exit, so the link has been handed off before the
			// application closes.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(downloadUrl));
			mActivity.startActivity(intent);
			dismiss();
			TaoHomeworkApplication.getInstance().exit();
			break;
		case R.id.cancel_btn:
			// Unboxes mustUpdate; showIfAvailable takes it from optBoolean, which gives false when
			// must_update is absent.
			if (mustUpdate) {
				Toast.makeText(mActivity, "童鞋，要继续使用你必须安装新版本的问作业！",
						Toast.LENGTH_LONG).show();
				dismiss();
				TaoHomeworkApplication.getInstance().exit();
			} else {
				dismiss();
			}
			break;
		default:
			break;
		}
	}

	public static void showIfAvailable(Activity activity, String result,
			boolean showToastIfLatest) {

		try {
			JSONObject jo = new JSONObject(result);
			int code = jo.getInt("status");
			// Status 10001 gets no action, like every status other than 0.
			if (code == 10001) {

			} else if (code == 0) {

				// getBoolean throws when has_latest is missing or not a boolean, which lands in
				// the catch below.
				Boolean hasLatest = jo.getBoolean("has_latest");
				Boolean mustUpdate = jo.optBoolean("must_update");
				if (hasLatest) {
					JSONObject updateInfo = jo.optJSONObject("update_info");
					// A newer version without update_info shows nothing at all.
					if (updateInfo != null) {
						String version = updateInfo.getString("version");
						String url = updateInfo.getString("link");

						// 当前版本有提示更新
						StringBuilder sb = new StringBuilder();
						// Each desc entry becomes one line: ["a","b"] gives a, newline, b,
						// newline.
						JSONArray jsonArray = updateInfo.getJSONArray("desc");
						if (jsonArray != null && jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								sb.append(jsonArray.get(i)).append("\n");
							}
						}

						new NewVersionDialog(activity, version, sb.toString(),
								url, mustUpdate).show();
					}
				} else if (showToastIfLatest) {
					Toast.makeText(activity, "当前版本已经是最新的!", Toast.LENGTH_SHORT)
							.show();
				}
			}
		} catch (JSONException e) {
			// A malformed reply, or a missing version, link or desc, ends here with nothing shown.
			AppUtils.logError();
		}
	}
}
