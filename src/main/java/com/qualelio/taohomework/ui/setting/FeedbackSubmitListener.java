/*
 * Validates and sends the feedback form. The chosen category arrives in activity.type from the
 * FeedbackTypeNListener classes, and the text comes from suggestInput. Both travel in the query
 * string of a POST whose reply goes to FeedbackSubmitCallback.
 */
package com.qualelio.taohomework.ui.setting;

import android.view.View;
import android.widget.Toast;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.util.AppUtils;
import com.qualelio.taohomework.util.HttpClientHelper;

import java.net.URLEncoder;

final class FeedbackSubmitListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackSubmitListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Type 0 means no category has been picked yet, so only a prompt toast appears and nothing
        // is sent.
        if (activity.type == 0) {
            Toast.makeText(activity.context, AppUtils.getStringRes(R.string.choose_item),
                    Toast.LENGTH_SHORT).show();

        } else {
            // Only type 6 requires text. Types 1 to 5 are sent even with an empty message.
            if (activity.type == 6) {
                String sugStr = activity.suggestInput.getText().toString();

                if (sugStr.length() == 0) {
                    Toast.makeText(activity.context, AppUtils.getStringRes(R.string.fill_content),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // The text is URL-encoded because it travels inside the URL rather than in a request
            // body.
            HttpClientHelper.post("http://api.studyhelp.example?method=zuoye.setting.feedback&f_type="
                    + activity.type
                    + "&f_info="
                    + URLEncoder.encode(activity.suggestInput.getText().toString()),
                    null, activity.context, new FeedbackSubmitCallback(this));
        }
    }
}
