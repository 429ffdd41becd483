package com.dorteren.mapapi.coc.exception;

/**
 * 不支持的终端设备异常
 *
 */
public class UnsupportedDeviceException extends Exception {

	public UnsupportedDeviceException(String msg) {
		super(msg);
	}
}
