/*
 * Stores login records in an SQLite file under the app's files directory and opens the database
 * anew for each operation. The write methods close it at once. queryLatestRecord leaves it open
 * for the returned cursor, so close must be called afterwards.
 */
package com.qualelio.taohomework.account;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

final class LoginDatabase {

	private Context context = null;
	private SQLiteDatabase db = null;
	/**
	 * Holds the last statement run; all methods share it.
	 */
	private String sql = "";

	/**
	 *
	 * @param context
	 *            上下文
	 */
	public LoginDatabase(Context context) {
		this.context = context;
	}

	/**
	 * 创建数据库对象，创建数据库表
	 *
	 * @return SQLiteDatabase
	 */
	private SQLiteDatabase getDatabase() {
		// The database file lives in the app's private files directory.
		String dbPath = context.getFilesDir() + "/login.db";
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
		// Runs on every open so the table exists before any query; the columns after id have no
		// declared type.
		sql = "CREATE TABLE IF NOT EXISTS login_records ( id INTEGER PRIMARY KEY AUTOINCREMENT, userName, pwd, isRemember)";
		db.execSQL(sql);
		return db;
	}

	/**
	 * 如果记录存在，删除老记录，然后保存新记录；否则，保存新记录。
	 */
	public final void replaceRecord(String userName, String pwd, String isRemember) {
		// Deleting and then inserting gives the row a new, higher id, which is what makes
		// queryLatestRecord return it.
		db = getDatabase();
		sql = "DELETE FROM login_records WHERE userName=?";
		db.execSQL(sql, new String[] {
			userName
		});
		sql = "INSERT INTO login_records (userName,pwd,isRemember) VALUES (?,?,?)";
		db.execSQL(sql, new String[] {
				userName, pwd, isRemember
		});
		db.close();
	}

	/**
	 * 根据账户更新是否记住密码
	 */
	public final void updateRemember(String userName, String isRemember) {
		db = getDatabase();
		sql = "UPDATE login_records SET isRemember=? WHERE userName=?";
		db.execSQL(sql, new String[] {
				isRemember, userName
		});
		db.close();
	}

	/**
	 * 查询最新的登录记录
	 *
	 * @return Cursor
	 */
	public final Cursor queryLatestRecord() {
		db = getDatabase();
		// 降序排列，取第一条记录
		sql = "SELECT * FROM login_records ORDER BY id DESC" + " LIMIT 1";
		// The database stays open for the cursor; the caller closes the cursor and then calls
		// close.
		return db.rawQuery(sql, null);
	}

	/**
	 * 关闭数据库
	 */

	public final void close() {
		// Only the handle from the last operation is closed; handles that are already closed are
		// skipped.
		if (db != null && db.isOpen()) {
			db.close();
			db = null;
		}
	}
}
