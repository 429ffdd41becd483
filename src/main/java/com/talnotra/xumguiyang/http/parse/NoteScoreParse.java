/*
 * Parses a "returnObj" array of score entries into a list of NoteScoreModel. Each entry wraps one
 * ScoreItemModel built from the element's score, username, content and time. Null or empty text, a
 * missing array and an empty array all yield null, and getInstance lazily creates and reuses one
 * instance.
 */
package com.talnotra.xumguiyang.http.parse;

import com.talnotra.xumguiyang.db.model.NoteScoreModel;
import com.talnotra.xumguiyang.db.model.ScoreItemModel;
import com.talnotra.xumguiyang.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoteScoreParse {

	private static NoteScoreParse mInstance;
	
	private NoteScoreParse() {}
	
	public static NoteScoreParse getInstance() {
		if(mInstance == null) {
			mInstance = new NoteScoreParse();
		}
		return mInstance;
	}
	
	public List<NoteScoreModel> parseNoteScoreDetail(String json) {
		List<NoteScoreModel> scoreList = null;
		if (json != null && json.length() > 0) {
			try {
				JSONArray noteResult = JsonUtil.getJSONArray(new JSONObject(json), "returnObj");
				if(noteResult == null) 
					return null;
				
				if (noteResult != null && noteResult.length() > 0) {
					scoreList = new ArrayList<NoteScoreModel>();
					for (int i = 0; i < noteResult.length(); i++) {
						JSONObject noteObject = noteResult.getJSONObject(i);
						
						ScoreItemModel scoreItem = new ScoreItemModel();
						NoteScoreModel noteScoreModel = new NoteScoreModel();
						scoreItem.setScore(JsonUtil.getFloat(noteObject, "score"));
						scoreItem.setUsername(JsonUtil.getString(noteObject, "username"));
						scoreItem.setContent(JsonUtil.getString(noteObject, "content"));
						scoreItem.setTime(JsonUtil.getString(noteObject, "time"));
						// Each element gets its own ScoreItemModel and NoteScoreModel pair; the
						// item is the only thing set on the outer model here.
						noteScoreModel.setScoreItemModel(scoreItem);
						scoreList.add(noteScoreModel);
					}
				}
			} catch (Exception e) {
				// A failure part way through returns the entries parsed before it, while a failure
				// while parsing the text itself returns null.
				e.printStackTrace();
				return scoreList;
			}
		}
		return scoreList;
	}
}
