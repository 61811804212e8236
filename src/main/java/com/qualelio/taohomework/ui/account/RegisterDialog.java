/*
 * A registration form shown as a dialog. The user enters a password twice and a nickname, chooses
 * a grade from an inline picker, then presses register. Input is trimmed and checked locally, and
 * a failure shows one toast for the first rule broken. A pass shows a loading dialog and asks
 * AccountManager to check the nickname, with RegisterCheckCallback and then RegisterResultCallback
 * carrying the flow on. Those callbacks and RegisterFocusListener read and write this dialog's
 * package-private fields, such as errorCode, loadingDialog and the saved inputs. Choosing a grade
 * and focusing a field switch the screen between the grade picker and the register button with the
 * terms link.
 */
package com.qualelio.taohomework.ui.account;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.account.AccountManager;
import com.qualelio.taohomework.ui.setting.ServiceTermsActivity;
import com.qualelio.taohomework.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

/**
 * 注册
 */
public final class RegisterDialog extends Dialog implements
        android.view.View.OnClickListener {

    /**
     * Grade code 1 to 7, taken from the grade text's tag, or -1 when none is chosen; reset on each
     * register press.
     */
    int grade = -1;
    /**
     * Trimmed values from the last register press; RegisterCheckCallback passes nick, password and
     * grade on to the register call.
     */
    String nick;
    String password;
    String passwordConfirm;

    /**
     * Holds a local validation code (0 for a pass, 1001 to 5001 for each failed rule) or, after a
     * callback runs, the server's "status".
     */
    int errorCode;

    Activity mActivity;

    /**
     * Shown while a registration request is in progress; after a register press it is dismissed
     * either here on a validation failure or in RegisterCheckCallback.
     */
    ProgressDialog loadingDialog;

    InputMethodManager inputMethodManager;

    AccountManager accountService;
    ImageView backButton;
    TextView gradeText;
    LinearLayout gradeLayout;
    Button registerButton;
    LinearLayout serviceItemsLayout;
    TextView primaryText;
    TextView middleOneText;
    TextView middleTwoText;
    TextView middleThreeText;
    TextView highOneText;
    TextView highTwoText;
    TextView highThreeText;
    EditText passwordEdit;
    EditText passwordConfirmEdit;
    EditText nickEdit;
    TextView registerText;
    TextView serviceLink;
    ImageView passwordImage;
    ImageView passwordConfirmImage;
    ImageView nickImage;
    ImageView gradeImage;

    public RegisterDialog(Activity activity) {
        super(activity, R.style.tzy_account_dialog);
        mActivity = activity;
        loadingDialog = AppUtils.createLoadingDialog(mActivity);
        // Dismissed right after creation so the loading indicator only appears once register is
        // pressed.
        loadingDialog.dismiss();
        inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.tzy_register, null);
        setContentView(layout);
        accountService = new AccountManager(mActivity);
        backButton = (ImageView) layout.findViewById(R.id.backImageView);
        gradeText = (TextView) layout.findViewById(R.id.gradeTV);
        gradeLayout = (LinearLayout) layout.findViewById(R.id.gradeLL);
        registerButton = (Button) layout.findViewById(R.id.regBtn);
        serviceItemsLayout = (LinearLayout) layout.findViewById(R.id.qualelioItemsLL);
        primaryText = (TextView) layout.findViewById(R.id.primaryTV);
        middleOneText = (TextView) layout.findViewById(R.id.middleOneTV);
        middleTwoText = (TextView) layout.findViewById(R.id.middleTwoTV);
        middleThreeText = (TextView) layout.findViewById(R.id.middleThreeTV);
        highOneText = (TextView) layout.findViewById(R.id.highOneTV);
        highTwoText = (TextView) layout.findViewById(R.id.highTwoTV);
        highThreeText = (TextView) layout.findViewById(R.id.highThreeTV);
        passwordEdit = (EditText) layout.findViewById(R.id.pwdET);
        passwordConfirmEdit = (EditText) layout.findViewById(R.id.pwdConfirmET);
        nickEdit = (EditText) layout.findViewById(R.id.nickET);
        registerText = (TextView) layout.findViewById(R.id.regTV);
        serviceLink = (TextView) layout.findViewById(R.id.serviceItemsLink);
        passwordImage = (ImageView) layout.findViewById(R.id.pwdImageView);
        passwordConfirmImage = (ImageView) layout.findViewById(R.id.pwdConfirmImageView);
        nickImage = (ImageView) layout.findViewById(R.id.nickImageView);
        gradeImage = (ImageView) layout.findViewById(R.id.gradeImageView);

        // One listener serves all three input fields and tells them apart by view id.
        RegisterFocusListener focusListener = new RegisterFocusListener(this);
        passwordEdit.setOnFocusChangeListener(focusListener);
        passwordConfirmEdit.setOnFocusChangeListener(focusListener);
        nickEdit.setOnFocusChangeListener(focusListener);

        primaryText.setOnClickListener(this);
        middleOneText.setOnClickListener(this);
        middleTwoText.setOnClickListener(this);
        middleTwoText.setOnClickListener(this);
        middleThreeText.setOnClickListener(this);
        highOneText.setOnClickListener(this);
        highTwoText.setOnClickListener(this);
        highThreeText.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        gradeText.setOnClickListener(this);
        serviceLink.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Initial focus is requested on the heading text rather than on an input field.
        registerText.requestFocus();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImageView:
                dismiss();
                break;
            // Each grade choice hides the picker, brings back the register button and terms link,
            // shows the grade name, and stores its code in the tag: primary is 1, middle one to
            // three are 2 to 4, and high one to three are 5 to 7.
            case R.id.primaryTV:
                registerButton.setVisibility(View.VISIBLE);
                serviceItemsLayout.setVisibility(View.VISIBLE);
                gradeLayout.setVisibility(View.GONE);
                gradeText.setText(R.string.tzy_primary);
                gradeText.setTag(1);
                break;
            case R.id.middleOneTV:
                registerButton.setVisibility(View.VISIBLE);
                serviceItemsLayout.setVisibility(View.VISIBLE);
                gradeLayout.setVisibility(View.GONE);
                gradeText.setText(R.string.tzy_middle_one);
                gradeText.setTag(2);
                break;
            case R.id.middleTwoTV:
                registerButton.setVisibility(View.VISIBLE);
                serviceItemsLayout.setVisibility(View.VISIBLE);
                gradeLayout.setVisibility(View.GONE);
                gradeText.setText(R.string.tzy_middle_two);
                gradeText.setTag(3);
                break;
            case R.id.middleThreeTV:
                registerButton.setVisibility(View.VISIBLE);
                serviceItemsLayout.setVisibility(View.VISIBLE);
                gradeLayout.setVisibility(View.GONE);
                gradeText.setText(R.string.tzy_middle_three);
                gradeText.setTag(4);
                break;
            case R.id.highOneTV:
                registerButton.setVisibility(View.VISIBLE);
                serviceItemsLayout.setVisibility(View.VISIBLE);
                gradeLayout.setVisibility(View.GONE);
                gradeText.setText(R.string.tzy_high_one);
                gradeText.setTag(5);
                break;
            case R.id.highTwoTV:
                registerButton.setVisibility(View.VISIBLE);
                serviceItemsLayout.setVisibility(View.VISIBLE);
                gradeLayout.setVisibility(View.GONE);
                gradeText.setText(R.string.tzy_high_two);
                gradeText.setTag(6);
                break;
            case R.id.highThreeTV:
                registerButton.setVisibility(View.VISIBLE);
                serviceItemsLayout.setVisibility(View.VISIBLE);
                gradeLayout.setVisibility(View.GONE);
                gradeText.setText(R.string.tzy_high_three);
                gradeText.setTag(7);
                break;
            // Opening the picker hides the register button and terms link and closes the soft
            // keyboard.
            case R.id.gradeTV:
                registerButton.setVisibility(View.GONE);
                serviceItemsLayout.setVisibility(View.GONE);
                gradeLayout.setVisibility(View.VISIBLE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.regBtn:
                // The loading dialog is shown before validation, so both outcomes below must
                // dismiss it.
                loadingDialog.show();
                password = passwordEdit.getText().toString().trim();
                passwordConfirm = passwordConfirmEdit.getText().toString().trim();
                nick = nickEdit.getText().toString().trim();
                // Resetting first means a press with no grade tag set gives -1, and so error 4001.
                grade = -1;
                if (gradeText.getTag() != null) {
                    // setTag received an int, which was boxed to an Integer, so this cast holds.
                    grade = (Integer) gradeText.getTag();
                }
                try {
                    // Local copies shadow the fields during the checks; the trims below change
                    // nothing, because the values were already trimmed when read.
                    String nick = this.nick;
                    String password = this.password;
                    String passwordConfirm = this.passwordConfirm;
                    int grade = this.grade;
                    // 昵称中不允许出现“老师”字样
                    Pattern pattern = Pattern.compile(".*(老|lao).*(师|shi).*");
                    if (nick != null && !"".equals(nick)) {
                        nick = nick.trim();
                    }
                    if (password != null && !"".equals(password)) {
                        password = password.trim();
                    }
                    // Checks run in order and the first failure sets the code: 1xxx for the
                    // password, 2xxx for its confirmation, 3xxx for the nickname, 4001 for the
                    // grade and 5001 for the banned words.
                    if (password == null || "".equals(password)) {
                        errorCode = 1001;
                    } else if (password.length() < 6 || password.length() > 16) {
                        errorCode = 1002;
                    } else if (!Pattern.matches("[a-zA-Z0-9_]*", password)) {
                        errorCode = 1003;
                    } else if (passwordConfirm == null || "".equals(passwordConfirm)) {
                        errorCode = 2001;
                    } else if (!password.equals(passwordConfirm)) {
                        errorCode = 2002;
                    } else if (nick == null || "".equals(nick)) {
                        errorCode = 3001;
                    } else if (nick.getBytes("UTF-8").length < 6 || nick.length() > 21) {
                        errorCode = 3002;
                    } else if (grade == -1) {
                        errorCode = 4001;
                    } else if (pattern.matcher(nick).matches()) {
                        errorCode = 5001;
                    } else {
                        errorCode = 0;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (errorCode == 0) {
                    // Here nick is the field, because the local copy went out of scope with the
                    // try block; the callback continues registration only if the name check's
                    // status is 0.
                    accountService.checkName(nick, new RegisterCheckCallback(this));
                } else {
                    loadingDialog.dismiss();
                    // Each local code maps to one long toast.
                    switch (errorCode) {
                        case 1001:
                            Toast.makeText(mActivity, "请输入密码", Toast.LENGTH_LONG).show();
                            break;
                        case 1002:
                            Toast.makeText(mActivity, "密码长度为6-16个字符", Toast.LENGTH_LONG).show();
                            break;
                        case 1003:
                            Toast.makeText(mActivity, "密码含有非法字符", Toast.LENGTH_LONG).show();
                            break;
                        case 2001:
                            Toast.makeText(mActivity, "请再次输入密码", Toast.LENGTH_LONG).show();
                            break;
                        case 2002:
                            Toast.makeText(mActivity, "两次输入的密码不一致", Toast.LENGTH_LONG).show();
                            break;
                        case 3001:
                            Toast.makeText(mActivity, "请输入昵称", Toast.LENGTH_LONG).show();
                            break;
                        case 3002:
                            Toast.makeText(mActivity, "昵称由6-16个字母、数字、下划线组成", Toast.LENGTH_LONG).show();
                            break;
                        case 4001:
                            Toast.makeText(mActivity, "请选择年级", Toast.LENGTH_LONG).show();
                            break;
                        case 5001:
                            Toast.makeText(mActivity, "非法昵称，请不要使用老师等字样", Toast.LENGTH_LONG).show();
                            break;
                        case 10001:
                            Toast.makeText(mActivity, "当前昵称不可用", Toast.LENGTH_LONG).show();
                            break;
                    }

                }
                break;
            case R.id.serviceItemsLink:
                // Opens the terms screen as a new activity; the register dialog is not dismissed.
                Intent intent = new Intent(mActivity,
                        ServiceTermsActivity.class);
                mActivity.startActivity(intent);
                break;
        }
    }
}
