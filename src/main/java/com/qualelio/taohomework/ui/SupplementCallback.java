/*
 * Handles the reply to posting a supplement: on status 0 it appends the sent text and the server's
 * a_pic to the dialog's list and clears the picture; otherwise it toasts the server's msg.
 */
package com.qualelio.taohomework.ui;

import android.widget.Toast;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

import java.util.HashMap;

final class SupplementCallback implements StringCallback {
  final AskSupplementDialog dialog;

  SupplementCallback(AskSupplementDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onResponse(String response) {
    int status = JsonHelper.getInt(response, "status");
    final String msg = JsonHelper.getString(response, "msg");

    switch (status) {
      case 0:
        String infoString = JsonHelper.getString(response, "info");
        // 把补充加入列表里
        HashMap supplementMap = new HashMap();
        // Uses supplementText saved at send time, not the edit box's current content.
        supplementMap.put("a_info", dialog.supplementText);
        String a_pic = JsonHelper.getString(infoString, "a_pic");
        supplementMap.put("a_pic", a_pic);
        dialog.supplementList.add(supplementMap);

        dialog.supplementAdapter.notifyDataSetChanged();
        // Reset so the next supplement does not resend this image, and the camera placeholder
        // shows again.
        AskSupplementDialog.picBitmap = null;
        AskSupplementDialog.picImageView.setImageResource(R.drawable.tzy_camera2);

        break;
      default:
        Toast.makeText(dialog.mActivity, msg, Toast.LENGTH_LONG)
             .show();
    }
  }
}
