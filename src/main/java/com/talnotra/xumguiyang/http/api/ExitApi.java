/*
 * Sends a request to the deleteUser path for a user id by passing the id in a POST body to
 * HttpIntentService, and returns at once. exit skips id 0, and the single shared instance is
 * created by getInstance on the first call with a non-null context.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

public class ExitApi extends BaseHttpRestAPI {
	private static ExitApi mInstance;
	private Context mContext;

	private ExitApi(Context context) {
		super(context);
		mContext = context;
	}

	public static ExitApi getInstance(Context context) {
		if (mInstance == null && context != null) {
			mInstance = new ExitApi(context);
		}
		return mInstance;
	}

	/**
	 * The URL comes from createUrl with an empty list, and the body goes in as the put extra.
	 * Nothing from the reply is returned here.
	 */
	public void exit(long userId, int broadcastFilter) {
		// Id 0 sends nothing.
		if (userId == 0) {
			return;
		}
		List<String> listUrl = new ArrayList<String>();
		String entity = createEntity(userId);
		if (entity != null) {
			Intent intent = new Intent(mContext, HttpIntentService.class);
			intent.putExtra("http_broadcast_original_callback",
					broadcastFilter);
			String url = createUrl(listUrl);
			intent.putExtra("http_url", url);
			intent.putExtra("http_method",
					"POST");
			intent.putExtra("http_put_extra", entity);
			intent.putExtra("http_response_type",
					"http_response_type_json");
			// we use the same intent service to get this json request
			mContext.startService(intent);
		}
	}

	@Override
	protected String getMethod() {
		return "/mobile/deleteUser";
	}

	/**
	 * Only a positive id adds the pair: 42 gives userId=42, and any other value gives an empty
	 * body.
	 */
	private String createEntity(long userId) {
		StringBuffer stringBuffer = new StringBuffer();
		if (userId > 0) {
			stringBuffer.append("userId");
			stringBuffer.append("=");
			stringBuffer.append(userId);
		}

		return stringBuffer.toString();
	}
}
