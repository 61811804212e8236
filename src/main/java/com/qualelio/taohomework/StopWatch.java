package com.qualelio.taohomework;

import com.qualelio.taohomework.util.AppUtils;

public class StopWatch {
	private long mStart;
	
	public StopWatch() {
		start();
	}
	
	public void start() {
		mStart = System.currentTimeMillis();
	}
	
	public long end() {
		long ret = System.currentTimeMillis() - mStart;
		
		AppUtils.logDebug();
		
		mStart = System.currentTimeMillis();
		
		return ret;
	}
}
