package com.dorteren.mapapi.coc.exception;

/**
 * 超过最大数限制异常
 *
 */
public class ExceedRestrictException extends Exception {
	public static final long serialVersionUID = 1L;
	public ExceedRestrictException(String msg) {
		super(msg);
	}
}
