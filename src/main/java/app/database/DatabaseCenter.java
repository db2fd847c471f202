/*
 * Stores the signed-in user's profile and two sets of read-marker ids in a local SQLite database
 * opened through DatabaseHelper, with a cache manager as a second store for the user record. Every
 * public method gets a database from the shared helper, runs one query or write, and closes the
 * cursor and database in its finally block, so no connection is held between calls. When inserting
 * the user fails, the user is copied into the cache under id 0, and getUser reads that same id
 * back when the table is empty or the query throws. Errors go to the crash handler and become
 * false or empty results instead of being rethrown.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cytavo.lib.network.CrashHandler;
import com.cytavo.official.bean.User;
import com.cytavo.official.cache.DataCacheManager;
import com.cytavo.official.util.Logger;

import java.util.ArrayList;

/**
 * 数据库管理类
 */
public class DatabaseCenter {
	private static final String TAG = "DatabaseCenter";
	private static final String GUANZHU_INFO = "guanzhu_info";
	private static final String COLECT_INFO = "colect_info";
	private static final String STRATEGY_COLECT_INFO = "strategy_colect_info";
	public static final int NONE = 0;
	/**
	 * Shared by the outer class and every UserDao it creates; each method asks it for a database
	 * and closes that database again before returning.
	 */
	private DatabaseHelper dbHelper;
	protected Context context;

	public DatabaseCenter(Context context) {
		dbHelper = new DatabaseHelper(context);
		this.context = context;
	}

	/**
	 * Inner, non-static class so it can reach the outer dbHelper and context; it keeps no state of
	 * its own, so a new instance per getUserDao call is enough.
	 */
	public class UserDao {
		
		/**
		 * 插入新的用户
		 * @param user 用户信息
		 * @return 是否插入数据库中去
		 */

		public synchronized boolean insertUser(User user) {
			SQLiteDatabase db = null;
			// Stays 0 if insert throws; otherwise it holds the new row id, or -1 when insert
			// reports failure.
			long i = 0;
			try {
				db = dbHelper.getWritableDatabase();
				i = db.insert("user", null,User.getUserValues(user));

			} catch (Exception e) {
				// On failure the user is cached under id 0, the id getUser falls back to, so the
				// profile can still be read back even though the table write did not happen.
				CrashHandler.saveCrashLog(e);
				user.setCacheId(0);
				DataCacheManager.getInstance(context).saveOrUpdate(User.class,
						user);
				return false;
			} finally {
				closeCursor(null);
				closeDatabase(db);
			}
			// -1 is insert's failure result and takes the same path as an exception: the user is
			// cached under id 0 and false is returned.
			if (i == -1) {
				user.setCacheId(0);
				DataCacheManager.getInstance(context).saveOrUpdate(User.class,
						user);
				return false;
			} else {
				return true;
			}
		}

		/**
		 * 获得用户信息
		 * @return 用户信息User
		 */
		
