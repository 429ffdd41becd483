/*
 * Reads the "code" and "msg" fields of a "returnObj" object into a QdCheckModel, through one
 * lazily created instance.
 */
package com.talnotra.xumguiyang.http.parse;

import com.talnotra.xumguiyang.db.model.QdCheckModel;
import com.talnotra.xumguiyang.util.JsonUtil;

import org.json.JSONObject;

public class QdTaskModelParse {

	private static QdTaskModelParse mInstance;
	
	private QdTaskModelParse() {}
	
	public static QdTaskModelParse getInstance() {
		if(mInstance == null) {
			mInstance = new QdTaskModelParse();
		}
		return mInstance;
	}
	
	
	/**
	 * Returns null for null or empty text, for a reply without "returnObj", and for any exception;
	 * otherwise it returns a model holding only code and msg.
	 */
	public QdCheckModel parseNode(String json) {
		QdCheckModel checkModel = null;
		if (json != null && json.length() > 0) {
			try {
				JSONObject result = JsonUtil.getJsonObject(new JSONObject(json), "returnObj");
				if(result != null) {
					checkModel = new QdCheckModel();
					checkModel.setCode(JsonUtil.getInt(result,"code"));
					checkModel.setMsg(JsonUtil.getString(result, "msg"));
					return checkModel;
				}
			} catch (Exception e) {
				return null;
			}
		}
		return checkModel;
	}
	
	
}
