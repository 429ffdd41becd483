/*
 * Builds the wire line a server sends after a successful account update. The line holds command 5,
 * the user name, the phone number and the updated certificate. toCocString formats the line but
 * logs only the name. toString prints all three fields, and getCocContent returns an empty body.
 */
package com.dorteren.mapapi.coc.data.coc;

import com.dorteren.mapapi.coc.CocFactory;

/**
 * <pre>
 * 发起方:Server
 * 接收方：Clients
 * coc:COC指令号:姓名:手机号:更新的证书
 * </pre>
 */
public class UpdateSuccessCoc extends Coc {

	private static final long serialVersionUID = 1L;

	/**
	 * 用户名
	 */
	public String userName;

	/**
	 * 手机号
	 */
	public String mobile;

	/**
	 * 更新的证书
	 */
	public String newPass;

	@Override
	public String toCocString() {
		StringBuffer sbCoc = new StringBuffer();
		// userName and newPass fall back to empty fields, while mobile is appended as it is. For
		// example, userName "a", mobile "m1" and newPass null give "coc:5:a:m1:".
		sbCoc.append("coc").append(":").append(5).append(":").append(
				this.userName == null ? "" : this.userName).append(":").append(this.mobile).append(":").append(
				this.newPass == null ? "" : this.newPass);
		String coc = sbCoc.toString();
		// the password is kept out of the log
		CocFactory.log("UpdateSuccessCoc[userName=" + this.userName + "]");
		return coc;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("UpdateSuccessCoc[").append(super.toString()).append(", userName=").append(this.userName).append(
				", mobile=").append(this.mobile).append(", newPass=").append(this.newPass).append("]");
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
		// Same number that toCocString writes as the second field.
		return 5;
	}

}
