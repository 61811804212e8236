/*
 * Shows a registration form as a dialog: the user types a password twice and a nickname, and picks
 * a school grade from an inline list. Tapping the grade field swaps the register button and terms
 * row for the grade list, and picking a grade swaps them back and stores its number 1–7 as the
 * grade field's tag. Pressing register reads the fields and validates them locally through
 * RegManager. It then asks NickManager whether the nickname is free, and only a status of 0 leads
 * to the registration request. Each failure sets the shared mErrorCode and ends in showErrorTip;
 * success stores the returned user as the app-wide MyInfo.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualelio.taohomework.CommonResponse;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.account.AccountResponse;
import com.qualelio.taohomework.account.NickManager;
import com.qualelio.taohomework.account.RegManager;
import com.qualelio.taohomework.model.MyInfo;
import com.qualelio.taohomework.model.TaoHomework;
import com.qualelio.taohomework.ui.account.LoginActivity;
import com.qualelio.taohomework.util.AppUtils;
import com.qualelio.taohomework.util.JsonHelper;

/**
 * 注册对话框
 * 
 */
public class RegDialog extends Dialog implements View.OnClickListener
{

	// 1 小学，2初一，3初二，4初三，5高一，6高二，7高三
	int grade = -1;
	/**
	 * Host activity, used for toasts, the managers, the sub-dialogs and finishing after a
	 * successful registration.
	 */
	Activity mActivity;
	RegManager regManager;
	ProgressDialog mProgressDialog;
	/**
	 * Trimmed input captured at register time, so register() sends the same values that passed
	 * validation and the nickname check.
	 */
	String pwd;
	String confirmPwd;
	String nick;
	/**
	 * Shared result code written by local validation, the nickname check and the registration
	 * reply, and read by showErrorTip; 0 means success at each step.
	 */
	int mErrorCode;
	// 返回结果
	CommonResponse mCommonResponse;

	/**
	 * Hides the keyboard when the grade list opens and shows it when an input field gains focus.
	 */
	InputMethodManager inputMethodManager;
	
	ImageView backImageView;	// 后退
	TextView gradeTV;	// 选择年级显示
	LinearLayout gradeLL;	// 选框
	Button regBtn;	// 注册按钮
	LinearLayout qualelioItemsLL;	// 服务条款
	TextView primaryTV;	// 小学
	TextView middleOneTV;	// 初一
	TextView middleTwoTV;	// 初二
	TextView middleThreeTV;	// 初三
	TextView highOneTV;		// 高一
	TextView highTwoTV;		// 高二
	TextView highThreeTV;	// 高三
	EditText pwdET;			// 密码
	EditText pwdConfirmET;	// 确认密码
	EditText nickET;	// 昵称
	TextView regTV;		// 提示注册
	TextView serviceItemsLink;	// 服务条款超链接
	ImageView pwdImageView; 	// 密码输入框背景
	ImageView pwdConfirmImageView; 	// 确认密码输入框背景
	ImageView nickImageView; 	// 昵称输入框背景
	ImageView gradeImageView; 	// 点击选择年级的背景
	
