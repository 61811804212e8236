/*
 * About screen that shows the version label from resources followed by the app's version name from
 * SettingActivity.getVersionName, and wires the back button to an AboutUsBackListener.
 */
package com.qualelio.taohomework.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.ui.BaseStatisticalActivity;

public class AboutUsActivity extends BaseStatisticalActivity {

    private View backButton;
    private TextView versionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        backButton = findViewById(R.id.btn_back);
        versionView = (TextView) findViewById(R.id.about_version_code);
        // Label and version name are concatenated with no separator, so any spacing must come from
        // the resource string.
        versionView.setText(getResources().getString(R.string.tzy_about_version_code) +
                SettingActivity.getVersionName(this));
        backButton.setOnClickListener(new AboutUsBackListener(this));
    }
}
