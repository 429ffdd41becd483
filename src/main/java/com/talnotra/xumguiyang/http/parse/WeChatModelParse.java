/*
 * Turns a JSON response string into one WeChatModel read from its "returnObj" object, using a
 * single lazily created shared parser instance. Null, empty or malformed input, or a missing
 * "returnObj", all give null instead of an exception.
 */
package com.talnotra.xumguiyang.http.parse;

import com.talnotra.xumguiyang.db.model.WeChatModel;
import com.talnotra.xumguiyang.util.DateFormatUtil;
import com.talnotra.xumguiyang.util.JsonUtil;

import org.json.JSONObject;

public class WeChatModelParse {

	private static WeChatModelParse mInstance;
	
	private WeChatModelParse(){}
	
	public static WeChatModelParse getInstance(){
		
		if(mInstance == null){
			
			mInstance = new WeChatModelParse();
		}
		
		return mInstance;
	}
	
	public WeChatModel parseNode(String value){
		
		if(value == null || value.length() <= 0){
			
			return null;
		}
		
		try {
			
			JSONObject jsonObjNote = JsonUtil.getJsonObject(new JSONObject(value), "returnObj");
			
			if(jsonObjNote == null){
				
				return null;
			}

			WeChatModel valueModel = new WeChatModel();
			valueModel.setId(JsonUtil.getInt(jsonObjNote, "id"));
			valueModel.setUserId(JsonUtil.getInt(jsonObjNote, "userId"));
			valueModel.setWebchat(JsonUtil.getString(jsonObjNote, "webchat"));
			// The "cudate" value arrives as a long and is converted by
			// DateFormatUtil.getLongToDate before it is stored.
			valueModel.setCudate(DateFormatUtil.getLongToDate(JsonUtil.getLong(jsonObjNote, "cudate")));
			// Stored as Sjm, although the JSON key is "code".
			valueModel.setSjm(JsonUtil.getString(jsonObjNote, "code"));
			valueModel.setType(JsonUtil.getInt(jsonObjNote, "type"));
			valueModel.setUserName(JsonUtil.getString(jsonObjNote, "username"));
			
			return valueModel;
		} catch (Exception e) {
			
			return null;
		}
	}
	
}
