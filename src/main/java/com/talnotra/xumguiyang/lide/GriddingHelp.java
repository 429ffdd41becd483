/*
 * Queries the SQL Server table [GGH].[dbo].[roads] over JDBC with the jTDS driver and turns the
 * rows into Griddings or Grid_RoadInfo objects. Each query method opens its own connection through
 * getConnection, stores it in the shared con field and closes it in its finally block, so
 * concurrent calls on one instance would share that field. Rows are read by column position: 2 to
 * 5 fill Bgcode, Fid, Roads and Bgname; 6 and 7 hold comma-separated longitude and latitude lists;
 * 8 to 11 hold the road fields; 13 and 14 fill Bgsupervis and Bginfopers. An SQL failure is
 * printed, and the method returns whatever list it had built.
 */
package com.talnotra.xumguiyang.lide;

import com.dorteren.mapapi.map.GeoPoint;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.MyApplication;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 从sql server中检索数据
 * 
 */
public class GriddingHelp {

	public static final String serverIP = "203.0.113.1:1433";// 服务器IP地址	

	public static final String name = "sa";// 用户名
	public static final String pwd = "YOUR_DB_PASSWORD";// 数据库密码
	
	/**
	 * Reassigned by every query method and closed at the end of that method, so between calls it
	 * holds a closed connection.
	 */
	public Connection con = null;
	
	/**
	 * Used as the result of queryGriddingByKeyword, and each call replaces it with a new list.
	 */
	private ArrayList<Griddings> GriddingList;

