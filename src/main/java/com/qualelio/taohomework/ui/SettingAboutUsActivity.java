/*
 * Shows the about screen, with a version label made of a string resource followed by the name from
 * SettingActivity.getVersionName, and a back button that finishes the activity.
 */
package com.qualelio.taohomework.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualelio.taohomework.R;

/** 关于我们的界面 */
public class SettingAboutUsActivity extends BaseStatisticalActivity {
	private Button back_btn;
	private TextView about_version_code;
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dactivity_setting_about_us);
		context=this;
		back_btn = (Button) findViewById(R.id.btn_back1);
		about_version_code = (TextView) findViewById(R.id.about_version_code);
		
		// The version name is appended directly after the resource text, with no separator added
		// here.
		about_version_code.setText(getResources().getString(R.string.tzy_about_version_code)+SettingActivity.getVersionName(this));
		
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

}
