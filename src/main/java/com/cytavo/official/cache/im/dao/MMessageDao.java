/*
 * Stores chat messages in SQLite, with one table per friend ("msg_" plus the friend id) inside a
 * per-user database file, all reached through one lazily built shared helper. Most public methods
 * first call checkTable, which creates the friend's table if it is absent, and then run one query
 * or update against it. Rows become MMessage objects through readFromCursor, which reads by column
 * position. MMessage objects become rows through getContentValuesFromEntity, which stores the
 * content as JSON text. The local autoincrement "_id" travels as MMessage.sqliteId, and the update
 * and delete-by-id methods match rows on it.
 */
package com.cytavo.official.cache.im.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cytavo.business.CytavoApp;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.official.cache.im.model.MFriend;
import com.cytavo.official.cache.im.model.MMessage;
import com.cytavo.official.cache.im.util.GsonUtils;
import com.cytavo.official.cache.im.util.IMConstant;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * Each friend's messages live in their own table, "msg_" plus the friend id, which is created on
 * first access. The database file is named after the current user id, so each account gets its own
 * file.
 */
public class MMessageDao extends com.cytavo.official.cache.im.dao.DaoMaster.DevOpenHelper {
    /**
     * The order here must match the positions readFromCursor reads, with 0 for _id through 11 for
     * arrivedTime, so reordering or inserting a name silently shifts every field.
     */
    private String[] MESSAGE_ALL_CULUMS = new String[]{"_id", "createDate", "msgId", "msgType", "fromId", "toId",
            "content", "status", "readStatus", "conversationId", "showTime", "arrivedTime"};
    
    /**
     * Used as ContentValues keys. There is no constant for "_id" because SQLite assigns it and no
     * write sets it.
     */
    private static final String CREATE_DATE = "createDate";
    private static final String MSG_ID = "msgId";
    private static final String MSG_TYPE = "msgType";
    private static final String FROM_ID = "fromId";
    private static final String TO_ID = "toId";
    private static final String CONTENT = "content";
    private static final String STATUS = "status";
    private static final String READ_STATUS = "readStatus";
    private static final String ARRIVED_TIME = "arrivedTime";
    private static final String CONVERSATION_ID = "conversationId";
    private static final String SHOW_TIME = "showTime";
    
    /**
     * The instance holds the application context, not an activity, which is why the lint warning
     * is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private static MMessageDao instance;
    
    public MMessageDao(Context context) {
        // The file name is the current user id plus ".db", the file DaoUtils opens. For example,
        // user 1234 opens "1234.db".
        super(context, CytavoApp.getCurrentUserId() + ".db", null);
    }
    
    /**
     * The singleton is created lazily and keeps the file of whichever user was current when it
     * was built.
     */
    public static synchronized MMessageDao getInstance() {
        if (instance == null) {
            instance = new MMessageDao(CytavoApp.getInstance().getApplicationContext());
        }
        return instance;
    }
    
    /**
     * This closes the helper and drops the reference. The next getInstance builds a helper for the
     * user current at that time.
     */
    public static void clearMMessageDao() {
        if (instance != null) {
            instance.close();
        }
        instance = null;
    }
    
    /**
     * Returns false only for a null name. Otherwise it ensures the table exists and returns true,
     * so it is cheap to call before every operation, at the cost of one sqlite_master lookup.
     */
    private boolean checkTable(SQLiteDatabase db, String tablename) {
        if (tablename != null) {
            if (!this.isTableExist(db, tablename)) {
                // AUTOINCREMENT makes SQLite never reuse an _id after deletes, so a stale sqliteId
                // cannot match a newer row. Column names and types must stay aligned with
                // MESSAGE_ALL_CULUMS and readFromCursor.
                db.execSQL("CREATE TABLE IF NOT EXISTS " + tablename
                        + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "createDate INTEGER, msgId INTEGER, msgType INTEGER, " + "fromId INTEGER, toId INTEGER, "
                        + "content TEXT, status INTEGER, readStatus INTEGER, "
                        + "conversationId TEXT, showTime INTEGER, arrivedTime INTEGER );");
            }
            return true;
        }
        return false;
    }
    
