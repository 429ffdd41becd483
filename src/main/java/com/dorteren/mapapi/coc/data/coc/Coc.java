package com.dorteren.mapapi.coc.data.coc;

import java.io.Serializable;

/**
 * Coc短信消息基类。一条消息写成 "coc:指令号:字段1:...:字段n"（CocWriter），
 * 按 ":" 拆开后由指令号对应的 CmdHandler 解析回具体的 Coc（CocReader、CocManager.dealSms）。
 * 消息可序列化保存到收件箱/发件箱。
 */
public abstract class Coc implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 发送方手机号
	 */
	public String senderMobile;

	/**
	 * 生成短信正文
	 */
	public abstract String toCocString();

	/**
	 * 消息中给用户看的内容，没有时为空串
	 */
	public abstract String getCocContent();

	/**
	 * COC指令号
	 */
	public abstract int getCocCmd();

	@Override
	public String toString() {
		return "cmd=" + getCocCmd() + ", senderMobile=" + senderMobile;
	}
}
