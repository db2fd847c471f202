/*
 * Maps MProfile to the PROFILE table for greenDAO. Properties gives each field's position and
 * column name, createTable and dropTable manage the schema, bindValues writes an entity into a
 * statement, and the readEntity methods turn a cursor row back into an entity. The key is the UID
 * column.
 */
package com.cytavo.official.cache.im.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.cytavo.official.cache.im.model.MProfile;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ProfileDao extends AbstractDao<MProfile, Long> {
    
    public static final String TABLENAME = "PROFILE";
    
    /**
     * The first Property argument is the column position. bindValues binds position plus one and
     * readEntity reads offset plus position, so these three must stay aligned.
     */
    public static class Properties {
        public final static Property UId = new Property(0, Long.class, "uId", true, "UID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property SchoolOrCorp = new Property(3, String.class, "schoolOrCorp", false, "SCHOOL_CORP");
        public final static Property MajorOrPosition =
                new Property(4, String.class, "majorOrPosition", false, "MAJOR_POSITION");
        public final static Property UserType = new Property(5, String.class, "userType", false, "USER_TYPE");
        public final static Property IsOperAccount =
                new Property(6, String.class, "isOperAccount", false, "IS_OPENACCOUNT");
    }
    
    public ProfileDao(DaoConfig config) {
        super(config);
    }
    
    public ProfileDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }
    
    /**
     * With ifNotExists true, creating an existing table is a no-op rather than an error. UID,
     * declared INTEGER PRIMARY KEY, is SQLite's rowid.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'PROFILE' (" +
                "'UID' INTEGER PRIMARY KEY," + // 0: uId
                "'NAME' TEXT," + // 1: name
                "'AVATAR' TEXT," + // 2: avatar
                "'SCHOOL_CORP' TEXT," + // 3: schoolOrCorp
                "'MAJOR_POSITION' TEXT," + // 4: majorOrPosition
                "'USER_TYPE' INTEGER," + // 5: userType
                "'IS_OPENACCOUNT' INTEGER);"); // 6: isOperAccount
    }
    
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }
    
    @Override
    protected void bindValues(SQLiteStatement stmt, MProfile entity) {
        // The statement is reused across entities, so clearing first stops a previous entity's
        // values leaking in. A null field leaves its parameter unbound, which writes NULL.
        stmt.clearBindings();
        
        Integer uId = entity.getUid();
        if (uId != null) {
            // Leaving UID unbound lets SQLite assign the rowid for an INTEGER PRIMARY KEY column.
            stmt.bindLong(1, uId);
        }
        
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
        
        String schoolOrCorp = entity.getSchoolOrCorp();
        if (schoolOrCorp != null) {
            stmt.bindString(4, schoolOrCorp);
        }
        
        String majorOrPosition = entity.getMajorOrPosition();
        if (majorOrPosition != null) {
            stmt.bindString(5, majorOrPosition);
        }
        
        Integer userType = entity.getUserType();
        if (userType != null) {
            stmt.bindLong(6, userType);
        }
        
        Integer isOperAccount = entity.getIsOperAccount();
        if (isOperAccount != null) {
            stmt.bindLong(7, isOperAccount);
        }
    }
    
    @Override
    protected Long getKey(MProfile entity) {
        if (entity != null) {
            return (long) entity.getUid();
        } else {
            return null;
        }
    }
    
    @Override
    protected MProfile readEntity(Cursor cursor, int offset) {
        // NULL numeric columns become 0 and NULL text becomes null, so a row with NULL UID reads
        // back with uid 0.
        MProfile entity = new MProfile();
        entity.setUid(cursor.isNull(offset + 0) ? 0 : cursor.getInt(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSchoolOrCorp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMajorOrPosition(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserType(cursor.isNull(offset + 5) ? 0 : cursor.getInt(offset + 5));
        entity.setIsOperAccount(cursor.isNull(offset + 6) ? 0 : cursor.getInt(offset + 6));
        return entity;
    }
    
    @Override
    protected void readEntity(Cursor cursor, MProfile entity, int offset) {
        // Fills an existing entity with the same mapping as the method above, used to refresh an
        // entity in place.
        entity.setUid(cursor.isNull(offset + 0) ? 0 : cursor.getInt(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSchoolOrCorp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMajorOrPosition(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserType(cursor.isNull(offset + 5) ? 0 : cursor.getInt(offset + 5));
        entity.setIsOperAccount(cursor.isNull(offset + 6) ? 0 : cursor.getInt(offset + 6));
    }
    
    @Override
    protected Long updateKeyAfterInsert(MProfile entity, long rowId) {
        // The rowid is narrowed to int for the entity, while the returned key stays a long.
        entity.setUid((int) rowId);
        return rowId;
    }
    
    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL UID gives a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows greenDAO to refresh and update entities of this type.
        return true;
    }
    
}
