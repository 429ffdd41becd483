/*
 * Searches roads by keyword, a page at a time, and returns the matches parsed by GridsParse into
 * Griddings. getGrids builds a GET URL from a sorted parameter map via genUrlEX, waits for
 * HttpJson's JSON reply and passes its text on. The request has the same shape as the grid keyword
 * search; only the path returned by getMethod differs.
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

public class GetGridsByRoadKeyWordApi extends BaseHttpRestAPI {
	private static GetGridsByRoadKeyWordApi mInstance;
	private Context mContext;

	private GetGridsByRoadKeyWordApi(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * the single instance
	 * 
	 * @param context
	 * @return
	 */
	public static GetGridsByRoadKeyWordApi getInstance(Context context) {
		if (mInstance == null && context != null) {
			mInstance = new GetGridsByRoadKeyWordApi(context);
		}
		return mInstance;
	}

	/**
	 * keywords sorts before pageNo in the TreeMap, and page 1 is sent as the text 1. When no JSON
	 * comes back, parseNote is called with null.
	 */
	public List<Griddings> getGrids(String keyword, int pageIndex) {
		String rspData = null;
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("keywords", keyword);
		params.put("pageNo", String.valueOf(pageIndex));
		String geturl = genUrlEX(params);
		JSONObject rspJson = HttpJson.getInstance(
				mContext.getApplicationContext()).get(geturl, false);
		if (null != rspJson) {
			rspData = rspJson.toString();
		}
		GridsParse notesParse = GridsParse.getInstance();
		return notesParse.parseNote(rspData);
	}

	@Override
	protected String getMethod() {
		return "/action/queryRoadByKeyword";
	}
}
