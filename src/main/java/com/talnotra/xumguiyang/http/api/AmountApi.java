/*
 * Fetches the account amount for one user by posting "userId=<code>" to the account endpoint
 * through HttpIntentService, with the caller's filter value attached to the request. Only positive
 * user codes start a request.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

public class AmountApi extends BaseHttpRestAPI{

	
	private Context mContext = null;
	/**
	 * 自身实例引用
	 */
	private static AmountApi mInstance = null;
	
	/**
	 * 构造函数。
	 */
	public AmountApi(Context _context) {
		super(_context);
		mContext = _context;
	}
	
	/**
	 * 获取目标实例对象。
	 * @param _context Conext对象。
	 * @return 自身实例对象。
	 */
	public static AmountApi getInstance(Context _context) {
		// The first non-null context creates the shared instance, and that context is kept for
		// starting the service.
		if(null == mInstance && _context != null) {
			mInstance = new AmountApi(_context);
		}
		return mInstance;
	}
	
	public void getAmount(long _userCode,int _intentFilter){
		do{
			if(_userCode>0){
				// 参数设置
				List<String> params = new ArrayList<String>();
				String put_extra = createEntity(_userCode);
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
		return "mobile/myaccount";
	}
	
	/**
	 * 生成HttpPost的消息体
	 * @param _userCode
	 * @return _str
	 */
	private String createEntity(long _userCode){
		StringBuffer buf = new StringBuffer();
		// This check repeats the guard in getAmount, so the body that reaches the service is
		// always a single pair: code 42 gives "userId=42".
		if(_userCode>0){
			buf.append("userId");
			buf.append("=");
			buf.append(_userCode);
		}
		return buf.toString();
	}

}
