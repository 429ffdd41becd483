package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置支付密码；结果以 broadcastFilter 为消息广播，出错时由 ErrorModelParse 解析
 */
public class SetPayPwdApi extends BaseHttpRestAPI {
	private static SetPayPwdApi mInstance;
	private Context mContext;

	private SetPayPwdApi(Context context) {
		super(context);
		mContext = context;
	}

	public static SetPayPwdApi getInstance(Context context) {
		if (mInstance == null && context != null) {
			mInstance = new SetPayPwdApi(context);
		}
		return mInstance;
	}

	@Override
	protected String getMethod() {
		return "mobile/setpaypassword";
	}

	public void setPayPwd(long userId, String pwd, int broadcastFilter) {
		List<String> listUrl = new ArrayList<String>();
		Intent intent = new Intent(mContext, HttpIntentService.class);
		intent.putExtra("http_broadcast_original_callback", broadcastFilter);
		intent.putExtra("http_url", createUrl(listUrl));
		intent.putExtra("http_method", "POST");
		intent.putExtra("http_put_extra", createEntity(userId, pwd));
		intent.putExtra("http_response_type", "http_response_type_json");
		mContext.startService(intent);
	}

	private String createEntity(long userId, String pwd) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("userID");
		stringBuffer.append("=");
		stringBuffer.append(userId);
		if (!TextUtils.isEmpty(pwd)) {
			stringBuffer.append("&");
			stringBuffer.append("password");
			stringBuffer.append("=");
			stringBuffer.append(pwd);
		}
		return stringBuffer.toString();
	}
}
