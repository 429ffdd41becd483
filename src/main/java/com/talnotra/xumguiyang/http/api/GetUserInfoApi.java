/*
 * Posts a user id to the get-user endpoint. getInstance caches one instance. userInfo builds the
 * body through createEntity and starts HttpIntentService with an Intent carrying the URL, the POST
 * method, the body, the JSON response type and the caller's broadcast filter.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

public class GetUserInfoApi extends BaseHttpRestAPI {

	private Context mContext;
	private static GetUserInfoApi mInstance;

	private GetUserInfoApi(Context context) {
		super(context);
		mContext = context;
	}
	
	public static GetUserInfoApi getInstance(Context context){
		// Returns null if nothing is cached yet and context is null.
		if (mInstance == null && context != null)
			mInstance = new GetUserInfoApi(context);

		return mInstance;
	}
	
	public void userInfo(String phone,long id,int broadcastFilter) {

		List<String> params = new ArrayList<String>();
		String entity = createEntity(phone,id);
		// createEntity never returns null, so a request is always started, with an empty body when
		// id is 0 or less.
		if (entity != null) {
			Intent intent = new Intent(mContext, HttpIntentService.class);
			intent.putExtra("http_broadcast_original_callback", broadcastFilter);
			String requestUrl = createUrl(params);
			intent.putExtra("http_url", requestUrl);
			intent.putExtra("http_method", "POST");
			intent.putExtra("http_put_extra", entity);
			intent.putExtra("http_response_type", "http_response_type_json");
			mContext.startService(intent);
		}
	}

	@Override
	protected String getMethod() {
		return "/mobile/getuser";
	}
	
	/**
	 * For id 42 the body is userID=42.
	 */
	private String createEntity(String phone,long id) {
		StringBuffer buff = new StringBuffer();
		if (id > 0) {
			buff.append("userID");
			buff.append("=");
			buff.append(id);
		}
		return buff.toString();
	}

}
