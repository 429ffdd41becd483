/*
 * Builds the wire line for a route-query request from an equipment terminal. The line holds
 * command 12, the login user name, so the server can match the registered user, and an opaque data
 * packet. toCocString writes nulls as empty fields and hands the line to CocFactory.log, and
 * getCocContent returns an empty body.
 */
package com.dorteren.mapapi.coc.data.coc;

import com.dorteren.mapapi.coc.CocFactory;

/**
 * 行者装备终端-问路请求消息格式
 * <code>
 * coc:CMD:USRNAME:Packet
 * CMD		int类型	COC类型
 * USRNAME String类型	用户名;登录用户名，以便正确识别注册用户
 * Packet		String类型	数据包
 * </code>
 */
public class TermPosReqCoc extends Coc {

	private static final long serialVersionUID = 1L;

	/**
	 * 用户名
	 */
	public String usrName;

	/**
	 * 数据包
	 */
	public String ps;

	@Override
	public String toCocString() {
		StringBuffer sbCoc = new StringBuffer();
		// For example, usrName "a" and ps null give "coc:12:a:". Both separators are always
		// written, so the line keeps three fields after "coc".
		sbCoc.append("coc").append(":").append(12).append(":").append(
				this.usrName == null ? "" : this.usrName).append(":").append(this.ps == null ? "" : this.ps);
		String coc = sbCoc.toString();
		CocFactory.log("TermPosReqCoc[" + coc + "]");
		return coc;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("TermPosReqCoc[").append(super.toString()).append(", userName=").append(this.usrName).append(", ps=")
				.append(this.ps).append("]");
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
		return 12;
	}
}
