package com.cytavo.official.cache.im.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.cytavo.official.cache.im.model.MConversation;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/** DAO for table MCONVERSATION. */
public class MConversationDao extends AbstractDao<MConversation, String> {

	public static final String TABLENAME = "MCONVERSATION";

	/**
	 * Properties of entity MConversation.<br>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinals must match the column order in createTable and the cursor offsets in
		 * readEntity. bindValues binds each value at ordinal plus one.
		 */
		public final static Property ConversationId = new Property(0,
				String.class, "conversationId", true, "CONVERSATION_ID");
		public final static Property To = new Property(1, Integer.class, "to",
				false, "TO");
		public final static Property Time = new Property(2, Long.class, "time",
				false, "TIME");
		public final static Property Count = new Property(3, Integer.class,
				"count", false, "COUNT");
		public static final Property SetTop = new Property(4, Integer.class,
				"setTop", false, "SETTOP");
	};

	public MConversationDao(DaoConfig config) {
		super(config);
	}

	public MConversationDao(DaoConfig config, AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// The SETTOP default applies only when an insert leaves the column out. Binding a null
		// setTop stores NULL, which readEntity turns into 0.
		db.execSQL("CREATE TABLE " + constraint + "'MCONVERSATION' ("
				+ "'CONVERSATION_ID' TEXT PRIMARY KEY,"
				+ "'TO' INTEGER,"
				+ "'TIME' INTEGER,"
				+ "'COUNT' INTEGER,"
				+ "'SETTOP' INTEGER DEFAULT '0');");
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MCONVERSATION'";
		db.execSQL(sql);
	}

	@Override
	protected String getKey(MConversation entity) {
		if (entity != null) {
			return entity.conversationId;
		} else {
			return null;
		}
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	@Override
	protected String readKey(Cursor cursor, int offset) {
		String key = cursor.isNull(offset + 0) ? null : cursor
				.getString(offset + 0);
		return key;
	}

	/** @inheritdoc */
	@Override
	protected MConversation readEntity(Cursor cursor, int offset) {
		MConversation entity = new MConversation();
		entity.conversationId = cursor.isNull(offset + 0) ? null : cursor
				.getString(offset + 0);
		// NULL columns read back as 0 rather than null, so a loaded entity never has a null to,
		// time, count or setTop.
		entity.to = cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1);
		entity.time = cursor.isNull(offset + 2) ? 0 : cursor.getLong(offset
				+ 2);
		entity.count = cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset
				+ 3);
		entity.setTop = cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset
				+ 4);
		return entity;
	}

	/** @inheritdoc */
	@Override
	protected void readEntity(Cursor cursor, MConversation entity, int offset) {
		// This is the same column mapping as the method above; keep both in step when columns
		// change.
		entity.conversationId = cursor.isNull(offset + 0) ? null : cursor
				.getString(offset + 0);
		entity.to = cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1);
		entity.time = cursor.isNull(offset + 2) ? 0 : cursor.getLong(offset
				+ 2);
		entity.count = cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset
				+ 3);
		entity.setTop = cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset
				+ 4);
	}

	/** @inheritdoc */
	@Override
	protected String updateKeyAfterInsert(MConversation entity, long rowId) {
		// The key is the text conversationId, so the SQLite rowid is ignored.
		return entity.conversationId;
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, MConversation entity) {
		// The statement is reused, so clearing first makes a null field bind as SQL NULL instead
		// of the previous row's value.
		stmt.clearBindings();

		String conversationId = entity.conversationId;
		if (conversationId != null) {
			stmt.bindString(1, conversationId);
		}

		Integer to = entity.to;
		if (to != null) {
			stmt.bindLong(2, to);
		}

		Long time = entity.time;
		if (time != null) {
			stmt.bindLong(3, time);
		}

		Integer count = entity.count;
		if (count != null) {
			stmt.bindLong(4, count);
		}

		Integer setTop = entity.setTop;
		if (setTop != null) {
			stmt.bindLong(5, setTop);
		}
	}

	/**
	 * 查询会话列表
	 * 
	 * @return
	 */
	public List<MConversation> queryConversationDesc() {
		// Rows with a higher setTop come first, then larger time first among rows with equal
		// setTop.
		List<MConversation> list = queryBuilder()
				.orderDesc(Properties.SetTop).orderDesc(Properties.Time)
				.list();
		return list;
	}

	/**
	 * 查询指定会话的未读消息数量
	 * 
	 * @param conversationId
	 *            会话id
	 * @return 未读条数，无值时默认0
	 */
	public int queryUnreadCountById(String conversationId) {
		MConversation session = load(conversationId);
		return session == null ? 0 : session.count;
	}

	/**
	 * 清空某会话的未读消息数
	 * 
	 * @param conversationId
	 * @return 清空是否成功
	 */
	public synchronized boolean cleanUnreadCountById(String conversationId) {
		// Returns true even when no row matches, since the update count is not checked. It returns
		// false only if the update threw.
		SQLiteDatabase db = getDatabase();
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put(Properties.Count.columnName, 0);
			String whereClause = Properties.ConversationId.columnName + "=?";
			String[] whereArgs = new String[] { conversationId };
			db.update(getTablename(), values, whereClause, whereArgs);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			return false;
		} finally {
			// This runs even on the early return; without setTransactionSuccessful the change is
			// rolled back.
			db.endTransaction();
		}
		return true;
	}

	/**
	 * 查询某个会话
	 * 
	 * @param conversationId
	 * @return 会话信息
	 */
	public MConversation getMConversationById(String conversationId) {
		return load(conversationId);
	}

	/**
	 * 获取所有未读消息数量
	 * 
	 * @return
	 */
	public int getNewMessageAllCount() {
		int count = 0;
		Cursor cursor = null;
		try {
			SQLiteDatabase subDb = getDatabase();
			// SUM over an empty table yields NULL, which is read as 0 below.
			String countSum = "select sum(" + Properties.Count.columnName
					+ ") as count from " + TABLENAME;
			cursor = subDb.rawQuery(countSum, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					if (cursor.isNull(0)) {
						count = 0;
					} else {
						count = cursor.getInt(0);
					}
				}
			}
		} catch (Exception e) {
			// Any query error reports 0 unread rather than failing the caller.
			count = 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return count;
	}
}
