/*
 * Opens zipcode.db, whose single table pairs a city and district name with a postal code.
 */
package com.talnonex.ymyx.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 定位得到的城市、地区和邮编
 */
public class ZipCodeDbHelper extends SQLiteOpenHelper {
	private static int version = 1;

	public ZipCodeDbHelper(Context context) {
		super(context, "zipcode.db", null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS"
				+ " zipcode_data(_id integer primary key autoincrement,"
				+ "cityname text,distname text,zipcode text);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrade discards every stored row and recreates the empty table.
		db.execSQL("DROP TABLE IF EXISTS zipcode_data");
		onCreate(db);
	}

}
