package com.talnotra.xumguiyang.db.model;

/**
 * 抢单结果：返回码和提示。
 */
public class QdCheckModel {
	private int code;
	private String msg;

	public void setCode(int code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
