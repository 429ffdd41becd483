/*
 * Static helpers that read single top-level fields of a server reply: the "returnFlag" status, the
 * "returnStr" message, "syncTime", and "returnObj" as a string. The String overloads parse the
 * text first and fall back to a fixed default when it is not valid JSON: null for the message, -2
 * for the flag, 0 for the sync time and an empty string for the object.
 */
package com.talnotra.xumguiyang.http.parse;

import com.talnotra.xumguiyang.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseState {

	public static int parseState(JSONObject json) {
		int state = JsonUtil.getInt(json, "returnFlag");
		return state;
	}
	
	public static String parseMessage(JSONObject json) {
		String message = JsonUtil.getString(json, "returnStr");
		return message;
	}

	public static String parseMessage(String json) {
		String message = null;
		try {
			message = JsonUtil.getString(new JSONObject(json), "returnStr");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return message;
	}
	
	public static int parseNoteFlag(String json) {
		// -2 is the value callers get when the text cannot be parsed as JSON.
		int flag = -2;
		try {
			flag = JsonUtil.getInt(new JSONObject(json),"returnFlag");
		} catch (JSONException e) {
			e.printStackTrace();
			return flag;
		}
		return flag;
	}
	
	public static long parseSyncTime(String json) {
		long syncTime = 0;
		try {
			syncTime = JsonUtil.getLong(new JSONObject(json), "syncTime");
		} catch (JSONException e) {
			e.printStackTrace();
			return syncTime;
		}
		return syncTime;
	}
	
	public static String parseObjStr(String json) {
		String objStr = "";
		try {
			objStr = JsonUtil.getString(new JSONObject(json), "returnObj");
		} catch (JSONException e) {
			e.printStackTrace();
			return objStr;
		}
		return objStr;
	}
}
