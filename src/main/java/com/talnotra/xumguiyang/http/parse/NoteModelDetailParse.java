/*
 * Maps comment-list JSON, an array under "returnObj", into NoteModel objects, either directly or
 * each wrapped in a NoteScoreModel. Both parsers read the same fields per element, format cudate
 * through DateFormatUtil and append "楼" to the row number to make a floor label. Parse errors are
 * caught and printed, so callers receive null or a partial list. The single instance is created on
 * the first getInstance call and reused afterwards.
 */
package com.talnotra.xumguiyang.http.parse;

import com.talnotra.xumguiyang.db.model.NoteModel;
import com.talnotra.xumguiyang.db.model.NoteScoreModel;
import com.talnotra.xumguiyang.util.DateFormatUtil;
import com.talnotra.xumguiyang.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 电子记事详情
 */
public class NoteModelDetailParse {
	private static NoteModelDetailParse mInstance;
	
	private NoteModelDetailParse(){
	}
	
	public static NoteModelDetailParse getInstance() {
		if(mInstance == null){
			mInstance = new NoteModelDetailParse();
		}
		return mInstance;
	}
	
	/**
	 * 解析电子记事
	 * @param jsonStr
	 * @return
	 */
	public List<NoteModel> parseNoteDetail(String jsonStr){
		// Null when the input is empty, the array lookup yields null or the array is empty; an
		// exception after the list exists returns the entries parsed so far.
		List<NoteModel> noteListModel = null;
		if(jsonStr != null && jsonStr.length() > 0){
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONArray jsonArray = JsonUtil.getJSONArray(jsonObject, "returnObj");
				if (jsonArray == null) {
	                return null;
	            } else if (jsonArray != null && jsonArray.length() > 0) {
	            	noteListModel = new ArrayList<NoteModel>();
	                for (int i = 0; i < jsonArray.length(); i++) {
	                    JSONObject jsonNoteObject = jsonArray.getJSONObject(i);
	                    NoteModel model = new NoteModel();
	                    //电子记事信息
	                    model.setNote_id(JsonUtil.getLong(jsonNoteObject, "id"));
	                    model.setNote_date(DateFormatUtil.getLongToDate(JsonUtil.getLong(
	                            jsonNoteObject, "cudate")));
	                    model.setNote_title(JsonUtil.getString(jsonNoteObject, "title"));
	                    model.setUser_name(JsonUtil.getString(jsonNoteObject, "nickname"));
	                    model.setZan_num(JsonUtil.getInt(jsonNoteObject, "likesum"));
	                    // The user photo is set only when non-empty, leaving the model's own
	                    // default otherwise.
	                    String photo = JsonUtil.getString(jsonNoteObject, "photo");
	                    if(photo != null && photo.length() > 0){
	                    	model.setUser_url(photo);
	                    }
	                    model.setUser_level(JsonUtil.getString(jsonNoteObject, "integral"));
	                    // The floor label is the row number followed by "楼", e.g. rownum "3"
	                    // becomes "3楼".
	                    model.setFloor(JsonUtil.getString(jsonNoteObject, "rownum")+"楼");
	                    model.setContent(JsonUtil.getString(jsonNoteObject, "mome"));
	                    // The parent note id is taken from the same id field as the note id.
	                    model.setParent_note_id(JsonUtil.getLong(jsonNoteObject, "id"));
	                    model.setIspraise(JsonUtil.getString(jsonNoteObject, "isPraise"));
	                    model.setIscollection(JsonUtil.getString(jsonNoteObject, "isCollection"));
	                    model.setAddress(JsonUtil.getString(jsonNoteObject, "address"));
	                    model.setUrl(JsonUtil.getString(jsonNoteObject, "imgurl"));
	                    model.setVoice_url(JsonUtil.getString(jsonNoteObject, "audiourl"));
	                    model.setVoide_url(JsonUtil.getString(jsonNoteObject, "videourl"));
	                    noteListModel.add(model);
	                }
	            }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return noteListModel;
	}
	
	/**
	 * 解析我的积分详情
	 * @param jsonStr
	 * @return
	 */
	public List<NoteScoreModel> parseNoteScoreDetail(String jsonStr){
		// Same null and partial-list rules as parseNoteDetail.
		List<NoteScoreModel> noteListModel = null;
		if(jsonStr != null && jsonStr.length() > 0){
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONArray jsonArray = JsonUtil.getJSONArray(jsonObject, "returnObj");
				if (jsonArray == null) {
	                return null;
	            } else if (jsonArray != null && jsonArray.length() > 0) {
	            	noteListModel = new ArrayList<NoteScoreModel>();
	                for (int i = 0; i < jsonArray.length(); i++) {
	                    JSONObject jsonNoteObject = jsonArray.getJSONObject(i);
	                    // Each element is mapped into a NoteModel with the same fields as
	                    // parseNoteDetail, except that the photo is set even when empty.
	                    NoteModel model = new NoteModel();
	                    NoteScoreModel scoreModel = new NoteScoreModel();
	                    model.setNote_id(JsonUtil.getLong(jsonNoteObject, "id"));
	                    model.setNote_date(DateFormatUtil.getLongToDate(JsonUtil.getLong(
	                            jsonNoteObject, "cudate")));
	                    model.setNote_title(JsonUtil.getString(jsonNoteObject, "title"));
	                    model.setUser_name(JsonUtil.getString(jsonNoteObject, "nickname"));
	                    model.setZan_num(JsonUtil.getInt(jsonNoteObject, "likesum"));
	                    model.setUser_url(JsonUtil.getString(jsonNoteObject, "photo"));
	                    model.setUser_level(JsonUtil.getString(jsonNoteObject, "integral"));
	                    model.setFloor(JsonUtil.getString(jsonNoteObject, "rownum")+"楼");
	                    model.setContent(JsonUtil.getString(jsonNoteObject, "mome"));
	                    model.setParent_note_id(JsonUtil.getLong(jsonNoteObject, "id"));
	                    model.setIspraise(JsonUtil.getString(jsonNoteObject, "isPraise"));
	                    model.setIscollection(JsonUtil.getString(jsonNoteObject, "isCollection"));
	                    model.setAddress(JsonUtil.getString(jsonNoteObject, "address"));
	                    model.setUrl(JsonUtil.getString(jsonNoteObject, "imgurl"));
	                    model.setVoice_url(JsonUtil.getString(jsonNoteObject, "audiourl"));
	                    model.setVoide_url(JsonUtil.getString(jsonNoteObject, "videourl"));
	                    // The score entry carries only the note; no score fields are read from the
	                    // element.
	                    scoreModel.setNotemodel(model);
	                    noteListModel.add(scoreModel);
	                }
	            }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return noteListModel;
	}
	
}
