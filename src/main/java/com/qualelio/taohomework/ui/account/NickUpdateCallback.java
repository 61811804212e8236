/*
 * Treats the whole response as the new nickname, showing it in the activity's nickname text and
 * storing it on the activity's current user.
 */
package com.qualelio.taohomework.ui.account;

import com.qualelio.taohomework.StringCallback;

final class NickUpdateCallback implements StringCallback {

    final EditInfoMainActivity activity;

    NickUpdateCallback(EditInfoMainActivity editInfoMainActivity) {
        this.activity = editInfoMainActivity;
    }

    @Override
    public void onResponse(String formatedData) {
        activity.nickTextView.setText(formatedData);
        activity.currentUser.setNick(formatedData);
    }
}
