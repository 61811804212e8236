/*
 * Shows a QR code screen whose back button is wired to a QrCodeCloseListener holding this
 * activity.
 */
package com.qualelio.taohomework.ui;

import android.os.Bundle;
import android.view.View;

import com.qualelio.taohomework.R;

public class QrCodeActivity extends BaseStatisticalActivity {

    private View backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);

        backButton = findViewById(R.id.btn_back1);
        backButton.setOnClickListener(new QrCodeCloseListener(this));
    }

}
