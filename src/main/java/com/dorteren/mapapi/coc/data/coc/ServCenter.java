/*
 * Builds the wire line that sends service-center numbers to clients. The line holds command 16, a
 * version, a service flag, a count and then up to 15 numbers. toCocString caps the list, writes
 * the count that matches the numbers it emits and hands the line to CocFactory.log. toString lists
 * every number without the cap, and getCocContent returns an empty body.
 */
package com.dorteren.mapapi.coc.data.coc;

import com.dorteren.mapapi.coc.CocFactory;

import java.util.Vector;

/**
 * <pre>
 * 方向:Server
 * 接收方：Clients
 * coc:COC指令号:当前版本号:位置服务标志:号码个数:服务中心号码1:...:服务中心号码n
 * 号码最多发送15个
 * </pre>
 * 
 */
public class ServCenter extends Coc {

	private static final long serialVersionUID = 1L;

	/**
	 * 当前版本
	 */
	public String version;

	/**
	 * 位置服务标志
	 */
	public int flag;

	/**
	 * 服务中心号码
	 */
	public Vector<String> servCenter = new Vector<String>();

	@Override
	public String toCocString() {
		StringBuffer sbCoc = new StringBuffer();
		// A null list counts as zero numbers. More than 15 are cut to the first 15, and the count
		// field shows the cut: with 20 numbers it writes 15 and then entries 0 to 14.
		int size = servCenter == null ? 0 : servCenter.size();
		if (size > 15) {
			size = 15;
		}
		// A null version is written as "00" rather than left empty.
		sbCoc.append("coc").append(":").append(16).append(":")
				.append(this.version == null ? "00" : this.version)
				.append(":").append(this.flag).append(":").append(size);

		// Reads by index only up to the capped size, so entries past the fifteenth are never
		// touched.
		for (int i = 0; i < size; i++) {
			sbCoc.append(":").append(servCenter.get(i));
		}
		String coc = sbCoc.toString();
		CocFactory.log("ServCenter[" + coc + "]");
		return coc;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ServCenter[").append(super.toString()).append(", version=")
				.append(this.version).append(", flag=").append(this.flag)
				.append(", serviceCenter=[");
		// Unlike toCocString, this lists every number in the list, however many there are.
		if (this.servCenter != null) {
			for (String contact : servCenter) {
				sb.append(contact).append(",");
			}
			// drop the trailing comma
			if (!servCenter.isEmpty()) {
				sb.deleteCharAt(sb.length() - 1);
			}
		}
		sb.append("]]");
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
		return 16;
	}

}
