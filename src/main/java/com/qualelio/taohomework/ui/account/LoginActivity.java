/*
 * A login screen. It either re-logs the last saved account through AccountManager.autoLogin, or
 * checks the typed account and password locally and calls AccountManager.login. Replies go to
 * LoginSuccessCallback or LoginResultCallback. onResume fills the fields from the latest
 * LoginRecord and shows a fixed mask in place of the saved password. The saved values and that
 * mask decide which login path a click takes. Helper listeners in this package read and write its
 * package-level fields directly.
 */
package com.qualelio.taohomework.ui.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.account.AccountManager;
import com.qualelio.taohomework.account.LoginRecord;
import com.qualelio.taohomework.account.LoginRecordManager;
import com.qualelio.taohomework.ui.BaseStatisticalActivity;
import com.qualelio.taohomework.ui.setting.SettingActivity;

import java.util.regex.Pattern;

public class LoginActivity extends BaseStatisticalActivity implements
		View.OnClickListener {
	/**
	 * The "user_info" preferences. LoginResultCallback stores ids here and MappingCallback stores
	 * the mapping id.
	 */
	SharedPreferences prefs;
	EditText accountEditText;
	EditText pwdEditText;
	ImageView deleteAccountButton;
	ImageView deletePwdButton;

	ImageView accountIcon;
	ImageView pwdIcon;
	ImageView userIcon;

	TextView accountManagerTextView;
	TextView regTextView;
	View settingButton;
	Button loginButton;
	InputMethodManager inputMethodManager;

	String account;
	String password;

	/**
	 * First holds the local check code, then LoginResultCallback overwrites it with the server
	 * status. In both, 0 means success.
	 */
	int loginResult;

	/**
	 * Static flag read by LoginResultCallback: 1 switches the main tab host to tab 4 instead of
	 * finishing this activity.
	 */
	public static int fromTab = 0;

	/**
	 * Empty until onResume finds a login record. Both must be non-empty for auto-login.
	 */
	String savedAccount = "";
	String savedPassword = "";
	boolean accountFocused = false;
	boolean pwdFocused = false;

	private boolean autoLogin = false;

	/**
	 * Shown in the password field in place of the saved password. Auto-login needs the field to
	 * still hold exactly this text.
	 */
	private final String maskedPassword = "******";

	StringCallback listener;
	private AccountManager accountManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		accountManager = new AccountManager(this);
		prefs = getSharedPreferences("user_info", MODE_PRIVATE);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		loginButton = (Button) findViewById(R.id.loginBtn);
		settingButton = findViewById(R.id.btn_setting);
		accountManagerTextView = (TextView) findViewById(R.id.accountManagerTV);
		regTextView = (TextView) findViewById(R.id.reg_tv);
		pwdEditText = (EditText) findViewById(R.id.pwdET);
		accountEditText = (EditText) findViewById(R.id.accountET);
		deleteAccountButton = (ImageView) findViewById(R.id.deleteall);
		deletePwdButton = (ImageView) findViewById(R.id.deleteall2);
		pwdIcon = (ImageView) findViewById(R.id.pwdImageView);
		accountIcon = (ImageView) findViewById(R.id.accountImageView);
		userIcon = (ImageView) findViewById(R.id.userImageView);
		// A view keeps only one focus listener. The account field's listener is replaced below by
		// UsernameFocusListener, and the password field's is replaced in onResume by
		// PasswordFocusListener.
		InputFocusListener focusListener = new InputFocusListener(this);
		pwdEditText.setOnFocusChangeListener(focusListener);
		accountEditText.setOnFocusChangeListener(focusListener);
		accountManagerTextView.setOnClickListener(this);
		regTextView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		userIcon.requestFocus();
		settingButton = findViewById(R.id.btn_setting);
		settingButton.setOnClickListener(this);
		accountEditText.addTextChangedListener(new UsernameTextWatcher(this));
		accountEditText.setOnFocusChangeListener(new UsernameFocusListener(this));
		pwdEditText.addTextChangedListener(new PasswordTextWatcher(this));
		deleteAccountButton.setOnClickListener(new ClearUsernameListener(this));
		deletePwdButton.setOnClickListener(new ClearPasswordListener(this));
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_setting:
			intent = new Intent(this, SettingActivity.class);
			intent.putExtra("hasLogin", false);
			startActivity(intent);
			break;
		case R.id.loginBtn:// 点击“登录”时调用
			account = accountEditText.getText().toString().trim();
			password = pwdEditText.getText().toString().trim();
			// Auto-login happens only when a saved record exists, the account text equals the
			// saved account and the password field still holds the mask. Editing either field
			// switches to the normal path.
			if (!"".equals(savedAccount) && !"".equals(savedPassword)) {
				if (account.equals(savedAccount)
						&& maskedPassword.equals(password)) {
					autoLogin = true;
				} else {
					autoLogin = false;
				}
			} else {
				autoLogin = false;
			}
			if (autoLogin == true) {
				final ProgressDialog progressDialog = new ProgressDialog(this);
				progressDialog.show();
				progressDialog.setContentView(R.layout.custom_progressdialog);
				progressDialog.setCancelable(true);
				accountManager.autoLogin(new LoginSuccessCallback(this,
						progressDialog));
			} else {
				password = pwdEditText.getText().toString().trim();
				account = accountEditText.getText().toString().trim();
				// 检查账号和密码：密码须为6到16位字母、数字或下划线
				String name = account;
				String pwd = password;
				// Starts at 1004, so a non-empty password that fails the 6 to 16 character
				// [a-zA-Z0-9_] check keeps 1004. For example, "abc" gives 1004, "abc_12345" gives
				// 0, and an empty account gives 5001 whatever the password.
				int result = 1004;
				if (name != null && !"".equals(name)) {
					name = name.trim();
				}
				if (pwd != null && !"".equals(pwd)) {
					pwd = pwd.trim();
				}
				if (name == null || "".equals(name)) {
					result = 5001;
				} else if (pwd == null || "".equals(pwd)) {
					result = 1001;
				} else if (pwd.length() >= 6 && pwd.length() <= 16
						&& Pattern.matches("[a-zA-Z0-9_]*", pwd)) {
					result = 0;
				}
				// The code is stored on the activity so that LoginResultCallback can later replace
				// it with the server status.
				loginResult = result;
				if (loginResult == 0) {
					final ProgressDialog progressDialog = new ProgressDialog(
							this);
					progressDialog.show();
					progressDialog
							.setContentView(R.layout.custom_progressdialog);
					progressDialog.setCancelable(true);
					accountManager.login(account, password, false,
							new LoginResultCallback(this, progressDialog));
				} else if (loginResult == 5001) {
					// Each non-zero code shows its own long toast, and no request is sent.
					Toast.makeText(this, "请输入账号", Toast.LENGTH_LONG).show();
				} else if (loginResult == 1001) {
					Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
				} else if (loginResult == 1004) {
					Toast.makeText(this, "密码不正确", Toast.LENGTH_LONG).show();
				}
			}
			break;
		case R.id.accountManagerTV:
			// Opens the account management page in an external viewer through ACTION_VIEW.
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://account.portal.example/"));
			startActivity(intent);
			break;
		case R.id.reg_tv:
			RegisterDialog regdialog = new RegisterDialog(this);
			regdialog.show();
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume re-reads the latest record and overwrites what was typed. With no record,
		// the fields and saved values stay as they were.
		LoginRecordManager manager = new LoginRecordManager(this);
		LoginRecord loginRecord = manager.getLatestRecord();
		if (loginRecord != null) {
			savedAccount = loginRecord.getUserName();
			savedPassword = loginRecord.getPassword();
			accountEditText.setText(savedAccount);
			pwdEditText.setText(maskedPassword);
		}
		// Installed on each resume. After the first resume it replaces InputFocusListener on the
		// password field.
		pwdEditText.setOnFocusChangeListener(new PasswordFocusListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
