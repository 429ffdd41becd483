package com.dorteren.mapapi.coc.data.coc;

import com.dorteren.mapapi.coc.CocFactory;
import com.dorteren.mapapi.coc.data.TermType;

/**
 * <pre>
 * 发起方: Client
 * 接收方：Server
 * 说明：终端注册申请
 * coc:COC指令号:注册码:终端类型:版本
 * 终端类型为 TermType 的序号（RegHandler 按序号读回）
 * </pre>
 */
public class RegCoc extends Coc {

	private static final long serialVersionUID = 1L;

	/**
	 * 注册码
	 */
	public String registerCode;

	/**
	 * 终端类型
	 */
	public TermType type;

	/**
	 * 版本
	 */
	public String version;

	/**
	 * Builds "coc:17:registerCode:type:version"; a null type leaves its field empty.
	 */
	@Override
	public String toCocString() {
		StringBuffer sbCoc = new StringBuffer();
		sbCoc.append("coc").append(":").append(17).append(":")
				.append(this.registerCode == null ? "" : this.registerCode).append(":")
				.append(this.type == null ? "" : String.valueOf(this.type.ordinal())).append(":")
				.append(this.version == null ? "" : this.version);
		String coc = sbCoc.toString();
		CocFactory.log("RegCoc[" + coc + "]");
		return coc;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("RegCoc[").append(super.toString()).append(", registerCode=")
				.append(this.registerCode).append(", type=").append(this.type)
				.append(", version=").append(this.version).append("]");
		return sb.toString();
	}

	@Override
	public String getCocContent() {
		return "";
	}

	@Override
	public int getCocCmd() {
		return 17;
	}
}
