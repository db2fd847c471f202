/*
 * Describes the greenDAO schema for three DAOs (MConversationDao, ProfileDao,
 * MLastestMessageIdDao) at SCHEMA_VERSION 9 and gives Android open helpers that create them. The
 * DaoMaster constructor registers the three DAO classes, and newSession hands that config map to a
 * DaoSession. DevOpenHelper handles any version change by dropping the three tables plus every
 * table listed by MMessageDao.getMessageTableList, then recreating only the three fixed tables.
 */
package com.cytavo.official.cache.im.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.ArrayList;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper as the database version, so raising it triggers onUpgrade on
     * existing files.
     */
    public static final int SCHEMA_VERSION = 9;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
    	MConversationDao.createTable(db, ifNotExists);
        ProfileDao.createTable(db, ifNotExists);
        MLastestMessageIdDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
    	MConversationDao.dropTable(db, ifExists);
    	ProfileDao.dropTable(db, ifExists);
    	MLastestMessageIdDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // ifNotExists is false because onCreate runs only on a new, empty database.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            // The message tables are found at run time and are not part of createAllTables, so
            // onCreate below does not rebuild them; a null list simply skips this step.
            ArrayList<String> tableList=MMessageDao.getMessageTableList(db);
            if(tableList!=null){
            	for(int i=0;i<tableList.size();i++){
            		db.execSQL("DROP TABLE IF EXISTS " + tableList.get(i));
            	}
            }
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, and DaoSession later looks up each of these classes
        // there, so a DAO a session uses must be registered here.
        registerDaoClass(MConversationDao.class);
        registerDaoClass(ProfileDao.class);
        registerDaoClass(MLastestMessageIdDao.class);
    }

    public DaoSession newSession() {
        // IdentityScopeType.None means loads are not cached, so loading the same key twice gives
        // two separate objects.
        return new DaoSession(db, IdentityScopeType.None, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
