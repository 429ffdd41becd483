/*
 * Reads fields of the "returnObj" object of a reply: "url" through parseURL, "content" through
 * parseContentValue and "type" through parseContentisMust. Each method swallows every exception
 * and returns its starting value instead: null for the URL, an empty string for the content and -1
 * for the type.
 */
package com.talnotra.xumguiyang.http.parse;

import com.talnotra.xumguiyang.util.JsonUtil;

import org.json.JSONObject;

public class VersionUpdateParse {

	private static VersionUpdateParse mInstance;
	
	private VersionUpdateParse() {}
	
	public static VersionUpdateParse getInstance() {
		if(mInstance == null) {
			mInstance = new VersionUpdateParse();
		}
		return mInstance;
	}
	
	public String parseURL(String json) {
		// Stays null unless the text parses and contains a "returnObj" object.
		String urlString = null;
		if ( null != json && json.length() > 0) {
			try {
				JSONObject mJsonobj = JsonUtil.getJsonObject(new JSONObject(json), "returnObj");
				if(mJsonobj != null)
					urlString = JsonUtil.getString(mJsonobj, "url");
				
			} catch (Exception ex) {
			}
		}
		return urlString;
	}
	
	public String parseContent(String json) {
		String strupdate =  "";
			if ( null != json && json.length() > 0) {
				try {
					JsonUtil.getJsonObject(new JSONObject(json), "returnObj");
					
				} catch (Exception ex) {
				}
			}
		return strupdate;
	}
	
	public String parseContentValue(String json) {
		String strupdate =  "";
		if ( null != json && json.length() > 0) {
			try {
				JSONObject mJsonobj = JsonUtil.getJsonObject(new JSONObject(json), "returnObj");
				if(mJsonobj != null) {
					strupdate =  JsonUtil.getString(mJsonobj, "content");
				}
				
			} catch (Exception ex) {
			}
		}
		return strupdate;
	}
	
	public int parseContentisMust(String json) {
		// -1 is returned when the text is empty, has no "returnObj" object, or fails to parse.
		int must = -1;
		if ( null != json && json.length() > 0) {
			try {
				JSONObject mJsonobj = JsonUtil.getJsonObject(new JSONObject(json), "returnObj");
				if(mJsonobj != null) {
					must =  JsonUtil.getInt(mJsonobj, "type");
				}
				
			} catch (Exception ex) {
			}
		}
		return must;
	}
}