	/** 连接数据库 */
	public Connection getConnection() {
		Connection con = null;// 创建用于连接数据库的Connection对象

		try {
			// Loading the jTDS class registers it with DriverManager, which the jdbc:jtds URL
			// below needs.
			Class.forName("net.sourceforge.jtds.jdbc.Driver");// 加载数据驱动

			try {	
				// 服务器地址取自设置 gridding_server，为空时用 serverIP
				String server = MyApplication.getContext().getString(R.string.gridding_server);
				// The database name GGH is fixed in the URL path, and the login uses the name and
				// pwd constants.
				con = DriverManager.getConnection("jdbc:jtds:sqlserver://" + (server.isEmpty() ? serverIP : server) + "/GGH", name, pwd);
				
			} catch (SQLException e) {
				e.printStackTrace();
			}

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		// Null when the driver class is missing or the connection failed; every caller checks for
		// null and then returns an empty list.
		return con;
	}
	
	/**
	 * 根据经纬度查询相关格网，返回第一个包含该点的格网
	 * @param lon 经度
	 * @param lat 纬度
	 */
	public ArrayList<Griddings> queryGriddingByLonlat(double lon, double lat) {
		// Scans every row of roads and keeps at most one Griddings: the first whose polygon
		// contains the point. An empty list means that no grid matched or that the query failed.
		ArrayList<Griddings> list = new ArrayList<Griddings>();// 用于存放数据的列表
		con = getConnection();// 连接数据库
		double lonx=lon;
		double laty=lat;

		// There is no WHERE clause, so the whole table is read and then filtered in Java.
		String sql = "select * from [GGH].[dbo].[roads]";

		PreparedStatement pst = null;

		try {
			// PreparedStatement 预编译
			if (con != null) {
				pst = con.prepareStatement(sql);
				// 执行数据库查询语句 返回结果集
				ResultSet rs = pst.executeQuery();
				if (rs != null) {
					while (rs.next()) {
						Griddings model = new Griddings();
						model.setBgcode(rs.getString(2));					
						model.setFid(rs.getString(3));
						model.setRoads(rs.getString(4));
						model.setBgname(rs.getString(5));
						
						String lons_db = rs.getString(6);
						String[] lonx_db=null;
						if(lons_db!=null){	
							// A value without a comma counts as no coordinate list. lonx_db stays
							// null, so the row skips the polygon test below.
							if(lons_db.contains(",")){
								lonx_db = lons_db.split(",");
								model.setLons(lonx_db);
							}
						}
						
						String lats_db = rs.getString(7);
						String[] laty_db=null;
						if(lats_db!=null){
							if(lats_db.contains(",")){
								laty_db = lats_db.split(",");
								model.setLats(laty_db);						
							}
						}
						
						
						model.setGglh(rs.getString(8));
						model.setHjws(rs.getString(9));
						model.setSrzx(rs.getString(10));
						model.setSzss(rs.getString(11));
						
						model.setBgsupervis(rs.getString(13));
						model.setBginfopers(rs.getString(14));
						
						if(lonx_db!=null){
						boolean f=false;
						// The polygon test runs only when UtilsApp.hasBeyondBorder returns true
						// for the point and this row's coordinate lists.
						f=UtilsApp.hasBeyondBorder(lonx, laty,lonx_db, laty_db);
						if(f){
							
							// 构造格网多边形
							GeoPoint geoPoint[] = new GeoPoint[lonx_db.length-1];
							for (int i = 0; i < lonx_db.length-1; i++) {
								geoPoint[i] = new GeoPoint(Double.valueOf(lonx_db[i]),Double.valueOf(laty_db[i]));
							}
							boolean f2=false;
							f2=UtilsApp.isPtInPoly(lonx, laty,geoPoint);
							if(f2){
								list.add(model);
								// Stops at the first match, so later rows are never read.
								break;
							}
							
						}
						}
					}					

				}

			}
		} catch (SQLException e) {
			// handle any errors
			e.printStackTrace();
		} finally {
			try {
				if (pst != null) {
					pst.clearParameters();
					pst.close();
				}
				if (con != null && !con.isClosed())
					con.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		return list;

	}
	
	
	

	/** 查询数据库 */
	public ArrayList<Griddings> queryGriddingByKeyword(String keyword,int page) {
		// Pages through matches thirty at a time. Page p excludes the ids of the first (p-1)*30
		// matches and takes the next thirty, so page 1 skips none and page 3 skips sixty.
		GriddingList = new ArrayList<Griddings>();// 用于存放数据的列表
		con = getConnection();// 连接数据库
		
		String sql ;
		int likeCount;

		// Equal char and byte counts mean every character is one byte in the default charset.
		// "A12" has 3 of each, so it is matched against Bgcode. A two-character Chinese name has 2
		// chars but 6 bytes under UTF-8, so it is matched against Bgname or roadname.
		if (keyword.length() == keyword.getBytes().length) {   //模糊匹配格网编码
			sql = "SELECT top 30 * from [GGH].[dbo].[roads] WHERE id not in ("
					+ "select top "+(page-1)*30+" id"
					+ " from [GGH].[dbo].[roads] "
					+ "where Bgcode like ?"
					+") and Bgcode like ?";
			// Number of LIKE placeholders in the chosen SQL; the loop below binds each one to the
			// same %keyword% pattern.
			likeCount = 2;
		} else { //模糊匹配 管网名称和 道路名称
			sql = "SELECT top 30 * from [GGH].[dbo].[roads] WHERE id not in ("
					+ "select top "+(page-1)*30+" id"
					+ " from [GGH].[dbo].[roads] "
					+ "where Bgname like ?"
					+ " or roadname like ?"
					+") and (Bgname like ?"
					+ " or roadname like ?)";
			likeCount = 4;
		}

		PreparedStatement pst = null;

		try {
			// PreparedStatement 预编译
			if (con != null) {
				pst = con.prepareStatement(sql);
				for (int p = 1; p <= likeCount; p++) {
					pst.setString(p, "%" + keyword + "%");
				}
				// 执行数据库查询语句 返回结果集
				ResultSet rs = pst.executeQuery();
				if (rs != null) {
					while (rs.next()) {
						Griddings model = new Griddings();
						model.setBgcode(rs.getString(2));					
						model.setFid(rs.getString(3));
						model.setRoads(rs.getString(4));
						model.setBgname(rs.getString(5));
						
						String lons_db = rs.getString(6);
						String[] lonx_db={};
						if(lons_db!=null){	
							if(lons_db.contains(",")){
								lonx_db = lons_db.split(",");
								model.setLons(lonx_db);
						}}
						
						String lats_db = rs.getString(7);
						String[] laty_db={};
						if(lats_db!=null){
							if(lats_db.contains(",")){
								laty_db = lats_db.split(",");
								model.setLats(laty_db);						
							}
						}
						
						
						model.setGglh(rs.getString(8));
						model.setHjws(rs.getString(9));
						model.setSrzx(rs.getString(10));
						model.setSzss(rs.getString(11));
						
						model.setBgsupervis(rs.getString(13));
						model.setBginfopers(rs.getString(14));

						// Every matching row is kept; unlike queryGriddingByLonlat, there is no
						// point test.
						GriddingList.add(model);
					}

				}

			}
		} catch (SQLException e) {
			// handle any errors
			e.printStackTrace();
		} finally {
			try {
				if (pst != null) {
					pst.clearParameters();
					pst.close();
				}
				if (con != null && !con.isClosed())
					con.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		return GriddingList;

	}

	
	/**
	 * 数据库中根据网格与道路检索具体道路信息
	 * @param name 要查询的道路名
	 * @param bgcode  网格编号
	 */
	public List<Grid_RoadInfo> searchRoadInfosByGridAndName( String bgcode, String name) {		
		// Finds rows by exact road name and grid code. A null or empty name, or a missing
		// connection, gives an empty list.
		List<Grid_RoadInfo> roadlist = new ArrayList<Grid_RoadInfo>();// 用于存放数据的列表

		con = getConnection();// 连接数据库
		String roadsql;
		PreparedStatement pst = null;
		try {
		if (con != null && name != null && !name.equals("")) {
			// "A,B" runs the query for "A" and then for "B", adding all results in that order; a
			// name with no comma is queried once.
			if (name.contains(",")) {
				String[] roadss = name.split(",");

				for (int i = 0; i < roadss.length; i++) {
					roadsql = "select * from [GGH].[dbo].[roads] where Roadname=? and Bgcode=?";
					pst = con.prepareStatement(roadsql);
					pst.setString(1, roadss[i]);
					pst.setString(2, bgcode);
					ResultSet rs = pst.executeQuery();
					if (rs != null) {
						while (rs.next()) {
							Grid_RoadInfo model = new Grid_RoadInfo();
							model.setRoadname(rs.getString(4));
							model.setGglh(rs.getString(8));
							model.setHjws(rs.getString(9));
							model.setSrzx(rs.getString(10));
							model.setSzss(rs.getString(11));														
							roadlist.add(model);
						}
					}
				}

			}
			
			else{			
			roadsql = "select * from [GGH].[dbo].[roads] where Roadname=?" + " and Bgcode=?";			
			pst = con.prepareStatement(roadsql);			
			pst.setString(1, name);
			pst.setString(2, bgcode);
			ResultSet rs = pst.executeQuery();
			if (rs != null) {
				while (rs.next()) {
					Grid_RoadInfo model = new Grid_RoadInfo();
					model.setRoadname(rs.getString(4));
					model.setGglh(rs.getString(8));
					model.setHjws(rs.getString(9));
					model.setSrzx(rs.getString(10));
					model.setSzss(rs.getString(11));
					
					roadlist.add(model);
				}
			}

			}
		}	
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
		try {
			if (pst != null) {
				pst.clearParameters();
				pst.close();
			}
			if (con != null && !con.isClosed())
				con.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		}
		return roadlist;
		
	}
	
	/**
	 * 数据库中根据道路轨迹 检索具体道路信息
	 * @param kw 道路名关键字
	 * @param page 页码
	 */
	public ArrayList<Griddings> queryRoadByKeyword(String kw,int page) {
		// Pages matches on Roadname thirty at a time, the same way as queryGriddingByKeyword. Each
		// result also carries a one-element road list built from the same row.
		ArrayList<Griddings> list = new ArrayList<Griddings>();// 用于存放数据的列表
		con = getConnection();// 连接数据库
		
		String sql ;

		sql = "SELECT top 30 * from [GGH].[dbo].[roads] WHERE id not in ("
					+ "select top "+(page-1)*30+" id"
					+ " from [GGH].[dbo].[roads] "
				+ "where Roadname like ?"
				+") and Roadname like ?";

		PreparedStatement pst = null;
		try {
			// PreparedStatement 预编译
			if (con != null) {
				pst = con.prepareStatement(sql);
				pst.setString(1, "%" + kw + "%");
				pst.setString(2, "%" + kw + "%");
				// 执行数据库查询语句 返回结果集
				ResultSet rs = pst.executeQuery();
				if (rs != null) {
					while (rs.next()) {
						Griddings model = new Griddings();
						model.setBgcode(rs.getString(2));					
						model.setFid(rs.getString(3));
						model.setRoads(rs.getString(4));
						model.setBgname(rs.getString(5));
						
						String lons_db = rs.getString(6);
						String[] lonx_db={};
						// Accepts both the ASCII comma and the full-width comma "，" as separators,
						// checked in that order; a value with neither leaves lons unset.
						if(lons_db!=null && !"".equals(lons_db)){	
							if(lons_db.contains(",")){
								lonx_db = lons_db.split(",");
								model.setLons(lonx_db);
							    }
							else if(lons_db.contains("，")){
								lonx_db = lons_db.split("，");
								model.setLons(lonx_db);
							}
						}
						
						String lats_db = rs.getString(7);
						String[] laty_db={};						
						if(lats_db!=null && !"".equals(lats_db) ){
							if(lats_db.contains(",")){
								laty_db = lats_db.split(",");
								model.setLats(laty_db);						
							}
							else if(lats_db.contains("，")){
								laty_db = lats_db.split("，");
								model.setLats(laty_db);		
							}
						}
												
						model.setGglh(rs.getString(8));
						model.setHjws(rs.getString(9));
						model.setSrzx(rs.getString(10));
						model.setSzss(rs.getString(11));
						
						model.setBgsupervis(rs.getString(13));
						model.setBginfopers(rs.getString(14));

						// Copies the road name and the four road fields from the same row, so the
						// Griddings and its single road hold the same values.
						Grid_RoadInfo r = new Grid_RoadInfo();
						r.setRoadname(rs.getString(4));
						r.setGglh(rs.getString(8));
						r.setHjws(rs.getString(9));
						r.setSrzx(rs.getString(10));
						r.setSzss(rs.getString(11));
						
						 List<Grid_RoadInfo> roads = new ArrayList<Grid_RoadInfo>();
						 roads.add(r);
						 model.setRoadinfos(roads);
						
						 list.add(model);
					}

				}

			}
		} catch (SQLException e) {
			// handle any errors
			e.printStackTrace();
		} finally {
			try {
				if (pst != null) {
					pst.clearParameters();
					pst.close();
				}
				if (con != null && !con.isClosed())
					con.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		return list;

	}

}
