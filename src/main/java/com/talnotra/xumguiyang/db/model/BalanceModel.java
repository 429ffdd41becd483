package com.talnotra.xumguiyang.db.model;

/**
 * 收支明细的一条。
 */
public class BalanceModel {
	private int id;
	private int type;
	private int taskType;//任务类型，-1 为无
	private float money;
	private String payState;
	private String payTime;

	public void setId(int id) {
		this.id = id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public float getMoney() {
		return money;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public void setPayState(String payState) {
		this.payState = payState;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
}
