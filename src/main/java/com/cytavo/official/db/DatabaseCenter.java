/*
 * Stores and checks ids already read in two tables, and saves, reads, updates and clears the user
 * profile row. Each method opens its own database from the DatabaseHelper and closes it in
 * finally, so no open handle is shared between calls. The save methods call the synchronized
 * lookups first so an id already present is not inserted again. Errors are written to a crash file
 * and swallowed. The user methods fall back on DataCacheManager's User entry under GLOABEL_ID when
 * the table is empty or a database call fails.
 */
package com.cytavo.official.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;

import com.cytavo.official.bean.User;
import com.cytavo.official.cache.DataCacheManager;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.util.LogUtil;

import java.util.ArrayList;

public class DatabaseCenter {
	private DatabaseHelper mDBHelper;
	protected Context mContext;
	/**
	 * Cache id under which save stores the fallback User and under which query looks it up in
	 * DataCacheManager.
	 */
	public static final int GLOABEL_ID = 0;
	private static final String TAG = "DatabaseCenter";
	private static final String RecrInfoTableName = "colect_info";
	private static final String StrategyTableName = "strategy_colect_info";
	private static final String GZTableName = "guanzhu_info";
	public DatabaseCenter(Context context) {
		mDBHelper = new DatabaseHelper(context);
		mContext = context;
	}


	public UserControl getUserControl() {
		return new UserControl();
	}


