package com.qualelio.taohomework.ui.account;

import com.qualelio.taohomework.StringCallback;

/**
 * ResultCallback class. Dismisses the location picker before passing
 * the chosen location on to the wrapped callback.
 *
 */
final class DismissingResultCallback implements StringCallback {
    final LocationPickerDialog dialog;
    final StringCallback callback;

    DismissingResultCallback(LocationPickerDialog locationPickerDialog,
                             StringCallback stringCallback) {
        dialog = locationPickerDialog;
        callback = stringCallback;
    }

    @Override
    public void onResponse(String location) {
        // Dismissing first means the picker is already closed when the wrapped callback runs.
        dialog.dismiss();
        callback.onResponse(location);
    }
}
