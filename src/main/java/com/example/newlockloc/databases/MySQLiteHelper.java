/*
 * Defines the locations table name, its column names and its schema, and lets SQLiteOpenHelper
 * create or upgrade the database file that LocationDataSource opens. A new install runs onCreate
 * and gets all nine columns; a database still at version 1 goes through onUpgrade instead, which
 * appends the notes column.
 */
package com.example.newlockloc.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper {
    /**
     * When the version stored in an existing database file is lower than this, SQLiteOpenHelper
     * calls onUpgrade the next time the file is opened.
     */
    private static final int version = 2;
    public static final String TABLE_LOCATIONS = "locations";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_LAT = "latitude";
    public static final String COLUMN_LON = "longitude";
    public static final String COLUMN_PIC_PATH = "pic_path";
    public static final String COLUMN_LOC_NAME = "location_name";
    public static final String COLUMN_CREATION_DATE = "created_at";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_FAV = "favorite";
    public static final String COLUMN_NOTES = "notes";
    private String passphrase = null;

    /**
     * Uses the file picloc.db.
     */
    public MySQLiteHelper(Context context) {
        super(context, "picloc.db", null, version);
    }

    public MySQLiteHelper(Context context, String db_name) {
        super(context, db_name, null, version);
    }

    public MySQLiteHelper(Context context, String db_name, String passphrase) {
        super(context, db_name, null, version);
        this.passphrase = passphrase;
    }

    // Database creation sql statement
    private static final String DATABASE_CREATE = "create table " + TABLE_LOCATIONS +
            "("+ COLUMN_ID + " integer primary key autoincrement, " + COLUMN_LAT + " text not null, "
            + COLUMN_LON + " text not null,"
            + COLUMN_PIC_PATH + " text not null,"
            + COLUMN_LOC_NAME + " text not null,"
            + COLUMN_CREATION_DATE + " text not null," + COLUMN_STATUS + " text not null,"
            + COLUMN_FAV + " text not null"+ ", "+ COLUMN_NOTES + " text not null" + ");";


    /**
     * Runs only when the file has no schema yet. Every column is NOT NULL, and _id autoincrements.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        Log.w(MySQLiteHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion);
        // Appends notes as nullable text at the end of the table, which keeps it at position 8 as
        // cursorToLocation expects. Any upgrade runs this same statement.
        if (newVersion > oldVersion) {
            db.execSQL("ALTER TABLE " + TABLE_LOCATIONS
                    + " ADD COLUMN " + COLUMN_NOTES + " text;");
        }
    }
}
