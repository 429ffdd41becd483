/*
 * Result of the native unfoldCities call: a count with parallel arrays of city codes and names.
 */
package com.dorteren.mapapi.core;

public class CitysResult {
	public int mNum;
	public int[] cityCode;
	public String[] cityName;

	public CitysResult(int num, int[] cityCode, String[] cityNames) {
		this.mNum = num;
		this.cityCode = cityCode;
		this.cityName = cityNames;
	}
}
