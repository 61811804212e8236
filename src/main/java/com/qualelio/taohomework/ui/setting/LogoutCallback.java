/*
 * Finishes a logout once AccountManager reports back. The progress dialog from LogoutClickListener
 * is dismissed whatever the result, and only status 0 continues. In that case MainActivity is
 * started, the saved login state is deleted, and the settings screen closes. Static navigation
 * fields on MainActivity and LoginActivity are also set, and a success toast is shown. Finally,
 * any push mapping saved under "delete_id" is removed on the server.
 */
package com.qualelio.taohomework.ui.setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.account.LoginState;
import com.qualelio.taohomework.ui.account.LoginActivity;
import com.qualelio.taohomework.ui.tab.MainActivity;
import com.qualelio.taohomework.util.HttpClientHelper;
import com.qualelio.taohomework.util.JsonHelper;

import java.util.HashMap;
import java.util.Map;

final class LogoutCallback implements StringCallback{
    final LogoutClickListener listener;
    final ProgressDialog dialog;

    LogoutCallback(LogoutClickListener listener,
                    ProgressDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(String response) {
        dialog.dismiss();
        int errno = JsonHelper.getInt(response, "status");
        if (errno == 0) {
            Intent intent = new Intent(listener.activity, MainActivity.class);
            listener.activity.startActivity(intent);
            LoginState.deleteInstance();
            listener.activity.finish();
            MainActivity.pendingTabIndex = 3;
            LoginActivity.fromTab = 1;
            Toast.makeText(
                    SettingActivity.context,
                    listener.activity.getResources().getString(
                            R.string.tzy_logout_suc),
                    Toast.LENGTH_SHORT).show();

            Map<String, String> data = new HashMap<String, String>();
            // The string "false" marks "no stored mapping". The deleteMapping request is sent only
            // when a real id exists, and DeleteMappingCallback receives the reply.
            data.put("mapping_id", listener.activity.userPrefs.getString("delete_id", "false"));
            if(!listener.activity.userPrefs.getString("delete_id","false").equals("false")){
                HttpClientHelper.post("http://api.studyhelp.example?method=zuoye.msg.deleteMapping", data, listener.activity, new DeleteMappingCallback(listener.activity));
            }
        }
    }



}
