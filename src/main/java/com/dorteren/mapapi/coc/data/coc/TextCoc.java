/*
 * Builds the wire line for a text message from server to client. The line holds command 11, a
 * title and a message body. toCocString writes nulls as empty fields and hands the line to
 * CocFactory.log. getCocContent returns the message body alone.
 */
package com.dorteren.mapapi.coc.data.coc;

import com.dorteren.mapapi.coc.CocFactory;

/**
 * 发起方:Server
 * 接受方:Cilent（文本消息）
 * 
 * coc:COC指令号:标题:消息
 * 字段		说明
 * 标题		信息标题
 * 消息		信息主体
 * 
 */
public class TextCoc extends Coc {

	private static final long serialVersionUID = 1L;

	public String title;

	public String msg;

	@Override
	public String toCocString() {
		StringBuffer sbCoc = new StringBuffer();
		// For example, title "t" and msg null give "coc:11:t:".
		sbCoc.append("coc").append(":").append(11).append(":")
				.append(title == null ? "" : title).append(":").append(
						msg == null ? "" : msg);
		String coc = sbCoc.toString();
		CocFactory.log("TextCoc[" + coc + "]");
		return coc;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("TextCoc[").append(super.toString()).append(", title=")
				.append(title).append(", message=").append(msg).append("]");
		return sb.toString();
	}

	@Override
	public String getCocContent() {
		StringBuffer sbCoc = new StringBuffer();
		// Returns only the body, without the title; it is empty when msg is null.
		sbCoc.append(msg == null ? "" : msg);
		String content = sbCoc.toString();
		return content;
	}

	@Override
	public int getCocCmd() {
		return 11;
	}

}
