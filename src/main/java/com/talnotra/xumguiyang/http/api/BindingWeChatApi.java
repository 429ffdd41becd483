/*
 * Links a WeChat account to a user by posting the user id, user name and WeChat value as a form
 * body to the binding endpoint through HttpIntentService. Any nonzero user id starts a request,
 * and the caller's filter value goes along under the callback key.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定微信的api类
 *
 */
public class BindingWeChatApi extends BaseHttpRestAPI {
	private Context mContext = null;
	
	/**
	 * 自身实例引用。
	 */
	private static BindingWeChatApi mInstance = null;
	
	/**
	 * 构造函数。
	 */
	private BindingWeChatApi(Context _context) {
		super(_context);
		mContext = _context;
	}
	
	public static BindingWeChatApi getInstance(Context _context) {
		if(null == mInstance && _context != null) {
			mInstance = new BindingWeChatApi(_context);
		}
		return mInstance;
	}
	
	public void bindWeChat(long userID,String userName,String webChat,int _intentFilter){
		do{
			// A negative id passes this check but is then left out of the body by createEntity.
			if(userID != 0){
				// 参数设置
				List<String> params = new ArrayList<String>();

				String put_extra = createEntity(userID, userName, webChat);
				if(null == put_extra) {
					break;
				}
				
				Intent mIntent = new Intent(mContext, HttpIntentService.class);
				mIntent.putExtra("http_broadcast_original_callback",
						_intentFilter);
				
				String url = createUrl(params);
				mIntent.putExtra("http_url", url);
				mIntent.putExtra("http_method", "POST");
				mIntent.putExtra("http_put_extra", put_extra);
				mIntent.putExtra("http_response_type",
						"http_response_type_json");
				// 启动IntentService处理网络调用
				mContext.startService(mIntent);
			}
			return;
		}while(false);
	}
	@Override
	protected String getMethod() {
		return "mobile/bindingWeChat";
	}
	
	/**
	 * 生成HttpPost的消息体。
	 * @param userID
	 * @param userName
	 * @param webChat
	 * @param _str
	 */
	private String createEntity(long userID,String userName,String webChat){
		StringBuffer buf = new StringBuffer();
		
		// Only a positive id is written. The name and WeChat pairs are always appended, and
		// StringBuffer writes a null String as the text "null". For id 7, name "a" and WeChat "w"
		// the body is "userID=7&username=a&webchat=w".
		if(userID > 0){
			buf.append("userID");
			buf.append("=");
			buf.append(userID);
		}
		
		buf.append("&");
		buf.append("username");
		buf.append("=");
		buf.append(userName);
		
		buf.append("&");
		buf.append("webchat");
		buf.append("=");
		buf.append(webChat);
		
		return buf.toString();
	}
	

}
