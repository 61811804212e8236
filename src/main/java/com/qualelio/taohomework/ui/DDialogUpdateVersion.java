/*
 * Version-update prompt that the back key cannot close. Its title embeds the version number and
 * its body shows the update notes over several lines. Update opens the link and exits the
 * application. Cancel exits too after a toast when the update is mandatory, and otherwise only
 * closes the dialog.
 */
package com.qualelio.taohomework.ui;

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

public class DDialogUpdateVersion extends Dialog implements android.view.View.OnClickListener{

	private TextView title_tv;
	private TextView update_context_tv;
	private Button update_btn;
	private Button cancel_btn;
	private String mLink;
	/**
	 * Must be non-null, because it is unboxed when cancel is pressed.
	 */
	private Boolean mMustUpdate;
	Activity mActivity ;
	
	public DDialogUpdateVersion(Activity activity, String verno, String updateContext, String link, Boolean mustUpdate){
		super(activity, R.style.dialog_update_version);
		mActivity = activity;
		setContentView(R.layout.ddialog_version_update_notice);
		title_tv = (TextView)findViewById(R.id.find_new_version_tv);
		update_context_tv = (TextView)findViewById(R.id.update_version_info);
		update_btn = (Button)findViewById(R.id.update_btn);
		cancel_btn = (Button)findViewById(R.id.cancel_btn);
		update_btn.setOnClickListener(this);
		cancel_btn.setOnClickListener(this);
		title_tv.setText("发现新版本(v." + verno + ")");
		update_context_tv.setText(updateContext);
		update_context_tv.setSingleLine(false);
		this.setCancelable(false);//返回键不能取消对话框
		mLink = link;
		mMustUpdate = mustUpdate;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_btn:
			// The view intent is handed to the system before the dialog closes and the application
			// exits.
			Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(mLink));
			mActivity.startActivity(intent);
			dismiss();
			TaoHomeworkApplication.getInstance().exit(); //退出原apk
			break;
		case R.id.cancel_btn:
			if(mMustUpdate)
			{
				// A long toast tells the user that the new version must be installed to keep using
				// the app.
				Toast.makeText(mActivity, "童鞋，要继续使用你必须安装新版本的问作业！", Toast.LENGTH_LONG).show();
				dismiss();
				TaoHomeworkApplication.getInstance().exit(); //退出原apk
			}else
			{
				dismiss();
			}
			break;
		}
	}


}
