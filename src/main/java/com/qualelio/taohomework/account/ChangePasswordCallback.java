/*
 * Wraps the change-password listener. On status 0 it stores the new password as the latest login
 * record for the user id taken from the request params, and it always forwards the response.
 */
package com.qualelio.taohomework.account;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

import java.util.Map;

final class ChangePasswordCallback implements StringCallback {
    final AccountManager accountManager;
    final StringCallback listener;
    final Map params;


    ChangePasswordCallback(AccountManager accountManager, Map params, StringCallback listener) {
        this.accountManager = accountManager;
        this.listener = listener;
        this.params = params;
    }

    @Override
    public final void onResponse(String response) {
        final int status = JsonHelper.getInt(response, "status");
        if (0 == status) {
            // The password is stored exactly as placed in params and is not encoded here. A
            // missing "userid" becomes the string "null" through concatenation.
            accountManager.recordManager.saveRecord(
                    ""+params.get("userid"),
                    (String)params.get("new_pwd"),
                    "yes"
            );
        }
        listener.onResponse(response);
    }
}
