/*
 * Reply handler for deleteMapping requests. It reads the "id" field from the response but keeps no
 * state and updates no view.
 */
package com.qualelio.taohomework.ui.setting;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

final class DeleteMappingCallback implements StringCallback{
    final SettingActivity activity;

    DeleteMappingCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        JsonHelper.getString(response, "id");
    }

}
