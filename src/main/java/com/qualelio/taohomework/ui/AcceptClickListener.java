/*
 * Click handler for a row's accept text: it passes the answer map captured when the row was bound
 * to the details activity's acceptAnswer.
 */
package com.qualelio.taohomework.ui;

import android.view.View;

import java.util.HashMap;

final class AcceptClickListener implements View.OnClickListener {
    final        HashMap            answer;
    final        AnswerListAdapter  adapter;

    AcceptClickListener(final AnswerListAdapter adapter, final HashMap answer) {
        this.adapter = adapter;
        this.answer  = answer;
    }

    @Override
    public final void onClick(final View view) {
        this.adapter.detailsActivity.acceptAnswer(this.answer);
    }
}