	/**
	 * Creates the loading indicator and binds every view from the register layout. It hooks the
	 * three input fields to one focus listener and the clickable views to this dialog's onClick.
	 */
	public RegDialog(Activity activity,	// 上下文对象
			CommonResponse commonResponse	// 回调对象
	)
	{
		super(activity, R.style.tzy_account_dialog);// 设置全局样式
		mActivity = activity;
		
		// 实例化ProgressDialog对象
		mProgressDialog = AppUtils.createLoadingDialog(mActivity);
		// Created up front but kept hidden, so regParamsValid can simply show it on each attempt.
		mProgressDialog.dismiss();
		
		inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		View view = activity.getLayoutInflater().inflate(R.layout.tzy_register, null);
		setContentView(view);
		
		backImageView = (ImageView) view.findViewById(R.id.backImageView);
		gradeTV = (TextView) view.findViewById(R.id.gradeTV);
		gradeLL = (LinearLayout) view.findViewById(R.id.gradeLL);
		regBtn = (Button) view.findViewById(R.id.regBtn);
		qualelioItemsLL = (LinearLayout) view.findViewById(R.id.qualelioItemsLL);
		primaryTV = (TextView) view.findViewById(R.id.primaryTV);
		middleOneTV = (TextView) view.findViewById(R.id.middleOneTV);
		middleTwoTV = (TextView) view.findViewById(R.id.middleTwoTV);
		middleThreeTV = (TextView) view.findViewById(R.id.middleThreeTV);
		highOneTV = (TextView) view.findViewById(R.id.highOneTV);
		highTwoTV = (TextView) view.findViewById(R.id.highTwoTV);
		highThreeTV = (TextView) view.findViewById(R.id.highThreeTV);
		pwdET = (EditText) view.findViewById(R.id.pwdET);
		pwdConfirmET = (EditText) view.findViewById(R.id.pwdConfirmET);
		nickET = (EditText) view.findViewById(R.id.nickET);
		regTV = (TextView) view.findViewById(R.id.regTV);
		serviceItemsLink = (TextView) view.findViewById(R.id.serviceItemsLink);
		pwdImageView = (ImageView) view.findViewById(R.id.pwdImageView);
		pwdConfirmImageView = (ImageView) view.findViewById(R.id.pwdConfirmImageView);
		nickImageView = (ImageView) view.findViewById(R.id.nickImageView);
		gradeImageView = (ImageView) view.findViewById(R.id.gradeImageView);
		
		// One listener instance serves all three fields and tells them apart by view id.
		RegOnFocusChangeListener regOnFocusChangeListener = new RegOnFocusChangeListener();
		pwdET.setOnFocusChangeListener(regOnFocusChangeListener);
		pwdConfirmET.setOnFocusChangeListener(regOnFocusChangeListener);
		nickET.setOnFocusChangeListener(regOnFocusChangeListener);
		
		// All seven grade options route to onClick, which tells them apart by view id.
		primaryTV.setOnClickListener(this);
		middleOneTV.setOnClickListener(this);
		middleTwoTV.setOnClickListener(this);
		middleTwoTV.setOnClickListener(this);
		middleThreeTV.setOnClickListener(this);
		highOneTV.setOnClickListener(this);
		highTwoTV.setOnClickListener(this);
		highThreeTV.setOnClickListener(this);
		regBtn.setOnClickListener(this);
		gradeTV.setOnClickListener(this);
		serviceItemsLink.setOnClickListener(this);
		backImageView.setOnClickListener(this);
		
		regTV.requestFocus();	// 让EditText不获得初始焦点
	}

	@Override
	public void onClick(View v)
	{
		// Each grade case hides the list, restores the register button and terms row, shows the
		// grade name and stores its number as the tag, e.g. tapping 初二 shows that label and sets
		// tag 3.
		switch (v.getId())
		{
			case (R.id.primaryTV): 	// 小学点击事件
				regBtn.setVisibility(View.VISIBLE);
				qualelioItemsLL.setVisibility(View.VISIBLE);
				gradeLL.setVisibility(View.GONE);
				gradeTV.setText(R.string.tzy_primary);
				// The tag holds a boxed Integer, which regParamsValid casts back to int.
				gradeTV.setTag(1);
				break;
				
			case (R.id.middleOneTV): 	// 初一点击事件
				regBtn.setVisibility(View.VISIBLE);
				qualelioItemsLL.setVisibility(View.VISIBLE);
				gradeLL.setVisibility(View.GONE);
				gradeTV.setText(R.string.tzy_middle_one);
				gradeTV.setTag(2);
				break;
				
			case (R.id.middleTwoTV): 	// 初二点击事件
				regBtn.setVisibility(View.VISIBLE);
				qualelioItemsLL.setVisibility(View.VISIBLE);
				gradeLL.setVisibility(View.GONE);
				gradeTV.setText(R.string.tzy_middle_two);
				gradeTV.setTag(3);
				break;
				
			case (R.id.middleThreeTV): 	// 初三点击事件
				regBtn.setVisibility(View.VISIBLE);
				qualelioItemsLL.setVisibility(View.VISIBLE);
				gradeLL.setVisibility(View.GONE);
				gradeTV.setText(R.string.tzy_middle_three);
				gradeTV.setTag(4);
				break;
				
			case (R.id.highOneTV): 	// 高一点击事件
				regBtn.setVisibility(View.VISIBLE);
				qualelioItemsLL.setVisibility(View.VISIBLE);
				gradeLL.setVisibility(View.GONE);
				gradeTV.setText(R.string.tzy_high_one);
				gradeTV.setTag(5);
				break;
				
			case (R.id.highTwoTV): 	// 高二点击事件
				regBtn.setVisibility(View.VISIBLE);
				qualelioItemsLL.setVisibility(View.VISIBLE);
				gradeLL.setVisibility(View.GONE);
				gradeTV.setText(R.string.tzy_high_two);
				gradeTV.setTag(6);
				break;
				
			case (R.id.highThreeTV): 	// 高三点击事件
				regBtn.setVisibility(View.VISIBLE);
				qualelioItemsLL.setVisibility(View.VISIBLE);
				gradeLL.setVisibility(View.GONE);
				gradeTV.setText(R.string.tzy_high_three);
				gradeTV.setTag(7);
				break;
			case (R.id.backImageView): 	// 后退点击事件
				dismiss();
				break;
			// Opens the grade list in place of the register button and terms row, and closes the
			// soft keyboard of this window.
			case (R.id.gradeTV): 	// 点击选择年级事件
				regBtn.setVisibility(View.GONE);
				qualelioItemsLL.setVisibility(View.GONE);
				gradeLL.setVisibility(View.VISIBLE);
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				break;
				
			case (R.id.regBtn):	// 注册点击事件
				regParamsValid();
				break;
			case (R.id.serviceItemsLink):	// 服务条款点击超链接
				ServiceItemsDialog serviceItemsDialog = new ServiceItemsDialog(mActivity);
				serviceItemsDialog.show();
				break;
		}
	}

