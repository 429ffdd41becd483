/*
 * Turns a JSON response string into a list of WithdrawalModel, one per element of the "returnObj"
 * array, using a single lazily created shared parser instance. Callers get null for null or empty
 * input, for a missing or empty array, and for text that is not a JSON object.
 */
package com.talnotra.xumguiyang.http.parse;

import com.talnotra.xumguiyang.db.model.WithdrawalModel;
import com.talnotra.xumguiyang.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WithdrawalModelParse {

	private static WithdrawalModelParse mInstance;
	
	private WithdrawalModelParse(){}
	
	public static WithdrawalModelParse getInstance(){
		
		if(mInstance == null){
			
			mInstance = new WithdrawalModelParse();
		}
		
		return mInstance;
	}
	
	public List<WithdrawalModel> parseNode(String value){
		
		if(value == null || value.length() <= 0){
			
			return null;
		}
		
		// on a parse error the entries read so far are returned
		List<WithdrawalModel> noteListModel = null;
		
		try {
			
			JSONArray jsonArrayNote = JsonUtil.getJSONArray(new JSONObject(value), "returnObj");
			
			if(jsonArrayNote == null){
				
				return null;
			}
			
			// An empty array never creates the list, so callers see null instead of an empty list.
			if(jsonArrayNote != null && jsonArrayNote.length() > 0){
				
				noteListModel = new ArrayList<WithdrawalModel>();
				
				for(int i = 0;i < jsonArrayNote.length();i++){
					
					JSONObject jsonNoteObject = jsonArrayNote.getJSONObject(i);
					
					WithdrawalModel noteModel = new WithdrawalModel();
					noteModel.setId(JsonUtil.getInt(jsonNoteObject, "id"));
					noteModel.setZid(JsonUtil.getInt(jsonNoteObject, "zId"));
					noteModel.setProjMoney(JsonUtil.getString(jsonNoteObject, "money"));
					noteModel.setProjTitle(JsonUtil.getString(jsonNoteObject, "title"));
					noteModel.setProjAddress(JsonUtil.getString(jsonNoteObject, "address"));
					// The "mome" key fills the content field.
					noteModel.setContent(JsonUtil.getString(jsonNoteObject, "mome"));
					noteModel.setState(JsonUtil.getInt(jsonNoteObject, "state"));
					noteListModel.add(noteModel);
				}
			}
			
			return noteListModel;
		} catch (Exception e) {
			
			e.printStackTrace();
			
			// This is null when the failure came before the array was read.
			return noteListModel;
		}
	}
	
}
