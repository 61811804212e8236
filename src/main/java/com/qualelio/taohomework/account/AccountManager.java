/*
 * Builds and sends account requests (register, login, auto-login, name check, logout, password
 * change, login check) through HttpClientHelper. Each request wraps the caller's listener in a
 * callback that updates local state before passing the response on. The login and register
 * callbacks save the user id and encoded password through recordManager and fill the CurrentUser
 * singleton through setUserInfo; autoLogin replays the newest saved record. Passwords are encoded
 * with DeviceUtil.encodePassword before they are sent, unless login is told the password is
 * already encoded. chgPwdFieldsValid is a local check that makes no network call.
 */
package com.qualelio.taohomework.account;

import android.content.Context;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.TzyConstants;
import com.qualelio.taohomework.ui.setting.SettingActivity;
import com.qualelio.taohomework.util.DeviceUtil;
import com.qualelio.taohomework.util.HttpClientHelper;
import com.qualelio.taohomework.util.JsonHelper;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 账户管理类
 *
 */
public final class AccountManager {
    /**
     * Context shared with the callbacks, which use it to read the cookie store and shared
     * preferences.
     */
    Context mContext;
    /**
     * Package-visible so the callbacks can save or update login records after a successful
     * response.
     */
    LoginRecordManager recordManager;

    /**
     * Fills the current user from the user info JSON returned by the server.
     */
    static void setUserInfo(String info) {
        // Called by the login callbacks after status 0. It marks the singleton as logged in so
        // isCurrent can match, and any nonzero teacher flag counts as teacher.
        CurrentUser user = CurrentUser.getInstance();
        user.setHasLogin(true);
        user.setUserid(JsonHelper.getString(info, "u_qualelio_id"));
        user.setNick(JsonHelper.getString(info, "u_name"));
        user.setHeadUrl(JsonHelper.getString(info, "u_logo"));
        user.setHeadType(JsonHelper.getInt(info, "u_logo_type"));
        user.setGrade(JsonHelper.getInt(info, "u_grade"));
        user.setTeacher(JsonHelper.getInt(info, "u_teacher_flag") != 0);
        user.setAddressProvince(JsonHelper.getInt(info, "u_province"));
        user.setAddressCity(JsonHelper.getInt(info, "u_city"));
    }

    public AccountManager(Context context) {
        mContext = context;
        recordManager = new LoginRecordManager(context);
    }

    public final void register(String password, String nick, int grade, StringCallback listener) {
        // The same encoded value is sent as both pwd and repwd. The raw password is handed to
        // LoginCallback, which encodes it again when it saves the record.
        final String encryptPwd = DeviceUtil.encodePassword(password);
        final String url = "https://api.homework.example?method=zuoye.register.register"
                + "&pwd=" + encryptPwd
                + "&repwd=" + encryptPwd
                + "&grade=" + grade
                + "&udid=" + DeviceUtil.getDeviceId(mContext)
                + "&version=android-" + SettingActivity.getVersionName(mContext)
                + "&channel=" + TzyConstants.getChannelId();
        // The nick travels in the parameter map rather than in the URL string.
        HttpClientHelper.get(url, Collections.singletonMap("nick", nick), mContext, new LoginCallback(this,
                password, listener));
    }

    public final void login(String userName, String pwd, boolean isUserId, StringCallback listener) {
        // Lowercasing with a fixed English locale keeps the result the same on devices whose
        // default locale changes the case rules.
        userName = userName.trim().toLowerCase(Locale.ENGLISH);
        // When isUserId is true the password is sent unchanged, as autoLogin does with the
        // already-encoded stored password; otherwise it is encoded first. CheckLoginCallback uses
        // the same flag to decide whether to encode before saving.
        final String url = isUserId ?
                buildLoginUrl(mContext, pwd) : // if pwd is encrypted
                buildLoginUrl(mContext, DeviceUtil.encodePassword(pwd));
        HttpClientHelper.get(url, Collections.singletonMap("uid", userName), mContext, new CheckLoginCallback(this,
                isUserId, pwd, listener));
    }

    public final void autoLogin(StringCallback listener) {
        // Uses the newest record whatever its remember flag. With no record nothing is sent and
        // the listener is never called.
        final LoginRecord record = recordManager.getLatestRecord();
        if (null != record) {
            login(record.getUserName(), record.getPassword(), true, listener);
        }
    }

    public final void checkName(String name, StringCallback listener) {
        final String url = "http://api.homework.example?method=zuoye.register.checkName";
        HttpClientHelper.get(url, Collections.singletonMap("name", name), mContext, listener);
    }

    public final void logout(StringCallback listener) {
        final String url = "http://api.homework.example?method=zuoye.login.logout";
        HttpClientHelper.get(url, null, mContext, new LogoutCallback(this, listener));
    }

    public final void changePassword(Map params, StringCallback listener) {
        final String url = "https://api.homework.example?method=zuoye.register.changePwd";
        // The callback also keeps params and reads "userid" and "new_pwd" from it to save the
        // record on success.
        HttpClientHelper.get(url, params, mContext, new ChangePasswordCallback(this, params, listener));
    }

    /**
     * 校验修改密码的输入 (与 ChangePassWordActivity 相同的规则), 0 为通过.
     */
    public final int chgPwdFieldsValid(String oldPwd, String newPwd, String confirmPwd) {
        // Checks run in order and the first failure decides the code. For example ("abc", "x",
        // "x") returns 4006 because the old password is under 6 chars, before newPwd is looked at;
        // ("abcdef", "abc-def", "abc-def") returns 4003 because '-' fails the pattern.
        if (oldPwd == null || "".equals(oldPwd)) {
            return 4001;
        } else if (oldPwd.length() < 6 || oldPwd.length() > 16) {
            return 4006;
        } else if (newPwd == null || "".equals(newPwd)) {
            return 4007;
        } else if (newPwd.length() < 6 || newPwd.length() > 16) {
            return 4002;
        } else if (!Pattern.matches("[a-zA-Z0-9_]*", newPwd)) {
            return 4003;
        } else if (confirmPwd == null || "".equals(confirmPwd)) {
            return 4004;
        } else if (!newPwd.equals(confirmPwd)) {
            return 4005;
        }
        return 0;
    }

    public final void checkLogin(StringCallback listener) {
        final String url = "http://api.homework.example?method=zuoye.login.hasLogin";
        HttpClientHelper.get(url, null, mContext, new HasLoginCallback(this, listener));
    }

    /**
     * Shared by both login branches; only the pwd part differs.
     */
    private static String buildLoginUrl(Context context, String pwd) {
        return "https://api.homework.example?method=zuoye.login.check"
                + "&pwd=" + pwd
                + "&udid=" + DeviceUtil.getDeviceId(context)
                + "&version=android-" + SettingActivity.getVersionName(context)
                + "&channel=" + TzyConstants.getChannelId();
    }
}
