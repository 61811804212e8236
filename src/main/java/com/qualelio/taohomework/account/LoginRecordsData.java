package com.qualelio.taohomework.account;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class LoginRecordsData {
    private SQLiteDatabase db;
    private String sql;
    
    private Context context;
    
    public LoginRecordsData(Context context) {
    	this.context = context;
    }
    
    // 添加登陆记录
    public void addLoginRecord(String userName, String pwd, String isRemember) {
        db = SQLiteDatabase.openOrCreateDatabase(context.getFilesDir()+ "/login.db", null);
        sql = "CREATE TABLE IF NOT EXISTS login_records ( id INTEGER PRIMARY KEY AUTOINCREMENT, userName, pwd, isRemember)";
        db.execSQL(sql);
        sql = "DELETE FROM login_records WHERE userName=?";
        db.execSQL(sql, new String[]{ userName });
        sql = "INSERT INTO login_records (userName,pwd,isRemember) VALUES (?,?,?)";
        db.execSQL(sql, new String[]{userName, pwd, isRemember});
        db.close();
    }
    
    // 更新登录记录
    public void updateLoginRecord(String userName, String isRemember) {
        db = SQLiteDatabase.openOrCreateDatabase(context.getFilesDir()+ "/login.db", null);
        sql = "CREATE TABLE IF NOT EXISTS login_records ( id INTEGER PRIMARY KEY AUTOINCREMENT, userName, pwd, isRemember)";
        db.execSQL(sql);
        sql = "UPDATE login_records SET isRemember=? WHERE userName=?";
        db.execSQL(sql, new String[]{ isRemember, userName });
        db.close();
    }
    
    //获取所有登陆记录
    public Cursor getAllLoginRecords() {
        db = SQLiteDatabase.openOrCreateDatabase(context.getFilesDir()+ "/login.db", null);
        sql = "CREATE TABLE IF NOT EXISTS login_records ( id INTEGER PRIMARY KEY AUTOINCREMENT, userName, pwd, isRemember)";
        db.execSQL(sql);
        sql = "SELECT * FROM login_records ORDER BY id DESC";
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }
    
    //删除一条登陆记录
    public void deleteLoginRecord(String userName) {
        db = SQLiteDatabase.openOrCreateDatabase(context.getFilesDir()+ "/login.db", null);
        sql = "CREATE TABLE IF NOT EXISTS login_records ( id INTEGER PRIMARY KEY AUTOINCREMENT, userName, pwd, isRemember)";
        db.execSQL(sql);
        sql = "DELETE FROM login_records WHERE userName=?";
        db.execSQL(sql, new String[]{ userName });
        db.close();
    }
    
    //获取最近的一条登陆记录
    public Cursor getRecentLoginRecord() {
        db = SQLiteDatabase.openOrCreateDatabase(context.getFilesDir()+ "/login.db", null);
        sql = "CREATE TABLE IF NOT EXISTS login_records ( id INTEGER PRIMARY KEY AUTOINCREMENT, userName, pwd, isRemember)";
        db.execSQL(sql);
        sql = "SELECT * FROM login_records ORDER BY id DESC LIMIT 1";
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }
    
    public SQLiteDatabase getDb() {
    	return db;
    }
    
}
