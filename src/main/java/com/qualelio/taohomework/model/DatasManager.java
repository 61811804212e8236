package com.qualelio.taohomework.model;

import android.content.Context;
import android.content.SharedPreferences;

public class DatasManager {

    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    public DatasManager(Context context) {
        final String FILE_NAME = "TaoHomework";
        mSharedPreferences = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
    }

    public boolean isFirstLoad() {
        return mSharedPreferences.getBoolean("isFirstLoad", true);
    }

    public void setIsFirstLoad(boolean isFirstLoad) {
        mEditor.putBoolean("isFirstLoad", isFirstLoad);
        mEditor.commit();
    }

    public boolean isTextOnlyWithoutWifi() {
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
}
