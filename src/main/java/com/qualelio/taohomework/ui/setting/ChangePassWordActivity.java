/*
 * Password change screen. onCreate binds the three password inputs and gives the back and submit
 * buttons to listener objects built around this activity. The static changePassword reads and
 * trims the inputs into fields, lets AccountManager.chgPwdFieldsValid return an error code, and
 * either sends the change request with a ChangePwdResponseCallback or shows a toast for that code
 * through showError. showError reads errorCode and serverMessage from the activity instead of
 * taking arguments, so they must be set before it runs.
 */
package com.qualelio.taohomework.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.account.AccountManager;
import com.qualelio.taohomework.account.CurrentUser;
import com.qualelio.taohomework.ui.BaseStatisticalActivity;
import com.qualelio.taohomework.util.AppUtils;
import com.qualelio.taohomework.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangePassWordActivity extends BaseStatisticalActivity {

    private View backButton;
    private Button submitButton;

    /**
     * The inputs and state are package-visible because changePassword is static and the listener
     * classes only hold a reference to this activity.
     */
    EditText oldPasswordInput;

    EditText newPasswordInput;

    EditText confirmPasswordInput;

    Context context;
    String oldPassword;
    String newPassword;
    String confirmPassword;

    /**
     * 0 means the inputs passed; 4001 to 4007 each select a specific toast in showError, and any
     * other value falls back to serverMessage or a generic failure text.
     */
    int errorCode;
    AccountManager accountService;
    String serverMessage;

    /**
     * 校验输入, 通过则提交修改密码请求, 否则显示错误.
     */
    static void changePassword(ChangePassWordActivity activity) {
        // Trimmed values are stored on the activity because the request below reads them back from
        // these fields.
        activity.oldPassword = activity.oldPasswordInput.getText().toString().trim();
        activity.newPassword = activity.newPasswordInput.getText().toString().trim();
        activity.confirmPassword = activity.confirmPasswordInput.getText().toString().trim();
        String oldPwd = activity.oldPassword;
        String newPwd = activity.newPassword;
        String confirmPwd = activity.confirmPassword;
        if (oldPwd != null && !"".equals(oldPwd)) {
            oldPwd = oldPwd.trim();
        }
        if (newPwd != null && !"".equals(newPwd)) {
            newPwd = newPwd.trim();
        }
        if (confirmPwd != null && !"".equals(confirmPwd)) {
            confirmPwd = confirmPwd.trim();
        }
        // The result is kept in errorCode so showError can read it later without an argument.
        activity.errorCode = activity.accountService.chgPwdFieldsValid(oldPwd, newPwd, confirmPwd);
        if (activity.errorCode == 0) {
            Map<String, String> params = new HashMap<String, String>();
            // Each of the three passwords passes through CommonUtils.encodePassword before
            // sending; the device id and the current user id are added alongside them.
            params.put("old_pwd", CommonUtils.encodePassword(activity.oldPassword));
            params.put("new_pwd", CommonUtils.encodePassword(activity.newPassword));
            params.put("re_new_pwd", CommonUtils.encodePassword(activity.confirmPassword));
            params.put("original_pwd", activity.newPassword);
            params.put("udid", CommonUtils.getDeviceId(activity.context));
            params.put("userid", CurrentUser.getInstance().getUserid());
            // The server reply is handled by ChangePwdResponseCallback, built around this
            // activity.
            activity.accountService.changePassword(params, new ChangePwdResponseCallback(activity));
        } else {
            // Validation failed, so no request is sent and the toast text is chosen from
            // errorCode.
            activity.showError();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // context and accountService must be set before submit can run, since changePassword uses
        // both for the device id and the request.
        context = this;
        accountService = new AccountManager(this);
        backButton = findViewById(R.id.btn_back1);
        submitButton = (Button) findViewById(R.id.btn_change_password);
        oldPasswordInput = (EditText) findViewById(R.id.old_password);
        newPasswordInput = (EditText) findViewById(R.id.new_password);
        confirmPasswordInput = (EditText) findViewById(R.id.confirm_new_password);

        backButton.setOnClickListener(new ChangePwdBackListener(this));
        submitButton.setOnClickListener(new ChangePwdSubmitListener(this));
    }

    /**
     * 显示错误.
     */
    final void showError() {
        // Each known code maps to one string resource, e.g. 4005 shows R.string.not_same and 4006
        // shows R.string.wrong_password.
        switch (errorCode) {
            case 4001:
                Toast.makeText(ChangePassWordActivity.this,
                        AppUtils.getString(R.string.enter_password), Toast.LENGTH_LONG)
                        .show();
                break;
            case 4002:
                Toast.makeText(ChangePassWordActivity.this,
                        AppUtils.getString(R.string.limit_size), Toast.LENGTH_LONG)
                        .show();
                break;
            case 4003:
                Toast.makeText(ChangePassWordActivity.this,
                        AppUtils.getString(R.string.invaild_letter), Toast.LENGTH_LONG)
                        .show();
                break;
            case 4004:
                Toast.makeText(ChangePassWordActivity.this,
                        AppUtils.getString(R.string.reenter_password), Toast.LENGTH_LONG)
                        .show();
                break;
            case 4005:
                Toast.makeText(ChangePassWordActivity.this,
                        AppUtils.getString(R.string.not_same), Toast.LENGTH_LONG)
                        .show();
                break;
            case 4006:
                Toast.makeText(ChangePassWordActivity.this,
                        AppUtils.getString(R.string.wrong_password), Toast.LENGTH_LONG)
                        .show();
                break;
            case 4007:
                Toast.makeText(ChangePassWordActivity.this,
                        AppUtils.getString(R.string.new_password), Toast.LENGTH_LONG)
                        .show();
                break;
            default:
                // For any other code, a non-empty serverMessage is shown as it is; a null or empty
                // one falls back to update_pw_failed.
                if (!"".equals(serverMessage) && serverMessage != null) {
                    Toast.makeText(ChangePassWordActivity.this, serverMessage,
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(ChangePassWordActivity.this,
                            AppUtils.getString(R.string.update_pw_failed),
                            Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
