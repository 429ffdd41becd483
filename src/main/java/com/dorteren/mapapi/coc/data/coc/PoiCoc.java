package com.dorteren.mapapi.coc.data.coc;

import com.dorteren.mapapi.coc.CocFactory;

/**
 * <pre>
 * 发起方: Server
 * 接收方：Client
 * 说明：发送一个POI
 * coc:COC指令号:POI名称:位置编码
 * </pre>
 */
public class PoiCoc extends Coc {

	private static final long serialVersionUID = 1L;

	/**
	 * POI名称
	 */
	public String poiName;

	/**
	 * 位置编码
	 */
	public String cityCode;

	/**
	 * 地址，不在消息中传送
	 */
	public String ads;

	/**
	 * Builds "coc:10:poiName:cityCode", with null fields left empty.
	 */
	@Override
	public String toCocString() {
		StringBuffer sbCoc = new StringBuffer();
		sbCoc.append("coc").append(":").append(10).append(":")
				.append(this.poiName == null ? "" : this.poiName).append(":")
				.append(this.cityCode == null ? "" : this.cityCode);
		String coc = sbCoc.toString();
		CocFactory.log("PoiCoc[" + coc + "]");
		return coc;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("PoiCoc[").append(super.toString()).append(", poiName=")
				.append(this.poiName).append(", cityCode=").append(this.cityCode)
				.append(", ads=").append(this.ads).append("]");
		return sb.toString();
	}

	@Override
	public String getCocContent() {
		return poiName == null ? "" : poiName;
	}

	@Override
	public int getCocCmd() {
		return 10;
	}
}
