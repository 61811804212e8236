/*
 * Handles the server reply to accepting an answer. It closes the details activity's progress
 * dialog first, whatever the status, and updates the shared answer list only on status 0.
 */
package com.qualelio.taohomework.ui;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

import java.util.HashMap;
import java.util.Iterator;

final class AcceptAnswerCallback implements StringCallback {
    final MyQuestionDetailsActivity activity;
    final HashMap                  answer;

    AcceptAnswerCallback(final MyQuestionDetailsActivity activity, final HashMap answer) {
        this.activity = activity;
        this.answer = answer;
    }

    @Override
    public final void onResponse(final String response) {
        this.activity.progressDialog.cancel();
        if (0 == JsonHelper.getInt(response, "status")) {
            final Iterator iterator = this.activity.answers.iterator();
            while (iterator.hasNext()) {
                final HashMap map = (HashMap)iterator.next();
                // Every row gets the same id. After the redraw, each row hides its accept controls
                // and only the row whose a_id matches shows the accepted label.
                map.put("accept_answer_id", answer.get("a_id"));
            }
            this.activity.answerAdapter.notifyDataSetChanged();
        }
    }
}