	/**
	 * Inserts into already_read_postion only when isAlreadyPostionRead finds no row with this jid,
	 * so a second call with the same id adds nothing.
	 */
	public void savePostionAlreadyRead(String id) {
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			if(!isAlreadyPostionRead(id)){
				ContentValues values = new ContentValues();
				db = mDBHelper.getWritableDatabase();
				values.put("jid", id);
				db.insert("already_read_postion", null, values);
			}
		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
		} finally {
			closeCursor(c);
			closeDB(db);
		}
	
		
	}

	/**
	 * Returns true when at least one row matches the jid; a null cursor, no match or any exception
	 * gives false.
	 */
	public synchronized boolean isAlreadyPostionRead(String id) {
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = mDBHelper.getReadableDatabase();
			c = db.query("already_read_postion", null,
					"jid=?", new String[] { id }, null,
					null, null);
			if (c == null) {
				return false;
			} else {
				if (c.getCount() > 0) {
					return true;
				} else {
					return false;
				}

			}
		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
			LogUtil.e(TAG, e.toString());
		} finally {
			closeCursor(c);
			closeDB(db);
		}
		return false;
	}
	/**
	 * Skips null or already closed cursors and catches close errors, so the finally blocks that
	 * call it cannot throw.
	 */
	private void closeCursor(Cursor c) {
		if (c == null || c.isClosed()) {
			return;
		}
		try {
			c.close();
		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
		}
	}

	/**
	 * Closes the handle a method opened from mDBHelper; a null db (open failed before assignment)
	 * is ignored.
	 */
	public void closeDB(SQLiteDatabase db) {
		if (db == null) {
			return;
		}
		try {
			db.close();
		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
		}
	}

	
	/**
	 * Same check as isAlreadyPostionRead, against recr_id in already_read; false on no match, null
	 * cursor or exception.
	 */
	public synchronized boolean isAlreadyRead(String id) {
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = mDBHelper.getReadableDatabase();
			c = db.query("already_read", null,
					"recr_id=?", new String[] { id }, null,
					null, null);
			if (c == null) {
				return false;
			} else {
				if (c.getCount() > 0) {
					return true;
				} else {
					return false;
				}

			}
		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
			LogUtil.e(TAG, e.toString());
		} finally {
			closeCursor(c);
			closeDB(db);
		}
		return false;
	}
	/**
	 * Inserts into already_read only when isAlreadyRead finds no row with this recr_id.
	 */
	public void saveAlreadyRead(String id) {
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			if(!isAlreadyRead(id)){
				ContentValues values = new ContentValues();
				db = mDBHelper.getWritableDatabase();
				values.put("recr_id", id);
				db.insert("already_read", null, values);
			}
		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
			LogUtil.i("Mydatabase", e.toString());
		} finally {
			closeCursor(c);
			closeDB(db);
		}
	
		
	}
	/**
	 * Inner class so it reuses the outer mDBHelper, mContext and close helpers; it holds no state
	 * of its own, and getUserControl returns a fresh instance each call.
	 */
	public class UserControl {
		/**
		 * Inserts a new row rather than replacing one, so earlier rows stay and query reads only
		 * the first. Returns true when insert gives a row id and false when it gives -1.
		 */
		public synchronized boolean save(User user) {
			SQLiteDatabase db = null;
			Cursor c = null;
			try {
				db = mDBHelper.getWritableDatabase();
				long result = db.insert("user", null,
						User.getUserValues(user));
				if (result == -1) {
					return false;
				}
				return true;
			} catch (Exception e) {
				CrashUtil.saveCrashInfoToFile(e);
				// On a database failure the user is cached under GLOABEL_ID instead, so query can
				// still find it; the method then returns false.
				user.setCacheId(GLOABEL_ID);
				DataCacheManager.getInstance(mContext).saveOrUpdate(User.class,
						user);
			} finally {
				closeCursor(c);
				closeDB(db);
			}
			return false;
		}

		public void delete() {
			SQLiteDatabase db = null;
			try {
				db = mDBHelper.getWritableDatabase();
				// A null where clause deletes every row; clearing the cached User as well makes a
				// later query return a blank User.
				db.delete("user", null, null);
				DataCacheManager.getInstance(mContext).clearTableDataCache(
						User.class);
			} catch (Exception e) {
				CrashUtil.saveCrashInfoToFile(e);
				e.printStackTrace();
			} finally {
				closeDB(db);
			}
		}

		/**
		 * Fills a new User from the first row of user; the query has no ordering. If the table is
		 * empty it uses the cached User under GLOABEL_ID, or a blank User. On an exception it
		 * returns the cached User, or whatever was filled so far, so it never returns null.
		 */
		public User query() {
			SQLiteDatabase db = null;
			Cursor cursor = null;
			User user = new User();

			try {
				db = mDBHelper.getReadableDatabase();
				cursor = db.query("user", null, null, null, null, null, null);
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					user.setUserId(cursor.getString(cursor
							.getColumnIndex("uid")));
					user.setEmail(cursor.getString(cursor
							.getColumnIndex("email")));
					user.setUserName(cursor.getString(cursor
							.getColumnIndex("name")));
					user.setMobile(cursor.getString(cursor
							.getColumnIndex("mobile")));
					user.setAvatar(cursor.getString(cursor
							.getColumnIndex("avatar_30")));
					user.setSchoolName(cursor.getString(cursor
							.getColumnIndex("school_name")));
					// major is a varchar column read with getInt, so SQLite converts its text;
					// degree is read the same way.
					user.setMajor(cursor.getInt(cursor.getColumnIndex("major")));
					user.setStartDate(cursor.getLong(cursor
							.getColumnIndex("start_date")));
					user.setMajorName(cursor.getString(cursor
							.getColumnIndex("major_name")));
					user.setShenFen(cursor.getString(cursor
							.getColumnIndex("shenfen")));
					user.setDegree(cursor.getInt(cursor
							.getColumnIndex("degree")));
					user.setUserType(cursor.getInt(cursor
							.getColumnIndex("userType")));
					// setUserId is called a second time, so the user_id column replaces the value
					// read from uid.
					user.setUserId(cursor.getString(cursor
							.getColumnIndex("user_id")));
					user.setT(cursor.getString(cursor.getColumnIndex("t")));
					user.setIdentity(cursor.getInt(cursor.getColumnIndex("indentity")));
					user.setCorpName(cursor.getString(cursor.getColumnIndex("corp_name")));
					user.setPosition(cursor.getString(cursor.getColumnIndex("position")));
					user.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
					user.setPositionIndustry(cursor.getInt(cursor.getColumnIndex("positionIndustry")));
					user.setPositionIndustryName(cursor.getString(cursor.getColumnIndex("positionIndustryName")));
					user.setHrCorpName(cursor.getString(cursor.getColumnIndex("hrCorpName")));
					user.setHrCorpAddr(cursor.getString(cursor.getColumnIndex("hrCorpAddr")));
				} else {
					user = DataCacheManager.getInstance(mContext).selectByID(
							User.class, GLOABEL_ID);
					if (user == null) {
						user = new User();
					}
				}
			} catch (Exception e) {
				CrashUtil.saveCrashInfoToFile(e);
				// If the cache has no User, the partly filled user from the failed read is
				// returned as is.
				User cachedUser = DataCacheManager.getInstance(mContext).selectByID(
						User.class, GLOABEL_ID);
				if (cachedUser != null) {
					user = cachedUser;
				}
				return user;
			} finally {
				closeCursor(cursor);
				closeDB(db);
			}
			return user;
		}

		/**
		 * Writes every field of user into the rows whose uid matches. update returns the number of
		 * rows changed, so a uid with no row (0) still counts as success here.
		 */
		public boolean update(User user, String uid) {
			SQLiteDatabase db = null;
			try {
				db = mDBHelper.getWritableDatabase();
				int result = db.update("user", User.getUserValues(user),
						"uid=?", new String[] { uid });
				if (result == -1) {
					return false;
				}
				return true;
			} catch (Exception e) {
				CrashUtil.saveCrashInfoToFile(e);
				e.printStackTrace();
			} finally {
				closeDB(db);
			}
			return false;

		}

		public boolean updateBindPlatforms(ArrayList<Integer> platforms, String uid) {
			SQLiteDatabase db = null;
			try {
				db = mDBHelper.getWritableDatabase();

				// Joins the list with commas and no trailing comma, e.g. [1, 3, 5] becomes
				// "1,3,5"; an empty list stores "".
				StringBuffer str = new StringBuffer();
				for (int i = 0; i < platforms.size(); i++) {
					if (i == platforms.size() - 1) {
						str.append("" + String.valueOf(platforms.get(i)));
					} else {
						str.append(String.valueOf(platforms.get(i)) + ",");
					}
				}

				ContentValues values = new ContentValues();
				values.put("bind_platforms", str.toString());

				int result = db.update("user", values,
						"uid=?", new String[] { uid });
				if (result == -1) {
					return false;
				}
				return true;
			} catch (Exception e) {
				CrashUtil.saveCrashInfoToFile(e);
				e.printStackTrace();
			} finally {
				closeDB(db);
			}
			return false;

		}

		/**
		 * Stores the given string unchanged, so the caller supplies it already in the comma-joined
		 * form.
		 */
		public boolean updateBindPlatforms(String platforms, String uid) {
			SQLiteDatabase db = null;
			try {
				db = mDBHelper.getWritableDatabase();

				ContentValues values = new ContentValues();
				values.put("bind_platforms", platforms);
				int result = db.update("user", values,
						"uid=?", new String[] { uid });
				if (result == -1) {
					return false;
				}
				return true;
			} catch (Exception e) {
				CrashUtil.saveCrashInfoToFile(e);
				e.printStackTrace();
			} finally {
				closeDB(db);
			}
			return false;

		}
	}
}
