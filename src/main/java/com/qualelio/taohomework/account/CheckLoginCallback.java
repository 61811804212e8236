/*
 * Handles the login-check response. On status 0 it saves the login record, copies the session
 * cookie into shared preferences, fills CurrentUser from the "info" object and refreshes unread
 * message counts. The listener gets the response in every case, after this state is updated.
 */
package com.qualelio.taohomework.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.loopj.android.http.PersistentCookieStore;
import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.settings.MessageManager;
import com.qualelio.taohomework.util.DeviceUtil;
import com.qualelio.taohomework.util.JsonHelper;

import java.util.List;

import org.apache.http.cookie.Cookie;

final class CheckLoginCallback implements StringCallback {
    final AccountManager accountManager;
    final boolean isUserId;
    final String credential;
    final StringCallback listener;

    CheckLoginCallback(AccountManager accountManager, boolean isUserId, String credential, StringCallback listener) {
        this.accountManager = accountManager;
        this.isUserId = isUserId;
        this.credential = credential;
        this.listener = listener;
    }

    @Override
    public final void onResponse(String response) {
        final int status = JsonHelper.getInt(response, "status");
        if (0 == status) {
            // The id is read as an int from the nested "info" JSON and turned back into a string
            // to serve as the record key.
            final int userid = JsonHelper.getInt(JsonHelper.getString(response, "info"), "u_qualelio_id");
            // With isUserId the credential is already encoded, so it is stored as is; otherwise it
            // is the typed password and gets encoded, so records always hold the encoded form.
            if (isUserId) {
                accountManager.recordManager.saveRecord("" + userid, credential, "yes");
            } else {
                accountManager.recordManager.saveRecord("" + userid, DeviceUtil.encodePassword(credential), "yes");
            }
            // 保存cookie
            final Context context = accountManager.mContext;
            List<Cookie> cookies = new PersistentCookieStore(context).getCookies();
            // Every cookie named zuoye88_sid is copied, and if several match, the last one written
            // wins. commit writes synchronously on this thread.
            for (int i = 0; i < cookies.size(); i++) {
                Cookie cookie = cookies.get(i);
                if (cookie.getName().equals("zuoye88_sid")) {
                    final SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
                    sp.edit()
                            .putString("cookie", cookie.getValue())
                            .putString("domain", cookie.getDomain())
                            .putString("path", cookie.getPath())
                            .commit();
                }
            }
            // Runs after the record is saved, so the user is marked logged in before refreshUnread
            // and the listener see it.
            AccountManager.setUserInfo(JsonHelper.getString(response, "info"));
            MessageManager.getInstance().refreshUnread();
        }
        listener.onResponse(response);
    }
}
