package com.qualelio.taohomework.account;

public class NickManager {

    private AccountResponse mAccountResponse;
    private String mNick;
    private Thread nickThread = new Thread(new Runnable() {
        @Override
        public void run() {
            String responseMsg = "{\"status\":1001}";
            try {
                String httpUrl = "http://api.homework.example?method=zuoye.register.checkName&name="+mNick;
                responseMsg = Util.httpGet(httpUrl);
            } catch (Exception e) {

            }
            mAccountResponse.response(responseMsg);
        }
    });

    public void doNickCheck(String nick, AccountResponse accountResponse) {
        mAccountResponse = accountResponse;
        mNick = nick;
        nickThread.start();
    }

}
