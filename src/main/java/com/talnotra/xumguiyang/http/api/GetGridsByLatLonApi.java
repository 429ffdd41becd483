/*
 * Finds grid areas at a latitude and longitude and returns them parsed as Griddings. getGrids puts
 * both coordinates as text into a sorted map and gets a URL from genUrlEX. It then fetches JSON
 * through HttpJson's get and passes the text to GridsParse before returning.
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

public class GetGridsByLatLonApi  extends BaseHttpRestAPI {
	private static GetGridsByLatLonApi mInstance;
	private Context mContext;
	private GetGridsByLatLonApi(Context context) {
		super(context);
		mContext = context;
	}
	/**
	 * the single instance
	 * @param context
	 * @return
	 */
	public static GetGridsByLatLonApi getInstance(Context context){
		if(mInstance == null && context != null){
			mInstance = new GetGridsByLatLonApi(context);
		}
		return mInstance;
	}

	/**
	 * Lat comes first in the signature but is sent as laty, and lon is sent as lonx.
	 * String.valueOf gives the plain double text, so 26.5 becomes 26.5. A null reply reaches
	 * parseNote as null.
	 */
	public List<Griddings> getGrids(double lat,double lon){
		String rspData = null;
		TreeMap<String,String> params=new TreeMap<String,String>();
		params.put("lonx", String.valueOf(lon));
		params.put("laty", String.valueOf(lat));
		String geturl=genUrlEX(params);
		JSONObject rspJson = HttpJson.getInstance(mContext.getApplicationContext()).get(geturl, false);
		if(null != rspJson){
			rspData = rspJson.toString();
		}
		GridsParse notesParse = GridsParse.getInstance();
		return notesParse.parseNote(rspData);
	}
	
	@Override
	protected String getMethod() {
		return "/action/queryGriddingByLonlat";
	}
}
