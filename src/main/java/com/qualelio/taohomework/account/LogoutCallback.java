/*
 * On a successful logout it clears the remember flag for the current user, resets login state and
 * unread message counts, notifies message listeners and discards CurrentUser. The listener always
 * gets the response.
 */
package com.qualelio.taohomework.account;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.settings.MessageManager;
import com.qualelio.taohomework.util.JsonHelper;

final class LogoutCallback implements StringCallback {
    final AccountManager accountManager;
    final StringCallback listener;

    LogoutCallback(AccountManager accountManager, StringCallback listener) {
        this.accountManager = accountManager;
        this.listener = listener;
    }

    @Override
    public final void onResponse(String response) {
        final int status = JsonHelper.getInt(response, "status");
        if (0 == status) {
            // Must run before CurrentUser.deleteInstance, which would leave a null id here.
            accountManager.recordManager.updateRemember(CurrentUser.getInstance()
                    .getUserid(), "no");
            LoginState.deleteInstance();
            MessageManager.getInstance().clearSysMsgUnread();
            MessageManager.getInstance().clearRelatedMsgUnread();
            MessageManager.getInstance().clearPromoteMsgUnread();
            // Listeners are told once, after all three counts are cleared.
            MessageManager.getInstance().notifyListeners();
            CurrentUser.deleteInstance();
        }
        listener.onResponse(response);
    }
}
