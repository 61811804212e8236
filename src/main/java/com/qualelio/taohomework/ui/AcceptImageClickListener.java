/*
 * Click handler for a row's accept icon. It does the same as the accept text: it passes the bound
 * answer map to the details activity's acceptAnswer.
 */
package com.qualelio.taohomework.ui;

import android.view.View;

import java.util.HashMap;

final class AcceptImageClickListener implements View.OnClickListener {
    final AnswerListAdapter adapter;
    final HashMap           answer;

    AcceptImageClickListener(final AnswerListAdapter adapter, final HashMap answer) {
        this.adapter = adapter;
        this.answer = answer;
    }

    @Override
    public final void onClick(final View view) {
        this.adapter.detailsActivity.acceptAnswer(this.answer);
    }
}
