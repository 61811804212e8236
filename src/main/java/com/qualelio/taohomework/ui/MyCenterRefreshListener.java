package com.qualelio.taohomework.ui;

import com.qualelio.taohomework.settings.MessageListener;

final class MyCenterRefreshListener implements MessageListener {
  final MyCenterActivity activity;

  MyCenterRefreshListener(MyCenterActivity activity) {
    this.activity = activity;
  }

  /**
   * Any message change triggers a full user-info resync, not a local update.
   */
  @Override
  public final void onMessageChanged() {
    // 刷新界面信息
    activity.sendSyncUserInfoRequest();
  }
}
