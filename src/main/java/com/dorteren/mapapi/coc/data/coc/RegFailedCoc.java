/*
 * Builds the wire line a server sends when a terminal's registration check fails. The line holds
 * only command 19 and a free-text reason. toCocString formats the line and hands it to
 * CocFactory.log, and getCocContent returns an empty body. UpdateFailedCoc extends this class and
 * reuses its reason field.
 */
package com.dorteren.mapapi.coc.data.coc;

import com.dorteren.mapapi.coc.CocFactory;

/**
 * <pre>
 * 发起方:Server
 * 接收方：client
 * 说明：
 * 	终端注册验证不通过后的提示信息
 * 
 * 格式：
 * coc:COC指令号:原因
 * </pre>
 * 
 */
public class RegFailedCoc extends Coc {

	private static final long serialVersionUID = 1L;

	/**
	 * 原因
	 */
	public String reason;

	@Override
	public String toCocString() {
		StringBuffer sbCoc = new StringBuffer();
		// A null reason leaves an empty last field, giving "coc:19:".
		sbCoc.append("coc").append(":").append(19).append(":")
				.append(this.reason == null ? "" : this.reason);
		String coc = sbCoc.toString();
		CocFactory.log("RegFailedCoc[" + coc + "]");
		return coc;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("RegFailedCoc[").append(super.toString()).append(", reason=")
				.append(this.reason).append("]");
		return sb.toString();
	}

	@Override
	public String getCocContent() {
		// No body content for this message, so callers get an empty string.
		StringBuffer sbCoc = new StringBuffer();
		sbCoc.append("");
		String content = sbCoc.toString();
		return content;
	}

	@Override
	public int getCocCmd() {
		return 19;
	}
}
