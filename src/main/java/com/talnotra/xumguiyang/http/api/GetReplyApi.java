/*
 * Fetches a page of the user's posts from the mypost path by handing a POST body to
 * HttpIntentService, with page number, posts per page, user id and site id. mypost builds the body
 * and starts the service without any guard, so every call sends a request. getInstance creates the
 * single shared instance on its first call with a non-null context.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

public class GetReplyApi extends BaseHttpRestAPI {
	private static GetReplyApi mInstance;
	private Context mContext;

	private GetReplyApi(Context context) {
		super(context);
		mContext = context;
	}

	public static GetReplyApi getInstance(Context context) {
		if (mInstance == null && context != null) {
			mInstance = new GetReplyApi(context);
		}
		return mInstance;
	}

	@Override
	protected String getMethod() {
		return "/mobile/mypost.jhtml";
	}

	/**
	 * A value is included when it is zero or more. For example, page 0, 20 posts, user 42 and site
	 * 1 give pageNo=0&postOfPage=20&userID=42&siteID=1, and a negative value leaves its pair out.
	 */
	private String createEntity(int pageNo, int postOfPage, long userID,
			int siteID) {
		StringBuffer stringBuffer = new StringBuffer();
		if (pageNo >= 0) {
			stringBuffer.append("pageNo");
			stringBuffer.append("=");
			stringBuffer.append(pageNo);
		}
		if (postOfPage >= 0) {
			stringBuffer.append("&");
			stringBuffer.append("postOfPage");
			stringBuffer.append("=");
			stringBuffer.append(postOfPage);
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
	 * The Intent carries the URL, POST, the body, the JSON response type and broadcastFilter. This
	 * method returns nothing from the request itself.
	 */
	public void mypost(int pageNo, int postOfPage, long userID, int siteID,
			int broadcastFilter) {
		List<String> listUrl = new ArrayList<String>();

		String entity = createEntity(pageNo, postOfPage, userID, siteID);
		if (entity != null) {
			Intent intent = new Intent(mContext, HttpIntentService.class);
			intent.putExtra("http_broadcast_original_callback", broadcastFilter);
			String url = createUrl(listUrl);
			intent.putExtra("http_url", url);
			intent.putExtra("http_method", "POST");
			intent.putExtra("http_put_extra", entity);
			intent.putExtra("http_response_type", "http_response_type_json");
			//we use the same intent service to get this json request
			mContext.startService(intent);
		}
	}



}
