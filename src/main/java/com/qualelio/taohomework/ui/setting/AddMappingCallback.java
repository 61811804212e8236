/*
 * Handles the reply to an addMapping request by reading its "id" field and saving it as
 * "delete_id" in the activity's user_info preferences, where MessageRemindToggleListener and
 * LogoutCallback later look it up to delete the mapping.
 */
package com.qualelio.taohomework.ui.setting;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

final class AddMappingCallback implements StringCallback{
    final SettingActivity activity;

    AddMappingCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        String delete_id = JsonHelper.getString(response,"id");
        // commit writes synchronously, so the id is stored before this callback returns.
        activity.userPrefs.edit().putString("delete_id",delete_id).commit();
    }

}
