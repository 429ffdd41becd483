/*
 * Queries the server for the status of an account name under a given type, as a POST request run
 * by HttpIntentService. checkTxState drops the call when the name is null or empty. Otherwise it
 * builds a two-pair body and an Intent holding the URL, method, body, response type and the
 * caller's broadcastFilter. No user id is sent, and getInstance makes one shared instance.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

public class CheckTxStateApi extends BaseHttpRestAPI {
	private static CheckTxStateApi mInstance;
	private Context mContext;

	private CheckTxStateApi(Context context) {
		super(context);
		mContext = context;
	}

	public static CheckTxStateApi getInstance(Context context) {
		if (mInstance == null && context != null) {
			mInstance = new CheckTxStateApi(context);
		}
		return mInstance;
	}

	@Override
	protected String getMethod() {
		return "mobile/checkStatus";
	}

	public void checkTxState(int bindType, String accontPhone,
			int broadcastFilter) {
		// A null or empty name ends the call with no service start, so createEntity only ever sees
		// a non-empty name.
		if (accontPhone == null || accontPhone.length() <= 0) {
			return;
		}
		List<String> listUrl = new ArrayList<String>();
		String entity = createEntity(accontPhone, bindType);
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
	 * Both pairs always appear in this order; for example, name user1 and type 1 give
	 * username=user1&type=1.
	 */
	private String createEntity(String accontPhone, int bindType) {
		StringBuffer stringBuffer = new StringBuffer();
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
