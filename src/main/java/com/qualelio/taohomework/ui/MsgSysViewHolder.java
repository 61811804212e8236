/*
 * Caches a system-message row's time, info and delete-button views, kept as the row's tag by
 * MsgSysAdapter.
 */
package com.qualelio.taohomework.ui;

import android.widget.Button;
import android.widget.TextView;

/**
 * 系统消息的ViewHolder
 */
final class MsgSysViewHolder {
  final MsgSysActivity activity;

  MsgSysViewHolder(MsgSysActivity activity) {
    this.activity = activity;
  }

  TextView timeView;
  TextView infoView;
  Button deleteButton;
}
