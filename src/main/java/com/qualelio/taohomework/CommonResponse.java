package com.qualelio.taohomework;

public interface CommonResponse {
	public void response(String result);
}
