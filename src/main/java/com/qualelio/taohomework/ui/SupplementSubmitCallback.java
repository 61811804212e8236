/*
 * Handles the reply to submitting a supplement to the question. After the input state is reset, a
 * status-0 reply appends a new supplement map built from the submitted text and the picture URL
 * returned by the server. Other replies show the server's msg, or a default failure toast when msg
 * is empty.
 */
package com.qualelio.taohomework.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

import java.util.HashMap;

final class SupplementSubmitCallback implements StringCallback {
    final String                    supplementText;
    final MyQuestionDetailsActivity activity;

    SupplementSubmitCallback(final MyQuestionDetailsActivity activity, final String supplementText) {
        this.activity   = activity;
        this.supplementText = supplementText;
    }

    @Override
    public final void onResponse(final String response) {
        // The dialog, camera preview, photo flag, input text and keyboard are reset on every response, success
        // or failure.
        this.activity.progressDialog.cancel();
        this.activity.cameraImage.setImageResource(R.drawable.tzy_camera2);
        this.activity.answerEdit.setText("");
        this.activity.hasPhoto = false;
        ((InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.activity.answerEdit.getWindowToken(), 0);
        if (0 == JsonHelper.getInt(response, "status")) {
            Toast.makeText(this.activity, R.string.tzy_submit_suc_toast, Toast.LENGTH_SHORT).show();
            // info holds a nested JSON string from which a_pic is read. The text itself comes from
            // what was submitted, not from the reply.
            final String item = JsonHelper.getString(response, "info");
            final HashMap map = new HashMap();
            map.put("a_info", this.supplementText);
            map.put("a_pic", JsonHelper.getString(item, "a_pic"));
            // Added at the end, so the newest supplement appears last.
            this.activity.supplements.add(map);
            this.activity.supplementAdapter.notifyDataSetChanged();
            return;
        }
        final String msg = JsonHelper.getString(response, "msg");
        // An empty msg falls back to the generic failure string.
        if ("".equals(msg)) {
            Toast.makeText(this.activity, R.string.tzy_submit_fail_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
    }
}
