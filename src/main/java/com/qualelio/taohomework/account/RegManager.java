/*
 * Registers a new account. doReg validates the fields, normalizes the nickname and password,
 * stores them in fields and starts a background thread that sends them with device details in a
 * GET request, passing the raw reply to the callback. When validation fails no request is sent,
 * and the callback gets a JSON string holding only the error code. The thread is created once per
 * instance, so only one request can be started.
 */
package com.qualelio.taohomework.account;

import android.content.Context;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.ui.SettingActivity;
import com.qualelio.taohomework.util.DeviceUtil;
import com.qualelio.taohomework.util.HttpClientHelper;

import java.util.Locale;
import java.util.regex.Pattern;

public class RegManager {
    private AccountResponse regResponse;
    private Context mContext;
    private LoginRecordsData loginRecordsData;
    private String mNick, mPwd;
    private int mGrade;
    private Thread regThread = new Thread(new Runnable() {
        @Override
        public void run() {
            String httpUrl = "https://api.homework.example?method=zuoye.register.register" + getRegParams(mNick, mPwd, mGrade);
            HttpClientHelper.syncGet(httpUrl, null, mContext, new StringCallback() {
                @Override
                public void onResponse(String result) {
                    regResponse.response(result);
                }
            });
        }
    });

    public RegManager(Context context) {
        mContext = context;
        loginRecordsData = new LoginRecordsData(context);
    }

    // 注册
    public void doReg(String pwd1, String pwd2, String nick, int grade, AccountResponse httpResponse) {
        regResponse = httpResponse;
        // Validation sees the raw input; the trimming and lower-casing below apply only to the
        // values that are actually sent.
        int errorCode = fieldsValid(nick, pwd1, pwd2, grade);
        if (errorCode == 0) {
            // Locale.ENGLISH keeps lower-casing independent of the device language; validation has
            // already limited the nickname to letters, digits and underscore.
            nick = nick.trim().toLowerCase(Locale.ENGLISH);
            pwd1 = pwd1.trim();
            mNick = nick;
            mPwd = pwd1;
            mGrade = grade;
            regThread.start();
        } else {
            // This reply is sent synchronously on the caller's thread; for example, a
            // five-character nickname gives {"status":3003}.
            regResponse.response("{\"status\":" + errorCode + "}");
        }
    }

    /**
     * Returns 0 when every check passes, otherwise the code of the first failed check, in this
     * order: empty nickname 3001, length outside 6 to 36 3003, a character other than a letter,
     * digit or underscore 3004, all digits 3006; then empty password 4001, length 4002, characters
     * 4003, empty confirmation 4004, mismatch 4005. Six spaces pass the emptiness test, then trim
     * to length 0 and give 3003; "123456" gives 3006.
     */
    public int fieldsValid(String nick, String pwd1, String pwd2, int grade) {
        int errorCode = 0;
        if (nick != null && !"".equals(nick)) nick = nick.trim();
        if (pwd1 != null && !"".equals(pwd1)) pwd1 = pwd1.trim();
        if (nick != null && !"".equals(nick)) {
            if (nick.length() < 6 || nick.length() > 36) {
                errorCode = 3003;
            } else if (!Pattern.matches("[a-zA-Z0-9_]*", nick)) {
                errorCode = 3004;
            } else if (Pattern.matches("[0-9]*", nick)) {
                errorCode = 3006;
            } else {
                if (pwd1 != null && !"".equals(pwd1)) {
                    if (pwd1.length() < 6 || pwd1.length() > 36) {
                        errorCode = 4002;
                    } else if (!Pattern.matches("[a-zA-Z0-9_]*", pwd1)) {
                        errorCode = 4003;
                    } else {
                        if (pwd2 != null && !"".equals(pwd2)) {
                            if (!pwd1.equals(pwd2))
                                errorCode = 4005;
                        } else {
                            errorCode = 4004;
                        }
                    }
                } else {
                    errorCode = 4001;
                }
            }
        } else {
            errorCode = 3001;
        }
        return errorCode;
    }

    public String getRegParams(String nick, String pwd, int grade) {
        pwd = DeviceUtil.encodePassword(pwd);
        StringBuilder sb = new StringBuilder();
        // The password is encoded once and that same value is sent as both pwd and repwd; the
        // nickname is appended as is, after fieldsValid has limited it to letters, digits and
        // underscore.
        sb.append("&pwd=").append(pwd).append("&repwd=").append(pwd).append("&nick=").append(nick)
                .append("&grade=").append(grade).append("&udid=").append(DeviceUtil.getDeviceId(mContext))
                .append("&version=android-").append(SettingActivity.getVersionName(mContext));
        return sb.toString();
    }
}
