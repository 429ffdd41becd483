/*
 * Posts a user id to the myBankCard endpoint to get that user's card list. getInstance caches one
 * instance, though the public constructor also allows separate ones. getBankCarList builds the
 * body with createEntity and starts HttpIntentService with the URL, the POST method, the body, the
 * JSON response type and the caller's broadcast filter.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

public class MyBankCarListApi extends  BaseHttpRestAPI {

	
	private Context mContext;
	private static MyBankCarListApi mInstance;

	public MyBankCarListApi(Context context) {
		super(context);
		mContext = context;
	}
	public static MyBankCarListApi getInstance(Context context) {
		if (mInstance == null && context != null) {
			mInstance = new MyBankCarListApi(context);		}
		return mInstance;
	}

public void getBankCarList(int everypage,int pagenum, String userid,
		int broadcastFilter) {
	// A null userid sends nothing.
	if (userid!=null) {
		List<String> params = new ArrayList<String>();
		String entity = createEntity(everypage,pagenum,userid);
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
}
@Override
protected String getMethod() {
	return "mobile/myBankCard";
}


/**
 * For userid u8 the body is username=u8.
 */
private String createEntity(int everypage,int pagenum, String userid) {
	StringBuffer buff = new StringBuffer();
	if (userid != null) {
		buff.append("username");
		buff.append("=");
		buff.append(userid);
	}

	return buff.toString();
}


}
