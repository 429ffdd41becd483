/*
 * Logs a user in by posting the credentials, the push channel id and the app version to the login
 * endpoint. getInstance caches one instance. login checks the credentials, builds the body with
 * createEntity and starts HttpIntentService with the URL, the POST method, the body, the JSON
 * response type and the caller's broadcast filter. The public result codes are declared for
 * callers; login itself returns nothing.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;
import com.talnotra.xumguiyang.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginApi extends BaseHttpRestAPI {

	private Context mContext;
	private static LoginApi mInstance;

	public final static int HTTP_REST_LOGIN_RESULT_FAILED = -1;
	public final static int HTTP_REST_LOGIN_RESULT_SUCCESS = 0;
	public final static int HTTP_REST_LOGIN_RESULT_USER_NOT_EXIST = -101;
	public final static int HTTP_REST_LOGIN_RESULT_INVALID_PWD = -102;

	private LoginApi(Context context) {
		super(context);
		mContext = context;
	}
	
	public static LoginApi getInstance(Context context){
		if (mInstance == null && context != null)
			mInstance = new LoginApi(context);

		return mInstance;
	}
	
	public void login(String phone,String password,String flag,int broadcastFilter) {

		// A null phone or password sends nothing. Empty strings pass this check and are then left
		// out of the body.
		if (phone!=null &&	password !=null) {
			List<String> params = new ArrayList<String>();
			String entity = createEntity(phone,password,flag);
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
		return "/mobile/user_Login";
	}
	
	/**
	 * Fields go in a fixed order. Phone alice, password pw, channel c1 and version 2.0 give
	 * username=alice&password=pw&channelid=c1&flag=0&version=2.0.
	 */
	private String createEntity(String phone,String password,String isLogin) {
		StringBuffer buff = new StringBuffer();
		
		if (!TextUtils.isEmpty(phone)) {
			buff.append("username");
			buff.append("=");
			buff.append(phone);
		}
		
		if (!TextUtils.isEmpty(password)) {
			buff.append("&");
			buff.append("password");
			buff.append("=");
			buff.append(password);
		}
		buff.append("&");
		buff.append("channelid");
		buff.append("=");
		// mUserPreferences is not declared in this class, so it comes from BaseHttpRestAPI.
		buff.append(mUserPreferences.getPushChannelId());
		buff.append("&");
		buff.append("flag");
		buff.append("=");
		buff.append("0");
		 buff.append("&");
		 buff.append("version");
		 buff.append("=");
		 // The version is appended without a null check, so a missing version is sent as the text
		 // null.
		 String appVersion = SystemUtil.getApkVersion(mContext);

			buff.append(appVersion);
		return buff.toString();
	}

}
