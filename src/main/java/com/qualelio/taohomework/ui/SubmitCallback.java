/*
 * Handles the reply to a submission made from TAQuestionsActivity: the progress dialog is
 * dismissed first, and only status 0 records the question id on the activity and opens
 * TAQuestionDetailsActivity with the raw reply under the result extra. Any other status closes the
 * spinner and shows nothing more.
 */
package com.qualelio.taohomework.ui;

import android.app.ProgressDialog;
import android.content.Intent;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

/**
 * 提交网络请求回调
 *
 */
final class SubmitCallback implements StringCallback {

    /**
     * 所属Activity
     */
    final TAQuestionsActivity activity;
    
    /**
     * 进度条 Dialog
     */
    final ProgressDialog progressDialog;
    
    /**
     * 问题ID
     */
    final String questionId;
    
    SubmitCallback(TAQuestionsActivity activity, ProgressDialog progressDialog, String questionId) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.questionId = questionId;
    }

    /*
     * @see com.qualelio.taohomework.StringCallback#onResponse(java.lang.String)
     */
    @Override
    public final void onResponse(String response) {
        progressDialog.dismiss();

        if (JsonHelper.getInt(response, "status") == 0) {
            // Stored on the activity before the details screen is started, so it is already set by
            // the time the activity is shown again.
            activity.pendingQuestionId = questionId;
            
            final Intent questionDetail = new Intent(activity, TAQuestionDetailsActivity.class);
            questionDetail.putExtra("result", response);
            activity.startActivity(questionDetail);
        }
    }
}
