/*
 * Opens the usermsgs.db SQLite database at schema version 2 and creates three tables on first
 * open: userinfo, listinfo and islogin. Any version change drops all three tables and recreates
 * them empty, so stored rows do not survive an upgrade.
 */
package com.talnonex.ymyx.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 登陆过的用户信息
 */
public class UserMsgDbHelper extends SQLiteOpenHelper {
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which wipes all
	 * three tables.
	 */
	private static int version = 2;

	public UserMsgDbHelper(Context context) {
		super(context, "usermsgs.db", null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column except _id is text, so numeric values and flags are stored as strings.
		db.execSQL("CREATE TABLE IF NOT EXISTS"
				+ " userinfo(_id integer primary key autoincrement,userID text,"
				+ "account text,passwd text,nickname text,gender text,"
				+ "constellation text,email text,addStr text,sign text,"
				+ "remark text,portrait text,bgimg text,mobile text,type text,"
				+ "birth text,state text,secretKey text,qq text,realName text,"
				+ "title text,graduateFrom text,achievment text,concept text,"
				+ "idCardNum text,idCardPicUrl text,licenseNum text,licensePicUrl text);");
		db.execSQL("CREATE TABLE IF NOT EXISTS"
				+ " listinfo(_id integer primary key autoincrement,account text,"
				+ "type text,list_id text);");
		db.execSQL("CREATE TABLE IF NOT EXISTS"
				+ " islogin(_id integer primary key autoincrement,account text,"
				+ "login text,secretKey text,id text,type text);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS userinfo");
		db.execSQL("DROP TABLE IF EXISTS listinfo");
		db.execSQL("DROP TABLE IF EXISTS islogin");
		onCreate(db);

	}

}
