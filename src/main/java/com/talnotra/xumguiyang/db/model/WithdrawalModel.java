package com.talnotra.xumguiyang.db.model;

import java.io.Serializable;

/**
 * 可提现的一条奖励。
 */
public class WithdrawalModel implements Serializable {
	private int id;
	private int zid;
	private String projTitle;
	private String projAddress;
	private String projMoney;
	private String content;
	private int state;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setZid(int zid) {
		this.zid = zid;
	}

	public String getProjTitle() {
		return projTitle;
	}

	public void setProjTitle(String projTitle) {
		this.projTitle = projTitle;
	}

	public void setProjAddress(String projAddress) {
		this.projAddress = projAddress;
	}

	public String getProjMoney() {
		return projMoney;
	}

	public void setProjMoney(String projMoney) {
		this.projMoney = projMoney;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
