/*
 * Opens the discussion dialog for one answer when its row is tapped. It passes the answer map and
 * a RefreshHandler that redraws the details activity's answer list on message 100.
 */
package com.qualelio.taohomework.ui;

import android.view.View;

import java.util.HashMap;

final class AnswerItemClickListener implements View.OnClickListener {
    final AnswerListAdapter adapter;
    final HashMap           answer;

    AnswerItemClickListener(final AnswerListAdapter adapter, final HashMap answer) {
        this.adapter = adapter;
        this.answer = answer;
    }

    @Override
    public final void onClick(final View view) {
        new DiscussDialog(this.adapter.activity, this.answer, new RefreshHandler(this.adapter.detailsActivity)).show();
    }
}
