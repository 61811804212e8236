/*
 * Holds a province code and name together with its cities.
 */
package com.qualelio.taohomework.model;

import java.util.Vector;

/**
 * 省份: 编码、名称和下属城市 (城市为 ApiResult, 其 items 为区县 District).
 */
public final class Province {

	private int code;

	private String name;

	/**
	 * Created with the object and never replaced, so getCities never returns null and callers fill
	 * this live Vector directly.
	 */
	private Vector<ApiResult> cities = new Vector<ApiResult>();

	public final int getCode() {
		return code;
	}

	public final void setCode(int code) {
		this.code = code;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final Vector<ApiResult> getCities() {
		return cities;
	}
}
