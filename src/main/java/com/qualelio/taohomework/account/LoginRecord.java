/*
 * Plain holder of one saved login. The value written by setRemember is the one getAutoLogin
 * returns, and the password is kept exactly as set, with no encoding done here.
 */
package com.qualelio.taohomework.account;

/**
 * One saved login: the account, its encoded password and whether to log in automatically ("yes").
 */
public final class LoginRecord {
    private String userName;
    private String password;
    private String remember;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRemember(String remember) {
        this.remember = remember;
    }

    public String getAutoLogin() {
        return remember;
    }
}
