/*
 * Declares the operations a data source offers. They return lists of POIItem, VideoItem, BusStop,
 * BusItem and BusTrans, single Poi and POICatalog lookups, and the group and child maps of
 * getgroup and getchild.
 */
package com.qualelin.search.service;

import java.util.List;
import java.util.Map;

public interface POIService {
	
	public List<List<Map<String, String>>> getchild();
	public List<Map<String, String>> getgroup();
	public void getAdapter();
	public List<BusStop> getStopsByLonlat(String lon,String lat,String radius);
	public Poi Load(String id);
	public void closeDB();
	public void UpdataMemo(String id,String data);


	public List<POIItem> getPois(String address,String city,String rec,String longitude, boolean poitype);

	public List<List<BusStop>> getBusSta(String startPoint,String endPoint);
	
	public List<BusItem> getBusDetailsByLine(String line);


	public List<BusTrans> getBusTrans(String startPoint, String endPoint);

	/**
	 * Centre-and-radius form; the box overload below differs only by an extra double, so adding or
	 * dropping one coordinate argument switches overloads instead of failing to compile.
	 */
	public List<POIItem> searchPoiByRegion(double lon, double lat,
			double radius, String Type, int limit,int start, String entryTime);

	public List<VideoItem> searchVideoByRegion(double lon, double lat,
			double radius, String Type, int limit,int start, String entryTime);
	
	public List<POIItemVip> searchPoiVipItem();
	
	public POICatalog searchPoiCatalogByCode(int CatalogID);


	public List<POIItem> searchPoiByRegion(double minLon, double minLat,double maxLon, double maxLat, String type, int limit,
			int start, String entryTime);
	
	public List<VideoItem> searchVideoByRegion(double minLon, double minLat,double maxLon, double maxLat, String type, int limit,
			int start, String entryTime);
	/**
	 * The two keyword overloads differ only in their last argument; a null there selects the
	 * entryTime version, because an int cannot take null.
	 */
	public List<POIItem> searchPoiByKeyWord(String poiName, int startPage,
			int pageSize, int type);
	public List<POIItem> searchPoiByKeyWord(String poiName, int startPage,
			int pageSize, String entryTime);
	/**
	 * Unlike the other region searches, the name comes before limit and start, and the type and
	 * scale come after them.
	 */
	public List<POIItem> searchPoiByRegion(double lon, double lat, double radius, String poiName, 
			int limit, int start, String type, double scale);
	
	public List<VideoItem> searchVideoByRoad(String road, int limit, int start);

}
