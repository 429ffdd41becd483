/*
 * Requests a page of the user's cash detail list by building a form body and starting
 * HttpIntentService with a POST to the cash-list endpoint. Any nonzero user id, including a
 * negative one, starts a request.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取现金明细列表的api类
 *
 */
public class BalanceListApi extends BaseHttpRestAPI {

	private Context mContext = null;
	
	/**
	 * 自身实例引用。
	 */
	private static BalanceListApi mInstance = null;
	
	/**
	 * 构造函数。
	 */
	private BalanceListApi(Context context) {
		super(context);
		mContext = context;
	}
	
	/**
	 * 获得当前实例的唯一对象。
	 * @param _context Conext对象。
	 * @return 唯一实例对象。
	 */
	public static BalanceListApi getInstance(Context _context) {
		if(null == mInstance && _context != null) {
			mInstance = new BalanceListApi(_context);
		}
		return mInstance;
	}
	
	public void getBalanceDetailList(long userId,int pageNo,int pageSize,int type,int _intentFilter){
		do{
			// Only zero is rejected here; negative ids pass both this check and the one in
			// createEntity.
			if(0 != userId){
				// 参数设置
				List<String> params = new ArrayList<String>();
				
				String put_extra = createEntity(userId, pageNo, pageSize, type);
				if(null == put_extra) {
					break;
				}
				
				Intent mIntent = new Intent(mContext, HttpIntentService.class);
				mIntent.putExtra("http_broadcast_original_callback",
						_intentFilter);
				
				// The URL is built from an empty parameter list, and the paging and state values
				// travel only in the POST body.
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
		return "proj/myCashList";
	}
	
	/**
	 * 生成HttpPost的消息体
	 * @param userId
	 * @param pageNo
	 * @param pageSize
	 * @param type
	 */
	private String createEntity(long userId,int pageNo,int pageSize,int type){
		StringBuffer buf = new StringBuffer();
		
		// The caller passes only nonzero ids, so the body always opens with the uId pair and each
		// later pair is joined with '&'.
		if(0 != userId){
			buf.append("uId");
			buf.append("=");
			buf.append(userId);
			
		}
		
		if(pageNo > 0){
			buf.append("&");
			buf.append("everypage");
			buf.append("=");
			buf.append(pageSize);
		}
		if(pageSize > 0){
			buf.append("&");
			buf.append("pagenum");
			buf.append("=");
			buf.append(pageNo);
		}
		
		// Both branches append the type as given, so the state pair is always present: type 2
		// gives "&state=2" and -1 gives "&state=-1".
		if(type != -1){
			buf.append("&");
			buf.append("state");
			buf.append("=");
			buf.append(type);
		}else{
			buf.append("&");
			buf.append("state");
			buf.append("=");
			buf.append(-1);
		}
		
		return buf.toString();
	}
	
}
