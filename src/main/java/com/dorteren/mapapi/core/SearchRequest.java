/*
 * Carries mutable search parameters with defaults. The type codes are single bits from 0x01 to
 * 0x20. type starts at SearchType_Max, whose value 6 equals the number of codes rather than being
 * one bit. maxResultNum starts at 128.
 */
package com.dorteren.mapapi.core;

public class SearchRequest {
	
	public static final int SearchType_Keyword = 0x00000001;
	public static final int SearchType_Initial = 0x00000002; 
	public static final int SearchType_Class   = 0x00000004;
	public static final int SearchType_Around  = 0x00000008;
	public static final int SearchType_Crossing= 0x00000010;	
	public static final int SearchType_Address = 0x00000020;
	public static final int SearchType_Max	   =	 6;
	public  int type = SearchType_Max;
	public  int districtId = 0;
	public  String input = "";
	public  int poiClass = 0;
	public  int	cx = 0;
	public  int	cy = 0;
	public  int	range = 0;
	public  int	maxResultNum = 128;
	public	int	which = 0;
	public	int	rsv   = 0; 
}
