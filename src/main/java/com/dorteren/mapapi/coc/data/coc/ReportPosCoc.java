/*
 * Builds the wire line for a position report. The line holds command 20, the current route code,
 * the GPS status and the user certificate. toCocString writes nulls as empty fields and hands the
 * line to CocFactory.log. toString gives a debug form, and getCocContent returns an empty body.
 */
package com.dorteren.mapapi.coc.data.coc;

import com.dorteren.mapapi.coc.CocFactory;

/**
 * 位置上报消息
 * coc:COC指令号:当前路径编码:GPS状态:用户证书
 * 
 */
public class ReportPosCoc extends Coc {

	private static final long serialVersionUID = 1L;

	/**
	 * 当前路径编码
	 */
	public String cityCode;

	/**
	 * GPS状态
	 */
	public int gps;

	/**
	 * 用户证书
	 * */
	public String uid;

	@Override
	public String toCocString() {
		StringBuffer sbCoc = new StringBuffer();
		// For example, cityCode "c1", gps 1 and uid null give "coc:20:c1:1:". The null uid still
		// leaves its trailing colon, so the field count is fixed.
		sbCoc.append("coc").append(":").append(20).append(":")
				.append(this.cityCode == null ? "" : this.cityCode)
				.append(":").append(this.gps).append(":")
				.append(this.uid == null ? "" : this.uid);
		String coc = sbCoc.toString();
		CocFactory.log("ReportPosCoc[" + coc + "]");
		return coc;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ReportPosCoc[").append(super.toString())
				.append(", cityCode=").append(this.cityCode)
				.append(", gpsStatus=").append(this.gps).append(", uid=")
				.append(this.uid).append("]");
		return sb.toString();
	}

	@Override
	public String getCocContent() {
		StringBuffer sbCoc = new StringBuffer();
		sbCoc.append("");
		String content = sbCoc.toString();
		return content;
	}

	@Override
	public int getCocCmd() {
		return 20;
	}
}
