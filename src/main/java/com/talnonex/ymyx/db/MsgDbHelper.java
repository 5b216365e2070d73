/*
 * Opens msgcache.db with two per-account tables: cached message JSON stored with the url it came
 * from, and the ids of messages already read.
 */
package com.talnonex.ymyx.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 消息缓存和已读消息的ID
 */
public class MsgDbHelper extends SQLiteOpenHelper {
	private static int version = 1;

	public MsgDbHelper(Context context) {
		super(context, "msgcache.db", null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS"
				+ " msg_cache(_id integer primary key autoincrement,account text,"
				+ "url text,itemJson text);");
		// There is no unique constraint here, so the same id can be stored more than once for an
		// account.
		db.execSQL("CREATE TABLE IF NOT EXISTS"
				+ " msg_ids(_id integer primary key autoincrement,account text,"
				+ "id text);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrade drops both tables and rebuilds them empty.
		db.execSQL("DROP TABLE IF EXISTS msg_cache");
		db.execSQL("DROP TABLE IF EXISTS msg_ids");
		onCreate(db);
	}

}