	/**
	 * 判断对话框输入的值是否合法
	 */
	private void regParamsValid()
	{
		// The loading indicator stays up through the nickname check and is dismissed on each
		// branch below.
		mProgressDialog.show();
		
		// A fresh RegManager is made on every attempt, and register() reuses it.
		regManager = new RegManager(mActivity);
		
		// Trimming means leading or trailing spaces are not counted by the validation.
		pwd = pwdET.getText().toString().trim();
		confirmPwd = pwdConfirmET.getText().toString().trim();
		nick = nickET.getText().toString().trim();
		
		// -1 means no grade was picked. It is reset so fieldsValid sees that state.
		grade = -1;
		if (gradeTV.getTag() != null)
		{
			grade = (Integer) gradeTV.getTag();
		}

		// Returns 0 when all fields pass, or a nonzero code whose message showErrorTip looks up.
		mErrorCode = regManager.fieldsValid(nick, pwd, confirmPwd, grade);

		if (mErrorCode == 0)
		{
			// The nickname is checked with the server before any registration request is made.
			new NickManager(mActivity).doNickCheck(nick, 
					new AccountResponse()
					{
						@Override
						public void response(String result)
						{
							// The server status replaces the local code. Only status 0 goes on to
							// register; any other is shown on the UI thread, as this runs on the
							// check's own thread.
							mErrorCode = JsonHelper.getInt(result, "status");

							if (mErrorCode == 0)
							{
								register();
							}
							else
							{
								mActivity.runOnUiThread(RegDialog.this::showErrorTip);
							}
							mProgressDialog.dismiss();
						}
					});
		}
		else
		{
			mProgressDialog.dismiss();
			showErrorTip();
		}
	}
	
	/**
	 * 注册
	 */
	private void register()
	{
		// Sends the validated values, then on status 0 builds MyInfo from the reply's user record,
		// dismisses both dialogs and moves on.
		regManager.doReg(pwd, confirmPwd, nick, grade,
				new AccountResponse()
				{
					@Override
					public void response(String result)
					{
						mErrorCode = JsonHelper.getInt(result, "status");

						if (mErrorCode == 0)
						{										
							// u_info is itself JSON text, and each user field below is read from
							// it.
							String userInfo = JsonHelper.getString(result, "u_info");									
							MyInfo myInfo = new MyInfo();
							myInfo.setUserid(JsonHelper.getString(userInfo, "u_qualelio_id"));
							myInfo.setNick(JsonHelper.getString(userInfo, "u_name"));
							myInfo.setHeadUrl(JsonHelper.getString(userInfo, "u_logo"));
							myInfo.setHeadType(JsonHelper.getInt(userInfo, "u_logo_type"));
							myInfo.setGrade(JsonHelper.getInt(userInfo, "u_grade"));
							// Any nonzero teacher flag counts as a teacher.
							myInfo.setTeacher(JsonHelper.getInt(userInfo, "u_teacher_flag") == 0 ? false : true);
							TaoHomework.getInstance().setmMyInfo(myInfo);
							mProgressDialog.dismiss();
							
							RegDialog.this.dismiss();
							// With fromTab equal to 1, the success dialog is shown and the main
							// tab host switches to tab index 4; otherwise the host activity just
							// closes.
							if(LoginActivity.fromTab == 1){
								// The same u_qualelio_id is read again as an int, for display only.
								RegSucDialog regSucDialog = new RegSucDialog(mActivity , JsonHelper.getInt(userInfo, "u_qualelio_id"));
								regSucDialog.show();
								TabMainActivity.tabHost.setCurrentTab(4);
							}else{
								mActivity.finish();
							}
						}
						else
						{
							// A failed registration reply is shown on the UI thread, as the
							// nickname failure is.
							mActivity.runOnUiThread(RegDialog.this::showErrorTip);
						}
					}
				});
	}
	
