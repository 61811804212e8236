/*
 * Caches the time, title, info, delete-button, logo and unread-dot views of one row; the fields
 * are filled after construction.
 */
package com.qualelio.taohomework.ui;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 与我相关的Activity的ViewHolder
 */
final class MsgRelatedViewHolder {
  final MsgRelatedActivity activity;

  MsgRelatedViewHolder(MsgRelatedActivity activity) {
    this.activity = activity;
  }

  TextView timeView;
  TextView titleView;
  TextView infoView;
  Button deleteButton;
  ImageView logoImage;
  ImageView unreadDot;
}
