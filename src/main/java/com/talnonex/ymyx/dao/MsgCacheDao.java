/*
 * Caches message items per account in two tables of the MsgDbHelper database. msg_cache holds each
 * MsgAllBean as Gson JSON together with the url it was fetched from, and msg_ids holds the ids of
 * read messages. The account is read once from UserDao's login state in the constructor, so every
 * query uses the account that was logged in at that moment. saveMsgs, getCachedMsgs, deleteMsg and
 * deleteMsgs work on cached JSON, and addReadId and getReadIds work on read ids. Deletes match the
 * exact stored JSON text, so callers must pass strings exactly as getCachedMsgs returned them.
 */
package com.talnonex.ymyx.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talnonex.ymyx.bean.MsgAllBean;
import com.talnonex.ymyx.db.MsgDbHelper;
import com.talnonex.ymyx.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MsgCacheDao {

	private MsgDbHelper dbHelper;
	private Gson gson;
	private String account;

	public MsgCacheDao(Context context) {
		dbHelper = new MsgDbHelper(context);
		UserDao dao = new UserDao(context);
		HashMap<String, String> hashMap = dao.getLoginState();
		String account = hashMap.get("account");
		this.account = account;
		gson = new Gson();
	}

	/**
	 * 从数据库中获取保存的消息数据(表格的列是倒序的,所以是从下面开始遍历了)
	 */
	public ArrayList<String> getCachedMsgs() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList<String> arrayList = null;
		try {
			db = dbHelper.getWritableDatabase();
			// Ordering by _id descending returns the most recently inserted rows first; a repeated
			// JSON string is kept only at its first, newest position, e.g. rows 1 "A", 2 "B", 3
			// "A" give ["A", "B"].
			cursor = db.query("msg_cache", null,
					"account=?",
					new String[] { account }, null, null, "_id DESC");
			arrayList = new ArrayList<String>();
			while (cursor.moveToNext()) {
				String json = cursor
						.getString(cursor
								.getColumnIndex("itemJson"));
				if (!arrayList.contains(json)) {
					arrayList.add(json);
				}
				LogUtils.d("游标的数据是==" + json);
			}
			LogUtils.d("游标的数据是==" + arrayList.size());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return arrayList;
	}

	/** 把已读的消息放到缓存中 */
	public void addReadId(String id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("account", account);
		values.put("id", id);
		long indexRow = db.insert("msg_ids", null, values);
		// insert returns the new row id, or -1 on failure, so success is logged only for a
		// non-negative id.
		if (indexRow >= 0) {
			LogUtils.v("已读消息添加成功");
		}
	}

	/**
	 * 将获取到的消息数据保存到数据库中(表格的列是同序的)
	 * 
	 * @param url
	 *            请求数据的网址链接，保存到数据库表的url列
	 * @param lists
	 *            要保存的一系列消息数据
	 */
	public void saveMsgs(String url, ArrayList<MsgAllBean> lists) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// All inserts share one transaction, so the batch commits together at endTransaction; a
		// failed single insert returns -1, is ignored, and the other rows still commit.
		db.beginTransaction();
		for (int i = 0; i < lists.size(); i++) {
			String json = gson.toJson(lists.get(i));
			ContentValues values = new ContentValues();
			values.put("account", account);
			values.put("url", url);
			values.put("itemJson", json);
			db.insert("msg_cache", null, values);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * 从缓存中删除一条消息
	 */
	public boolean deleteMsg(String url, String id) {
		boolean result = false;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("itemJson", id);
		// The id argument is compared with the itemJson column, so it must be the full JSON text;
		// every identical row for this account and url is removed, and the method returns true
		// when at least one was.
		long indexRow = db.delete("msg_cache",
				"account=? and url=? and itemJson=?",
				new String[] { account, url, id });
		if (indexRow > 0) {
			result = true;
		}
		return result;
	}

	/**
	 * 获取已经观看过的消息的ID的集合
	 */
	public ArrayList<String> getReadIds() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList<String> arrayList = null;
		try {
			arrayList = new ArrayList<String>();
			db = dbHelper.getWritableDatabase();
			cursor = db.query("msg_ids", null,
					"account=?",
					new String[] { account }, null, null, null);
			// The count check only skips the log when nothing matched; the returned list is empty
			// in that case either way.
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					String string = cursor
							.getString(cursor
									.getColumnIndex("id"));
					LogUtils.v("游标的已读数据id是==" + string);
					// addReadId inserts without looking for an existing id, so repeated ids are
					// dropped here.
					if (!arrayList.contains(string)) {
						arrayList.add(string);
					}
				}
				LogUtils.d("游标的已读数据id集合是==" + arrayList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return arrayList;
	}

	/**
	 * 把已看过的数据从缓存中删除掉
	 */
	public void deleteMsgs(String url, ArrayList<String> lists) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// One transaction covers the whole list, so all the deletes commit together.
		db.beginTransaction();
		for (int i = 0; i < lists.size(); i++) {
			db.delete("msg_cache",
					"account=? and url=? and itemJson=?",
					new String[] { account, url, lists.get(i) });
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}
}
