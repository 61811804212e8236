/*
 * Toggles the message-reminder setting and keeps the server's push mapping in step with it. The
 * stored flag is flipped and the checkbox is redrawn from the value read back. Turning the setting
 * on registers a mapping whose id AddMappingCallback saves as "delete_id". Turning it off deletes
 * the mapping under that saved id.
 */
package com.qualelio.taohomework.ui.setting;

import android.view.View;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.account.CurrentUser;
import com.qualelio.taohomework.settings.AppPreferences;
import com.qualelio.taohomework.util.HttpClientHelper;

import java.util.HashMap;
import java.util.Map;

final class MessageRemindToggleListener implements View.OnClickListener {
    final SettingActivity activity;

    MessageRemindToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppPreferences appPref = new AppPreferences(activity);
        boolean messageRemind = appPref.isMessageRemind();
        appPref.setMessageRemind(!messageRemind);
        View messageRemindCheckBox = activity.findViewById(R.id.img_message_remind);
        messageRemindCheckBox.setBackgroundResource(appPref.isMessageRemind() ? R.drawable.tzy_checkbox_yes : R.drawable.tzy_checkbox_no);
        if ( appPref.isMessageRemind() ) {
            // Each lookup returns the string "false" when the key is absent, and that string
            // serves as the not-set marker below.
            String app_user_id = activity.userPrefs.getString("app_userId", "false");
            String channel_id = activity.userPrefs.getString("app_channelId", "false");
            String qualelio_user_id = activity.userPrefs.getString("qualelio_userId","false");

            // Without a stored user id, the id of the current logged-in user is used instead.
            if( qualelio_user_id.equals("false") ){
                CurrentUser loginUser = CurrentUser.getInstance();
                qualelio_user_id = loginUser.getUserid();
            }
            Map<String, String> data = new HashMap<String, String>();
            data.put("app_userId", app_user_id);
            data.put("app_channelId", channel_id);
            data.put("qualelio_userId", qualelio_user_id);

            // addMapping is sent only when all three values are present. Otherwise the setting
            // still flips locally, but no mapping is created.
            if(!app_user_id.equals("false") && !channel_id.equals("false") && !qualelio_user_id.equals("false")){
                HttpClientHelper.post("http://api.studyhelp.example?method=zuoye.msg.addMapping", data, activity, new AddMappingCallback(activity));
            }

        } else {
            Map<String, String> data = new HashMap<String, String>();
            data.put("mapping_id", activity.userPrefs.getString("delete_id", "false"));
            // Only a saved mapping id triggers deleteMapping. With none, turning the setting off
            // is a local change only.
            if(!activity.userPrefs.getString("delete_id","false").equals("false")){
                HttpClientHelper.post("http://api.studyhelp.example?method=zuoye.msg.deleteMapping", data, activity, new DeleteMappingCallback(activity));
            }
        }
    }
}
