package com.qualelio.taohomework;

import org.json.JSONException;

public interface ListViewArrayList {
	public void fillArrayList(String s) throws JSONException;
	public void fillArrayList(int mode, String s) throws JSONException;
}
