package com.qualelio.taohomework.ui;

import com.qualelio.taohomework.settings.MessageListener;

final class MyCenterRefreshListener implements MessageListener {
  final MyCenterActivity activity;

  MyCenterRefreshListener(MyCenterActivity activity) {
    this.activity = activity;
  }

  /**
   * Any message change redraws the message dot and triggers a full user-info resync.
   */
  @Override
  public final void onMessageChanged() {
    // 刷新界面信息
    MyCenterActivity.updateMsgDot(activity);
    activity.sendSyncUserInfoRequest();
  }
}
