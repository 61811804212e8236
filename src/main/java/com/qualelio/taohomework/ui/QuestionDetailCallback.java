/*
 * Handles the question-detail reply: the loading dialog is always dismissed, and on status 0 the
 * raw response is passed as the "result" extra to TAQuestionDetailsActivity, which it starts.
 */
package com.qualelio.taohomework.ui;

import android.app.ProgressDialog;
import android.content.Intent;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

final class QuestionDetailCallback implements StringCallback {
  final QuestionClickListener parent;
  final ProgressDialog dialog;

  QuestionDetailCallback(QuestionClickListener parent, ProgressDialog dialog) {
    this.parent = parent;
    this.dialog = dialog;
  }

  @Override
  public final void onResponse(String response) {
    dialog.dismiss();

    int status = JsonHelper.getInt(response, "status");
    // Any other status closes the dialog silently without opening anything.
    switch (status) {
      case 0:
        Intent taQuestionDetailsIntent = new Intent(parent.adapter.activity,
                                                    TAQuestionDetailsActivity.class);
        taQuestionDetailsIntent.putExtra("result", response);
        parent.adapter.activity.startActivity(taQuestionDetailsIntent);
        break;
      default:
        break;
    }
  }
}
