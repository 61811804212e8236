package com.qualelio.taohomework.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

final class SupplementPicHandler extends Handler {
  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      // Message 2 carries a Bitmap under "data". picImageView must already be set, or setImageBitmap
      // throws; other message codes are ignored.
      case 2:
        Bundle bundle = msg.getData();
        Parcelable p = bundle.getParcelable("data");
        AskSupplementDialog.picBitmap = (Bitmap) p;
        AskSupplementDialog.picImageView.setImageBitmap(AskSupplementDialog.picBitmap);
        break;
    }
  }
}
