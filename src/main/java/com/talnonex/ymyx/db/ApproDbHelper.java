/*
 * Opens approinfo.db, whose single table records which items each account has liked.
 */
package com.talnonex.ymyx.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 当前用户赞过的信息(同一条只记一次)
 */
public class ApproDbHelper extends SQLiteOpenHelper {
	private static int version = 1;

	public ApproDbHelper(Context context) {
		super(context, "approinfo.db", null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// UNIQUE(account,id,cate) makes a second insert of the same item for the same account
		// fail, so each like is stored once.
		db.execSQL("CREATE TABLE IF NOT EXISTS"
				+ " appro_info(_id integer primary key autoincrement,account text,"
				+ "id integer,cate integer,UNIQUE(account,id,cate));");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table, so all recorded likes are lost on upgrade.
		db.execSQL("DROP TABLE IF EXISTS appro_info");
		onCreate(db);
	}

}
