/*
 * greenDAO mapping for a one-row table that holds the id of the last polled chat message. The
 * overridden hooks convert between MMessageIdInfo and SQLite, and they rely on the column order
 * given in Properties. Callers use the two public methods at the end. Both reach the row through
 * the fixed key 1, so repeated saves overwrite that row and never add new ones.
 */
package com.cytavo.official.cache.im.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.cytavo.official.cache.im.model.MMessageIdInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table MLASTEST_MESSAGE_ID: one row holding the id of the last polled chat message.
 */
public class MLastestMessageIdDao extends AbstractDao<MMessageIdInfo, Long> {
    
    public static final String TABLENAME = "MLASTEST_MESSAGE_ID";
    
    /**
     * Key of the single row.
     */
    private static final long ROW_ID = 1L;
    
    /**
     * Ordinals match the column order in createTable and the cursor offsets in readEntity.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 matches cursor offset + 1 in readEntity and bind index 2 in bindValues,
         * because SQLite bind indexes start at 1.
         */
        public final static Property LastestMessageId =
                new Property(1, int.class, "lastestMessageId", false, "LASTEST_MESSAGE_ID");
    }
    
    public MLastestMessageIdDao(DaoConfig config) {
        super(config);
    }
    
    public MLastestMessageIdDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }
    
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With IF NOT EXISTS, calling this when the table already exists does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'LASTEST_MESSAGE_ID' INTEGER NOT NULL );"); // 1: lastestMessageId
    }
    
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }
    
    @Override
    protected void bindValues(SQLiteStatement stmt, MMessageIdInfo entity) {
        // The compiled statement is reused, so clearing it first keeps the previous entity's id
        // from staying bound when this entity's id is null.
        stmt.clearBindings();
        
        Long id = entity.id;
        // A null id leaves parameter 1 as SQL NULL, and SQLite then assigns the rowid for the
        // INTEGER PRIMARY KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.lastestMessageId);
    }
    
    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start; offset + 0 is the _id
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    @Override
    protected MMessageIdInfo readEntity(Cursor cursor, int offset) {
        MMessageIdInfo entity = new MMessageIdInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }
    
    @Override
    protected void readEntity(Cursor cursor, MMessageIdInfo entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.lastestMessageId = cursor.getInt(offset + 1);
    }
    
    @Override
    protected Long updateKeyAfterInsert(MMessageIdInfo entity, long rowId) {
        // Copies the new rowid onto the entity so that later updates and deletes of the same
        // object find its row.
        entity.id = rowId;
        return rowId;
    }
    
    @Override
    protected Long getKey(MMessageIdInfo entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }
    
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * 获取最后一条轮询消息的id
     * 
     * @return 消息id，未保存过时为0
     */
    public int getLastestMessageId() {
        MMessageIdInfo info = load(ROW_ID);
        return info == null ? 0 : info.lastestMessageId;
    }
    
    /**
     * 保存最后一条轮询消息的id
     */
    public void insertOrReplaceLastestMessageId(int lastestMessageId) {
        MMessageIdInfo info = new MMessageIdInfo();
        // A fixed key makes insertOrReplace overwrite the one row: saving 42 and then 57 leaves a
        // single row holding 57.
        info.id = ROW_ID;
        info.lastestMessageId = lastestMessageId;
        insertOrReplace(info);
    }
}
