/*
 * Handles the reply of the update check: when the JSON has status 0 and has_latest true, the
 * settings screen's new-version image is shown, and otherwise nothing changes.
 */
package com.qualelio.taohomework.ui.setting;

import android.view.View;

import com.qualelio.taohomework.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *	检查更新请求回调函数
 */
final class UpdateCheckCallback implements StringCallback {
	
	final SettingActivity settingActivity;
	
	UpdateCheckCallback(SettingActivity act){this.settingActivity=act;}
	
	@Override
	public final void onResponse(String response) {
		try {
			JSONObject jObj = new JSONObject(response);
			if(jObj.getInt("status") == 0 && jObj.getBoolean("has_latest")){
				settingActivity.newVersionImage.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			// Malformed JSON or a missing key only prints the trace, and the image stays as it
			// was.
			e.printStackTrace();
		}		
	}
}
