/*
 * Verifies a user's payment password with the server by sending the user id and password as a POST
 * body through HttpIntentService. checkpwd turns away user id 0 and builds the body with
 * createEntity. It then puts the URL, method, body, response type and broadcastFilter into an
 * Intent and starts the service, so the answer does not come back from this call. getInstance
 * makes one shared instance on the first call with a non-null context.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

public class CheckPwdApi extends BaseHttpRestAPI {
	private static CheckPwdApi mInstance;
	private Context mContext;

	private CheckPwdApi(Context context) {
		super(context);
		mContext = context;
	}

	public static CheckPwdApi getInstance(Context context) {
		if (mInstance == null && context != null) {
			mInstance = new CheckPwdApi(context);
		}
		return mInstance;
	}

	@Override
	protected String getMethod() {
		return "mobile/Verificationpaypassword";
	}

	public void checkpwd(long userId, String pwd,
			int broadcastFilter) {
		// Only 0 stops the request here.
		if (userId == 0) {
			return;
		}
		List<String> listUrl = new ArrayList<String>();
		String entity = createEntity(userId, pwd);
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
	 * The id pair is written only for a positive id and the password pair only for a non-empty
	 * password. For example, id 42 with password 1234 gives userID=42&paypassword=1234, while an
	 * empty password gives just userID=42.
	 */
	private String createEntity(long userId, String pwd) {
		StringBuffer stringBuffer = new StringBuffer();
		if (userId > 0) {
			stringBuffer.append("userID");
			stringBuffer.append("=");
			stringBuffer.append(userId);
		}
		if (!TextUtils.isEmpty(pwd)) {
			stringBuffer.append("&");
			stringBuffer.append("paypassword");
			stringBuffer.append("=");
			stringBuffer.append(pwd);
		}
		return stringBuffer.toString();
	}
}
