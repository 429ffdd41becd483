/*
 * Serializable holder for three values, integral, receiveMoney and amountMoney, each kept as a
 * String, so no parsing, rounding or validation happens here.
 */
package com.talnotra.xumguiyang.db.model;

import java.io.Serializable;

public class AmountModel implements Serializable{
	
	
	private String integral;
	
	private String receiveMoney;
	
	private String amountMoney;

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getReceiveMoney() {
		return receiveMoney;
	}

	public void setReceiveMoney(String receiveMoney) {
		this.receiveMoney = receiveMoney;
	}

	public String getAmountMoney() {
		return amountMoney;
	}

	public void setAmountMoney(String amountMoney) {
		this.amountMoney = amountMoney;
	}
	
	
}
