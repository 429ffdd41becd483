package com.talnotra.xumguiyang.db.model;

import java.io.Serializable;

/**
 * 绑定的银行卡。
 */
public class BankCarsModel implements Serializable {
	private int id;
	private int userId;
	private int bindType;
	private String bindName;//银行名
	private String realName;
	private String bankCard;
	private String bankCardyc;//隐去中间位的卡号
	private String blankPhone;
	private String cudate;

	public void setId(int id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setBindType(int bindType) {
		this.bindType = bindType;
	}

	public String getBindName() {
		return bindName;
	}

	public void setBindName(String bindName) {
		this.bindName = bindName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getBankCard() {
		return bankCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public String getBankCardyc() {
		return bankCardyc;
	}

	public void setBankCardyc(String bankCardyc) {
		this.bankCardyc = bankCardyc;
	}

	public String getBlankPhone() {
		return blankPhone;
	}

	public void setBlankPhone(String blankPhone) {
		this.blankPhone = blankPhone;
	}

	public String getCudate() {
		return cudate;
	}

	public void setCudate(String cudate) {
		this.cudate = cudate;
	}
}
