/*
 * Builds the wire line a server uses to send a coordinate string for a GPS-center device. The line
 * holds command 15, the device code and the coordinates. toCocString writes nulls as empty fields
 * and hands the line to CocFactory.log. getCocContent returns the coordinate string itself as the
 * body.
 */
package com.dorteren.mapapi.coc.data.coc;

import com.dorteren.mapapi.coc.CocFactory;

/**
 * <pre>
 * 发起方: Server
 * 接收方：Client
 * coc:COC指令号:设备编号:坐标串
 * 
 * 字段		说明
 * COC指令号	取值范围相对于本终端固定。
 * 设备编号	GPS中心的设备编号
 * 坐标串	传送的坐标数据
 * </pre>
 */
public class TermPosSendCoc extends Coc {

	private static final long serialVersionUID = 1L;

	/**
	 * 设备编码
	 */
	public String cityCode;

	/**
	 * 传送的坐标串
	 */
	public String ps;

	@Override
	public String toCocString() {
		StringBuffer sbCoc = new StringBuffer();
		// For example, cityCode "d1" and ps "p" give "coc:15:d1:p"; with both null the result is
		// "coc:15::".
		sbCoc.append("coc").append(":").append(15).append(":")
				.append(this.cityCode == null ? "" : this.cityCode)
				.append(":").append(ps == null ? "" : ps);
		String coc = sbCoc.toString();
		CocFactory.log("TermPosSendCoc[" + coc + "]");
		return coc;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("TermPosSendCoc[").append(super.toString())
				.append(", cityCode=").append(cityCode).append(", ps=").append(
						ps).append("]");
		return sb.toString();
	}

	@Override
	public String getCocContent() {
		StringBuffer sbCoc = new StringBuffer();
		// Unlike most sibling messages, the body here is the coordinate string, or empty when ps
		// is null.
		sbCoc.append(ps == null ? "" : ps);
		String content = sbCoc.toString();
		return content;
	}

	@Override
	public int getCocCmd() {
		return 15;
	}
}