		public User getUser() {
			SQLiteDatabase db = null;
			Cursor tokenCursor = null;
			// Starts as an empty User and is replaced only by a non-null cached user, so this
			// method never returns null; with no row and no cache entry the caller gets this empty
			// object.
			User user = new User();
			try {
				db = dbHelper.getReadableDatabase();
				tokenCursor = db.query("user", null, null, null, null,
						null, null);
				if (tokenCursor != null && tokenCursor.getCount() > 0) {
					// Only the first row is read, so if the table holds several users the query's
					// first result is used.
					tokenCursor.moveToFirst();
					user.setUserId(tokenCursor.getString(tokenCursor
							.getColumnIndex("uid")));
					user.setEmail(tokenCursor.getString(tokenCursor
							.getColumnIndex("email")));
					user.setUserName(tokenCursor.getString(tokenCursor
							.getColumnIndex("name")));
					user.setMobile(tokenCursor.getString(tokenCursor
							.getColumnIndex("mobile")));
					user.setAvatar(tokenCursor.getString(tokenCursor
							.getColumnIndex("avatar_30")));
					user.setSchoolName(tokenCursor.getString(tokenCursor
							.getColumnIndex("school_name")));
					user.setMajor(tokenCursor.getInt(tokenCursor
							.getColumnIndex("major")));
					user.setStartDate(tokenCursor.getLong(tokenCursor
							.getColumnIndex("start_date")));
					user.setMajorName(tokenCursor.getString(tokenCursor
							.getColumnIndex("major_name")));
					user.setShenFen(tokenCursor.getString(tokenCursor
							.getColumnIndex("shenfen")));
					user.setDegree(tokenCursor.getInt(tokenCursor
							.getColumnIndex("degree")));
					user.setUserType(tokenCursor.getInt(tokenCursor
							.getColumnIndex("userType")));
					// user_id is read after uid, so this value replaces the one set from uid
					// above.
					user.setUserId(tokenCursor.getString(tokenCursor
							.getColumnIndex("user_id")));
					user.setT(tokenCursor.getString(tokenCursor
							.getColumnIndex("t")));
					// Column name matches the spelling used in the user table definition.
					user.setIdentity(tokenCursor.getInt(tokenCursor
							.getColumnIndex("indentity")));
					user.setCorpName(tokenCursor.getString(tokenCursor
							.getColumnIndex("corp_name")));
					user.setPosition(tokenCursor.getString(tokenCursor
							.getColumnIndex("position")));
					user.setSex(tokenCursor.getInt(tokenCursor
							.getColumnIndex("sex")));
					user.setPositionIndustry(tokenCursor.getInt(tokenCursor
							.getColumnIndex("positionIndustry")));
					user.setPositionIndustryName(tokenCursor.getString(tokenCursor
							.getColumnIndex("positionIndustryName")));
					user.setHrCorpName(tokenCursor.getString(tokenCursor
							.getColumnIndex("hrCorpName")));
					user.setHrCorpAddr(tokenCursor.getString(tokenCursor
							.getColumnIndex("hrCorpAddr")));
					user.setDepartmentList(tokenCursor.getString(tokenCursor
							.getColumnIndex("departmentList")));

				} else {
					// Empty table: fall back to the user that insertUser's failure path cached
					// under id 0.
					User cacheUser = DataCacheManager.getInstance(context).selectByID(
							User.class, 0);
					if (cacheUser != null) {
						user = cacheUser;
					}
				}
			} catch (Exception e) {
				CrashHandler.saveCrashLog(e);
				User cacheUser = DataCacheManager.getInstance(context).selectByID(
						User.class, 0);
				if (cacheUser != null) {
					user = cacheUser;
				}
			} finally {
				closeCursor(tokenCursor);
				closeDatabase(db);
			}
			return user;
		}
		
		/**
		 * 删除表中的全部用户
		 */

		public void clearUsers() {
			SQLiteDatabase db = null;

			try {
				db = dbHelper.getWritableDatabase();
				// The table rows are deleted first and the cached User entries second, so
				// afterwards neither source getUser reads from holds the old profile; if delete
				// throws, the cache is not cleared.
				db.delete("user", null, null);
				DataCacheManager.getInstance(context).clearTableDataCache(
						User.class);
			} catch (Exception e) {
				CrashHandler.saveCrashLog(e);
				e.printStackTrace();
			} finally {
				closeDatabase(db);
			}

		}
		
		/**
		 * 
		 * @param user  更新的用户信息
		 * @param uid	查找对应uid的用户
		 * @return 是否更新成功
		 */

		public boolean updateUser(User user, String uid) {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getWritableDatabase();
				ContentValues value = User.getUserValues(user);
				long i = db.update("user", value,
						"uid=?", new String[] { uid });
				// update returns the number of changed rows, so a uid with no matching row gives 0
				// and the method still returns true; only an exception produces false.
				if (i == -1) {
					return false;
				}
			} catch (Exception e) {
				CrashHandler.saveCrashLog(e);
				e.printStackTrace();
				return false;
			} finally {
				closeDatabase(db);
			}
			return true;
		}

