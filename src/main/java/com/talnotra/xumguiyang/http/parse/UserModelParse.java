/*
 * Maps a user record held in the "returnObj" object of a reply into a UserModel, through one
 * lazily created parser instance. Null or empty text, a missing object and any exception all give
 * null.
 */
package com.talnotra.xumguiyang.http.parse;

import com.talnotra.xumguiyang.db.model.UserModel;
import com.talnotra.xumguiyang.util.JsonUtil;

import org.json.JSONObject;

public class UserModelParse {

	private static UserModelParse mInstance;
	
	private UserModelParse() {}
	
	public static  UserModelParse getInstance() {
		if(mInstance == null) {
			mInstance = new UserModelParse();
		}
		return mInstance;
	}
	
	public  UserModel parseNode(String json) {
		UserModel directorModel = null;
		if (json != null && json.length() > 0) {
			try {
				JSONObject director = JsonUtil.getJsonObject(new JSONObject(json), "returnObj");
				if(director == null)
					return null;
				
				directorModel = new UserModel();
				directorModel.setUser_id(JsonUtil.getLong(director, "id"));
				directorModel.setAccount(JsonUtil.getString(director, "loginname"));
				directorModel.setPwd(JsonUtil.getString(director, "password"));
				directorModel.setEmail(JsonUtil.getString(director, "email"));
				// The phone field is read from the same "loginname" key as the account, and the
				// real name below is read from the same "nickname" key as the nickname.
				directorModel.setPhone(JsonUtil.getString(director, "loginname"));
				// Gender is stored as a boolean: a "sex" value of 0 gives true, and any other
				// value gives false.
				directorModel.setGender(JsonUtil.getInt(director, "sex") == 0 ? true : false);
				directorModel.setAddress(JsonUtil.getString(director, "address"));
				directorModel.setNickname(JsonUtil.getString(director, "nickname"));
				directorModel.setRealname(JsonUtil.getString(director, "nickname"));
				directorModel.setHeader_url(JsonUtil.getString(director, "photo"));
				// "integral" becomes the user level and "cityid" becomes the city.
				directorModel.setUser_level(JsonUtil.getInt(director, "integral"));
				directorModel.setCity(JsonUtil.getLong(director, "cityid"));
				directorModel.setPaypassword(JsonUtil.getString(director, "paypassword"));
				
			} catch (Exception e) {
				return null;
			}
		}
		return directorModel;
	}
}
