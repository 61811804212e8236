/*
 * Handles a tap on one of the report reasons in the details activity's report dialog. The dialog
 * is closed first. For a logged-in user, the choice becomes a map of question id and reason code
 * sent through MyQuestionDetailsActivity.reportQuestion. A user who is not logged in is sent to
 * the login screen with a short notice.
 */
package com.qualelio.taohomework.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.account.CurrentUser;
import com.qualelio.taohomework.ui.account.LoginActivity;

import java.util.HashMap;

final class ReportReasonClickListener implements View.OnClickListener {
    final MyQuestionDetailsActivity activity;

    ReportReasonClickListener(final MyQuestionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // The dialog is dismissed before the login check, so it closes on every tap, logged in or
        // not.
        this.activity.reportDialog.dismiss();
        if (CurrentUser.getInstance().isHasLogin()) {
            // Each of the five option ids maps to a fixed reason code, 1 to 5 in the order of the
            // cases; any other view id sends nothing.
            switch (view.getId()) {
                case R.id.lottery: {
                    final HashMap<String, String> hashMap = new HashMap<String, String>();
                    // qid comes from the activity's current questionId.
                    hashMap.put("qid", this.activity.questionId);
                    hashMap.put("reason", "1");
                    MyQuestionDetailsActivity.reportQuestion(this.activity, hashMap);
                    break;
                }
                case R.id.rubbish: {
                    final HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("qid", this.activity.questionId);
                    hashMap.put("reason", "2");
                    MyQuestionDetailsActivity.reportQuestion(this.activity, hashMap);
                    break;
                }
                case R.id.sexy: {
                    final HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("qid", this.activity.questionId);
                    hashMap.put("reason", "3");
                    MyQuestionDetailsActivity.reportQuestion(this.activity, hashMap);
                    break;
                }
                case R.id.attack: {
                    final HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("qid", this.activity.questionId);
                    hashMap.put("reason", "4");
                    MyQuestionDetailsActivity.reportQuestion(this.activity, hashMap);
                    break;
                }
                case R.id.other: {
                    final HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("qid", this.activity.questionId);
                    hashMap.put("reason", "5");
                    MyQuestionDetailsActivity.reportQuestion(this.activity, hashMap);
                    break;
                }
            }
        } else {
            final Intent intent = new Intent(this.activity, LoginActivity.class);
            // The static fromTab is set to 2 before the login activity starts.
            LoginActivity.fromTab = 2;
            this.activity.startActivity(intent);
            // A long toast with a fixed message goes with the switch to the login screen.
            Toast.makeText(this.activity, "\u8bf7\u5148\u767b\u5f55", Toast.LENGTH_LONG).show();
        }
    }
}
