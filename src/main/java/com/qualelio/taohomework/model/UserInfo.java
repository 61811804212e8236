/*
 * Mutable bean for a user's profile: avatar URL, nickname, title and its number, score, level,
 * user id, and totals of questions asked, answers given and answers accepted. Every field is
 * private and starts as null or 0 until its setter runs. Apart from nick, each field has a
 * matching getter and setter that simply store or return the value.
 */
package com.qualelio.taohomework.model;

public final class UserInfo {
    private String headUrl;

    private String nick;

    private int u_ask_total;

    private int u_answer_total;

    private int u_accept_total;

    private String u_title;

    private int score;

    private int u_title_num;
    private String userid;

    private int userLevel;

    /**
     * nick can be stored but not read back, since the class has no getter for it.
     */
    public final void setNick(String nick) {
        this.nick = nick;
    }

    public final String getHeadUrl() {
        return this.headUrl;
    }

    public final void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public final int getU_ask_total() {
        return this.u_ask_total;
    }

    public final void setU_ask_total(int u_ask_total) {
        this.u_ask_total = u_ask_total;
    }

    public final int getU_answer_total() {
        return this.u_answer_total;
    }

    public final void setU_answer_total(int u_answer_total) {
        this.u_answer_total = u_answer_total;
    }

    public final int getU_accept_total() {
        return this.u_accept_total;
    }

    public final void setU_accept_total(int u_accept_total) {
        this.u_accept_total = u_accept_total;
    }

    public final String getU_title() {
        return this.u_title;
    }

    public final void setU_title(String u_title) {
        this.u_title = u_title;
    }

    public final String getUserid() {
        return this.userid;
    }

    public final void setUserid(String userid) {
        this.userid = userid;
    }

    public final int getScore() {
        return this.score;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    public final int getU_title_num() {
        return this.u_title_num;
    }

    public final void setU_title_num(int u_title_num) {
        this.u_title_num = u_title_num;
    }

    public final int getUserLevel() {
        return this.userLevel;
    }

    public final void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }
}
