/*
 * Handles the my-answers list reply: it dismisses the progress dialog, rebuilds answerList from
 * the response through parseAnswerList, attaches the adapter and shows either the list or a
 * no-answers message.
 */
package com.qualelio.taohomework.ui;

import android.app.ProgressDialog;
import android.view.View;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.AppUtils;

import org.json.JSONException;

final class MyAnswersLoadCallback implements StringCallback {
  final MyAnswersActivity activity;
  final ProgressDialog progressDialog;

  MyAnswersLoadCallback(MyAnswersActivity activity, ProgressDialog progressDialog) {
    this.activity = activity;
    this.progressDialog = progressDialog;
  }

  @Override
  public final void onResponse(String response) {
    progressDialog.dismiss();

    try {
      // Cleared first so a reload replaces the old answers instead of appending duplicates to
      // them.
      activity.answerList.clear();
      activity.parseAnswerList(response);
      activity.listView.setAdapter(activity.adapter);
      // Visibility is set in both branches so a later reload that has answers hides the message
      // again.
      if (activity.answerList.size() == 0) {
        activity.noContentText.setText(R.string.tzy_me_have_no_answers);
        activity.noContentText.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
      } else {
        activity.noContentText.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
      }
    } catch (JSONException e) {
      // On a parse error the list may be empty or partly filled: it is redrawn as it is, visibility
      // keeps its previous state, and the user is told.
      AppUtils.log();
      e.getMessage();
      AppUtils.log();
      AppUtils.log();
      activity.listView.setAdapter(activity.adapter);
      AppUtils.showMessage(activity.getApplicationContext(), "网络不给力");
    }
  }
}
