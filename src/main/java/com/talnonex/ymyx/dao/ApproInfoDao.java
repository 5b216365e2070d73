/*
 * Records which items an account has liked in the appro_info table of the ApproDbHelper database,
 * keyed by account, category ("cate") and item id. addApproInfo writes one row, getApproIds lists
 * the liked ids for an account and category, and hasApproInfo checks a single account, category
 * and id triple. Each call gets the database from the helper and closes its cursor, but not the
 * database.
 */
package com.talnonex.ymyx.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnonex.ymyx.db.ApproDbHelper;

import java.util.ArrayList;

/**
 * 保存当前用户的已经赞过的信息
 * 
 */
public class ApproInfoDao {

	private ApproDbHelper dbHelper;

	public ApproInfoDao(Context context) {
		dbHelper = new ApproDbHelper(context);
	}

	/** 根据信息的类别,获取用户赞过的所有信息ID */
	public ArrayList<Integer> getApproIds(String account, int category) {
		Cursor cursor = null;
		ArrayList<Integer> list = new ArrayList<Integer>();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Query errors are printed and swallowed, so the caller receives an empty or partial list
		// instead of an exception.
		try {
			// Selection arguments are strings, so the category goes in as its decimal text, e.g. 3
			// becomes "3".
			cursor = db.query("appro_info",
					new String[] { "id" },
					"account=? and cate=?",
					new String[] { account, String.valueOf(category) }, null,
					null, null);
			while (cursor.moveToNext()) {
				int appro_id = cursor.getInt(cursor
						.getColumnIndex("id"));
				list.add(appro_id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/** 添加赞过的该条信息到数据库 */
	public boolean addApproInfo(String account, int info_id, int category) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("account", account);
		values.put("id", info_id);
		values.put("cate", category);
		// insert returns -1 when the row could not be written, which is what the boolean reports.
		long rowId = db.insert("appro_info", null, values);
		if (rowId != -1) {
			return true;
		} else {
			return false;
		}
	}

	/** 该条信息是否已经存在 */
	public boolean hasApproInfo(String account, int category, int info_id) {
		boolean result = false;
		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;
		try {
			cursor = db.query("appro_info", null,
					"account=? and cate=? and id=?", new String[] {
							account, String.valueOf(category),
							String.valueOf(info_id) }, null, null, null);
			// For each matching row, count is set to the result's column count, so it stays 0 only
			// when no row matches and any match makes the result true; the early return still runs
			// the finally block that closes the cursor.
			while (cursor.moveToNext()) {
				count = cursor.getColumnCount();
			}
			if (count > 0) {
				result = true;
				return result;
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

}
