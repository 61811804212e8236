/*
 * Carries one user's profile and activity counters as a plain Serializable bean. Each instance
 * field is private and is read or written only through its own getter and setter. None of them
 * check or derive values. Unset numbers stay 0, unset strings stay null and the teacher flag stays
 * false, so a 0 count cannot be told apart from a value that was never filled in.
 */
package com.qualelio.taohomework.model;

import java.io.Serializable;

/**
 * 个人信息
 */
public class MyInfo implements Serializable {

	/**
	 * A fixed serialVersionUID lets serialized instances load after the class changes as long as
	 * this value is kept; changing it makes previously serialized data fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 6201233953121670186L;
	
	private String nick;//昵称
	private String headUrl;//头像url
	private int headType;//头像类型
	private int grade;//年级
	private boolean isTeacher;//是否为老师
	private String sex;//性别
	private int addressProvince;//省份
	private int addressCity;//城市
	
	/**
	 * The counters and fields below keep their underscored names in the accessors (getU_ask_total
	 * and so on), so renaming a field without its getter and setter changes the names callers use.
	 */
	private int u_ask_total;//问题数
	private int u_answer_total;//回答数
	private int u_accept_total;//最佳答案数
	private String u_title;//称号
	private String userid;//id
	private int u_progress;//经验值
	
	
	
	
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
	/**
	 * With an isX getter and a setX setter, JavaBean introspection sees this property as
	 * "teacher", not "isTeacher".
	 */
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
		this.userid = userid;
	}
	public int getU_progress() {
		return u_progress;
	}
	public void setU_progress(int u_progress) {
		this.u_progress = u_progress;
	}
	
	
	
}
