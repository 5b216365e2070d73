/*
 * Keeps a user's local session and profile in SQLite through one helper. The islogin table holds
 * the saved login, userinfo holds one profile per account, and listinfo holds favourite or like
 * entries keyed by account, type and list id. Each method gets its own writable database from the
 * helper, so methods can be called in any order. Reads return empty results until a save or insert
 * for that data has run. The clear methods empty a whole table rather than one account's rows.
 */
package com.talnonex.ymyx.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnonex.ymyx.bean.LoginUserInfoObject;
import com.talnonex.ymyx.db.UserMsgDbHelper;
import com.talnonex.ymyx.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 描述:用户管理数据访问对象
 */
public class UserDao {
	/**
	 * The only source of database connections; every method asks it for a writable database per
	 * call instead of holding one in a field.
	 */
	private UserMsgDbHelper helper;

	public UserDao(Context context) {
		helper = new UserMsgDbHelper(context);
	}

	/**
	 * 保存用户的信息
	 * 
	 * @param account
	 * @param passwd
	 * @param secretKey
	 * @param id
	 * @param type
	 */
	public void saveLoginState(String account, String passwd,
			String secretKey, int id, int type) {
		// The five values bind in the order listed, so passwd is stored in the column named login,
		// which getLoginState later returns under the key "isLogin". execSQL throws on error and
		// nothing here catches it, so failures reach the caller.
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL(
				"insert into islogin(account,login,secretKey,id,type) values(?,?,?,?,?)",
				new Object[] { account, passwd, secretKey, id, type });
	}

