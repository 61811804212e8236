/*
 * Shown after a successful registration. It displays the new user id as text and wires its start
 * button to RegisterSuccessClickListener, which also fills preferences for the mapping request.
 */
package com.qualelio.taohomework.ui.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.TextView;

import com.qualelio.taohomework.R;

/**
 * 注册成功 dialog
 */
public final class RegisterSuccessDialog extends Dialog{

    Activity mActivity;
    /**
     * Null until the start button is pressed; RegisterSuccessClickListener assigns it and
     * MappingResultCallback writes to it.
     */
    SharedPreferences preferences;
    public RegisterSuccessDialog(Activity mActivity, int userid) {
        super(mActivity,R.style.tzy_reg_suc_dialog);
        this.mActivity = mActivity;
        setContentView(R.layout.tzy_reg_suc);
        TextView useridTV = (TextView) findViewById(R.id.useridTV);
        useridTV.setText(""+userid);
        Button startExperienceBtn = (Button) findViewById(R.id.startExperienceBtn);
        startExperienceBtn.setOnClickListener(new RegisterSuccessClickListener(this));
    }
}
