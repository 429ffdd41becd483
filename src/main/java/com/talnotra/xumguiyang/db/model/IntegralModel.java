package com.talnotra.xumguiyang.db.model;

/**
 * 用户积分。
 */
public class IntegralModel {
	private String integral;

	public void setIntegral(String integral) {
		this.integral = integral;
	}
}
