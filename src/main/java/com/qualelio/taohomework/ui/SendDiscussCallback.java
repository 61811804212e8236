/*
 * Handles the reply to a discussion post from DiscussDialog. The input is cleared and the keyboard
 * hidden whatever the result; on status 0 a local row for the current user is appended and the
 * count is raised in the dialog and in answerInfo, and on status 10003 the login screen is opened.
 * Any other status changes nothing further.
 */
package com.qualelio.taohomework.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.account.CurrentUser;
import com.qualelio.taohomework.ui.account.LoginActivity;
import com.qualelio.taohomework.util.JsonHelper;

import java.util.HashMap;

/**
 * 发送回复监听器
 *
 */
final class SendDiscussCallback implements StringCallback {

    /**
     * 所属Dialog
     */
    final DiscussDialog dialog;
    
    /**
     * 回复内容
     */
    final String content;
    
    SendDiscussCallback(DiscussDialog dialog, String content) {
        this.dialog = dialog;
        this.content = content;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.qualelio.taohomework.StringCallback#onResponse(java.lang.String)
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public final void onResponse(String response) {
        // This runs before the status is checked, so a failed post also clears the typed text.
        dialog.discussEdit.setText("");
        final InputMethodManager imm = (InputMethodManager) dialog.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(dialog.discussEdit.getWindowToken(), 0);
        int status = JsonHelper.getInt(response, "status");
        if (status == 0) {
            // 刷新现有的回复
            final HashMap row = new HashMap();
            // The row is built locally from the sent content, the current user's head URL and the
            // tzy_me and tzy_just strings, so the list is not fetched again; it has no
            // u_qualelio_id.
            row.put("u_logo", CurrentUser.getInstance().getHeadUrl());
            row.put("u_name", dialog.mActivity.getResources().getString(R.string.tzy_me));
            row.put("a_info", content);
            row.put("a_create_time", dialog.mActivity.getResources().getString(R.string.tzy_just));
            dialog.discussList.add(row);
            dialog.discussAdapter.notifyDataSetChanged();

            // 改变现有的回复数
            dialog.askNum++;
            dialog.askNumText.setText(dialog.askNum + "");
            dialog.titleText.setText(dialog.askNum + dialog.mActivity.getResources().getString(R.string.tzy_item_discuss));
            // The new count is written back into answerInfo so the owner sees it after the
            // dialog closes.
            dialog.answerInfo.put("a_ask_num", dialog.askNum + "");
            
            // Switches from the placeholder to the list, which matters when the first post is made
            // on an answer that had zero discussions.
            dialog.noDiscussLayout.setVisibility(View.GONE);
            dialog.discussListView.setVisibility(View.VISIBLE);
        } else if (status == 10003) {
            final Intent intent = new Intent(dialog.mActivity, LoginActivity.class);
            // fromTab is a static field on LoginActivity set just before the launch; the request
            // code 2000 equals DiscussDialog's requestCode value.
            LoginActivity.fromTab = 2;
            dialog.mActivity.startActivityForResult(intent, 2000);
        }
    }
}
