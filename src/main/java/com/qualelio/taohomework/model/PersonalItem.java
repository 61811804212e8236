/*
 * Mutable, serializable holder for one exchanged item and its order, so a whole record can travel
 * in an Intent extra. Every field is an int or a String, both serializable, so default Java
 * serialization needs no extra code.
 */
package com.qualelio.taohomework.model;

import java.io.Serializable;

/**
 * 我的物品: 用户兑换的一件商品及其订单 (zuoye.score.getUserItemList 的 item_list 一项). 经 Intent 传给详情页.
 */
public final class PersonalItem implements Serializable {

	/**
	 * A fixed id lets a passed instance read back after compatible field changes, instead of
	 * failing on a mismatch with a computed id.
	 */
	private static final long serialVersionUID = 1L;

	private int itemId;
	private String itemImageUrl;
	private String itemName;
	private int itemType;
	/**
	 * Kept as the text it was set to; no date parsing happens here.
	 */
	private String logTime;
	private int orderId;
	/**
	 * The numeric status and its display text are set separately, so nothing here keeps them in
	 * step.
	 */
	private int orderStatus;
	private String orderStatusDesc;
	/**
	 * The contact fields hold whatever was set and stay null if never set.
	 */
	private String userAddress;
	private String userName;
	private String userPhone;
	private int useScore;
	private int exchangeLeftDays;

	public final void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public final String getItemImageUrl() {
		return itemImageUrl;
	}

	public final void setItemImageUrl(String itemImageUrl) {
		this.itemImageUrl = itemImageUrl;
	}

	public final String getItemName() {
		return itemName;
	}

	public final void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public final int getItemType() {
		return itemType;
	}

	public final void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public final String getLogTime() {
		return logTime;
	}

	public final void setLogTime(String logTime) {
		this.logTime = logTime;
	}

	public final int getOrderId() {
		return orderId;
	}

	public final void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public final int getOrderStatus() {
		return orderStatus;
	}

	public final void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public final String getOrderStatusDesc() {
		return orderStatusDesc;
	}

	public final void setOrderStatusDesc(String orderStatusDesc) {
		this.orderStatusDesc = orderStatusDesc;
	}

	public final String getUserAddress() {
		return userAddress;
	}

	public final void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}

	public final String getUserName() {
		return userName;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final String getUserPhone() {
		return userPhone;
	}

	public final void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public final int getUseScore() {
		return useScore;
	}

	public final void setUseScore(int useScore) {
		this.useScore = useScore;
	}

	public final void setExchangeLeftDays(int exchangeLeftDays) {
		this.exchangeLeftDays = exchangeLeftDays;
	}
}