		public boolean updateBindPlatformList(ArrayList<Integer> platformList,
				String uid) {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getWritableDatabase();
				StringBuffer bindPlatformList = new StringBuffer();
				// Joins the ids with commas and no trailing separator, e.g. [3, 7, 12] becomes
				// "3,7,12"; an empty list stores an empty string, and a null list throws inside
				// the try and returns false.
				for (int i=0;i<platformList.size();i++) {
					if (i==platformList.size()-1) {
						bindPlatformList.append(platformList.get(i));
					}else {
						bindPlatformList.append(platformList.get(i));
						bindPlatformList.append(",");
					}
				}
				ContentValues value = new ContentValues();
				value.put("bind_platforms",
						bindPlatformList.toString());
				long i = db.update("user", value, "uid=?",
						new String[] { uid });
				if (i == -1) {
					return false;
				}
			} catch (Exception e) {
				CrashHandler.saveCrashLog(e);
				e.printStackTrace();
				return false;
			} finally {
				closeDatabase(db);
			}
			return true;
		}
		/**
		 * 
		 * @param bindPlaforms  更新添加的绑定平台
		 * @param uid
		 * @return  是否更新成功
		 */
		public boolean updateBindPlatforms(String bindPlaforms, String uid) {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getWritableDatabase();
				ContentValues value = new ContentValues();
				// Stores the given string as it is, with no joining or null check, unlike
				// updateBindPlatformList, which builds the string from a list.
				value.put("bind_platforms", bindPlaforms);
				long i = db.update("user", value, "uid=?",
						new String[] { uid });
				if (i == -1) {
					return false;
				}
			} catch (Exception e) {
				CrashHandler.saveCrashLog(e);
				e.printStackTrace();
				return false;
			} finally {
				closeDatabase(db);
			}
			return true;
		}
	}

	/**
	 * 判断是否已读
	 */
	public synchronized boolean isRead(String id) {
		SQLiteDatabase db = null;
		Cursor resCursor = null;
		try {
			db = dbHelper.getReadableDatabase();
			resCursor = db.query("already_read",
					null, "recr_id=?",
					new String[] { id }, null, null, null);

			// Any row in already_read whose recr_id matches counts as read; a query error reports
			// unread.
			if (resCursor != null && resCursor.getCount() > 0) {

				return true;
			}
			return false;
		} catch (Exception e) {
			CrashHandler.saveCrashLog(e);
			Logger.logDebug(TAG, e.toString());
			return false;
		} finally {
			closeCursor(resCursor);
			closeDatabase(db);
		}
	}

	/**
	 * 设置已读
	 */
	public void markRead(String id) {
		// Ids already recorded are skipped, so repeated sequential calls add no duplicate rows;
		// isRead opens and closes its own database before this method opens another.
		if (isRead(id)) {
			return;
		}
		SQLiteDatabase db = null;
		try {
			ContentValues cv = new ContentValues();
			db = dbHelper.getWritableDatabase();
			cv.put("recr_id", id);
			db.insert("already_read", null, cv);

		} catch (Exception e) {
			CrashHandler.saveCrashLog(e);
			e.printStackTrace();
			Logger.logWarn("Mydatabase", e.toString());
		} finally {
			closeCursor(null);
			closeDatabase(db);
		}
	}

	/**
	 * 设置职位已读
	 */
	public void markPositionRead(String id) {
		// Same check-then-insert as markRead, applied to the position table keyed by jid.
		if (isPositionRead(id)) {
			return;
		}
		SQLiteDatabase db = null;
		try {
			ContentValues cv = new ContentValues();
			db = dbHelper.getWritableDatabase();
			cv.put("jid", id);
			db.insert("already_read_postion", null, cv);

		} catch (Exception e) {
			CrashHandler.saveCrashLog(e);
			e.printStackTrace();
		} finally {
			closeCursor(null);
			closeDatabase(db);
		}
	}
	
	/**
	 * Returns a new UserDao bound to this instance's helper and context on every call.
	 */
	public UserDao getUserDao(){
		return new UserDao();
	}

	/**
	 * 判断职位是否已读
	 */
	public synchronized boolean isPositionRead(String id) {
		SQLiteDatabase db = null;
		Cursor resCursor = null;
		try {
			db = dbHelper.getReadableDatabase();

			resCursor = db.query("already_read_postion",
					null, "jid=?",
					new String[] { id }, null, null, null);

			if (resCursor != null && resCursor.getCount() > 0) {

				return true;
			}
			return false;
		} catch (Exception e) {
			CrashHandler.saveCrashLog(e);
			Logger.logDebug(TAG, e.toString());
			return false;
		} finally {
			closeCursor(resCursor);
			closeDatabase(db);
		}
	}

	/**
	 * 关闭游标
	 */
	private void closeCursor(Cursor cursor) {
		// Null or already closed cursors are ignored, so finally blocks can call this whether or
		// not a query ran.
		try {
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
		} catch (Exception e) {
			CrashHandler.saveCrashLog(e);
			e.printStackTrace();
		}
	}

	/**
	 * Null is ignored and close errors are logged instead of thrown, so calling this from a
	 * finally block cannot replace the method's own result or exception.
	 */
	public void closeDatabase(SQLiteDatabase db) {
		try {
			if (db != null) {
				db.close();
			}
		} catch (Exception e) {
			CrashHandler.saveCrashLog(e);
			e.printStackTrace();
		}
	}
}
