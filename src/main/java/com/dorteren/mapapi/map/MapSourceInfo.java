package com.dorteren.mapapi.map;

public class MapSourceInfo {
	 /**
	  * These fields are private with no accessors, so nothing outside this class can read or set
	  * them.
	  */
	 private int mapVersion; /*地图数据版本*/
	  private String apiKey;    /*地图授权key*/
	  private int pubNo;       /*版本 pub number*/
	  private int auditNo; 
}
