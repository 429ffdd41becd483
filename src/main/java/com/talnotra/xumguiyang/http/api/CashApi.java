package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

/**
 * 站内提现或者提现到微信公众号的api类
 *
 */
public class CashApi extends BaseHttpRestAPI {

	private Context mContext = null;
	
	/**
	 * The type is set on every getInstance call and picks the endpoint. 0 means the in-site
	 * withdrawal; any other value means the WeChat one.
	 */
	private int mType = -1;

	
	/**
	 * 自身实例引用。
	 */
	private static CashApi mInstance = null;
	
	/**
	 * 构造函数。
	 * @param context Context对象。
	 * @param type 提现方式：0：站内提现；其他：提现到微信公众号
	 */
	
	public CashApi(Context context,int type) {
		super(context);
		mContext = context;
		mType = type;
	}
	
	/**
	 * 获得当前实例的唯一对象。
	 * @param context Conext对象。
	 * @param type 提现的类型
	 * @return 唯一实例对象。
	 */
	public static CashApi getInstance(Context _context,int type) {
		if(null == mInstance && _context != null) {
			mInstance = new CashApi(_context,type);
		}
		// Each call stores its type so the endpoint matches the requested withdrawal kind.
		if(null != mInstance) {
			mInstance.mType = type;
		}
		return mInstance;
	}
	
	public void cash(int id,long usercode,String token,String money,int type,int _intentFilter){
		do{
			if(usercode != 0 && null != money){
				// 参数设置
				List<String> params = new ArrayList<String>();
				
				String put_extra = createEntity(id, usercode, token, money, type);
				if(null == put_extra) {
					break;
				}
				
				Intent mIntent = new Intent(mContext, HttpIntentService.class);
				mIntent.putExtra("http_broadcast_original_callback",
						_intentFilter);
				
				String url = createUrl(params);
				mIntent.putExtra("http_url", url);
				// "POSTEX" is the method string handed to HttpIntentService; the other APIs use
				// "POST".
				mIntent.putExtra("http_method", "POSTEX");
				mIntent.putExtra("http_put_extra", put_extra);
				mIntent.putExtra("http_response_type",
						"http_response_type_json");
				mContext.startService(mIntent);
				
			}
			return;
		}while(false);
	}
	
	
	@Override
	protected String getMethod() {
		return mType==0?"mobile/Withdrawals":"mobile/weiXinWithdrawals";
	}
	
	/**
	 * 生成HttpPost的消息体
	 * @param id
	 * @param type
	 */
	private String createEntity(int id,long usercode,String token,String money,int type){
		// Only BindType and id go into the body; usercode, token and money are accepted but not
		// sent.
		StringBuffer buf = new StringBuffer();
		
		buf.append("BindType");
		buf.append("=");
		buf.append(type);
		
		buf.append("&");
		buf.append("id");
		buf.append("=");
		buf.append(id);
		return buf.toString();
		

		
	}
}
