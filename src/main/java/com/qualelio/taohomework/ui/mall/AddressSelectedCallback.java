/*
 * Picker callback that writes the chosen location string into the dialog's city view, which the
 * submit step later reads as the address region.
 */
package com.qualelio.taohomework.ui.mall;

import com.qualelio.taohomework.StringCallback;

final class AddressSelectedCallback implements StringCallback {
    final UserInfoDialog dialog;

    AddressSelectedCallback(UserInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(String response) {
        this.dialog.cityView.setText(response);
    }
}
