package com.qualelio.taohomework.ui;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

final class UserProfileClickListener implements View.OnClickListener {
    final int               position;
    final AnswerListAdapter adapter;

    UserProfileClickListener(final AnswerListAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Reads the row by position when tapped, so the uid ("u_qualelio_id") and nick come from
     * whatever item is at that position now.
     */
    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent(this.adapter.detailsActivity, TACenterActivity.class);
        intent.putExtra("uid", (String)((HashMap)this.adapter.items.get(this.position)).get("u_qualelio_id"));
        intent.putExtra("nick", (String)((HashMap)this.adapter.items.get(this.position)).get("u_name"));
        this.adapter.detailsActivity.startActivity(intent);
    }
}
