/*
 * Defines the app's local SQLite schema: a user table holding one profile's fields and login
 * tokens, plus tables of ids already read. On first open the helper creates the
 * already_read_postion, user and already_read tables in a single transaction. On upgrade from
 * version 5 it adds the two HR company columns to user.
 */
package com.cytavo.official.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CampusDBHelper extends SQLiteOpenHelper {
	public final static String DB_NAME = "campus_offcial_app"; // 数据库名
	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade with the stored old version the
	 * next time the database is opened.
	 */
	public final static int DB_VERSION = 7; // 数据库版本

	public final static String CREATE_TABLE_USER = "CREATE TABLE IF NOT EXISTS user "
			+ "(id integer primary key autoincrement,"
			+ "uid integer, "
			+ "userType integer, "
			+ "email varchar, "
			+ "name varchar, "
			+ "avatar_30 varchar, " // 头像30*30检索图片
			+ "gender varchar, "
			+ "mobile varchar, "
			+ "profile varchar, "
			+ "live_city varchar, "
			+ "school_name varchar, "
			+ "major varchar, "
			+ "corp_name varchar, "
			+ "position varchar, "
			+ "major_name varchar, "
			+ "shenfen varchar, "
			+ "start_date long, "
			+ "degree varchar, "
			+ "default_email varchar, "
			+ "platform integer, "
			+ "user_id integer, "
			+ "sex integer, "
			+ "access_token varchar, "
			+ "token_secret varchar, "
			+ "expires_in varchar, "
			+ "token_type varchar,"
			+ "verifier varchar,"
			+ "t varchar,"
			+ "indentity integer," // 身份
			+ "bind_platforms varchar,"
			+ "positionIndustry integer, "
			+ "positionIndustryName varchar,"
			+ "hrCorpName varchar, "//HR公司名称
			+ "hrCorpAddr varchar)";//HR公司地址

	public final static String CREATE_TABLE_USER_AND_LASTID = "CREATE TABLE IF NOT EXISTS lastids "
			+ "(id integer primary key autoincrement,uid varchar,lastId integer"
			+ ")";
	
	public final static String CREATE_TABLE_ALREADY_READ = "CREATE TABLE IF NOT EXISTS already_read "
			+ "(id integer primary key autoincrement,recr_id varchar"
			+ ")";
	
	public final static String CREATE_TABLE_ALREADY_READ_POSTION = "CREATE TABLE IF NOT EXISTS already_read_postion "
			+ "(id integer primary key autoincrement,jid varchar"
			+ ")";


	public CampusDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	public CampusDBHelper(Context context) {
		this(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The transaction makes the three CREATE statements land together; endTransaction commits
		// only when setTransactionSuccessful was reached, so an exception leaves no half-built
		// schema.
		db.beginTransaction();
		onCreateTables(db);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only an old version of 5 has steps; case 5 falls through into default, which just
		// breaks, so any other old version leaves the schema as it is.
		switch (oldVersion) {
		case 5:
			// CREATE_TABLE_USER already lists these two columns, so fresh databases get them from
			// onCreate and these ALTERs only add them to version-5 databases.
			db.execSQL("ALTER TABLE user ADD hrCorpName VARCHAR");
			db.execSQL("ALTER TABLE user ADD hrCorpAddr VARCHAR");
		default:
			break;
		}
	}

	private void onCreateTables(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_ALREADY_READ_POSTION);
		db.execSQL(CREATE_TABLE_USER);
		db.execSQL(CREATE_TABLE_ALREADY_READ);
	}
}
