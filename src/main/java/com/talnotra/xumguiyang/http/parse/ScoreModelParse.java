/*
 * Copies the average score, content and score from a "returnObj" object into a ScoreModel; the
 * server key for the average is "aveScore", which is stored through setAvrScore.
 */
package com.talnotra.xumguiyang.http.parse;

import com.talnotra.xumguiyang.db.model.ScoreModel;
import com.talnotra.xumguiyang.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreModelParse {

	private static ScoreModelParse mInstance;
	
	private ScoreModelParse() {}
	
	public static ScoreModelParse getInstance() {
		if(mInstance == null) {
			mInstance = new ScoreModelParse();
		} 
		return mInstance;
	}
	
	public ScoreModel parseNote(String json) {
		ScoreModel scoreModel = null;
		// Null or empty text returns null. Text that is not valid JSON also returns null, because
		// the model is created only after the outer object has parsed.
		if (json != null && json.length() > 0) {
			try {
				JSONObject scoreForJson = JsonUtil.getJsonObject(new JSONObject(json), "returnObj");
				scoreModel = new ScoreModel();
				scoreModel.setAvrScore(JsonUtil.getFloat(scoreForJson, "aveScore"));
				scoreModel.setContent(JsonUtil.getString(scoreForJson, "content"));
				scoreModel.setScore(JsonUtil.getFloat(scoreForJson, "score"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return scoreModel;
	}
}
