/*
 * Opens a writable connection to the points database when constructed, and inserts point rows
 * through it.
 */
package com.qualelin.search.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBManager {
	private DBHelper dbHelper;
	private SQLiteDatabase db;

	public DBManager(Context context) {
		dbHelper = new DBHelper(context);
		establishDb();
	}

	/**
	 * The database is opened only once and reused by each insert.
	 */
	private void establishDb() {
		if (db == null) {
			db = dbHelper.getWritableDatabase();
		}
	}
	/**
	 * Returns the new row id, or -1 when the database is not open or SQLite rejects the row, for
	 * example because Num is a duplicate or Lon, Lat, Name, Ip or Port is null.
	 */
	public long insert(String Num, double Lon, double Lat, String Name,String Address,String Ip,String Port,String ImageGuid)

	{
		long row = -1;
		if (db != null) {
			ContentValues values = new ContentValues();
			values.put("Num", Num);
			values.put("Lon", Lon);
			values.put("Lat", Lat);
			values.put("Name", Name);
			values.put("Address", Address);
			values.put("Ip", Ip);
			values.put("Port", Port);
			values.put("ImageGuid", ImageGuid);
			row = db.insert(DBHelper.POINT_TABLE_NAME, null, values);
		}
		return row;
	}
}
