/*
 * Bean for one element of the keyword suggestion response, filled by Gson from each element of
 * result.pois.item in IshowServer.getThinkByKeyword. The sample above the class shows the key
 * layout it mirrors, and field names must match those keys exactly.
 */
package com.qualelin.search.poi.ishow;

import java.io.Serializable;

//"strlatlon": "39.972517,116.059327",
//"poitype": "2",
//"pid": "7c0af4a1",
//"name": "安定门内大街",
//"isstation": "true",
//"id": 9230686,
//"computelatlon": null,
//"address": ""

public class ThinkInfo implements Serializable{
	private static final long serialVersionUID = -2612735988755181675L;
	private String strlatlon;
	private String poitype;
	private String pid;
	private String name;
	/**
	 * Kept as a String, so the sample's "true" arrives as text and has to be compared as a string,
	 * not tested as a boolean.
	 */
	private String isstation;
	/**
	 * The sample gives id as a bare number, which is read into this int; a missing id leaves 0.
	 */
	private int id;
	/**
	 * A JSON null, as in the sample, leaves this field null.
	 */
	private String computelatlon;
	private String address;
	public String getStrlatlon() {
		return strlatlon;
	}
	public void setStrlatlon(String strlatlon) {
		this.strlatlon = strlatlon;
	}
	public String getPoitype() {
		return poitype;
	}
	public void setPoitype(String poitype) {
		this.poitype = poitype;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIsstation() {
		return isstation;
	}
	public void setIsstation(String isstation) {
		this.isstation = isstation;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getComputelatlon() {
		return computelatlon;
	}
	public void setComputelatlon(String computelatlon) {
		this.computelatlon = computelatlon;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * Parameters follow field order, with id the only int among seven Strings.
	 */
	public ThinkInfo(String strlatlon, String poitype, String pid, String name,
			String isstation, int id, String computelatlon, String address) {
		super();
		this.strlatlon = strlatlon;
		this.poitype = poitype;
		this.pid = pid;
		this.name = name;
		this.isstation = isstation;
		this.id = id;
		this.computelatlon = computelatlon;
		this.address = address;
	}
	public ThinkInfo() {
		super();
	}
	

}
