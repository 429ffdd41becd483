/*
 * Holder with public fields; the constructor takes catalogID before catalogName, and the
 * two-argument form sets catalogName to a fixed label.
 */
package com.qualelin.search.service;

public class POIItemVip {
	public String chnFullName;
	public String catalogName;
	public int catalogID;
	
	public POIItemVip(String chnFullName,int catalogID,String catalogName)
	{
		this.chnFullName = chnFullName;
		this.catalogName = catalogName;
		this.catalogID = catalogID;
	}
	
	public POIItemVip(String chnFullName,int catalogID)
	{
		this.chnFullName = chnFullName;
		this.catalogName = "未知";
		this.catalogID = catalogID;
	}

}
