/*
 * Passes the has-login response straight to the caller's listener without reading its status or
 * changing any account state.
 */
package com.qualelio.taohomework.account;

import com.qualelio.taohomework.StringCallback;

final class HasLoginCallback implements StringCallback {

    final AccountManager accountManager;
    final StringCallback listener;

    HasLoginCallback(AccountManager accountManager, StringCallback listener) {
        this.accountManager = accountManager;
        this.listener = listener;
    }

    @Override
    public final void onResponse(String response) {
        listener.onResponse(response);
    }
}
