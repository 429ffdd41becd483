/*
 * Requests a page of the user's posted jobs from the job-list endpoint, optionally filtered by
 * state. getInstance caches one instance. getJobList builds the body with createEntity and starts
 * HttpIntentService with an Intent carrying the URL, the POST method, the body, the JSON response
 * type and the caller's broadcast filter.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

public class MyJobListApi extends BaseHttpRestAPI {

	
	private Context mContext;
	private static MyJobListApi mInstance;

	
	public MyJobListApi(Context context) {
		super(context);
		mContext = context;
	}
	
	public static MyJobListApi getInstance(Context context){
		if (mInstance == null && context != null)
			mInstance = new MyJobListApi(context);
		return mInstance;
	}
	
	public void getJobList(int pageNo,int pageSize, long userId,int broadcastFilter,int flag) {
		
		// A userId of 0 sends nothing; negative ids are sent as they are.
		if (0 != userId) {
			List<String> params = new ArrayList<String>();
			String entity = createEntity(pageNo,pageSize,userId,flag);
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
		return "proj/mysendProList";
	}
	
	/**
	 * pageNo 2, pageSize 10, userId 5 and flag 1 give everypage=10&pagenum=2&userId=5&ismake=1.
	 * userId and ismake are always present.
	 */
	private String createEntity(int pageNo,int pageSize, long userId,int flag) {
		StringBuffer buff = new StringBuffer();
		if (pageNo > 0) {
			buff.append("everypage");
			buff.append("=");
			buff.append(pageSize);
		}
		
		if (pageSize > 0) {
			buff.append("&");
			buff.append("pagenum");
			buff.append("=");
			buff.append(pageNo);
		}
		
		buff.append("&");
		buff.append("userId");
		buff.append("=");
		buff.append(userId);
		
		// -1 asks for jobs in every state
		if (flag == -1) {
			buff.append("&");
			buff.append("ismake");
			buff.append("=");
			// Sends the key with an empty value, so the body ends in ismake=.
			buff.append("");
			
		}else {
			buff.append("&");
			buff.append("ismake");
			buff.append("=");
			buff.append(flag);
			
		}
		
		return buff.toString();
	}
	

}
