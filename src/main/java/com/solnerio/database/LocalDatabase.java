/*
 * Wraps one SQLite connection, taken from UILApplication.cacheDatabase on first construction,
 * behind a lazily created singleton. It stores cities, the signed-in user, search history,
 * favourite goods ids, call records, the last login name and chat drafts. Writes build
 * ContentValues or SQL with ? placeholders. The replace-style writes (replaceUser, saveSearchKey,
 * saveCollects) wrap a delete and an insert in one transaction, so an exception rolls both back.
 * The call-record, LastUser and LastDraft tables are created on demand when an operation fails
 * with a "no such table" message. Reads that want a single value keep the last row the cursor
 * yields.
 */
package com.solnerio.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnerio.apis.mllhome.bean.CityListBean;
import com.solnerio.apis.mlllogin.bean.SearchKeyBean;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库工具类
 *
 */
public class LocalDatabase {

	/**
	 * Static, so every instance shares one connection. The constructor copies it from the
	 * application only while it is still null.
	 */
	private static SQLiteDatabase database;
	private static LocalDatabase instance;

	private LocalDatabase() {
		if (database == null)
			database = UILApplication.cacheDatabase.dbinstance;
	}

	/**
	 * Synchronized so threads racing on the first call cannot build two instances.
	 */
	public synchronized static LocalDatabase getInstance() {
		if (instance == null) {
			instance = new LocalDatabase();
		}
		return instance;
	}

	/**
	 * 保存城市列表
	 * 
	 * @param list
	 */
	public void insertCities(List<CityListBean.City> list) {
		// Each city becomes a separate insert with no transaction, and this code does not look for
		// rows already present, so saving the same list twice inserts it twice.
		for (CityListBean.City city : list) {
			ContentValues values = new ContentValues();
			values.put("i", city.getI());
			values.put("n", city.getN());
			values.put("p", city.getP());
			values.put("v", city.getV());
			// The second argument of insert is SQLite's null-column hack, consulted only when
			// values is empty. Four columns are always put, so it has no effect here. A failed
			// insert returns -1 instead of throwing.
			database.insert("city", "i=? and n=? and p=? and v=?", values);
		}
	}

