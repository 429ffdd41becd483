/*
 * Asks the server whether an account, given by user id, account name and a bind type, is bound, by
 * handing a POST request to HttpIntentService. getInstance creates one shared instance on the
 * first call with a non-null context. checkBinding skips user id 0, builds the body with
 * createEntity and starts the service, which runs apart from the caller, with the broadcastFilter
 * value stored in the Intent.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

public class CheckBindingApi extends BaseHttpRestAPI {
	private static CheckBindingApi mInstance;
	private Context mContext;

	private CheckBindingApi(Context context) {
		super(context);
		mContext = context;
	}

	public static CheckBindingApi getInstance(Context context) {
		if (mInstance == null && context != null) {
			mInstance = new CheckBindingApi(context);
		}
		return mInstance;
	}

	@Override
	protected String getMethod() {
		return "mobile/isbinding";
	}

	public void checkBinding(long userId, int bindType, String accontPhone,
			int broadcastFilter) {
		// Only an id of exactly 0 is rejected; in that case no service is started.
		if (userId == 0) {
			return;
		}
		List<String> listUrl = new ArrayList<String>();
		String entity = createEntity(userId, accontPhone, bindType);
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
			mContext.startService(intent);
		}
	}
	
	/**
	 * All three pairs are always written in this fixed order, with no checks. For example, id 42,
	 * name user1 and type 2 give userId=42&username=user1&type=2, and StringBuffer appends a null
	 * name as the text null.
	 */
	private String createEntity(long userId, String accontPhone,int bindType) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("userId");
		stringBuffer.append("=");
		stringBuffer.append(userId);
		stringBuffer.append("&");
		stringBuffer.append("username");
		stringBuffer.append("=");
		stringBuffer.append(accontPhone);
		stringBuffer.append("&");
		stringBuffer.append("type");
		stringBuffer.append("=");
		stringBuffer.append(bindType);
		return stringBuffer.toString();
	}
}
