package com.qualelio.taohomework.account;

public class LogoutManager {
    private AccountResponse mAccountResponse;
    private Thread logoutThread = new Thread(new Runnable() {
        @Override
        public void run() {
            String responseMsg = "{\"status\":1001}";
            try {
                String httpUrl = "http://api.homework.example?method=zuoye.login.logout";
                responseMsg = Util.httpGet(httpUrl);
            } catch (Exception e) {

            }
            mAccountResponse.response(responseMsg);
        }
    });

    public void doLogout(AccountResponse accountResponse) {
        mAccountResponse = accountResponse;
        logoutThread.start();
    }

}
