/*
 * Keeps a search-keyword history in a private SQLite database and pages through a shared, static
 * list of nearby search results. The constructor opens the database and creates the table if
 * needed, so save, loadAll and delete work right after construction. save keeps each keyword once
 * under a millisecond-timestamp id, and loadAll reads them back newest first.
 */
package com.talnotra.xumguiyang.lide;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.qualelin.search.service.POIItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchDBHelper {
    /**
     * 创建的数据库名。
     */
    private static final String DATABASE_NAME = "searchkeyword.db";

    /**
     * 数据库创建的表名。
     */
    private static final String Table_Name = "Search_Keyword";
    /**
     * 当前的Context。
     */
    private Context context;

    /**
     * 创建的数据库实例
     */
    private SQLiteDatabase db;
    /**
     * 当前经纬度
     */
    public static double mcurLon=0;
    public static double mcurLat=0;
    public static List<POIItem> mPoiSearchResult = null;//附件搜索结果
    private static final int mPageSize = 10;
    /**
     * 获取附件搜索结果，分页处理
     * @param pageNum
     * @return
     */
    public static List<POIItem> getPageData(int pageNum){
    	// Null when no results are set or the page is out of range. Lists under ten items come
    	// back whole for any pageNum. Otherwise page n covers indexes (n-1)*10 up to n*10, cut at
    	// the end of the list. With 25 results, page 2 gives 10 to 20 and page 3 gives 20 to 25.
    	// Page 0 or page 4 makes subList throw, and the catches turn that into null. The result is
    	// a subList view of the shared list.
    	List<POIItem> returnList = null;
    	if(mPoiSearchResult!=null){
    		if(mPoiSearchResult.size()<mPageSize)
    			returnList = mPoiSearchResult;
    		else{
    			try{
    			if(mPoiSearchResult.size() >= pageNum*mPageSize)
    				returnList = mPoiSearchResult.subList((pageNum-1)*mPageSize, pageNum*mPageSize);
    			else
    				returnList = mPoiSearchResult.subList((pageNum-1)*mPageSize, mPoiSearchResult.size());
    			}
    			catch (IndexOutOfBoundsException e) {
					// 页码超出范围时返回null
				}
    			catch (IllegalArgumentException e) {
					// 页码超出范围时返回null
				}
    		}
    	}
    	
    	return returnList;
    }

    /**
     * 关闭数据库
     */
    public void closeDB() {
        if (db != null) {
            db.close();
        }
    }

    /**
     * 构造方法
     *
     * @param _context
     *            调用该数据库的Context
     */
    public SearchDBHelper(Context _context) {
        this.context = _context;
        if(null==db)
            db= context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE,null);
        createTable();
    }



    /*
    * 用户获取系统时间作为表的唯一ID，为时间精确到毫秒。
    * */
    public long getRandomId(){
        Date d = new Date();
        long num=d.getTime();
        return num;
    }
    /*
    * 用于创建搜索历史表格。
    * */
    public void createTable(){
        // 创建表的SQL语句
        String sql = " CREATE TABLE IF NOT EXISTS " + Table_Name + "(id varchar(60)"+" PRIMARY KEY"+" , keyword varchar(60)"+" NOT NULL)";
        db.execSQL(sql);

    }


    /* 用于保存搜索记录
    * 如果该搜索记录已经存在，先删除，再插入保存。确保同一个值，只保存一份。
    * */

    public boolean save(String keyword) {
        // The id is the current time in milliseconds, so a later save sorts first in loadAll. A
        // null keyword is stored as the text "null" by String.valueOf.
        long id = getRandomId();
        String sid=String.valueOf(id);
        // Deleting any existing row for the keyword first keeps one row per keyword and moves it
        // to the newest position.
        String sqlun="DELETE FROM " + Table_Name+" WHERE KEYWORD=?";
        db.execSQL(sqlun, new Object[]{String.valueOf(keyword)});
        String sql = "INSERT INTO " + Table_Name + "(id,keyword)"+"VALUES (?,?)";
        db.execSQL(sql, new Object[]{sid, String.valueOf(keyword)});
        return true;
    }

    /* 用于加载所有搜索记录。
    * 以id降序排列，按照搜索记录的倒序排列。使最新的搜索在最前面。
    * */

    public List<String> loadAll() {
        String[] col={"keyword"};
        Cursor cursor = db.query(Table_Name,col,null,null,null,null,"id desc");
        List<String> list=new ArrayList<String>();
        int count=cursor.getCount();
        for(int i=0;i<count;i++){
            cursor.moveToPosition(i);;
            String kw=cursor.getString(0);
            list.add(kw);
        }
        cursor.close();
        return list;
    }


    /* 删除所有的搜索记录。
    * 删除成功返回true,删除失败返回false.
    * */

    public boolean delete() {
        // Stays true unless execSQL throws SQLException, which yields false.
        boolean returnb=true;
        try{
            String sql="DELETE FROM "+Table_Name;
            db.execSQL(sql);
        }
        catch (SQLException e) {
            returnb=false;
        }
        return returnb;
    }
}
