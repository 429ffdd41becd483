/*
 * Registers a new account. checkAccount stops on a null account or password. Otherwise it builds a
 * body of username, password, validation code and nickname, and starts HttpIntentService with a
 * POST to the getMethod path. The public constants name register result codes, and getIns shares
 * one instance among callers.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册账户
 * 
 */
public class RegisterApi extends BaseHttpRestAPI {

	private static RegisterApi mInstance = null;

	/**
	 * Success is 0, and the other three result codes are negative.
	 */
	public static final int HTTP_REST_REGISTER_RESULT_SUCCESS = 0;

	public static final int HTTP_REST_REGISTER_RESULT_FAILED = -1;

	public static final int HTTP_REST_REGISTER_RESULT_USER_EXIST = -2;

	public static final int HTTP_REST_REGISTER_RESULT_VAILDATE_TIME = -3;

	private Context mcontext;

	private RegisterApi(Context context) {
		super(context);
		mcontext = context;
	}

	public static RegisterApi getIns(Context context) {
		// The first non-null context builds the instance, and later contexts are ignored. A null
		// context before that returns null.
		if (mInstance == null && context != null) {
			mInstance = new RegisterApi(context);
		}
		return mInstance;
	}

	/**
	 * Send a register request with account, password, authentication code
	 * and nick name.
	 * 
	 * @param accout
	 *            account to register
	 * @param psw
	 *            password
	 * @param authCode
	 *            authentication code
	 * @param nickName
	 *            nick name
	 * @param broadcastFilter
	 *            http response will be broadcast and handled through this
	 *            filter.
	 */
	public void checkAccount(String accout, String psw, String authCode,
			String nickName, int broadcastFilter) {

		// Only null is rejected here. An empty password passes this check, but TextUtils.isEmpty
		// then leaves it out of the body.
		if (accout == null || psw == null) {
			return;
		}

		List<String> strList = new ArrayList<String>();
		String entityContent = createEntity(accout, psw, authCode, nickName);
		if (null != entityContent) {
			Intent intent = new Intent(mContext, HttpIntentService.class);
			intent.putExtra("http_broadcast_original_callback", broadcastFilter);
			String url = createUrl(strList);
			intent.putExtra("http_url", url);
			intent.putExtra("http_method", "POST");
			intent.putExtra("http_put_extra", entityContent);
			intent.putExtra("http_response_type",
					"http_response_type_json");

			mContext.startService(intent);
		}
	}

	@Override
	protected String getMethod() {
		return "/mobile/user_Register";
	}

	private String createEntity(String user, String password, String authCode,
			String nickName) {
		StringBuffer stringBuffer = new StringBuffer();

		// The account is checked only for null, so an empty one still yields "username=". The
		// other three fields need non-empty text. ("a", "p", "", "n") gives
		// "username=a&password=p&nickName=n".
		if (user != null) {
			stringBuffer.append("username");
			stringBuffer.append("=");
			stringBuffer.append(user);
		}
		if (!TextUtils.isEmpty(password)) {
			stringBuffer.append("&");
			stringBuffer.append("password");
			stringBuffer.append("=");
			stringBuffer.append(password);
		}
		if (!TextUtils.isEmpty(authCode)) {
			stringBuffer.append("&");
			stringBuffer.append("validate");
			stringBuffer.append("=");
			stringBuffer.append(authCode);
		}
		if (!TextUtils.isEmpty(nickName)) {
			stringBuffer.append("&");
			stringBuffer.append("nickName");
			stringBuffer.append("=");
			stringBuffer.append(nickName);
		}

		return stringBuffer.toString();
	}

}
