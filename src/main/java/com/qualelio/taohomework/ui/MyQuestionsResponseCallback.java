/*
 * Rebuilds the user's question list from a full reply. It closes the progress dialog, clears the
 * static questionList, lets the activity parse the JSON and reattaches the adapter. It then shows
 * either the list or the empty tip.
 */
package com.qualelio.taohomework.ui;

import android.app.ProgressDialog;
import android.view.View;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.AppUtils;

import org.json.JSONException;

final class MyQuestionsResponseCallback implements StringCallback {
    final MyQuestionsActivity activity;
    final ProgressDialog      dialog;

    MyQuestionsResponseCallback(final MyQuestionsActivity activity, final ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(final String string) {
        this.dialog.cancel();
        try {
            // The list is cleared before parsing, so after a failed parse it holds at most what
            // onJsonResponse added before throwing.
            MyQuestionsActivity.questionList.clear();
            this.activity.onJsonResponse(string);
            this.activity.listView.setAdapter(this.activity.questionAdapter);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            AppUtils.showMessage(this.activity.getApplicationContext(), "\u7f51\u7edc\u4e0d\u7ed9\u529b");
        }
        // Runs after both success and failure; an empty list shows the no-questions tip in place
        // of the list.
        if (MyQuestionsActivity.questionList.size() == 0) {
        	this.activity.emptyTipView.setText(R.string.tzy_me_have_no_questions);
        	this.activity.emptyTipView.setVisibility(View.VISIBLE);
        	this.activity.listView.setVisibility(View.GONE);
        }
        else {
        	this.activity.emptyTipView.setVisibility(View.GONE);
        	this.activity.listView.setVisibility(View.VISIBLE);
        }
    }
}
