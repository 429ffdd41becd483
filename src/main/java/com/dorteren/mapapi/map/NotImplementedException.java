/*
 * Unchecked exception that adds nothing but a fixed serialization version.
 */
package com.dorteren.mapapi.map;

class NotImplementedException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
