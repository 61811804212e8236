package com.qualelio.taohomework;

import com.qualelio.taohomework.util.JsonHelper;

public class TaoHomeworkResponse implements CommonResponse {

	@Override
	public void response(String result) {
		int status = JsonHelper.getInt(result, "status");
		
		if (status == 0) {
			onSuccess(result);
		} else {
			onError(result);
		}
	}
	
	protected void onSuccess(String result) {
		
	}
	
	protected void onError(String result) {
		
	}
}
