/*
 * Handles the discussion-list reply for DiscussDialog. A non-zero status shows the server's msg,
 * or the fixed tzy_answer_submit_fail_toast string when msg is empty; status 0 parses the list
 * into the dialog's discussList and only then attaches the adapter, so the ListView shows the
 * filled rows.
 */
package com.qualelio.taohomework.ui;

import android.widget.Toast;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

import org.json.JSONException;

/**
 * 回复列表监听器
 *
 */
final class DiscussListCallback implements StringCallback {

    /**
     * 所属Dialog
     */
    final DiscussDialog dialog;

    DiscussListCallback(DiscussDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(String response) {
        if (JsonHelper.getInt(response, "status") != 0) {
            String msg = JsonHelper.getString(response, "msg");
            if ("".equals(msg)) {
                Toast.makeText(dialog.mActivity, R.string.tzy_answer_submit_fail_toast, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(dialog.mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                dialog.parseDiscussList(response);
                dialog.discussListView.setAdapter(dialog.discussAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
