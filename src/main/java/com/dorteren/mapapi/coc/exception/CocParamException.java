package com.dorteren.mapapi.coc.exception;

/**
 * Coc格式和参数错误异常
 *
 */
public class CocParamException extends Exception {
	public static final long serialVersionUID = 1L;

	public CocParamException(String msg) {
		super(msg);
	}

}
