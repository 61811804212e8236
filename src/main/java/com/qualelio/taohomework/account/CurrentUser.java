/*
 * Holds the logged-in user's profile in one process-wide instance that the login callbacks fill
 * and the logout callback discards. getInstance creates a blank instance on demand, so after
 * deleteInstance the next caller gets an object with hasLogin false and a null id, which isCurrent
 * treats as no match. Apart from isCurrent the class is plain fields with getters and setters, and
 * nothing here persists it.
 */
package com.qualelio.taohomework.account;

import android.text.TextUtils;

import java.io.Serializable;

public class CurrentUser implements Serializable {

    private static final long serialVersionUID = 6201233953121670186L;
    /**
     * Not synchronized; getInstance creates it lazily and deleteInstance sets it to null.
     */
    private static CurrentUser sMyInfo;
    private String userid;
    private String nick;
    private String headUrl;
    private int headType;
    private int grade;
    private int score;// 学分
    private boolean isTeacher;
    private String sex;
    private int addressProvince;
    private int addressCity;
    private int u_ask_total;// 个人中心Total 提问数
    private int u_answer_total;// 个人中心Total 回答数
    private int u_accept_total;// 个人中心Total 采纳数
    private String u_title;
    private int u_title_num;
    /**
     * Set true by AccountManager.setUserInfo. isCurrent checks this flag first, not whether the id
     * is non-null.
     */
    private boolean hasLogin;
    private int u_progress;

    private CurrentUser() {

    }

    /**
     * 用户信息是否为当前登录用户的信息
     * 
     * @return 判断当前登录的用户与另一个用户是否一致
     */
    public static boolean isCurrent(String id) {

        // getInstance never returns null, so the null test always passes.
        CurrentUser current = CurrentUser.getInstance();
        // True only when logged in, with a non-empty stored id that equals id exactly. For
        // example, a stored "123" against "123" is true, and against null or "0123" is false.
        if (current != null && current.isHasLogin() && !TextUtils.isEmpty(current.getUserid()) && current.getUserid().equals(id)) {
            return true;
        } else {
            return false;
        }
    }

    public static CurrentUser getInstance() {

        if (sMyInfo == null) {
            sMyInfo = new CurrentUser();
        }
        return sMyInfo;
    }

    public static void deleteInstance() {

        // Later getInstance calls build a fresh empty object; references taken before this call
        // keep the old data.
        sMyInfo = null;
    }

    public String getNick() {

        return nick;
    }

    public void setNick(String nick) {

        this.nick = nick;
    }


    public String getHeadUrl() {

        return headUrl;
    }

    public void setHeadUrl(String headUrl) {

        this.headUrl = headUrl;
    }

    public int getHeadType() {

        return headType;
    }

    public void setHeadType(int headType) {

        this.headType = headType;
    }

    public int getGrade() {

        return grade;
    }

    public void setGrade(int grade) {

        this.grade = grade;
    }

    public boolean isTeacher() {

        return isTeacher;
    }

    public void setTeacher(boolean isTeacher) {

        this.isTeacher = isTeacher;
    }

    public String getSex() {

        return sex;
    }

    public void setSex(String sex) {

        this.sex = sex;
    }

    public int getAddressProvince() {

        return addressProvince;
    }

    public void setAddressProvince(int addressProvince) {

        this.addressProvince = addressProvince;
    }

    public int getAddressCity() {

        return addressCity;
    }

    public void setAddressCity(int addressCity) {

        this.addressCity = addressCity;
    }

    public int getU_ask_total() {

        return u_ask_total;
    }

    public void setU_ask_total(int u_ask_total) {

        this.u_ask_total = u_ask_total;
    }

    public int getU_answer_total() {

        return u_answer_total;
    }

    public void setU_answer_total(int u_answer_total) {

        this.u_answer_total = u_answer_total;
    }

    public int getU_accept_total() {

        return u_accept_total;
    }

    public void setU_accept_total(int u_accept_total) {

        this.u_accept_total = u_accept_total;
    }

    public String getU_title() {

        return u_title;
    }

    public void setU_title(String u_title) {

        this.u_title = u_title;
    }

    public String getUserid() {

        return userid;
    }

    public void setUserid(String userid) {

        // Filled from the server's u_qualelio_id as a string; isCurrent compares against it.
        this.userid = userid;
    }

    public int getU_progress() {

        return u_progress;
    }

    public void setU_progress(int u_progress) {

        this.u_progress = u_progress;
    }

    public boolean isHasLogin() {

        return hasLogin;
    }

    public void setHasLogin(boolean hasLogin) {

        this.hasLogin = hasLogin;
    }


    public int getScore() {
        return score;
    }


    public void setScore(int score) {
        this.score = score;
    }

    public int getU_title_num() {
        return u_title_num;
    }

    public void setU_title_num(int u_title_num) {
        this.u_title_num = u_title_num;
    }

}
