package com.talnotra.xumguiyang.db.model;

/**
 * 服务器返回的错误码和提示。
 */
public class ErrorModel {
	private int code;
	private String msg;

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
