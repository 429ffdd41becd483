package com.dorteren.mapapi.coc.data.coc;

import com.dorteren.mapapi.coc.CocFactory;

/**
 * <pre>
 * 业务：位置监控申请
 * 格式：
 * coc:COC指令号:请求序号:用户名:控制类型
 * 	字段		说明
 * 	请求序号        用于应答请求，监控许可或失败消息带回同一序号
 * 	用户名          申请监控的用户(RPID)
 * 	控制类型        GPS类型
 * </pre>
 */
public class PosMonCoc extends Coc {

	private static final long serialVersionUID = 1L;

	/**
	 * 请求序号
	 */
	public String reqNo;

	/**
	 * 用户名
	 */
	public String usrName;

	/**
	 * 控制类型
	 */
	public int ctlType;

	/**
	 * Builds "coc:7:reqNo:usrName:ctlType", with null fields left empty.
	 */
	@Override
	public String toCocString() {
		StringBuffer sbCoc = new StringBuffer();
		sbCoc.append("coc").append(":").append(7).append(":")
				.append(this.reqNo == null ? "" : this.reqNo).append(":")
				.append(this.usrName == null ? "" : this.usrName).append(":")
				.append(this.ctlType);
		String coc = sbCoc.toString();
		CocFactory.log("PosMonCoc[" + coc + "]");
		return coc;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("PosMonCoc[").append(super.toString()).append(", reqNo=")
				.append(this.reqNo).append(", usrName=").append(this.usrName)
				.append(", ctlType=").append(this.ctlType).append("]");
		return sb.toString();
	}

	@Override
	public String getCocContent() {
		return "";
	}

	@Override
	public int getCocCmd() {
		return 7;
	}
}
