/*
 * Serializable holder for one user's registration and login fields. Every field is public and
 * mutable, and nothing in the class checks them.
 */
package com.dorteren.mapapi.coc.data;

import java.io.Serializable;

public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 用户名
	 */
	public String usrName;

	/**
	 * 登录密码
	 */
	public String pwd;

	/**
	 * 移动终端型号
	 */
	public String mid;

	/**
	 * 移动终端版本
	 */
	public String ver;

	/**
	 * 注册验证码
	 */
	public String regCode;

	/**
	 * 证书
	 */
	public String uid;

	/**
	 * 手机
	 */
	public String mobile;

	/**
	 * Defaults to false, as a Java boolean field does, until a caller sets it.
	 */
	public boolean validUsr;

}
