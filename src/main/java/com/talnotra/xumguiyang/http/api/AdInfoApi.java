/*
 * Requests banner data by starting HttpIntentService with a POST to the endpoint path from
 * getMethod, an empty body and a JSON response type. One shared instance serves the app; it is
 * created from the first non-null context and keeps that context for starting the service.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

/**
 * 获得广告类RestApi的Api类
 *
 */
public class AdInfoApi extends BaseHttpRestAPI{

	private Context mContext = null;
	
	/**
	 * 自身实例引用。
	 */
	private static AdInfoApi mInstance = null;
	
	/**
	 * 构造函数。
	 */
	public AdInfoApi(Context context){
		super(context);
		mContext = context;
	}
	
	/**	
	 * 获取目标实例对象。
	 * @param _context Conext对象。
	 * @return 自身实例对象。
	 */
	public static AdInfoApi getInstance(Context _context) {
		// Once the instance exists, later contexts are ignored. A null context before creation
		// returns null.
		if(null == mInstance && _context != null) {
			mInstance = new AdInfoApi(_context);
		}
		return mInstance;
	}
	
	public void getBanner(int _intentFilter) {
		do{
			// 参数设置
			List<String> params = new ArrayList<String>();
			Intent mIntent = new Intent(mContext, HttpIntentService.class);
			// The caller's filter value travels with the request under the callback key.
			mIntent.putExtra("http_broadcast_original_callback",
					_intentFilter);
			
			// No path parameters are added, so the URL comes from createUrl with an empty list.
			String url = createUrl(params);
			mIntent.putExtra("http_url", url);
			mIntent.putExtra("http_method", "POST");
			mIntent.putExtra("http_put_extra", "");
			mIntent.putExtra("http_response_type",
					"http_response_type_json");
			// 启动IntentService处理网络调用
			mContext.startService(mIntent);
			return;
		} while(false);
	}



	@Override
	protected String getMethod() {
		return "mobile/getbanner";
	}

}
