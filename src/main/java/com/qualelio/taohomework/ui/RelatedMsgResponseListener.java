/*
 * Handles the related-message list response: it dismisses the progress dialog and logs the raw
 * reply. Only when status is 0 does it store the JSON on the activity, parse it into the message
 * list and refresh the empty view.
 */
package com.qualelio.taohomework.ui;

import android.app.ProgressDialog;
import android.util.Log;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

import org.json.JSONException;

final class RelatedMsgResponseListener
  implements StringCallback
{
  final MsgRelatedActivity relatedActivity;
  final ProgressDialog dialog;

  RelatedMsgResponseListener(MsgRelatedActivity msgActivity, ProgressDialog progressDialog)
  {
    this.relatedActivity = msgActivity;
    this.dialog = progressDialog;
  }

  @Override
  public final void onResponse(String result)
  {
    dialog.dismiss();
    Log.e("TZY", "get URL_RELATED_MSG_LIST result:" + result);
    int status = JsonHelper.getInt(result, "status");
    if (status == 0)
    {
      relatedActivity.msgJson = result;
      try
      {
        relatedActivity.parseMsgList(relatedActivity.msgJson);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      // Runs even when parsing throws, because the exception is only printed.
      relatedActivity.updateEmptyView();
    }
  }
}
