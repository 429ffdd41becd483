package com.dorteren.mapapi.coc.exception;

/**
 * Coc相关异常基类
 *
 */
public class CocException extends Exception {
	public static final long serialVersionUID = 1L;

	public CocException(String msg) {
		super(msg);
	}
}
