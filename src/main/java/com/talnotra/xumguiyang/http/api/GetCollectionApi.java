/*
 * Requests one page of a user's collected items from the proj/mycang path by sending the user id
 * and paging values as a POST body to HttpIntentService. getCollection has no guard of its own, so
 * whatever createEntity builds is sent, and the call returns once the service is started.
 * getInstance creates one shared instance on the first call with a non-null context.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

public class GetCollectionApi extends BaseHttpRestAPI {
	private static GetCollectionApi mInstance;
	private Context mContext;

	private GetCollectionApi(Context context) {
		super(context);
		mContext = context;
	}

	public static GetCollectionApi getInstance(Context context) {
		if (mInstance == null && context != null) {
			mInstance = new GetCollectionApi(context);
		}
		return mInstance;
	}

	@Override
	protected String getMethod() {
		return "proj/mycang";
	}

	/**
	 * broadcastFilter is stored under http_broadcast_original_callback, and the listUrl handed to
	 * createUrl stays empty.
	 */
	public void getCollection(long userID, int everypage, int pagenum,
			int broadcastFilter) {
		List<String> listUrl = new ArrayList<String>();

		String entity = createEntity(userID, everypage, pagenum);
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

	/**
	 * Each value is written only when it is positive. For example, user 42 with 10 per page on
	 * page 2 gives userId=42&everypage=10&pagenum=2, while page 0 leaves off the pagenum pair.
	 */
	private String createEntity(long userID, int everypage, int pagenum) {
		StringBuffer stringBuffer = new StringBuffer();
		if (userID > 0) {
			stringBuffer.append("userId");
			stringBuffer.append("=");
			stringBuffer.append(userID);
		}
		if (everypage > 0) {
			stringBuffer.append("&");
			stringBuffer.append("everypage");
			stringBuffer.append("=");
			stringBuffer.append(everypage);

		}

		if (pagenum > 0) {
			stringBuffer.append("&");
			stringBuffer.append("pagenum");
			stringBuffer.append("=");
			stringBuffer.append(pagenum);
		}

		return stringBuffer.toString();

	}

}
