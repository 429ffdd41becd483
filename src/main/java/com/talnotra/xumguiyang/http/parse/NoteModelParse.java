/*
 * Turns server JSON replies into NoteModel objects, either a list from a "returnObj" array or a
 * single model from a "returnObj" object. All three parse methods copy the same set of keys into
 * the same setters through JsonUtil, and pass "cudate" through DateFormatUtil.getLongToDate before
 * storing it as the note date. The class keeps no parse state; its only shared field is the lazily
 * created instance handed out by getInstance. Failures are reported by returning null or a partly
 * built result rather than by throwing.
 */
package com.talnotra.xumguiyang.http.parse;

import com.talnotra.xumguiyang.db.model.NoteModel;
import com.talnotra.xumguiyang.util.DateFormatUtil;
import com.talnotra.xumguiyang.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoteModelParse {

	private static NoteModelParse mInstance;
	
	private NoteModelParse() {}
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call;
	 * there is no locking around the null check.
	 */
	public static NoteModelParse getInstance() {
		if(mInstance == null) {
			mInstance = new NoteModelParse();
		}
		return mInstance;
	}
	
	/**
	 * Returns null when the text is null or empty, when "returnObj" is missing, or when the array
	 * has no elements; otherwise it returns one NoteModel per array element, in array order.
	 */
	public List<NoteModel> parseNote(String json) {
		List<NoteModel> directorList = null;
		if (json != null && json.length() > 0) {
			try {
				JSONArray noteResult = JsonUtil.getJSONArray(new JSONObject(json), "returnObj");
				if(noteResult == null) 
					return null;
				
				if (noteResult != null && noteResult.length() > 0) {
					directorList = new ArrayList<NoteModel>();
					for (int i = 0; i < noteResult.length(); i++) {
						JSONObject noteObject = noteResult.getJSONObject(i);
						NoteModel directorModel = new NoteModel();
						
						// Key to field mapping: "id" to note id, "mome" to content, "userId" to
						// user name, "revertnum" to reply count, "looksum" to view count,
						// "imgurl", "audiourl" and "videourl" to the three media URLs, "worktime"
						// to time and "type" to section type.
						directorModel.setNote_id(JsonUtil.getLong(noteObject,"id"));
						directorModel.setContent(JsonUtil.getString(noteObject, "mome"));
						// The raw "cudate" long goes through DateFormatUtil before it is stored,
						// so the model keeps the converted value, not the number sent by the
						// server.
						directorModel.setNote_date(DateFormatUtil.getLongToDate(
								JsonUtil.getLong(noteObject, "cudate")));
						directorModel.setNote_title(JsonUtil.getString(noteObject, "title"));
						directorModel.setUser_name(JsonUtil.getString(noteObject, "userId"));
						directorModel.setReply_num(JsonUtil.getInt(noteObject, "revertnum"));
						directorModel.setView_num(JsonUtil.getInt(noteObject, "looksum"));
						directorModel.setUrl((JsonUtil.getString(noteObject, "imgurl")));
						directorModel.setVoice_url((JsonUtil.getString(noteObject, "audiourl")));
						directorModel.setVoide_url((JsonUtil.getString(noteObject, "videourl")));
						directorModel.setState((JsonUtil.getInt(noteObject, "state")));
						directorModel.setRid(JsonUtil.getInt(noteObject, "rId"));
						directorModel.setProjcode(JsonUtil.getLong(noteObject, "projcode"));
						directorModel.setTime((JsonUtil.getString(noteObject, "worktime")));
						directorModel.setSection_type((JsonUtil.getInt(noteObject, "type")));
						directorList.add(directorModel);
					}
				}
			} catch (Exception e) {
				// Items added before the failing element stay in the returned list. For example,
				// if element 2 of 5 cannot be read, the caller gets a list holding only elements 0
				// and 1. If the failure came before the list was created, the caller gets null.
				e.printStackTrace();
				return directorList;
			}
		}
		return directorList;
	}
	
	/**
	 * Reads a single note from a "returnObj" object, using the same key mapping as parseNote.
	 * Returns null when the object is absent or the text does not parse. An exception thrown after
	 * the model is created is swallowed, and the partly filled model is returned.
	 */
	public NoteModel getMsgNoteModel(String json) {
		NoteModel directorModel = null;
		try {
			JSONObject noteObject = JsonUtil.getJsonObject(new JSONObject(json), "returnObj");
			if(noteObject != null) {
				directorModel = new NoteModel();
				
				directorModel.setNote_id(JsonUtil.getLong(noteObject,"id"));
				directorModel.setContent(JsonUtil.getString(noteObject, "mome"));
				directorModel.setNote_date(DateFormatUtil.getLongToDate(
						JsonUtil.getLong(noteObject, "cudate")));
				directorModel.setNote_title(JsonUtil.getString(noteObject, "title"));
				directorModel.setUser_name(JsonUtil.getString(noteObject, "userId"));
				directorModel.setReply_num(JsonUtil.getInt(noteObject, "revertnum"));
				directorModel.setView_num(JsonUtil.getInt(noteObject, "looksum"));
				directorModel.setUrl((JsonUtil.getString(noteObject, "imgurl")));
				directorModel.setVoice_url((JsonUtil.getString(noteObject, "audiourl")));
				directorModel.setVoide_url((JsonUtil.getString(noteObject, "videourl")));
				directorModel.setState((JsonUtil.getInt(noteObject, "state")));
				directorModel.setRid(JsonUtil.getInt(noteObject, "rId"));
				directorModel.setProjcode(JsonUtil.getLong(noteObject, "projcode"));
				directorModel.setTime((JsonUtil.getString(noteObject, "worktime")));
				directorModel.setSection_type((JsonUtil.getInt(noteObject, "type")));
			}
		}catch(Exception e) {
		}
		return directorModel;
	}
	
	
	/**
	 * Same as getMsgNoteModel, except that the note id is read from "zId" instead of "id"; every
	 * other key matches.
	 */
	public NoteModel getMsgQdNoteModel(String json) {
		NoteModel directorModel = null;
		try {
			JSONObject noteObject = JsonUtil.getJsonObject(new JSONObject(json), "returnObj");
			if(noteObject != null) {
				directorModel = new NoteModel();
				
				directorModel.setNote_id(JsonUtil.getLong(noteObject,"zId"));
				directorModel.setContent(JsonUtil.getString(noteObject, "mome"));
				directorModel.setNote_date(DateFormatUtil.getLongToDate(
						JsonUtil.getLong(noteObject, "cudate")));
				directorModel.setNote_title(JsonUtil.getString(noteObject, "title"));
				directorModel.setUser_name(JsonUtil.getString(noteObject, "userId"));
				directorModel.setReply_num(JsonUtil.getInt(noteObject, "revertnum"));
				directorModel.setView_num(JsonUtil.getInt(noteObject, "looksum"));
				directorModel.setUrl((JsonUtil.getString(noteObject, "imgurl")));
				directorModel.setVoice_url((JsonUtil.getString(noteObject, "audiourl")));
				directorModel.setVoide_url((JsonUtil.getString(noteObject, "videourl")));
				directorModel.setState((JsonUtil.getInt(noteObject, "state")));
				directorModel.setRid(JsonUtil.getInt(noteObject, "rId"));
				directorModel.setProjcode(JsonUtil.getLong(noteObject, "projcode"));
				directorModel.setTime((JsonUtil.getString(noteObject, "worktime")));
				directorModel.setSection_type((JsonUtil.getInt(noteObject, "type")));
			}
		}catch(Exception e) {
		}
		return directorModel;
	}
}
