/*
 * Wraps org.json lookups so callers get sentinels instead of exceptions: a null or empty key, a
 * missing key, or a value of the wrong type yields null for array, object, Boolean and String
 * results and -1 for long, int and float ones. Each lookup checks has() before reading and prints
 * any JSONException. A stored -1 can't be told apart from a missing value.
 */
package com.talnotra.xumguiyang.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	
	public static String filterNull(String value) {
		
		// Empty strings and the text null in any letter case, which getString returns for a JSON
		// null, are both turned into Java null.
		if (value == null || value.length() == 0) {
			return null;
		}
		
		if (value.equalsIgnoreCase("null")) {
			return null;
		}
		
		return value;
	}
	
	public static JSONArray getJSONArray(JSONObject dataObject, String key) {
		
		if (key == null || key.length() == 0) { 
			return null;
		}
		
		try {
			if (dataObject.has(key)) {
				return dataObject.getJSONArray(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
			
		return null;
	}
	
	public static JSONObject getJsonObject(JSONObject dataObject, String key) {
		
		if (key == null || key.length() == 0) { 
			return null;
		}
		
		try {
			if (dataObject.has(key)) {
				return dataObject.getJSONObject(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
			
		return null;
	}
	
	/**
	 * Returns a boxed Boolean so that null can mean absent or not a boolean.
	 */
	public static Boolean getBoolean(JSONObject dataObject, String key) {
		
		if (key == null || key.length() == 0) { 
			return null;
		}
		
		try {
			if (dataObject.has(key)) {
				return dataObject.getBoolean(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
			
		return null;
	}
	
	public static String getString(JSONObject dataObject, String key) {
		
		String value = null;
		
		if (key == null || key.length() == 0) { 
			return value; 
		}
		
		try {
			if (dataObject.has(key)) {
				value = JsonUtil.filterNull(dataObject.getString(key));
			}	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return value;
	}
	
	public static long getLong(JSONObject dataObject, String key) {
		
		if (key == null || key.length() == 0) { 
			return -1; 
		}
		
		try {
			if (dataObject.has(key)) {
				return dataObject.getLong(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
			
		return -1;
	}
	
	public static int getInt(JSONObject dataObject, String key) {
		
		if (key == null || key.length() == 0) { 
			return -1; 
		}
		
		try {
			if (dataObject.has(key)) {
				return dataObject.getInt(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
			
		return -1;
	}
	
	public static float getFloat(JSONObject dataObject, String key) {
		
		if (key == null || key.length() == 0) { 
			return -1; 
		}
		
		try {
			if (dataObject.has(key)) {
	        	// The float is parsed from the string form, so both 12.5 and "12.5" work; a
	        	// non-numeric string throws NumberFormatException, which the broad catch turns
	        	// into -1.
	        	String priceString = JsonUtil.filterNull(dataObject.getString(key));
	        	if (priceString != null) {
	        		return Float.valueOf(priceString);
	        	}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return -1;
	}
}
