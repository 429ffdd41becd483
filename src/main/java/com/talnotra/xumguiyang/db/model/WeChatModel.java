package com.talnotra.xumguiyang.db.model;

/**
 * 绑定的微信。
 */
public class WeChatModel {
	private int id;
	private int userId;
	private String userName;
	private String webchat;
	private String sjm;//随机码
	private int type;
	private String cudate;

	public void setId(int id) {
		this.id = id;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getWebchat() {
		return webchat;
	}

	public void setWebchat(String webchat) {
		this.webchat = webchat;
	}

	public String getSjm() {
		return sjm;
	}

	public void setSjm(String sjm) {
		this.sjm = sjm;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setCudate(String cudate) {
		this.cudate = cudate;
	}
}
