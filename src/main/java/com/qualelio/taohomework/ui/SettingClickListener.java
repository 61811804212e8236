/*
 * Starts SettingActivity on click, always passing a hasLogin extra of true.
 */
package com.qualelio.taohomework.ui;

import android.content.Intent;
import android.view.View;

import com.qualelio.taohomework.ui.setting.SettingActivity;

final class SettingClickListener implements View.OnClickListener {
  final MyCenterActivity activity;

  SettingClickListener(MyCenterActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent(activity, SettingActivity.class);
    // 在界面显示登出按钮
    boolean hasLogin = true;
    intent.putExtra("hasLogin", hasLogin);
    activity.startActivity(intent);
  }
}
