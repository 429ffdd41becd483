/*
 * Names five lifecycle states a service can be in, declared in order from INITIAL to DESTROYED.
 */
package com.dorteren.mapapi.coc.data;

public enum ServiceStatus {
	INITIAL, RUNNING, PAUSED, STOPPED, DESTROYED
}
