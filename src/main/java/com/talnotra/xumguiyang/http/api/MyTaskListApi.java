/*
 * Requests a page of the user's tasks from the task-list endpoint, filtered by type and state.
 * getInstance caches one instance. getTaskList builds the body with createEntity and starts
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

public class MyTaskListApi extends BaseHttpRestAPI {

	private boolean mType;
	
	private Context mContext;
	private static MyTaskListApi mInstance;

	
	public MyTaskListApi(Context context, boolean type) {
		super(context);
		mContext = context;
		mType = type;
	}

	/**
	 * type is not compared here, so only the first call's type is stored. Later calls get that
	 * same instance whatever type they pass.
	 */
	public static MyTaskListApi getInstance(Context context, boolean type) {
		if (mInstance == null && context != null)
			mInstance = new MyTaskListApi(context, type);
		return mInstance;
	}
	
	public void getTaskList(int everypage,int pagenum, long userId,int broadcastFilter,int type,int state) {
		
		// A userId of 0 sends nothing.
		if (0 != userId) {
			List<String> params = new ArrayList<String>();
			String entity = createEntity(everypage,pagenum,userId,type,state);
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
		return "proj/myProList";
	}
	
	/**
	 * everypage 10, pagenum 1, userId 5, type 2 and state 0 give
	 * everypage=10&pagenum=1&userId=5&type=2&state=0. type and state are always present; the other
	 * pairs appear only when their value is positive.
	 */
	private String createEntity(int everypage,int pagenum, long userId,int type,int state) {
		StringBuffer buff = new StringBuffer();
		if (everypage > 0) {
			buff.append("everypage");
			buff.append("=");
			buff.append(everypage);
		}
		
		if (pagenum > 0) {
			buff.append("&");
			buff.append("pagenum");
			buff.append("=");
			buff.append(pagenum);
		}
		
		if (userId > 0) {
			buff.append("&");
			buff.append("userId");
			buff.append("=");
			buff.append(userId);
		}
		 
		 buff.append("&");
		 buff.append("type");
		 buff.append("=");
		 buff.append(type);
		
		// -1 asks for tasks in every state
		if (state == -1) {
			buff.append("&");
			buff.append("state");
			buff.append("=");
			// Sends the key with an empty value, so the body ends in state=.
			buff.append("");
			
		}else {
			buff.append("&");
			buff.append("state");
			buff.append("=");
			buff.append(state);
			
		}
		return buff.toString();
	}
	

}
