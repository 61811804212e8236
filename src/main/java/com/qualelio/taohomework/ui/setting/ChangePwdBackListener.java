package com.qualelio.taohomework.ui.setting;

import android.view.View;

final class ChangePwdBackListener implements View.OnClickListener {
    final ChangePassWordActivity adaper;

    ChangePwdBackListener(ChangePassWordActivity adaper) {
        this.adaper = adaper;
    }

    @Override
    public final void onClick(View v) {
        adaper.finish();
    }
}
