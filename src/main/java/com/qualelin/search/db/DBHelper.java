/*
 * Creates and versions the local SQLite database that stores video points of interest, with one
 * table holding coordinates, name, address, network endpoint and image id for each point.
 */
package com.qualelin.search.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	public static final String POINT_TABLE_NAME = "VIDEO_POI";
	public static final String DB_NAME = "videodata.db";
	public static final int VERSION = 1;
	public DBHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Num is the primary key, so a second row with the same Num is rejected.
		String sql = "CREATE TABLE " + POINT_TABLE_NAME + " (" + "Num CHAR PRIMARY KEY, "
				+ "Lon DOUBLE NOT NULL, " + "Lat DOUBLE NOT NULL, "
				+ "Name CHAR NOT NULL, " + "Address CHAR, "+"Ip CHAR NOT NULL, "+"Port CHAR NOT NULL, "+ "ImageGuid CHAR)";
		db.execSQL(sql);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops all stored points and recreates an empty table.
		db.execSQL("DROP TABLE IF EXISTS " + POINT_TABLE_NAME);
		onCreate(db);
	}

}
