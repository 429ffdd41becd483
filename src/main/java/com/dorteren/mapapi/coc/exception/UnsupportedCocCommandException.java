package com.dorteren.mapapi.coc.exception;

/**
 * 不支持的Coc命令异常
 *
 */
public class UnsupportedCocCommandException extends Exception {

	public UnsupportedCocCommandException(String msg) {
		super(msg);
	}
}
