/*
 * Opens the app's SQLite file and defines its schema. A fresh install creates the user table and
 * both read-marker tables inside one transaction, and an upgrade from an older schema version adds
 * the user columns that version lacks.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Raising this makes the platform call onUpgrade with the stored version, so a column added to
	 * CREATE_USER_TABLE also needs an ALTER step there for existing installs.
	 */
	public final static int DB_VERSION = 8;

	public final static String DB_NAME = "campus_offcial_app";

	public final static String CREATE_USER_TABLE = "CREATE TABLE IF NOT EXISTS user (id integer primary key autoincrement,"
			+ "uid integer, userType integer, email varchar, name varchar, avatar_30 varchar, gender varchar, "
			+ "mobile varchar, profile varchar, live_city varchar, school_name varchar, major varchar, "
			+ "corp_name varchar, position varchar, major_name varchar, shenfen varchar, start_date long, "
			+ "degree varchar, default_email varchar, platform integer, user_id integer, sex integer, "
			+ "access_token varchar, token_secret varchar, expires_in varchar, token_type varchar,verifier varchar,"
			+ "t varchar,indentity integer,bind_platforms varchar,positionIndustry integer, "
			+ "positionIndustryName varchar,hrCorpName varchar, hrCorpAddr varchar, "
			+ "departmentList varchar )";

	public final static String CREATE_LASTIDS_TABLE = "CREATE TABLE IF NOT EXISTS lastids (id integer primary key autoincrement,uid varchar,lastId integer)";

	public final static String CREATE_ALREADY_READ_TABLE = "CREATE TABLE IF NOT EXISTS already_read (id integer primary key autoincrement,recr_id varchar)";
	public final static String CREATE_ALREADY_READ_POSITION_TABLE = "CREATE TABLE IF NOT EXISTS already_read_postion (id integer primary key autoincrement,jid varchar)";


	public DatabaseHelper(Context context) {
		this(context, DB_NAME, null, DB_VERSION);
	}

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
							int version) {
		super(context, name, factory, version);
	}

	/**
	 * Every statement uses IF NOT EXISTS, so a table that already exists is left untouched.
	 */
	private void createTables(SQLiteDatabase db) {
		db.execSQL(CREATE_ALREADY_READ_POSITION_TABLE);
		db.execSQL(CREATE_USER_TABLE);
		db.execSQL(CREATE_ALREADY_READ_TABLE);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The transaction commits the three creates together.
		db.beginTransaction();
		createTables(db);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// older versions fall through to pick up every later column
		switch (oldVersion) {
		// From version 5: adds the two HR columns, then falls into the departmentList step below.
		case 5:
			db.execSQL("ALTER TABLE user ADD hrCorpName VARCHAR");
			db.execSQL("ALTER TABLE user ADD hrCorpAddr VARCHAR");
		// Versions 6 and 7 share the single departmentList step; any other old version, such as 4,
		// runs no ALTER at all.
		case 6:
		case 7:
            db.execSQL("ALTER TABLE user ADD departmentList VARCHAR");
        default:
			break;
		}
	}

}
