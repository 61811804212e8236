package com.qualelio.taohomework;

import com.qualelio.taohomework.util.Utils;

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
		
		Utils.debug("stopwatch: " + ret);
		
		mStart = System.currentTimeMillis();
		
		return ret;
	}
}
