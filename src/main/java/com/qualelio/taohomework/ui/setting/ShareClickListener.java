/*
 * Opens the ShareSDK one-key share panel with fixed promotional text. A BaseShareCallback
 * customizes the shared content, and a ShareResultListener bound to the settings activity receives
 * the outcome.
 */
package com.qualelio.taohomework.ui.setting;

import android.view.View;

import com.qualelio.taohomework.share.BaseShareCallback;
import com.qualelio.taohomework.share.ShareResultListener;

import cn.sharesdk.onekeyshare.OnekeyShare;

final class ShareClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ShareClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        OnekeyShare oks = new OnekeyShare();
        oks.setText("刚才发现了一个做作业的神器，有人帮忙解题，超级好用，叫\"问作业\"，你也赶快来试试吧！下载链接：http://www.studyhelp.example/app/d");
        oks.setShareContentCustomizeCallback(new BaseShareCallback());
        oks.setCallback(new ShareResultListener(activity));
        oks.show(activity);
    }
}
