/*
 * Stores a chosen area (city name, district name and code) in the zipcode_data table of the
 * ZipCodeDbHelper database, with no filter by account. hasZipCodes reports whether any row exists,
 * addZipCode inserts a row, updateZipCode rewrites every row, and getZipCodeInfo reads only the
 * first. Inserting once and updating after that therefore keeps a single consistent row that reads
 * return.
 */
package com.talnonex.ymyx.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnonex.ymyx.db.ZipCodeDbHelper;

import java.util.HashMap;

/**
 * areacode的数据库操作
 * 
 */
public class ZipCodeDao {

	private ZipCodeDbHelper dbHelper;
	private String account;

	public ZipCodeDao(Context context) {
		dbHelper = new ZipCodeDbHelper(context);
		UserDao dao = new UserDao(context);
		HashMap<String, String> hashMap = dao.getLoginState();
		String account = hashMap.get("account");
		this.account = account;
	}

	/** 获取保存的areacode信息(只取第一条) */
	public HashMap<String, String> getZipCodeInfo() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		HashMap<String, String> hashMaps = new HashMap<String, String>();
		try {
			db = dbHelper.getWritableDatabase();
			cursor = db.query("zipcode_data", null, null,
					null, null, null, null, null);
			// On a fresh cursor the first moveToNext goes to the first row; if the table is empty,
			// the map stays empty instead of holding null values.
			if (cursor.moveToNext()) {
				String zipcode = cursor.getString(cursor
						.getColumnIndex("zipcode"));
				String cityname = cursor.getString(cursor
						.getColumnIndex("cityname"));
				String distname = cursor.getString(cursor
						.getColumnIndex("distname"));
				hashMaps.put("zipcode", zipcode);
				hashMaps.put("cityname", cityname);
				hashMaps.put("distname", distname);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// This method closes the database in finally, so the next call reopens it through the
			// helper.
			db.close();
		}
		return hashMaps;
	}

	/** 添加一条areacode */
	public void addZipCode(String city, String district, String code) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// execSQL with bound arguments returns no status and throws SQLException on failure.
		db.execSQL("insert into zipcode_data(cityname,distname,zipcode) values(?,?,?)", new Object[] {
				city, district, code });
	}

	/** 判断数据库是否存有areacode */
	public boolean hasZipCodes() {
		boolean result = false;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getWritableDatabase();
			cursor = db.query("zipcode_data", null, null,
					null, null, null, null, null);
			// The first moveToNext succeeds only when a row exists, and then getCount is positive;
			// an empty table skips the loop and returns false.
			while (cursor.moveToNext()) {
				if (cursor.getCount() > 0) {
					result = true;
					return result;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/** 更新areacode */
	public boolean updateZipCode(String cityname, String distname,
			String zipcode) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("cityname", cityname);
		contentValues.put("distname", distname);
		contentValues.put("zipcode", zipcode);
		// A null where clause updates every row. It returns the number of rows changed, so on an
		// empty table it returns false and creates no row.
		int succeedLine = db.update("zipcode_data",
				contentValues, null, null);
		if (succeedLine > 0) {
			return true;
		} else {
			return false;
		}
	}
}
