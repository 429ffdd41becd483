/*
 * Builds the wire line for a failed route query from an equipment terminal. The line holds command
 * 14 and a free-text reason. toCocString writes a null reason as an empty field and hands the line
 * to CocFactory.log, and getCocContent returns an empty body.
 */
package com.dorteren.mapapi.coc.data.coc;

import com.dorteren.mapapi.coc.CocFactory;

/**
 * 行者装备终端-问路失败消息格式
 * <code>
 * coc:COC指令号:原因
 * </code>
 */
public class TermPosFailureCoc extends Coc {

	private static final long serialVersionUID = 1L;

	/**
	 * 原因
	 */
	public String reason;

	@Override
	public String toCocString() {
		StringBuffer sbCoc = new StringBuffer();
		// A null reason gives "coc:14:", and reason "x" gives "coc:14:x".
		sbCoc.append("coc").append(":").append(14).append(":")
				.append(this.reason == null ? "" : this.reason);
		String coc = sbCoc.toString();
		CocFactory.log("TermPosFailureCoc[" + coc + "]");
		return coc;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("TermPosFailureCoc[").append(super.toString()).append(", reason=").append(this.reason).append("]");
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
		return 14;
	}
}
