package com.qualelio.taohomework.ui;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

/**
 * 点击用户头像监听器
 * 
 */
final class DiscussUserClickListener implements View.OnClickListener {

    /**
     * 记录适配器
     */
    final DiscussAdapter adapter;

    /**
     * 位置
     */
    final int position;

    DiscussUserClickListener(DiscussAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void onClick(View v) {
        final Intent intent = new Intent(adapter.dialog.mActivity, TACenterActivity.class);
        // The row is read at click time by its stored position. Rows added locally after sending
        // have no u_qualelio_id, so uid is null for them.
        intent.putExtra("uid", (String) ((HashMap) adapter.items.get(position)).get("u_qualelio_id"));
        intent.putExtra("nick", (String) ((HashMap) adapter.items.get(position)).get("u_name"));
        adapter.dialog.mActivity.startActivity(intent);
    }
}