	/**
	 * 清除登录状态，logout
	 * 
	 * @return
	 */
	public boolean clearLoginState() {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// A null where clause deletes every row and returns the count; an already empty table
			// gives 0, so false means either nothing to clear or a caught exception.
			int result = db.delete("islogin", null, null);
			if (result > 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 保存用户的个人信息
	 * 
	 * @param info
	 * @return
	 */
	public boolean insertUserInfo(LoginUserInfoObject info) {

		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// info must be non-null, since its toString is logged before any column is written.
		LogUtils.d(info.toString() + "登录后往数据库添加数据了");
		// These column names must match the ones getUserInfo reads back; "userID" stores info.id
		// and "achievment" keeps that spelling in all three methods.
		values.put("userID", info.id);
		values.put("account", info.account);
		values.put("passwd", info.passwd);
		values.put("nickname", info.nickname);
		values.put("gender", info.gender);
		values.put("constellation", info.constellation);
		values.put("email", info.email);
		values.put("addStr", info.addStr);
		values.put("sign", info.sign);
		values.put("remark", info.remark);
		values.put("portrait", info.portrait);
		values.put("bgimg", info.bgimg);
		values.put("mobile", info.mobile);
		values.put("type", info.type);
		values.put("birth", info.birth);
		values.put("state", info.state);

		values.put("secretKey", info.secretKey);
		values.put("qq", info.qq);
		values.put("realName", info.realName);
		values.put("title", info.title);
		values.put("graduateFrom", info.graduateFrom);
		values.put("achievment", info.achievment);
		values.put("concept", info.concept);
		values.put("idCardNum", info.idCardNum);
		values.put("idCardPicUrl", info.idCardPicUrl);
		values.put("licenseNum", info.licenseNum);
		values.put("licensePicUrl", info.licensePicUrl);

		// insert reports errors by returning -1 rather than throwing, and that is the only case
		// mapped to false.
		long result = db.insert("userinfo", null, values);
		if (result != -1) {
			return true;
		}
		return false;
	}

	/**
	 * 清除数据库中的用户信息
	 * 
	 * @return
	 */
	public boolean clearUserInfo() {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// As with clearLoginState, an empty table returns false even though nothing failed.
			int result = db.delete("userinfo", null, null);
			if (result > 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 查询用户信息
	 * 
	 * @param account
	 * @return
	 */
	public LoginUserInfoObject getUserInfo(String account) {
		// Starting from a fresh object means an unknown account yields a non-null object with
		// default field values; null comes only from a null cursor or a caught exception.
		LoginUserInfoObject info = new LoginUserInfoObject();
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = helper.getWritableDatabase();
			c = db.query("userinfo", null,
					"account=?",
					new String[] { account }, null, null, null);
			// 执行查询数据操作
			if (c != null) { // 判断游标是否存在
				// Each matching row overwrites every field, so if two rows share the account, the
				// fields come from the second row returned.
				while (c.moveToNext()) {
					// An unknown column name gives index -1, and reading it throws, which the
					// catch below turns into a null return.
					info.id = (c
							.getInt((c.getColumnIndex("userID"))));
					info.account = (c.getString((c
							.getColumnIndex("account"))));
					info.passwd = (c.getString((c
							.getColumnIndex("passwd"))));
					info.nickname = (c.getString((c
							.getColumnIndex("nickname"))));
					info.realName = (c.getString((c
							.getColumnIndex("realName"))));
					info.gender = (c.getString((c
							.getColumnIndex("gender"))));
					info.birth = (c.getString((c
							.getColumnIndex("birth"))));
					info.constellation = (c.getString((c
							.getColumnIndex("constellation"))));
					info.email = (c.getString((c
							.getColumnIndex("email"))));
					info.title = (c.getString((c
							.getColumnIndex("title"))));
					info.addStr = (c.getString((c
							.getColumnIndex("addStr"))));
					info.sign = (c.getString((c
							.getColumnIndex("sign"))));
					info.secretKey = (c.getString((c
							.getColumnIndex("secretKey"))));
					info.remark = (c.getString((c
							.getColumnIndex("remark"))));
					info.type = (c
							.getInt((c.getColumnIndex("type"))));
					info.state = (c
							.getInt((c.getColumnIndex("state"))));
					info.mobile = c.getString(c
							.getColumnIndex("mobile"));
					info.qq = c.getString(c
							.getColumnIndex("qq"));
					info.bgimg = c.getString(c
							.getColumnIndex("bgimg"));
					info.portrait = c.getString(c
							.getColumnIndex("portrait"));
					info.graduateFrom = (c.getString((c
							.getColumnIndex("graduateFrom"))));
					info.achievment = (c.getString((c
							.getColumnIndex("achievment"))));
					info.concept = (c.getString((c
							.getColumnIndex("concept"))));
					info.idCardNum = (c.getString((c
							.getColumnIndex("idCardNum"))));
					info.idCardPicUrl = (c.getString((c
							.getColumnIndex("idCardPicUrl"))));
					info.licenseNum = (c.getString((c
							.getColumnIndex("licenseNum"))));
					info.licensePicUrl = (c.getString((c
							.getColumnIndex("licensePicUrl"))));
					LogUtils.d("返回的数据集合长度" + info.toString());
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
			// The cursor is closed before the database it reads from; this method closes the
			// database on every path that reaches here.
			db.close();
		}
		return info;
	}

	/**
	 * 更新用户的个人信息
	 * 
	 * @param account
	 * @param info
	 * @return
	 */
	public boolean updateUserInfo(String account, LoginUserInfoObject info) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			// account is not written, only used as the where key, so the row keeps its account
			// while every other listed column is overwritten, including with null for fields the
			// caller left unset.
			values.put("userID", info.id);
			values.put("passwd", info.passwd);
			values.put("nickname", info.nickname);
			values.put("gender", info.gender);
			values.put("constellation", info.constellation);
			values.put("email", info.email);
			values.put("addStr", info.addStr);
			values.put("sign", info.sign);
			values.put("remark", info.remark);
			values.put("portrait", info.portrait);
			values.put("bgimg", info.bgimg);
			values.put("mobile", info.mobile);
			values.put("type", info.type);
			values.put("birth", info.birth);
			values.put("state", info.state);

			values.put("secretKey", info.secretKey);
			values.put("qq", info.qq);
			values.put("realName", info.realName);
			values.put("title", info.title);
			values.put("graduateFrom", info.graduateFrom);
			values.put("achievment", info.achievment);
			values.put("concept", info.concept);
			values.put("idCardNum", info.idCardNum);
			values.put("idCardPicUrl", info.idCardPicUrl);
			values.put("licenseNum", info.licenseNum);
			values.put("licensePicUrl", info.licensePicUrl);
			// update returns the number of rows changed; 0 when no row has this account, so false
			// also covers an unknown user.
			int result = db.update("userinfo", values,
					"account=?",
					new String[] { account });
			if (result > 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;

	}

	/**
	 * 更新某一个字段
	 * 
	 * @param account
	 * @param field
	 * @param value
	 * @return
	 */
	public boolean updateUserField(String account, String field, String value) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			// field is used as the column name exactly as given and value is always stored as a
			// string; a column name the table lacks makes update throw, which ends as false.
			values.put(field, value);
			int result = db.update("userinfo", values,
					"account=?",
					new String[] { account });
			if (result > 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 查询登录状态
	 * 
	 * @return
	 */
	public HashMap<String, String> getLoginState() {
		SQLiteDatabase db = null;
		// The map is never null; it stays empty when islogin has no rows or the query fails, so
		// callers should test for keys rather than null.
		HashMap<String, String> loginState = new HashMap<String, String>();
		Cursor c = null;
		try {
			db = helper.getWritableDatabase(); // 获得数据库连接对象
			c = db.query("islogin", null, null, null,
					null, null, null, null);
			// Only the first row is read, so if saveLoginState ran more than once, later rows are
			// ignored here.
			if (c.moveToNext()) {
				String isLogin = c.getString(c
						.getColumnIndex("login"));
				// id and type were saved as ints but are read back as strings, so an id of 42
				// appears in the map as "42".
				String id = c.getString(c
						.getColumnIndex("id"));
				String secretKey = c.getString(c
						.getColumnIndex("secretKey"));
				String account = c.getString(c
						.getColumnIndex("account"));
				String userType = c.getString(c
						.getColumnIndex("type"));
				LogUtils.i("用户名=" + account + "id="
						+ id + "isLogin=" + isLogin);

				loginState.put("isLogin", isLogin);
				loginState.put("account", account);
				loginState.put("secretKey", secretKey);
				loginState.put("id", id);
				loginState.put("type", userType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally { // 关闭光标，释放资源
			if (c != null) {
				c.close();
			}
			db.close(); // 关闭数据库，释放资源
		}
		return loginState;
	}

	/**
	 * 添加收藏或者喜欢
	 * 
	 * @param account
	 * @param type
	 * @param assetListId
	 */
	public void addListItem(String account, int type, int assetListId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Inserts one row per call; addListItems does the same for many ids.
		String sql = "insert into listinfo(account,type,list_id) values(?,?,?)";
		db.execSQL(sql, new Object[] { account, type, assetListId });
	}

	/**
	 * 添加收藏或者喜欢
	 * 
	 * @param account
	 * @param type
	 * @param assetListIds
	 */
	public void addListItems(String account, int type,
			List<Integer> assetListIds) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "insert into listinfo(account,type,list_id) values(?,?,?)";

		// 批量插入放在同一个事务中
		db.beginTransaction();
		// An empty list runs no inserts and commits an empty transaction.
		for (int i = 0; i < assetListIds.size(); i++) {
			db.execSQL(sql, new Object[] { account, type, assetListIds.get(i) });
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * 删除收藏或者喜欢
	 * 
	 * @param account
	 * @return
	 */
	public boolean deleteListItem(String account, int type, String assetListId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		boolean flag = false;
		int result = 0;
		try {
			// The selection arguments must all be strings, so type goes through String.valueOf (2
			// becomes "2"); assetListId is already a String here, while addListItem takes an int.
			result = db.delete("listinfo",
					"account=? and type=? and list_id=?", new String[] {
							account, String.valueOf(type), assetListId });
			if (result > 0) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}

	/**
	 * 是否有这个人
	 * 
	 * @param account
	 * @return
	 */
	public boolean hasAccount(String account) {
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = null;
		try {
			c = db.rawQuery("select * from userinfo where account=?",
					new String[] { account });
			// moveToNext succeeds only if a row exists, so the count check is true on the first
			// pass and the method returns at the first match.
			while (c.moveToNext()) {
				if (c.getCount() > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

		// Reached when no row matches or an exception was caught; the database is left open here.
		return false;
	}

	/**
	 * 删除列表项
	 * 
	 * @return
	 */
	public boolean clearListInfo() {
		SQLiteDatabase db = helper.getWritableDatabase();

		try {

			// Deletes entries for every account and type at once.
			int result = db.delete("listinfo", null, null);
			if (result > 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 是否有列表项
	 * 
	 * @param account
	 * @param type
	 * @param assetListId
	 * @return
	 */
	public boolean hasListItem(String account, int type, int assetListId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = null;
		try {
			// Only list_id is fetched because the method needs to know whether a matching row
			// exists, not its contents.
			c = db.query("listinfo",
					new String[] { "list_id" },
					"account=? and type=? and list_id=?", new String[] {
							account, String.valueOf(type),
							String.valueOf(assetListId) }, null, null, null);
			// Same pattern as hasAccount: the first successful moveToNext already proves a match.
			while (c.moveToNext()) {
				if (c.getCount() > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return false;
	}

}
