/*
 * Keeps saved points of interest in a local SQLite table, Collect, inside searchkeyword.db. The
 * constructor opens the database and creates the table, so every other method can assume both
 * exist. After closeDB, this object must not be used again. Entries are keyed by name: saving
 * replaces any row with the same name, and deleting removes rows by name.
 */
package com.talnotra.xumguiyang.lide;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CollectDBHelper {
	
	private final static String Table_Name = "Collect";
	private final static String DATABASE_NAME = "searchkeyword.db";
	private Context context;
	private SQLiteDatabase db;
	
	public  void closeDB(){
		if(db!=null)
			db.close();
		
	}
	
	public CollectDBHelper(Context _context) {
		this.context = _context;

		db = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
		this.createTable();  
	}
	
	/**
	 * Returns the current time in milliseconds, and save uses it as the row id, so ids grow with
	 * save time.
	 */
	public long getRandomId(){
		Date d= new Date ();
		long num=d.getTime();
		
		 return num;
	}
	
	public void createTable() {
		String sql=" CREATE TABLE IF NOT EXISTS Collect"
			+ "(id varchar(60) PRIMARY KEY "
			+ ", Name  varchar(160) " 
			+ " , Address varchar(60) " 
			+ " , Tel  varchar(60) " 
			+ " , Lon  varchar(60) NOT NULL "
			+ " , Lat  varchar(60) NOT NULL)"
			;
		
		this.db.execSQL(sql);
	}
	
	/**
	 * String.valueOf turns a null name into the text "null". Save converts the same way, so such a
	 * lookup matches rows that were saved with a null name.
	 */
	public boolean isPoiIn(String name){
		Cursor c = this.db.query(Table_Name, new String[] {"Name"}, "Name=?", new String[] {String.valueOf(name)}, null, null, null);

		int i=c.getCount();
		boolean isIn=true;
		if (i<1)
		{
			isIn=false;
		}
		c.close();
	
		return isIn;
	}
		
	public boolean save(CollectPoint p) {
		
		long id=getRandomId();
		String sid=String.valueOf(id);
		// Removing the old row first means a re-saved name keeps a single row, now with the newest
		// id, so it moves to the top of loadAll.
		String sqlun="DELETE FROM Collect WHERE  Name =?";
		this.db.execSQL(sqlun, new Object[] {String.valueOf(p.getName())});

		String sql="INSERT INTO Collect(id,Name,Address,Tel,Lon,Lat" +
				")VALUES (?,?,?,?,?,?)"
		;
		
		this.db.execSQL(sql, new Object[] {
				sid,
				String.valueOf(p.getName()),
				String.valueOf(p.getAddress()),
				String.valueOf(p.getTel()),
				String.valueOf(p.getLon()),
				String.valueOf(p.getLat())
		});
		return true;
	}
	
	public 	List<CollectPoint> loadAll() {
		// A single string holding the whole comma-separated list, which SQLite reads as the six
		// columns.
		String[] col = {"id,Name,Address,Tel,Lon,Lat"};
		// Ids are millisecond timestamps stored as text. While they have equal digit counts,
		// descending text order is newest first.
		Cursor cursor = this.db.query(Table_Name, col, null, null, null, null, "id desc");
		List<CollectPoint> list = new ArrayList<CollectPoint>();
		int count = cursor.getCount();
		int cmcc_next_idx = cursor.getColumnIndex("Name");
		int idx_address = cursor.getColumnIndex("Address");
		int idx_tel = cursor.getColumnIndex("Tel");
		int idx_lon = cursor.getColumnIndex("Lon");
		int idx_lat= cursor.getColumnIndex("Lat");
		
		for (int i = 0; i < count; i++) {
			cursor.moveToPosition(i);
			String cmcc_next = cursor.getString(cmcc_next_idx);
			String address = cursor.getString(idx_address);
			String tel = cursor.getString(idx_tel);
			String lon = cursor.getString(idx_lon);
			String lat= cursor.getString(idx_lat);
						
			CollectPoint p=new CollectPoint(cmcc_next,address,tel,lon,lat);
			
			list.add(p);
		}
		cursor.close();
		
		return list;
	}

	public boolean delete(CollectPoint p) {
		boolean returnb=true;
		
		String name=p.getName();
		
		try {
			this.db.execSQL("DELETE FROM Collect WHERE Name=?", new Object[] {String.valueOf(name)});
		} catch (SQLException e) {
			
			returnb= false;
		}
	
		return returnb;
	}
	public boolean delete() {
		boolean returnb=true;
		String sql="DELETE FROM Collect";
		
		try {
			this.db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			returnb= false;
			
			System.out.println("删除全部收藏poi失败！！！");
		}
		
		return returnb;
	}

}
