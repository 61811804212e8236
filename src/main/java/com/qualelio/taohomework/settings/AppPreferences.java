/*
 * Reads and writes a few boolean settings in the private "TaoHomework" preferences file, and
 * decides text-only mode from one setting plus the current network type.
 */
package com.qualelio.taohomework.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppPreferences {

    private SharedPreferences mSharedPreferences;
    /**
     * One editor is made per instance and reused; each setter commits at once, writing
     * synchronously.
     */
    private SharedPreferences.Editor mEditor;

    public AppPreferences(Context context) {
        final String FILE_NAME = "TaoHomework";
        mSharedPreferences = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
    }

    public boolean isFirstLoad() {
        // True when the key was never written, so a fresh install counts as a first load until
        // setIsFirstLoad(false) runs.
        return mSharedPreferences.getBoolean("isFirstLoad", true);
    }

    public void setIsFirstLoad(boolean isFirstLoad) {
        mEditor.putBoolean("isFirstLoad", isFirstLoad);
        mEditor.commit();
    }

    public boolean isTextOnlyWithoutWifi() {
        // Text-only mode and message reminders both default to on.
        return mSharedPreferences.getBoolean("text_only_without_wifi", true);
    }

    public boolean isMessageRemind() {
        return mSharedPreferences.getBoolean("message_remind", true);
    }

    public void setTextOnlyWithoutWifi(boolean isChecked) {
        mEditor.putBoolean("text_only_without_wifi", isChecked);
        mEditor.commit();
    }

    public void setMessageRemind(boolean isChecked) {
        mEditor.putBoolean("message_remind", isChecked);
        mEditor.commit();
    }

    /** Text only: the setting is on and the network is not wifi. */
    public static boolean isTextOnlyMode(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service or an active network, wifi stays false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean wifi = info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
        // With the setting on, mobile data gives true; on wifi, or with the setting off, the
        // result is false.
        return new AppPreferences(context).isTextOnlyWithoutWifi() && !wifi;
    }
}
