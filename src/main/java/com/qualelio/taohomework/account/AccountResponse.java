package com.qualelio.taohomework.account;

public interface AccountResponse {
	public void response(String result);
}