	/**
	 * 验证信息的提示
	 */
	private void showErrorTip()
	{
		// Codes in the 1000s are password errors, 2000s confirmation errors, 3000s nickname
		// errors, 4001 a missing grade and 10001 an unavailable nickname; any other code shows no
		// toast.
		switch (mErrorCode)
		{
			case (1001):
				Toast.makeText(mActivity, "请输入密码", Toast.LENGTH_LONG).show();
				break;
			case (1002):
				Toast.makeText(mActivity, "密码长度为6-16个字符", Toast.LENGTH_LONG).show();
				break;
			case (1003):
				Toast.makeText(mActivity, "密码含有非法字符", Toast.LENGTH_LONG).show();
				break;
			case (2001):
				Toast.makeText(mActivity, "请再次输入密码", Toast.LENGTH_LONG).show();
				break;
			case (2002):
				Toast.makeText(mActivity, "两次输入的密码不一致", Toast.LENGTH_LONG).show();
				break;
			case (3001):
				Toast.makeText(mActivity, "请输入昵称", Toast.LENGTH_LONG).show();
				break;
			case (3002):
				Toast.makeText(mActivity, "昵称由6-16个字母、数字、下划线组成", Toast.LENGTH_LONG).show();
				break;
			case (4001):
				Toast.makeText(mActivity, "请选择年级", Toast.LENGTH_LONG).show();
				break;
			case (10001):
				Toast.makeText(mActivity, "当前昵称不可用", Toast.LENGTH_LONG).show();
				break;
		}
	}
	
	/**
	 * 注册对话框输入框焦点变化监听器
	 */
	private class RegOnFocusChangeListener implements View.OnFocusChangeListener{

		/**
		 * On focus, a field shows the keyboard, collapses the grade list, restores the register
		 * button and terms row and switches its background to the active drawable. On losing
		 * focus, it switches back to the inactive drawable.
		 */
		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
			switch(v.getId()){
				case(R.id.pwdET):	// 密码输入框
						if (hasFocus)
						{
							
							inputMethodManager.showSoftInputFromInputMethod(v.getWindowToken(), 0);
							regBtn.setVisibility(View.VISIBLE);
							qualelioItemsLL.setVisibility(View.VISIBLE);
							gradeLL.setVisibility(View.GONE);
							pwdImageView.setBackgroundResource(R.drawable.tzy_reg_input);
						}else{
							pwdImageView.setBackgroundResource(R.drawable.tzy_reg_input_unact);
						}
					break;
				case(R.id.pwdConfirmET):	// 确认密码输入框
					if (hasFocus)
					{
						
						inputMethodManager.showSoftInputFromInputMethod(v.getWindowToken(), 0);
						regBtn.setVisibility(View.VISIBLE);
						qualelioItemsLL.setVisibility(View.VISIBLE);
						gradeLL.setVisibility(View.GONE);
						pwdConfirmImageView.setBackgroundResource(R.drawable.tzy_reg_input);
					}else{
						pwdConfirmImageView.setBackgroundResource(R.drawable.tzy_reg_input_unact);
					}
					break;
				case(R.id.nickET):	// 昵称输入框
					if (hasFocus)
					{
						
						inputMethodManager.showSoftInputFromInputMethod(v.getWindowToken(), 0);
						regBtn.setVisibility(View.VISIBLE);
						qualelioItemsLL.setVisibility(View.VISIBLE);
						gradeLL.setVisibility(View.GONE);
						nickImageView.setBackgroundResource(R.drawable.tzy_reg_input);
					}else{
						nickImageView.setBackgroundResource(R.drawable.tzy_reg_input_unact);
					}
					break;
			}
		}
		
	}
	
	
}
