/*
 * Holds one process-wide greenDAO session whose database file is named after the current user id
 * plus ".db", so each account gets its own file. getDaoSession opens it lazily, getManagerDao
 * wraps it lazily, and clearDaoSession closes and forgets all of them, including the message DAO
 * state, so the next call opens the file for whichever user is current.
 */
package com.cytavo.official.cache.im.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cytavo.business.CytavoApp;

public class DaoUtils {

    private static DaoSession sDaoSession;

    private static DaoMaster.DevOpenHelper sHelper;

    /**
     * volatile pairs with the double-checked lock in getManagerDao so other threads see a fully
     * built object.
     */
    private static volatile MManagerDao mManagerDao;

    private static Object obj = new Object();

    public static void clearDaoSession() {
        if (sHelper != null) {
            // Closing the helper closes its database; the session built on it must not be used
            // after this.
            sHelper.close();
            sHelper = null;
        }
        sDaoSession = null;
        mManagerDao = null;
        MMessageDao.clearMMessageDao();
    }

    public static DaoSession getDaoSession(final Context context) {
        // This check has no lock, so two threads arriving first together could each open a helper,
        // and the later one replaces sHelper.
        if (sDaoSession == null) {
            // 不同账号的DB不同
            final DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context,
                    CytavoApp.getCurrentUserId() + ".db", null);
            sHelper = helper;
            final SQLiteDatabase db = helper.getWritableDatabase();
            final DaoMaster daoMaster = new DaoMaster(db);
            sDaoSession = daoMaster.newSession();
        }
        return sDaoSession;
    }

    public static MManagerDao getManagerDao(Context context) {
        if (mManagerDao == null) {
            synchronized (obj) {
                if (mManagerDao == null) {
                    mManagerDao = new MManagerDao(getDaoSession(context));
                }
            }
        }
        return mManagerDao;
    }
}
