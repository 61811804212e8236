/*
 * Takes the reply to the mapping request sent after registration, logs its "id" and "msg", and
 * saves the "id" under "delete_id" in the success dialog's preferences.
 */
package com.qualelio.taohomework.ui.account;

import android.util.Log;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

/**
 * user mapping result callback.
 *
 */
final class MappingResultCallback implements StringCallback {

    final RegisterSuccessClickListener listener;

    MappingResultCallback(RegisterSuccessClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(String formatedData) {
        String id = JsonHelper.getString(formatedData, "id");
        String msg = JsonHelper.getString(formatedData, "msg");
        Log.i("jjj", id + msg + "  " + formatedData + "  kkk");
        // RegisterSuccessClickListener assigns preferences before it sends the request.
        listener.dialog.preferences.edit().putString("delete_id", id).commit();
    }
}
