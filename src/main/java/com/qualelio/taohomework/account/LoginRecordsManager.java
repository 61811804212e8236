/*
 * Wraps LoginRecordsData: add, delete and update calls pass straight through, while the two read
 * methods turn its cursors into LoginRecord objects and then close both the cursor and the
 * database that LoginRecordsData exposes. Rows are read by column position: column 0 is skipped,
 * and columns 1 to 3 are taken as user name, password and remember flag.
 */
package com.qualelio.taohomework.account;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class LoginRecordsManager {

    private LoginRecordsData loginRecordsData;

    public LoginRecordsManager(Context context) {
        loginRecordsData = new LoginRecordsData(context);
    }

    // 增加登录记录
    public void addLoginRecord(String userName, String pwd, String isRemember) {
        loginRecordsData.addLoginRecord(userName, pwd, isRemember);
    }

    public List<LoginRecord> getAllLoginRecords() {
        List<LoginRecord> list = new ArrayList<LoginRecord>();
        // Each row becomes one LoginRecord, in cursor order, so a cursor with no rows yields an
        // empty list.
        Cursor cursor = loginRecordsData.getAllLoginRecords();
        while (cursor.moveToNext()) {
            LoginRecord loginRecordObject = new LoginRecord();
            loginRecordObject.setUserName(cursor.getString(1));
            loginRecordObject.setPassword(cursor.getString(2));
            loginRecordObject.setRemember(cursor.getString(3));
            list.add(loginRecordObject);
        }
        cursor.close();
        // The cursor is closed first because it reads from this database, and the database is
        // closed only if LoginRecordsData still holds an open one.
        SQLiteDatabase db = loginRecordsData.getDb();
        if (db != null && db.isOpen()) db.close();
        return list;
    }

    public LoginRecord getRecentLoginRecord() {
        LoginRecord loginRecordObject = null;
        Cursor cursor = loginRecordsData.getRecentLoginRecord();
        // The record is created only when the cursor has rows, so an empty result returns null. If
        // several rows come back, each one overwrites the same object and the last row wins.
        if (cursor.getCount() > 0) loginRecordObject = new LoginRecord();
        while (cursor.moveToNext()) {
            loginRecordObject.setUserName(cursor.getString(1));
            loginRecordObject.setPassword(cursor.getString(2));
            loginRecordObject.setRemember(cursor.getString(3));
        }
        cursor.close();
        SQLiteDatabase db = loginRecordsData.getDb();
        if (db != null && db.isOpen()) db.close();
        return loginRecordObject;
    }

    // 删除登录记录
    public void deleteLoginRecord(String userName) {
        loginRecordsData.deleteLoginRecord(userName);
    }

    // 更新登录记录
    public void updateLoginRecord(String userName, String isRemember) {
        loginRecordsData.updateLoginRecord(userName, isRemember);
    }

}
