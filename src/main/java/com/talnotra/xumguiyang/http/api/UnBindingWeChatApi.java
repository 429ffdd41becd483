/*
 * Asks the server to unbind a WeChat account by POSTing the user id, phone number and WeChat
 * value. unBindWeChat skips the request for a zero user id, builds the body with createEntity, and
 * starts HttpIntentService with it. A single instance is shared and keeps the first non-null
 * context.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

public class UnBindingWeChatApi extends BaseHttpRestAPI {
	private static UnBindingWeChatApi mInstance;
	private Context mContext;

	/**
	 * 单例化
	 *
	 * @param context
	 * @return
	 */
	public static UnBindingWeChatApi getInstance(Context context) {
		if (mInstance == null && context != null) {
			mInstance = new UnBindingWeChatApi(context);
		}
		return mInstance;
	}

	// --------------------------------- 功能函数 ---------------------------------
	private UnBindingWeChatApi(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * 解绑微信
	 *
	 * @param userId   用户ID
	 * @param cellPhone 手机号
	 * @param webChat 微信
	 * @param callback  回调
	 */
	public void unBindWeChat(long userId, String cellPhone, String webChat, int callback) {
		// Only zero is rejected here. A negative id passes, but createEntity then leaves out the
		// userID pair.
		if (userId!=0) {
			List<String> extra_routes = new ArrayList<String>();

			String entity = createEntity(userId, cellPhone, webChat);
			if (entity != null) {
				Intent intent = new Intent(mContext, HttpIntentService.class);
				intent.putExtra("http_broadcast_original_callback", callback);
				String url = createUrl(extra_routes);
				intent.putExtra("http_url", url);
				intent.putExtra("http_method", "POST");
				intent.putExtra("http_put_extra", entity);
				intent.putExtra("http_response_type", "http_response_type_json");

				mContext.startService(intent);
			}
		}

	}

	@Override
	protected String getMethod() {
		return "mobile/unBindingWeChat";
	}
	/**
	 * 设置参数
	 * @return
	 */
	private String createEntity(long userId,String cellPhone,String webChat){
		StringBuffer buf = new StringBuffer();
		if (userId>0){
			buf.append("userID");
			buf.append("=");
			buf.append(userId);
		}
		// username and webchat are always written, and a null String appears as "null". User 5,
		// phone "c" and value "w" give userID=5&username=c&webchat=w.
		buf.append("&");
		buf.append("username");
		buf.append("=");
		buf.append(cellPhone);
		buf.append("&");
		buf.append("webchat");
		buf.append("=");
		buf.append(webChat);
		return buf.toString();
	};
}
