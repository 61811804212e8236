/*
 * Asks the server whether a nickname is taken. doNickCheck stores the nickname and callback in
 * fields, then starts a thread that sends the GET request and passes the raw reply to the
 * callback.
 */
package com.qualelio.taohomework.account;

import android.content.Context;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.HttpClientHelper;

public class NickManager {

    private AccountResponse mAccountResponse;
    private String mNick;
    private Context mContext;
    private Thread nickThread = new Thread(new Runnable() {
        @Override
        public void run() {
            // The nickname is read from the field when the thread runs and is appended to the
            // query string as given.
            String httpUrl = "http://api.homework.example?method=zuoye.register.checkName&name="+mNick;
            HttpClientHelper.syncGet(httpUrl, null, mContext, new StringCallback() {
                @Override
                public void onResponse(String result) {
                    mAccountResponse.response(result);
                }
            });
        }
    });

    public NickManager(Context context) {
        mContext = context;
    }

    public void doNickCheck(String nick, AccountResponse accountResponse) {
        mAccountResponse = accountResponse;
        mNick = nick;
        nickThread.start();
    }

}
