/*
 * Builds the wire line a server sends when registration succeeds. The line carries command 18, the
 * verification code, the terminal token and the phone number. toCocString replaces nulls with
 * empty fields and hands the line to CocFactory.log. toString gives a debug form, and
 * getCocContent returns an empty body.
 */
package com.dorteren.mapapi.coc.data.coc;

import com.dorteren.mapapi.coc.CocFactory;

/**
 * <pre>
 * 发起方:Server
 * 接收方：clients
 * coc:COC指令号:验证码:设备编号:手机号码 
 * </pre>
 * 
 */
public class RegSuccessCoc extends Coc {

	private static final long serialVersionUID = 1L;

	/**
	 * 验证码
	 */
	public String regCode;

	/**
	 * 本地终端Token
	 * */
	public String uid;

	/**
	 * 本机号码
	 * */
	public String mobile;

	/**
	 * mid and ver are held on the object, but neither toCocString nor toString writes them.
	 */
	public String mid;

	public String ver;

	@Override
	public String toCocString() {
		StringBuffer sbCoc = new StringBuffer();
		// Each null field becomes empty, so the line always has four colons. For example, regCode
		// "r1", uid null and mobile "m1" give "coc:18:r1::m1".
		sbCoc.append("coc").append(":").append(18).append(":")
				.append(this.regCode == null ? "" : this.regCode).append(":")
				.append(this.uid == null ? "" : this.uid).append(":")
				.append(this.mobile == null ? "" : this.mobile);
		String coc = sbCoc.toString();
		CocFactory.log("RegSuccessdCoc[" + coc + "]");
		return coc;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("RegSuccessCoc[").append(super.toString())
				.append(", registerCode=").append(this.regCode)
				.append(", mobile=").append(this.mobile).append(", uid=")
				.append(this.uid).append("]");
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
		return 18;
	}
}
