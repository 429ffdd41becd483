/*
 * Posts a user id to the myWeiXin endpoint. getInstance caches one instance. getWeChat builds the
 * body with createEntity and starts HttpIntentService with an Intent holding the URL, the POST
 * method, the body, the JSON response type and the caller's broadcast filter.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

public class MyWeChatApi extends BaseHttpRestAPI {

	private Context mContext;
	private static MyWeChatApi mInstance;

	private MyWeChatApi(Context context) {
		super(context);
		mContext = context;
	}

	public static MyWeChatApi getInstance(Context context) {
		if (mInstance == null && context != null)
			mInstance = new MyWeChatApi(context);

		return mInstance;
	}

	public void getWeChat(long id, int broadcastFilter) {

		// An id of 0 sends nothing. A negative id passes this check but gives an empty body.
		if (id != 0) {
			List<String> params = new ArrayList<String>();
			String entity = createEntity(id);
			if (entity != null) {
				Intent intent = new Intent(mContext, HttpIntentService.class);
				intent.putExtra("http_broadcast_original_callback",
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
		return "mobile/myWeiXin";
	}

	/**
	 * For id 21 the body is userID=21.
	 */
	private String createEntity(long id) {
		StringBuffer buff = new StringBuffer();
		if (id > 0) {
			buff.append("userID");
			buff.append("=");
			buff.append(id);
		}
		return buff.toString();
	}

}
