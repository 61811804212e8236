/*
 * Handles the server reply to a grade change. A "status" of 0 closes the grade dialog and passes
 * the dialog's grade, turned into text, to the dialog's own callback. Any other status leaves the
 * dialog open and shows the reply's "msg" as a long toast.
 */
package com.qualelio.taohomework.ui.account;

import android.widget.Toast;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

final class GradeSaveCallback implements StringCallback {
    final GradeDialog dialog;

    GradeSaveCallback(GradeDialog gradeDialog) {
        this.dialog = gradeDialog;
    }

    @Override
    public void onResponse(String formatedData) {
        int errorCode = JsonHelper.getInt(formatedData, "status");
        if (errorCode == 0) {
            dialog.dismiss();
            // String concatenation turns the grade into text, so a grade of 3 reaches the callback
            // as "3".
            dialog.callback.onResponse("" + dialog.grade);
        } else {
            String errorMsg = JsonHelper.getString(formatedData, "msg");
            Toast.makeText(dialog.mActivity, errorMsg, Toast.LENGTH_LONG).show();
        }
    }
}
