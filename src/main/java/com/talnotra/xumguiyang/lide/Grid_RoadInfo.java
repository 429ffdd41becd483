/*
 * Serializable holder that GriddingHelp fills from one roads row: roadname from column 4, and
 * gglh, hjws, srzx and szss from columns 8 to 11. It has no logic beyond its getters and setters.
 */
package com.talnotra.xumguiyang.lide;

import java.io.Serializable;

/**
 * 网格内的道路信息
 * 
 */
public class Grid_RoadInfo implements Serializable {

	private static final long serialVersionUID = -6124501448455973209L;

	private String roadname; //街道名称
	
	private String gglh;

	private String hjws;//环境卫生

	private String srzx;

	private String szss;

	public String getRoadname() {
		return roadname;
	}

	public void setRoadname(String roadname) {
		this.roadname = roadname;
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

	
}
