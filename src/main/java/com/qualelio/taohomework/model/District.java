/*
 * Holds a single district name through a plain getter and setter.
 */
package com.qualelio.taohomework.model;

/**
 * 区县, 地区列表的最后一级.
 */
public final class District {

	private String name;

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}
}
