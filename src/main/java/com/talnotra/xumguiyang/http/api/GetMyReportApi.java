/*
 * Fetches a page of the user's own topics from the mytopic path, sending page number, topics per
 * page, user id and site id as a POST body through HttpIntentService. mytopic builds the body with
 * createEntity and starts the service straight away, with no check of its own, so results do not
 * come back through this call. getInstance keeps one shared instance, made on the first call with
 * a non-null context.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

public class GetMyReportApi extends BaseHttpRestAPI {
	private static GetMyReportApi mInstance;
	private Context mContext;

	private GetMyReportApi(Context context) {
		super(context);
		mContext = context;
	}

	public static GetMyReportApi getInstance(Context context) {
		if (mInstance == null && context != null) {
			mInstance = new GetMyReportApi(context);
		}
		return mInstance;
	}

	@Override
	protected String getMethod() {
		return "/mobile/mytopic.jhtml";
	}

	/**
	 * Unlike the bodies that require a positive value, each value here is written when it is zero
	 * or more, so 0 is sent. For example, page 1, 10 topics, user 42 and site 3 give
	 * pageNo=1&topicOfPage=10&userID=42&siteID=3, and a negative value drops its pair.
	 */
	private String createEntity(int pageNo, int topicOfPage, long userID,
			int siteID) {
		StringBuffer stringBuffer = new StringBuffer();
		if (pageNo >= 0) {
			stringBuffer.append("pageNo");
			stringBuffer.append("=");
			stringBuffer.append(pageNo);
		}
		if (topicOfPage >= 0) {
			stringBuffer.append("&");
			stringBuffer.append("topicOfPage");
			stringBuffer.append("=");
			stringBuffer.append(topicOfPage);
		}
		if (userID >= 0) {
			stringBuffer.append("&");
			stringBuffer.append("userID");
			stringBuffer.append("=");
			stringBuffer.append(userID);
		}
		if (siteID >= 0) {
			stringBuffer.append("&");
			stringBuffer.append("siteID");
			stringBuffer.append("=");
			stringBuffer.append(siteID);
		}
		return stringBuffer.toString();
	}

	/**
	 * broadcastFilter goes to the service under http_broadcast_original_callback, and createUrl
	 * gets an empty list.
	 */
	public void mytopic(int pageNo, int topicOfPage, long userID, int siteID,
			int broadcastFilter) {
		List<String> listUrl = new ArrayList<String>();

		String entity = createEntity(pageNo, topicOfPage, userID, siteID);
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

}
