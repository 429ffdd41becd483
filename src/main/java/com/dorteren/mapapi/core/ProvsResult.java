/*
 * Holds a count and parallel code and name arrays, stored as passed.
 */
package com.dorteren.mapapi.core;

public class ProvsResult {
	
	public int mNum;
	
	public int[] provCode;
	
	public String[] provName;
	
	public ProvsResult(int Num,int[] code,String[] name) {
		mNum = Num;
		provCode = code;
		provName = name;
	}

}
