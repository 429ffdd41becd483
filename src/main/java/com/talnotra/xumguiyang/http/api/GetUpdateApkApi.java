/*
 * Posts the installed app's version and a user id to the app-version endpoint. getInstance caches
 * one instance. isNeedToUpdate builds the body with createEntity, packs it into an Intent with the
 * URL, the POST method, the JSON response type and the caller's broadcast filter, and starts
 * HttpIntentService to run the request.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;
import com.talnotra.xumguiyang.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class GetUpdateApkApi extends BaseHttpRestAPI {
	
	private Context mContext;
	/**
	 * Static, so all callers share it; once it is created, the context passed to later getInstance
	 * calls is ignored.
	 */
	private static GetUpdateApkApi mInstance;

	private GetUpdateApkApi(Context context) {
		super(context);
		mContext = context;
	}
	
	/**
	 * Returns null if nothing is cached yet and context is null.
	 */
	public static GetUpdateApkApi getInstance(Context context){
		if (mInstance == null && context != null)
			mInstance = new GetUpdateApkApi(context);

		return mInstance;
	}
	
	public void isNeedToUpdate(long id,int broadcastFilter) {
		
		List<String> params = new ArrayList<String>();
		String entity = createEntity(id);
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
		return "mobile/getappversion";
	}
	
	/**
	 * Joins key=value pairs with '&'. For version 1.2 and id 7 the body is version=1.2&uId=7, and
	 * the uId pair is added even when no version is found.
	 */
	private String createEntity(long id) {
		StringBuffer buff = new StringBuffer();
		String appVersion = SystemUtil.getApkVersion(mContext);
		if (appVersion != null) {
			buff.append("version");
			buff.append("=");
			buff.append(appVersion);
		}
		buff.append("&");
		buff.append("uId");
		buff.append("=");
		buff.append(id);
		
		
		return buff.toString();
	}

}
