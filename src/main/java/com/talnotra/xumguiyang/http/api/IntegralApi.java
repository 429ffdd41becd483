/*
 * Posts a user id to the integral endpoint. getInstance caches one instance. cash checks its
 * arguments, builds the body with createEntity and starts HttpIntentService with an Intent holding
 * the URL, the POST method, the body, the JSON response type and the caller's broadcast filter.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

public class IntegralApi extends BaseHttpRestAPI {

	private Context mContext;
	private static IntegralApi mInstance;

	private IntegralApi(Context context) {
		super(context);
		mContext = context;
	}
	
	public static IntegralApi getInstance(Context context){
		if (mInstance == null && context != null)
			mInstance = new IntegralApi(context);

		return mInstance;
	}
	
	public void cash(long id,String phone,String ipont,int broadcastFilter) {

		// An id of 0 or a null ipont sends nothing. A negative id passes this check but leaves the
		// body empty.
		if (id!=0 && ipont != null) {
			List<String> params = new ArrayList<String>();
			String entity = createEntity(id,phone,ipont);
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
		return "checkTask/integral.jspx";
	}
	
	/**
	 * For id 15 the body is User_id=15.
	 */
	private String createEntity(long id,String phone,String ipont) {
		StringBuffer buff = new StringBuffer();
		if (id > 0) {
			buff.append("User_id");
			buff.append("=");
			buff.append(id);
		}
		return buff.toString();
	}

}
