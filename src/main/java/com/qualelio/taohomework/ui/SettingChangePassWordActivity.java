/*
 * Lets a logged-in user change their password. A click reads and trims the three fields and
 * validates them locally with AccountManager.chgPwdFieldsValid. Only when that returns 0 are the
 * fields sent, each encoded with DeviceUtil.encodePassword, together with the device id and user
 * id. mErrorCode holds both the local validation result and the server's status, and showErrorTip
 * turns it into a toast.
 */
package com.qualelio.taohomework.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.account.AccountManager;
import com.qualelio.taohomework.model.TaoHomework;
import com.qualelio.taohomework.util.DeviceUtil;
import com.qualelio.taohomework.util.JsonHelper;

import java.util.HashMap;
import java.util.Map;

public class SettingChangePassWordActivity extends BaseStatisticalActivity {
	private Button back_btn, change_password_btn;
	private EditText old_password, new_password, confirm_new_password;
	private Context context;
	private String old_pwd, new_pwd, re_new_pwd;

	AccountManager mAccountManager;
	/**
	 * Set first by local validation and then by the server reply; showErrorTip reads whichever was
	 * written last.
	 */
	int mErrorCode;
	/**
	 * Filled from the server's "msg" field and used only for codes that have no fixed message.
	 */
	String mErrorMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dactivity_setting_change_password);
		context = this;
		mAccountManager = new AccountManager(this);
		back_btn = (Button) findViewById(R.id.btn_back1);
		change_password_btn = (Button) findViewById(R.id.btn_change_password);
		old_password = (EditText) findViewById(R.id.old_password);
		new_password = (EditText) findViewById(R.id.new_password);
		confirm_new_password = (EditText) findViewById(R.id.confirm_new_password);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SettingChangePassWordActivity.this.finish();
			}
		});
		change_password_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paramsValid();
			}
		});
	}

	private void paramsValid() {
		old_pwd = old_password.getText().toString().trim();
		new_pwd = new_password.getText().toString().trim();
		re_new_pwd = confirm_new_password.getText().toString().trim();
		// A non-zero code stops the flow here, so nothing is sent until every field passes the
		// local checks.
		mErrorCode = mAccountManager.chgPwdFieldsValid(old_pwd, new_pwd, re_new_pwd);
		if (mErrorCode == 0) {
			changePwd();
		} else {
			showErrorTip();
		}
	}

	private void changePwd() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("old_pwd", DeviceUtil.encodePassword(old_pwd));
		map.put("new_pwd", DeviceUtil.encodePassword(new_pwd));
		map.put("re_new_pwd", DeviceUtil.encodePassword(re_new_pwd));
		map.put("udid", DeviceUtil.getDeviceId(context));
		map.put("userid", TaoHomework.getInstance().getmMyInfo().getUserid());
		mAccountManager.changePassword(map, new StringCallback() {
			@Override
			public void onResponse(String result) {
				// Status 0 closes the screen and confirms with a toast. Status 404 is left silent.
				// Any other status stores the server's "msg" text and shows it through
				// showErrorTip.
				mErrorCode = JsonHelper.getInt(result, "status");
				if (mErrorCode == 0) {
					SettingChangePassWordActivity.this.finish();
					Toast.makeText(context, "密码更新成功", Toast.LENGTH_SHORT).show();
				} else if (mErrorCode != 404) {
					mErrorMsg = JsonHelper.getString(result, "msg");
					showErrorTip();
				}
			}
		});
	}

	/**
	 * Codes 4001 to 4007 each have their own fixed message. Any other code shows the server's
	 * "msg" when it is non-empty, and otherwise a generic failure message.
	 */
	private void showErrorTip() {
		switch (mErrorCode) {
			case 4001:
				Toast.makeText(SettingChangePassWordActivity.this, "请输入密码", Toast.LENGTH_LONG).show();
				break;
			case 4002:
				Toast.makeText(SettingChangePassWordActivity.this, "密码长度为6-14个字符", Toast.LENGTH_LONG).show();
				break;
			case 4003:
				Toast.makeText(SettingChangePassWordActivity.this, "密码含有非法字符", Toast.LENGTH_LONG).show();
				break;
			case 4004:
				Toast.makeText(SettingChangePassWordActivity.this, "请再次输入密码", Toast.LENGTH_LONG).show();
				break;
			case 4005:
				Toast.makeText(SettingChangePassWordActivity.this, "两次输入的密码不一致", Toast.LENGTH_LONG).show();
				break;
			case 4006:
				Toast.makeText(SettingChangePassWordActivity.this, "密码不正确", Toast.LENGTH_LONG).show();
				break;
			case 4007:
				Toast.makeText(SettingChangePassWordActivity.this, "请输入新密码", Toast.LENGTH_LONG).show();
				break;
			default:
				if (!"".equals(mErrorMsg) && null != mErrorMsg)
					Toast.makeText(SettingChangePassWordActivity.this, mErrorMsg, Toast.LENGTH_LONG).show();
				else Toast.makeText(SettingChangePassWordActivity.this, "密码更新失败", Toast.LENGTH_LONG).show();
				break;
		}
	}
}
