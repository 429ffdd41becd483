/*
 * Turns a JSON response body into a list of ADInfo banner entries read from its returnObj array,
 * using one lazily created shared parser.
 */
package com.talnotra.xumguiyang.http.parse;

import com.talnotra.xumguiyang.common.bean.ADInfo;
import com.talnotra.xumguiyang.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 滚动广告
 */
public class AdInfoModelParse {

	private static AdInfoModelParse mInstance;
	
	private AdInfoModelParse() {

	}
	
	public static AdInfoModelParse getInstance() {
		if(mInstance == null) {
			mInstance = new AdInfoModelParse();
		}
		return mInstance;
	}
	
	public List<ADInfo> parseAdInfoList(String body) {
		List<ADInfo> adInfo = null;
        // A null or empty body returns null without any parsing.
        if (body != null && body.length() > 0)  {
            try {
                JSONObject returnObject = new JSONObject(body);
                JSONArray ListArray = JsonUtil.getJSONArray(returnObject, "returnObj");
                // A missing returnObj array and an empty one both give null, not an empty list.
                if (ListArray == null) {
                    return null;
                } else {
                    if (ListArray != null && ListArray.length() > 0) {
                    	// The list exists before the loop starts. If element i throws, the catch
                    	// logs it and the method returns entries 0 to i-1. A failure before this
                    	// point returns null.
                    	adInfo = new ArrayList<>();
                        for (int i = 0; i < ListArray.length(); i++) {
                            JSONObject jsonNoteObject = ListArray.getJSONObject(i);
                            ADInfo model = new ADInfo();
                            // JSON keys map to fields as follows: cudate to CuDate, bannertitle to
                            // Title, returnurl to FilePath and imageurl to ImageRes.
                            model.setId(JsonUtil.getInt(jsonNoteObject ,"id"));//id
                            model.setCuDate(JsonUtil.getString(jsonNoteObject,"cudate"));
                            model.setTitle(JsonUtil.getString(jsonNoteObject,"bannertitle"));
                            model.setFilePath(JsonUtil.getString(jsonNoteObject,"returnurl"));
                            model.setImageRes(JsonUtil.getString(jsonNoteObject,"imageurl"));
                            adInfo.add(model);
                        }
                    }
                    return adInfo;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adInfo;
	}

}
