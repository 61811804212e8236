/*
 * Sends the logout request on a background thread and hands the raw response string to the
 * AccountResponse given to doLogout.
 */
package com.qualelio.taohomework.account;

import android.content.Context;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.HttpClientHelper;

public class LogoutManager {
    private AccountResponse mAccountResponse;
    private Context mContext;
    /**
     * The thread is built once per instance and Thread.start may run only once, so each
     * LogoutManager supports a single doLogout call.
     */
    private Thread logoutThread = new Thread(new Runnable() {
        @Override
        public void run() {
            String httpUrl = "http://api.homework.example?method=zuoye.login.logout";
            HttpClientHelper.syncGet(httpUrl, null, mContext, new StringCallback() {
                @Override
                public void onResponse(String result) {
                    mAccountResponse.response(result);
                }
            });
        }
    });

    public LogoutManager(Context context) {
        mContext = context;
    }

    public void doLogout(AccountResponse accountResponse) {
        mAccountResponse = accountResponse;
        logoutThread.start();
    }

}
