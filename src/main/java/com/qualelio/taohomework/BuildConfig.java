package com.qualelio.taohomework;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