    /**
     * The table name is concatenated straight into the SQL text, so it must be a plain identifier
     * like "msg_42".
     */
    private boolean isTableExist(SQLiteDatabase db, String tableName) {
        boolean flag = false;
        Cursor cursor = null;
        try {
            String sql =
                    "select count(*) as c from Sqlite_master where type ='table' and name ='" + tableName + "' ";
            cursor = db.rawQuery(sql, null);
            // A count(*) query always yields exactly one row, so this reads 0 when the table is
            // absent and 1 when it exists.
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    flag = true;
                }
            }
            
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return flag;
    }
    
    /**
     * In LIKE, the underscore matches any single character, so the pattern selects any table whose
     * name starts with "msg" followed by at least one more character. On any exception it returns
     * null, not a partial list, and callers must check for null.
     */
    public static ArrayList<String> getMessageTableList(SQLiteDatabase db) {
        ArrayList<String> tableList = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select name from sqlite_master where type=\"table\" and name like \"msg_%\"", null);
            // moveToFirst followed by moveToNext visits every row once. An empty result leaves the
            // list empty rather than null.
            if (cursor.moveToFirst()) {
                tableList.add(cursor.getString(0));
                while (cursor.moveToNext()) {
                    tableList.add(cursor.getString(0));
                }
            }
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            tableList = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tableList;
    }
    
    private void closeCursor(android.database.Cursor cursor) {
        if (cursor != null)
            cursor.close();
    }
    
    /**
     * For example, friend 42 maps to "msg_42". The same friend id must be passed to every call so
     * that reads and writes hit one table.
     */
    private String getTalbeName(int id) {
        return "msg_" + id;
    }
    
    /**
     * _id is left out, so insert gets a fresh row id and update never changes the key. Content is
     * serialized with GsonUtils, and readFromCursor parses it back.
     */
    private ContentValues getContentValuesFromEntity(MMessage message) {
        ContentValues values = new ContentValues();
        values.put(CREATE_DATE, message.createDate);
        values.put(MSG_ID, message.id);
        values.put(MSG_TYPE, message.msgType);
        values.put(FROM_ID, message.fromUid);
        values.put(TO_ID, message.toUid);
        values.put(CONTENT, GsonUtils.toJson(message.content));
        values.put(STATUS, message.status);
        values.put(READ_STATUS, message.readStatus);
        values.put(CONVERSATION_ID, message.conversationId);
        values.put(SHOW_TIME, message.showTime);
        values.put(ARRIVED_TIME, message.arrivedTime);
        return values;
    }
    
    /**
     * Values are read by index, so this depends on the query using MESSAGE_ALL_CULUMS in its
     * declared order. showTime is read as an int and arrivedTime as a long.
     */
    private MMessage readFromCursor(Cursor cursor) {
        MMessage message = new MMessage();
        message.sqliteId = cursor.getLong(0);
        message.createDate = cursor.getLong(1);
        message.id = cursor.getInt(2);
        message.msgType = cursor.getInt(3);
        message.fromUid = cursor.getInt(4);
        message.toUid = cursor.getInt(5);
        message.content = GsonUtils.parse(cursor.getString(6), JsonObject.class);
        message.status = cursor.getInt(7);
        message.readStatus = cursor.getInt(8);
        message.conversationId = cursor.getString(9);
        message.showTime = cursor.getInt(10);
        message.arrivedTime = cursor.getLong(11);
        return message;
    }
    
    public synchronized MMessage insert(MMessage message, int friendId) {
        SQLiteDatabase db = this.getWritableDatabase();
        checkTable(db, getTalbeName(friendId));
        // SQLiteDatabase.insert returns the new rowid, or -1 on failure, and that value becomes
        // sqliteId. Later calls to update, updateStatus and the other by-id methods target the row
        // through it.
        long _id = db.insert(getTalbeName(friendId), null, getContentValuesFromEntity(message));
        message.sqliteId = _id;
        return message;
    }
    
    public void deleteById(long id, int friendId) {
        SQLiteDatabase db = this.getWritableDatabase();
        checkTable(db, getTalbeName(friendId));
        // The id here is the local _id (sqliteId), not the server-side msgId column.
        db.delete(getTalbeName(friendId), "_id=?", new String[]{String.valueOf(id)});
    }
    
    public void deleteByContentType(int friendId, int msgType) {
        SQLiteDatabase db = this.getWritableDatabase();
        checkTable(db, getTalbeName(friendId));
        // Removes every row of that msgType in the friend's table, not just one row.
        db.delete(getTalbeName(friendId), "msgType=?", new String[]{String.valueOf(msgType)});
    }
    
    public synchronized void update(MMessage message, int friendId) {
        SQLiteDatabase db = this.getWritableDatabase();
        checkTable(db, getTalbeName(friendId));
        // Rewrites all eleven data columns of the row whose _id equals sqliteId. A message whose
        // sqliteId was never set from insert or a query will match nothing.
        db.update(getTalbeName(friendId), getContentValuesFromEntity(message), "_id=?",
                new String[]{String.valueOf(message.sqliteId)});
    }
    
    /**
     * 更新v_friend的status
     *
     * @param _id    friend id, also the table suffix
     * @param status new status for friend messages whose status is still 0
     */
    public synchronized void updateContentFriend(int _id, int status) {
        // The query runs in table msg_<_id> and keeps only rows sent by that same id (fromId =
        // _id) with the friend-add type.
        ArrayList<MMessage> list = queryByContentTypeAndFromId(IMConstant.CONTENT_TYPE_FRIEND_ADD, _id);
        if (list == null || list.isEmpty()) {
            return;
        }
        for (MMessage m : list) {
            MFriend v = m.getContent(MFriend.class);
            // Only entries still at the default status are changed, so an entry whose status was
            // already set keeps it. For example, with statuses {default, X}, only the first row is
            // rewritten.
            if (v.status == IMConstant.CONTENT_TYPE_STATUS_DEFAULT) {
                v.status = status;
                // Writes just the re-serialized content column. Other columns of the row are left
                // untouched.
                updateContent(m.sqliteId, GsonUtils.toJson(v), _id);
            }
        }
    }
    
    public synchronized void updateContent(long _id, String content, int friendid) {
        SQLiteDatabase db = this.getWritableDatabase();
        checkTable(db, getTalbeName(friendid));
        ContentValues cv = new ContentValues();
        cv.put(CONTENT, content);
        db.update(getTalbeName(friendid), cv, "_id=?", new String[]{String.valueOf(_id)});
    }
    
    /**
     * Like updateContent and updateReadStatus, this changes one column of one row found by local
     * _id. Zero rows change if the id is absent.
     */
    public synchronized void updateStatus(long _id, int status, int friendid) {
        SQLiteDatabase db = this.getWritableDatabase();
        checkTable(db, getTalbeName(friendid));
        ContentValues cv = new ContentValues();
        cv.put(STATUS, status);
        db.update(getTalbeName(friendid), cv, "_id=?", new String[]{String.valueOf(_id)});
    }
    
    public synchronized void updateReadStatus(long _id, int readStatus, int friendid) {
        SQLiteDatabase db = this.getWritableDatabase();
        checkTable(db, getTalbeName(friendid));
        ContentValues cv = new ContentValues();
        cv.put(READ_STATUS, readStatus);
        db.update(getTalbeName(friendid), cv, "_id=?", new String[]{String.valueOf(_id)});
    }
    
    public synchronized void updateStatusAndArrivedtimeAndId(long _id, int status, long arrivedtime, int sid,
            int friendid) {
        // The three columns change in one UPDATE statement, so a reader never sees the new status
        // without the matching arrivedTime and msgId; sid is stored in the msgId column.
        SQLiteDatabase db = this.getWritableDatabase();
        checkTable(db, getTalbeName(friendid));
        ContentValues cv = new ContentValues();
        cv.put(STATUS, status);
        cv.put(ARRIVED_TIME, arrivedtime);
        cv.put(MSG_ID, sid);
        db.update(getTalbeName(friendid), cv, "_id=?", new String[]{String.valueOf(_id)});
    }
    
    /**
     * Drops the tables themselves, not just their rows, for every name getMessageTableList
     * returns. If that list is null because of an error, nothing is dropped.
     */
    public void deleteAllTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<String> tableList = getMessageTableList(db);
        if (tableList != null)
            for (int i = 0; i < tableList.size(); i++) {
                String tableName = tableList.get(i);
                db.execSQL("DROP TABLE IF EXISTS " + tableName);
            }
    }
    
    /**
     * Unlike deleteAllTable, this keeps the table and empties it, and it does not create a missing
     * table.
     */
    public void deleteTable(int friendId) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (isTableExist(db, getTalbeName(friendId))) {
            db.delete(getTalbeName(friendId), null, null);
        }
    }
    
    public ArrayList<MMessage> query(int startId, int limit, int friendId) {
        SQLiteDatabase db = this.getWritableDatabase();
        checkTable(db, getTalbeName(friendId));
        ArrayList<MMessage> messages = new ArrayList<MMessage>();
        Cursor cursor = null;
        try {
            // The limit string "offset,count" makes startId a row offset, not an _id. For example,
            // startId 20 and limit 10 give rows 21 to 30. There is no ORDER BY, so rows come in
            // SQLite's scan order.
            cursor = db.query(getTalbeName(friendId), MESSAGE_ALL_CULUMS, null, null, null, null, null,
                    String.valueOf(startId) + "," + String.valueOf(limit));
            while (cursor.moveToNext()) {
                MMessage message = readFromCursor(cursor);
                messages.add(message);
            }
        } finally {
            closeCursor(cursor);
        }
        return messages;
    }
    
    public ArrayList<MMessage> loadAll(int friendId) {
        SQLiteDatabase db = this.getWritableDatabase();
        checkTable(db, getTalbeName(friendId));
        ArrayList<MMessage> allMessages = new ArrayList<MMessage>();
        Cursor cursor = null;
        try {
            // An exception is logged and swallowed, so the caller gets whatever rows were read
            // before it.
            cursor = db.query(getTalbeName(friendId), MESSAGE_ALL_CULUMS, null, null, null, null, null);
            while (cursor.moveToNext()) {
                MMessage message = readFromCursor(cursor);
                allMessages.add(message);
            }
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        } finally {
            closeCursor(cursor);
        }
        return allMessages;
    }
    
    public boolean isContainsByMessageId(int friendId, int msgId) {
        boolean isContains = false;
        SQLiteDatabase db = this.getWritableDatabase();
        checkTable(db, getTalbeName(friendId));
        Cursor cursor = null;
        try {
            // Matches on the msgId column, which holds MMessage.id, so this checks for a message
            // by its id field rather than by local row.
            cursor = db.query(getTalbeName(friendId), MESSAGE_ALL_CULUMS, "msgId=?", new String[]{String.valueOf
                            (msgId)},
                    null, null
                    , null);
            if (cursor == null) {
                return false;
            } else if (cursor.moveToNext()) {
                isContains = true;
            }
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        } finally {
            closeCursor(cursor);
        }
        return isContains;
    }
    
    public MMessage queryLastestShowTimeMessage(int friendId) {
        MMessage message = null;
        SQLiteDatabase db = this.getWritableDatabase();
        checkTable(db, getTalbeName(friendId));
        Cursor cursor = null;
        try {
            // Selects the rows flagged with MESSAGE_SHOW_TIME_YES and takes the last one in scan
            // order. It returns null when none match or an error occurs.
            cursor = db.query(getTalbeName(friendId), MESSAGE_ALL_CULUMS, "showTime=?",
                    new String[]{String.valueOf(IMConstant.MESSAGE_SHOW_TIME_YES)}, null, null, null);
            if (cursor.moveToLast()) {
                message = readFromCursor(cursor);
            }
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            e.printStackTrace();
            closeCursor(cursor);
        } finally {
            closeCursor(cursor);
        }
        return message;
    }
    
    public synchronized MMessage queryLastestMessage(int friendId) {
        MMessage message = null;
        // The count is taken first so that an empty table returns null before any offset query
        // runs.
        int totalCount = queryTotalCount(friendId);
        if (totalCount == 0) {
            return null;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        checkTable(db, getTalbeName(friendId));
        Cursor cursor = null;
        try {
            // Asks for one row at offset count-1. For example, 5 rows give "4,1", which is the
            // fifth row in scan order. If that returns nothing, the offset steps down by one, and
            // the loop stops after offset 0 has been tried.
            do {
                cursor = db.query(getTalbeName(friendId), MESSAGE_ALL_CULUMS, null, null, null, null, null,
                        String.valueOf((totalCount - 1)) + "," + String.valueOf(1));
                if (cursor.moveToNext()) {
                    message = readFromCursor(cursor);
                    closeCursor(cursor);
                    return message;
                }
            }
            while (--totalCount > 0);
        } finally {
            closeCursor(cursor);
        }
        return message;
    }
    
    public MMessage queryLastestMessageCenterLink(int friendId) {
        MMessage message = null;
        SQLiteDatabase db = this.getWritableDatabase();
        checkTable(db, getTalbeName(friendId));
        Cursor cursor = null;
        try {
            // Tip-text rows are excluded before the last row is chosen, so a trailing tip does not
            // hide the message before it.
            cursor = db.query(getTalbeName(friendId), MESSAGE_ALL_CULUMS, "msgType<>?",
                    new String[]{String.valueOf(IMConstant.CONTENT_TYPE_TIPS_TEXT)},
                    null, null, null);
            if (cursor != null && cursor.moveToLast()) {
                message = readFromCursor(cursor);
                if (message == null) {
                    return null;
                } else {
                    // The last non-tip row is returned only when it is a center-link message. Any
                    // other type gives null, and so does an empty result.
                    switch (message.msgType) {
                        case IMConstant.CONTENT_TYPE_CENTER_LINK:
                            return message;
                    }
                    return null;
                }
            }
        } finally {
            closeCursor(cursor);
        }
        return message;
    }
    
    public int queryTotalCount(int friendId) {
        SQLiteDatabase db = this.getWritableDatabase();
        checkTable(db, getTalbeName(friendId));
        Cursor cursor = null;
        try {
            // Counts by pulling all columns of every row and calling getCount, not by using
            // count(*). The cost grows with table size.
            cursor = db.query(getTalbeName(friendId), MESSAGE_ALL_CULUMS, null, null, null, null, null);
            return cursor.getCount();
        } finally {
            closeCursor(cursor);
        }
    }
    
    public int queryUnreadCount(int friendId) {
        int count = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        checkTable(db, getTalbeName(friendId));
        Cursor cursor = null;
        // Unread means readStatus equals 0. count(*) returns a single row, and any error resets
        // the result to 0.
        String sql = "select count(*) from " + getTalbeName(friendId) + " where readStatus = 0";
        try {
            cursor = db.rawQuery(sql, null);
            if (null != cursor && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) count = cursor.getInt(0);
            }
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            e.printStackTrace();
            count = 0;
        } finally {
            closeCursor(cursor);
        }
        return count;
    }
    
    public ArrayList<MMessage> queryByContentType(int msgType, int friendId) {
        SQLiteDatabase db = this.getWritableDatabase();
        checkTable(db, getTalbeName(friendId));
        ArrayList<MMessage> list = new ArrayList<MMessage>();
        Cursor cursor = null;
        try {
            cursor = db.query(getTalbeName(friendId), MESSAGE_ALL_CULUMS, "msgType=?",
                    new String[]{String.valueOf(msgType)},
                    null, null, null);
            // Returns every row of the given type in table order. On error it logs and returns the
            // rows read so far.
            while (cursor.moveToNext()) {
                MMessage m = readFromCursor(cursor);
                list.add(m);
            }
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return list;
    }
    
    public ArrayList<MMessage> queryByContentTypeAndFromId(int type, int _id) {
        SQLiteDatabase db = this.getWritableDatabase();
        checkTable(db, getTalbeName(_id));
        ArrayList<MMessage> list = new ArrayList<MMessage>();
        Cursor cursor = null;
        try {
            // The friend id is used both as the table suffix and as the fromId filter, so messages
            // this user sent to the friend, which share the same table, are excluded.
            cursor = db.query(getTalbeName(_id), MESSAGE_ALL_CULUMS, "fromId=? and msgType=?",
                    new String[]{String.valueOf(_id), String.valueOf(type)}, null, null, null);
            while (cursor.moveToNext()) {
                MMessage m = readFromCursor(cursor);
                list.add(m);
            }
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return list;
    }
}
