/*
 * Searches grid areas by keyword, one page at a time, and returns them as parsed Griddings. Unlike
 * the Intent-based requests, getGrids builds a GET URL with genUrlEX and waits on HttpJson for the
 * JSON reply. It then hands the reply's text to GridsParse and returns what that gives back.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpJson;
import com.talnotra.xumguiyang.http.parse.GridsParse;
import com.talnotra.xumguiyang.lide.Griddings;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public class GetGridsByKeyWordApi extends BaseHttpRestAPI {
	private static GetGridsByKeyWordApi mInstance;
	private Context mContext;

	private GetGridsByKeyWordApi(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * the single instance
	 * 
	 * @param context
	 * @return
	 */
	public static GetGridsByKeyWordApi getInstance(Context context) {
		if (mInstance == null && context != null) {
			mInstance = new GetGridsByKeyWordApi(context);
		}
		return mInstance;
	}

	/**
	 * The TreeMap keeps its keys sorted, so keywords comes before pageNo, and page 3 is sent as
	 * the text 3. If HttpJson returns null, rspData stays null and parseNote receives null.
	 */
	public List<Griddings> getGrids(String keyword, int pageIndex) {
		String rspData = null;
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("keywords", keyword);
		params.put("pageNo", String.valueOf(pageIndex));
		String geturl = genUrlEX(params);
		JSONObject rspJson = HttpJson.getInstance(mContext.getApplicationContext()).get(geturl, false);
		if (null != rspJson) {
			rspData = rspJson.toString();
		}
		GridsParse notesParse = GridsParse.getInstance();
		return notesParse.parseNote(rspData);
	}

	@Override
	protected String getMethod() {
		return "/action/queryGriddingByKeyword";
	}
}