	/**
	 * 查找城市id
	 * 
	 * @param cityName
	 */
	public String findCityCode(String cityName) {
		// Stays null when there is no connection or no row has this name.
		String cityCode = null;

		if (database == null) {
			return cityCode;
		}

		Cursor cursor = database.query("city", null, "n=?",
				new String[] { cityName }, null, null, null);
		try {
			if (cursor != null) {
				while (cursor.moveToNext()) {
					// Overwritten on each row, so if several cities share the name, the last one
					// read wins.
					cityCode = cursor.getString(cursor.getColumnIndex("i"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return cityCode;
	}

	/**
	 * 获取用户
	 * 
	 * @return SecurityCodeBean
	 */
	public SecurityCodeBean getUser() {

		// Null when there is no connection or the User table is empty.
		SecurityCodeBean user = null;

		if (database == null) {
			return user;
		}
		Cursor cursor = database
				.query("User", null, null, null, null, null, null);
		try {
			if (cursor != null) {
				while (cursor.moveToNext()) {
					// A fresh bean is built per row, so with several User rows the last one read
					// is returned. replaceUser keeps the table to a single row.
					user = new SecurityCodeBean();
					user.error = cursor
							.getString(cursor.getColumnIndex("error"));
					user.msg = cursor.getString(cursor.getColumnIndex("msg"));
					user.alias = cursor
							.getString(cursor.getColumnIndex("alias"));
					user.mobile_phone = cursor.getString(cursor
							.getColumnIndex("mobile_phone"));
					user.userName = cursor.getString(cursor
							.getColumnIndex("userName"));
					user.avatar = cursor.getString(cursor
							.getColumnIndex("avatar"));
					user.token = cursor.getString(cursor
							.getColumnIndex("token"));
					user.sex = cursor.getString(cursor.getColumnIndex("sex"));
					user.user_id = cursor.getString(cursor
							.getColumnIndex("user_id"));
					Logger.logVerbose("get useravatar", user.avatar);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return user;
	}

	/**
	 * 添加用户
	 */
	public int insertUser(SecurityCodeBean user) {
		Logger.logVerbose("insertUser", user.avatar);
		// 0 means there was no connection; insert itself reports failure as -1.
		int rowId = 0;
		if (database == null) {
			return rowId;
		} else {
			ContentValues values = new ContentValues();
			values.put("error", user.error);
			values.put("msg", user.msg);
			values.put("alias", user.alias);
			values.put("mobile_phone", user.mobile_phone);
			values.put("userName", user.userName);
			values.put("avatar", user.avatar);
			values.put("token", user.token);
			values.put("sex", user.sex);
			values.put("user_id", user.user_id);

			// The long row id is narrowed to int, which would wrap only past 2147483647.
			rowId = (int) database
					.insert(
							"User",
							"error=? and msg=? and alias=? and mobile_phone=? and userName=? and avatar=? and token=? and sex=? and  user_id=?",
							values);
		}
		return rowId;
	}

	/**
	 * 修改用户
	 */
	public int replaceUser(SecurityCodeBean user) {
		int rowId = 0;
		// Delete and insert run in one transaction. An exception skips setTransactionSuccessful,
		// so endTransaction rolls back, the old row survives, and 0 is returned.
		database.beginTransaction();
		try {
			database.delete("User", null, null);
			rowId = insertUser(user);
			database.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			database.endTransaction();
		}
		return rowId;
	}
	
	/**
	 * 修改用户昵称
	 */
	public int updateUserAlias(String user_id, String alias) {
		ContentValues values = new ContentValues();
		values.put("alias", alias);
		// String.valueOf on a null id yields the text "null", which then matches no row unless an
		// id is literally that. The number of changed rows is returned.
		String args[] = new String[] { String.valueOf(user_id)};
		return database.update("User", values, "user_id=?",args);
	}
	
	/**
	 * 修改用户性别
	 */
	public int updateUserSex(String user_id, String sex) {
		ContentValues values = new ContentValues();
		values.put("sex", sex);
		String args[] = new String[] { String.valueOf(user_id)};
		return database.update("User", values, "user_id=?",args);
	}

	/**
	 * 删除用户
	 */
	public int deleteUser() {
		// Every User row is removed, yet 0 is returned whatever the count.
		int rowId = 0;
		database.delete("User", null, null);
		return rowId;
	}

	/**
	 * 保存或更新key
	 * 
	 * @param bean
	 */
	public void saveSearchKey(SearchKeyBean bean) {
		// A null bean is ignored.
		if (bean != null) {
			ContentValues values = new ContentValues();
			values.put("key", bean.key);
			values.put("time", bean.time);
			database.beginTransaction();
			try {
				// Removing rows with the same key first keeps each key once: saving "sofa" twice
				// leaves one row carrying the newer time. The transaction stops a failed insert
				// from losing the old row.
				deleteSearchKey(bean.key);
				database.insert("search", "key=? and time=?", values);
				database.setTransactionSuccessful();
			} catch (Exception e) {
			} finally {
				database.endTransaction();
			}
		}
	}

	/**
	 * 获取搜索历史key
	 */
	public List<SearchKeyBean> getSearchKeys() {
		List<SearchKeyBean> list = new ArrayList<SearchKeyBean>();
		Cursor cursor = null;
		if (database == null) {
			return list;
		}
		// Ordered by time descending, so the newest search comes first. An empty list means there
		// are no searches or no connection.
		cursor = database.query("search", null, null, null, null, null,
				"time desc");
		try {
			if (cursor != null) {
				while (cursor.moveToNext()) {
					SearchKeyBean bean = new SearchKeyBean();
					bean.key = cursor.getString(cursor.getColumnIndex("key"));
					bean.time = cursor.getLong(cursor.getColumnIndex("time"));
					list.add(bean);
				}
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

	/**
	 * 删除搜索key
	 * 
	 * @param key
	 */
	public void deleteSearchKey(String key) {
		database.delete("search", "key=?", new String[] { key });
	}

	/**
	 * 清除搜索记录
	 */
	public void clearSearchKeys() {
		database.delete("search", null, null);
	}

	/**
	 * 保存我的收藏列表
	 * 
	 * @param list
	 */
	public void saveCollects(List<String> list, String userId) {
		// Replaces this user's whole list in one transaction. An empty list leaves the user with
		// no favourites, duplicate ids are inserted as separate rows, and any exception rolls back
		// to the previous list.
		database.beginTransaction();
		try {
			String deleteSql1 = "delete from Mycollect where userid=?";
			database.execSQL(deleteSql1, new Object[] { userId });
			for (String id : list) {
				String sql = "insert into Mycollect(goodsid,userid) values(?,?)";
				database.execSQL(sql, new Object[] { id, userId });
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			database.endTransaction();
		}

	}

	public void deleteCollects(String userId) {
		String sql = "delete from Mycollect where userid=?";
		database.execSQL(sql, new Object[] { userId });
	}

	/**
	 * 获取我的收藏列表
	 */
	public List<String> getCollects(String userId) {
		// Empty when the user has no rows.
		List<String> list = new ArrayList<String>();
		String sql = "SELECT * FROM  Mycollect where userid=?";
		Cursor cur = database.rawQuery(sql, new String[] { userId });
		while (cur.moveToNext()) {
			list.add(cur.getString(cur.getColumnIndex("goodsid")));
		}
		if (!cur.isClosed()) {
			cur.close();
		}
		return list;
	}

	/**
	 * 是否有城市缓存信息
	 * 
	 * @return
	 */
	public boolean hasCities() {
		boolean flag = false;
		if (database != null) {
			Cursor cursor = database.query("city", null, null, null, null,
					null, null);
			if (cursor != null) {
				// True once at least one city row exists, whatever its content.
				flag = cursor.getCount() > 0 ? true : false;
				cursor.close();
			}
		}
		return flag;
	}

	/**
	 * 保存通话记录
	 * 
	 * @param phoneInfo
	 */
	public int insertCallPhoneInfo(CallPhoneInfo phoneInfo) {
		int rowId = 0;
		if (database != null) {
			try {
				ContentValues values = new ContentValues();
				values.put("callAvatar", phoneInfo.getCallAvatar());
				values.put("callNickName", phoneInfo.getCallNickName());
				values.put("callPhone", phoneInfo.getCallPhone());
				// The time comes from the clock at insert; any callDate set on phoneInfo is not
				// stored.
				values.put("callDate", System.currentTimeMillis());
				values.put("username", phoneInfo.getUsername());
				// Uses insertOrThrow rather than insert, so a missing table reaches the catch
				// below as an exception.
				rowId = (int) database
						.insertOrThrow(
								"MllChatCallPhoneInfo",
								"callAvatar=? and callNickName=? and callPhone=? and callDate=? and username=?",
								values);
			} catch (Exception e) {
				// Creates the table with untyped columns and retries once through recursion. The
				// retry's row id is not kept, so this path returns 0.
				if (e.getMessage().contains("no such table")) {
					String sql = "CREATE TABLE MllChatCallPhoneInfo (callAvatar,callNickName,callPhone,callDate,username);";
					database.execSQL(sql);
					insertCallPhoneInfo(phoneInfo);
				}
			}
		}
		return rowId;
	}

	/**
	 * 记录最近登陆的用户,有返回1
	 */
	public int insertLastUser(String userName) {
		int rowId = 0;
		// Compares with the last LastUser row read: if the name equals it, 1 is returned and
		// nothing is written. For example, with "amy" last, inserting "amy" gives 1, while
		// inserting "bob" adds a row. Rows are only ever added, so earlier names stay in the
		// table.
		if (userName.equals(getLastUser())) {
			rowId = 1;
		} else {
			if (database != null) {
				try {
					ContentValues values = new ContentValues();
					values.put("username", userName);
					rowId = (int) database.insert("LastUser", "username=?",
							values);
				} catch (Exception e) {
					if (e.getMessage().contains("no such table")) {
						String sql = "CREATE TABLE LastUser (username);";
						database.execSQL(sql);
						insertLastUser(userName);
					}
				}
			}
		}
		return rowId;
	}

	/**
	 * 保存草稿
	 * 
	 * @param chatRoomID
	 * @param draft
	 */
	public int insertLastDraft(String chatRoomID, String draft) {
		// Earlier drafts for the same room are not removed. getLastDraft and getAllDrafts keep the
		// last row they read for a room.
		int rowId = 0;
		try {
			ContentValues values = new ContentValues();
			values.put("chatRoomID", chatRoomID);
			values.put("draft", draft);
			rowId = (int) database.insert("LastDraft",
					"chatRoomID=? and draft=?", values);
		} catch (Exception e) {
			if (e.getMessage().contains("no such table")) {
				String sql = "CREATE TABLE LastDraft (chatRoomID,draft);";
				database.execSQL(sql);
				insertLastDraft(chatRoomID, draft);
			}
		}
		return rowId;
	}

	/**
	 * 删除指定chatRoomID草稿
	 * 
	 * @param chatRoomID
	 */
	public void deleteLastDraft(String chatRoomID) {
		// Errors are printed and swallowed, so the caller cannot tell whether a row was removed.
		String sql = "";
		try {
			sql = "delete from LastDraft where chatRoomID= ?";
			database.execSQL(sql, new Object[] { chatRoomID });
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 查询单个草稿
	 * 
	 * @return 返回草稿
	 */
	public String getLastDraft(String chatRoomID) {
		// Returns "" when the room has no draft. If the table is missing it is created, so a first
		// call on a fresh database also returns "".
		String draft = "";
		Cursor cursor = null;
		try {
			String sql = "SELECT draft FROM LastDraft where chatRoomID=?";
			cursor = database.rawQuery(sql, new String[] { chatRoomID });
			while (cursor.moveToNext()) {
				draft = cursor.getString(cursor.getColumnIndex("draft"));
			}
		} catch (Exception e) {
			if (e.getMessage().contains("no such table")) {
				String sql = "CREATE TABLE LastDraft (chatRoomID,draft);";
				database.execSQL(sql);
			}
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return draft;
	}

	/**
	 * 加载所有草稿
	 * 
	 * @return 返回草稿集合
	 */
	public Map<String,String> getAllDrafts() {
		Map<String, String> drafts = new HashMap<String, String>();
		Cursor cursor = null;
		try {
			String sql = "SELECT chatRoomID,draft FROM LastDraft";
			cursor = database.rawQuery(sql, new String[] {});
			while (cursor.moveToNext()) {
				// A HashMap keyed by room, so a later row for the same chatRoomID replaces the
				// earlier one. A missing table yields an empty map.
				drafts.put(
						cursor.getString(cursor.getColumnIndex("chatRoomID")),
						cursor.getString(cursor.getColumnIndex("draft")));
			}
		} catch (Exception e) {
			if (e.getMessage().contains("no such table")) {
				String sql = "CREATE TABLE LastDraft (chatRoomID,draft);";
				database.execSQL(sql);
			}
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return drafts;
	}

	/**
	 * 查询最近登陆的用户
	 * 
	 * @return
	 */
	public String getLastUser() {
		// Returns "" when there is no connection or the table is empty or missing. A missing table
		// is created for later inserts.
		String userName = "";
		if (database != null) {
			try {
				String sql = "SELECT * FROM LastUser";
				Cursor cursor = database.rawQuery(sql, new String[] {});
				if (cursor != null) {
					try {
						while (cursor.moveToNext()) {
							userName = cursor.getString(cursor
									.getColumnIndex("username"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						cursor.close();
					}
				}
			} catch (Exception e) {
				if (e.getMessage().contains("no such table")) {
					String sql = "CREATE TABLE LastUser (username);";
					database.execSQL(sql);
				}
			}
		}
		return userName;
	}

	/**
	 * 获取通话记录列表
	 * 
	 * @param userName
	 * @return
	 */
	public List<CallPhoneInfo> getCallPhoneInfos(String userName) {
		// Only rows whose username equals the argument are returned. There is no ORDER BY, so rows
		// come in whatever order SQLite yields them, and a missing table is created and yields an
		// empty list.
		List<CallPhoneInfo> list = new ArrayList<CallPhoneInfo>();
		if (database != null) {
			try {
				String sql = "SELECT * FROM MllChatCallPhoneInfo where username = ?";
				Cursor cursor = database.rawQuery(sql,
						new String[] { userName });
				if (cursor != null) {
					try {
						while (cursor.moveToNext()) {
							CallPhoneInfo info = new CallPhoneInfo();
							String callAvatar = cursor.getString(cursor
									.getColumnIndex("callAvatar"));
							String callNickName = cursor.getString(cursor
									.getColumnIndex("callNickName"));
							String callPhone = cursor.getString(cursor
									.getColumnIndex("callPhone"));
							// Read as a string, callDate holds the millisecond count stored by
							// insertCallPhoneInfo, as text.
							String callDate = cursor.getString(cursor
									.getColumnIndex("callDate"));
							String username = cursor.getString(cursor
									.getColumnIndex("username"));
							info.setCallAvatar(callAvatar);
							info.setCallDate(callDate);
							info.setCallNickName(callNickName);
							info.setCallPhone(callPhone);
							info.setUsername(username);
							list.add(info);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						cursor.close();
					}
				}
			} catch (Exception e) {
				if (e.getMessage().contains("no such table")) {
					String sql = "CREATE TABLE MllChatCallPhoneInfo (callAvatar,callNickName,callPhone,callDate,username);";
					database.execSQL(sql);
				}
			}
		}
		return list;
	}

}
