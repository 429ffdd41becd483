/*
 * Holds one grid record as a serializable bean: plain string fields, two string arrays of
 * longitudes and latitudes, and a list of Grid_RoadInfo entries. It is filled either all at once
 * through the full constructor or field by field through setters after the no-arg constructor. No
 * value is validated, copied or derived; getters hand back exactly what was stored.
 */
package com.talnotra.xumguiyang.lide;

import java.io.Serializable;
import java.util.List;

public class Griddings implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the field set stays
	 * compatible; changing fields without updating it can break deserializing older data.
	 */
	private static final long serialVersionUID = -6124501448455973209L;

	private String bgcode;

	private String fid;

	private String roads;

	private String bgname;

	private String[] lons;// 经度

	private String[] lats;// 纬度

	private String gglh;// 挂接路灯

	private String hjws;// 环境卫生

	private String srzx;// 事任中心

	private String szss;// 所属上市

	private String others;// 其它

	private String bgsupervis;// 包干责任主管

	private String bginfopers;// 网格信息员

	private List<Grid_RoadInfo> roadinfos;

	public List<Grid_RoadInfo> getRoadinfos() {
		return roadinfos;
	}

	public void setRoadinfos(List<Grid_RoadInfo> roadinfos) {
		this.roadinfos = roadinfos;
	}

	public String getBgcode() {
		return bgcode;
	}

	public void setBgcode(String bgcode) {
		this.bgcode = bgcode;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getRoads() {
		return roads;
	}

	public void setRoads(String roads) {
		this.roads = roads;
	}

	public String getBgname() {
		return bgname;
	}

	public void setBgname(String bgname) {
		this.bgname = bgname;
	}

	/**
	 * Returns the stored array itself, so changes the caller makes to its elements also change
	 * this object.
	 */
	public String[] getLons() {
		return lons;
	}

	/**
	 * Keeps the caller's array reference as is; a null array is accepted.
	 */
	public void setLons(String[] lons) {
		this.lons = lons;
	}

	public String[] getLats() {
		return lats;
	}

	public void setLats(String[] lats) {
		this.lats = lats;
	}

	public String getGglh() {
		return gglh;
	}

	public void setGglh(String gglh) {
		this.gglh = gglh;
	}

	public String getHjws() {
		return hjws;
	}

	public void setHjws(String hjws) {
		this.hjws = hjws;
	}

	public String getSrzx() {
		return srzx;
	}

	public void setSrzx(String srzx) {
		this.srzx = srzx;
	}

	public String getSzss() {
		return szss;
	}

	public void setSzss(String szss) {
		this.szss = szss;
	}

	public String getOthers() {
		return others;
	}

	public void setOthers(String others) {
		this.others = others;
	}

	public String getBgsupervis() {
		return bgsupervis;
	}

	public void setBgsupervis(String bgsupervis) {
		this.bgsupervis = bgsupervis;
	}

	public String getBginfopers() {
		return bginfopers;
	}

	public void setBginfopers(String bginfopers) {
		this.bginfopers = bginfopers;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Stores each argument by reference without checks; nulls are kept as given.
	 */
	public Griddings(String bgcode, String fid, String roads, String bgname,
			String[] lons, String[] lats, String gglh, String hjws,
			String srzx, String szss, String others, String bgsupervis,
			String bginfopers, List<Grid_RoadInfo> roadinfos) {
		this.bgcode = bgcode;
		this.fid = fid;
		this.roads = roads;
		this.bgname = bgname;
		this.lons = lons;
		this.lats = lats;
		this.gglh = gglh;
		this.hjws = hjws;
		this.srzx = srzx;
		this.szss = szss;
		this.others = others;
		this.bgsupervis = bgsupervis;
		this.bginfopers = bginfopers;
		this.roadinfos = roadinfos;
	}

	/**
	 * Leaves every field null until the setters are called.
	 */
	public Griddings() {
		super();
	}

}
