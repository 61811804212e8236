/*
 * Sits in front of LoginDatabase: it saves and updates records by user name and turns the newest
 * row into a LoginRecord, closing the cursor and the database when done.
 */
package com.qualelio.taohomework.account;

import android.content.Context;
import android.database.Cursor;

/**
 * 登录记录管理类
 *
 */
public final class LoginRecordManager {
    private LoginDatabase database;

    /**
     *
     * @param context
     *            上下文
     */
    public LoginRecordManager(Context context) {
        database = new LoginDatabase(context);
    }

    /**
     * 保存登录账号记录
     */
    public final void saveRecord(String userName, String pwd, String isRemember) {
        database.replaceRecord(userName, pwd, isRemember);
    }

    /**
     * 获取最新的登录记录
     *
     * @return LoginRecord
     */
    public final LoginRecord getLatestRecord() {
        LoginRecord record = null;
        Cursor c = database.queryLatestRecord();
        // Returns null when the table is empty; LIMIT 1 means the loop runs at most once.
        if (c.getCount() > 0) {
            record = new LoginRecord();
        }
        while (c.moveToNext()) {
            // Columns 1–3 are userName, pwd and isRemember; column 0 is the id.
            record.setUserName(c.getString(1));
            record.setPassword(c.getString(2));
            record.setRemember(c.getString(3));
        }
        c.close();
        // Needed because queryLatestRecord leaves the database open.
        database.close();
        return record;
    }

    /**
     * 是否记住密码
     */
    public final void updateRemember(String userId, String isRemember) {
        database.updateRemember(userId, isRemember);
    }
}
