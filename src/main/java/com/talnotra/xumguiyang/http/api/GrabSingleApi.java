/*
 * Sends an id together with the user's id, address and coordinates to one of two endpoints, chosen
 * by the boolean type. getInstance keeps a single cached instance, tied to one type at a time.
 * checkqd builds the form body with createEntity and starts HttpIntentService with the URL, the
 * POST method, the JSON response type and the caller's broadcast filter.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

public class GrabSingleApi extends BaseHttpRestAPI {

	/**
	 * Set at construction and never changed; getMethod reads it to pick the endpoint path.
	 */
	private boolean mType;
	
	private Context mContext;
	private static GrabSingleApi mInstance;

	public GrabSingleApi(Context context, boolean type) {
		super(context);
		mContext = context;
		mType = type;
	}

	/**
	 * A new instance is made when none exists or the cached one was made for the other type.
	 */
	public static GrabSingleApi getInstance(Context context, boolean type) {
		if ((mInstance == null || mInstance.mType != type) && context != null)
			mInstance = new GrabSingleApi(context, type);

		return mInstance;
	}

	public void checkqd(int id, long userCode, String address, double lon, double lat,
			int broadcastFilter) {
		// Ids of 0 or less send nothing.
		if (id > 0) {

			List<String> params = new ArrayList<String>();
			String entity = createEntity(id, userCode, address, lon, lat);
			if (entity != null) {
				Intent intent = new Intent(mContext, HttpIntentService.class);
				intent.putExtra(
						"http_broadcast_original_callback",
						broadcastFilter);
				String requestUrl = createUrl(params);
				intent.putExtra("http_url", requestUrl);
				intent.putExtra("http_method",
						"POST");
				intent.putExtra("http_put_extra", entity);
				intent.putExtra("http_response_type",
						"http_response_type_json");
				mContext.startService(intent);
			}
		}
	}

	@Override
	protected String getMethod() {
		// true gives the accept-task path and false the project path.
		return mType ? "/task/acceptTask.jspx"
				: "proj/getPro";
	}

	/**
	 * Each pair after rId starts with '&'. For rId 3, userId 9, no address, lon 106.7 and lat 26.5
	 * the body is rId=3&userId=9&lon=106.7&lat=26.5. Values are appended as they are, without URL
	 * encoding.
	 */
	private String createEntity(int rId, long userId, String address, double lon, double lat) {
		StringBuffer buff = new StringBuffer();
		if (rId > 0) {
			buff.append("rId");
			buff.append("=");
			buff.append(rId);
		}
		if (userId > 0) {
			buff.append("&");
			buff.append("userId");
			buff.append("=");
			buff.append(userId);
		}
		if (address != null && address.length() > 0){
			buff.append("&");
			buff.append("address");
			buff.append("=");
			buff.append(address);
		}
		// Location is sent only when both coordinates are positive, and then as a pair.
		if (lon > 0 && lat > 0) {
			buff.append("&");
			buff.append("lon");
			buff.append("=");
			buff.append(lon);
			buff.append("&");
			buff.append("lat");
			buff.append("=");
			buff.append(lat);
		}
		return buff.toString();
	}

}
