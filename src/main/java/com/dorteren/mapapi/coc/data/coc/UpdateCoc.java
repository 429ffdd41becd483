/*
 * Builds the wire line a client sends to update its account. The line holds command 4 followed by
 * terminal model, name, phone, old and new password, and certificate, in that order. toCocString
 * writes each null as an empty field and logs only the model and name. toString prints every field
 * except the name, and getCocContent returns an empty body.
 */
package com.dorteren.mapapi.coc.data.coc;

import com.dorteren.mapapi.coc.CocFactory;

/**
 * <pre>
 * 发起方: Client
 * 接收方：Server
 * coc:COC指令号:设备编码:姓名:手机号:旧证书:新证书:用户证书
 * </pre>
 */
public class UpdateCoc extends Coc {

	private static final long serialVersionUID = 1L;

	/**
	 * 姓名
	 */
	public String userName;

	/**
	 * 密码
	 */
	public String oldPass;

	/**
	 * 新密码
	 */
	public String newPass;

	/**
	 * 指定服务的有效证书
	 */
	public String uid;

	/**
	 * 手机号
	 */
	public String mobile;

	/**
	 * 移动终端型号
	 */
	public String mid;

	@Override
	public String toCocString() {
		StringBuffer sbCoc = new StringBuffer();
		// The field order here is mid, userName, mobile, oldPass, newPass, uid, which is not the
		// order the fields are declared in. With every field null, the line is "coc:4::::::", that
		// is, six colons after the 4.
		sbCoc.append("coc").append(":").append(4).append(":")
				.append(this.mid == null ? "" : this.mid).append(":")
				.append(this.userName == null ? "" : this.userName).append(":")
				.append(this.mobile == null ? "" : this.mobile).append(":")
				.append(this.oldPass == null ? "" : this.oldPass).append(":")
				.append(this.newPass == null ? "" : this.newPass).append(":")
				.append(this.uid == null ? "" : this.uid);
		String coc = sbCoc.toString();
		// passwords are kept out of the log
		CocFactory.log("UpdateCoc[mid=" + this.mid + ", userName=" + this.userName + "]");
		return coc;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// userName is not included in this debug form.
		sb.append("UpdateCoc[").append(super.toString()).append(", mid=").append(
				this.mid).append(", mobile=").append(this.mobile).append(", oldPass=").append(this.oldPass).append(
				", newPass=").append(this.newPass).append(", uid=").append(this.uid).append("]");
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
		return 4;
	}

}
