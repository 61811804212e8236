/*
 * Mutable holder for one mall item, filled field by field through setters with its id, name,
 * description, picture address, type, counts, scores, end time and two flags.
 */
package com.qualelio.taohomework.model;

/**
 * 积分商城的一件商品 (zuoye.score.getScoreItemList 的 item_list 一项).
 */
public final class Order {

	private int id;
	private String name;
	private String itemDesc;
	private String imageUrl;
	/**
	 * Read by OrderActions: 1 shows every contact input in the dialog, and any other value hides
	 * the extra ones.
	 */
	private int type;
	private int maxCount;
	private int userGetCount;
	/**
	 * Both score fields are plain ints stored as set; this class enforces no relation between
	 * them.
	 */
	private int oldUseScore;
	private int curUseScore;
	private int endTime;
	private int buyOnceFlag;
	private int notiFlag;

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getItemDesc() {
		return itemDesc;
	}

	public final void setItemDesc(String itemDesc) {
		this.itemDesc = itemDesc;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public final void setUserGetCount(int userGetCount) {
		this.userGetCount = userGetCount;
	}

	public final int getOldUseScore() {
		return oldUseScore;
	}

	public final void setOldUseScore(int oldUseScore) {
		this.oldUseScore = oldUseScore;
	}

	public final int getCurUseScore() {
		return curUseScore;
	}

	public final void setCurUseScore(int curUseScore) {
		this.curUseScore = curUseScore;
	}

	public final void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	public final void setBuyOnceFlag(int buyOnceFlag) {
		this.buyOnceFlag = buyOnceFlag;
	}

	public final void setNotiFlag(int notiFlag) {
		this.notiFlag = notiFlag;
	}
}
