/*
 * Submits a phone verification code by posting the phone, the code and the user id as a form body
 * to the validation endpoint through HttpIntentService. The three public result codes name
 * outcomes of such a request for callers. One shared instance, made from the first non-null
 * context, starts the service.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

public class CertificationApi extends BaseHttpRestAPI  {
	
	public static final int HTTP_REST_REGISTER_RESULT_SUCCESS = 0; // 注册成功
	public static final int HTTP_REST_REGISTER_RESULT_FAILED = -1; // 注册失败
	public static final int HTTP_REST_REGISTER_RESULT_VAILDATE_TIME = -3; // 验证过期
	
	
	private Context mContext = null;
	
	/**
	 * 自身实例引用。
	 */
	private static CertificationApi mInstance = null;
	
	/**
	 * 构造函数。
	 */
	public CertificationApi(Context _context) {
		super(_context);
		mContext = _context;
	}
	
	/**	
	 * 获取目标实例对象。
	 * @param _context Conext对象。
	 * @return 自身实例对象。
	 */
	public static CertificationApi getInstance(Context _context) {
		if(null == mInstance && _context != null) {
			mInstance = new CertificationApi(_context);
		}
		return mInstance;
	}
	
	@Override
	protected String getMethod() {
		return "member/Validate.jspx";
	}
	
	/**	
	 * 设置验证信息
	 * POST member/Validate.jspx
	 * @param _phone 手机号码
	 * @param _validate 验证码
	 * @param _userid 用户ID
	 */
	public void setValidate(String _phone, String _validate, long _userid, int _intentFilter) {
		// A null phone or code leaves the loop through the break, so no service is started. Empty
		// strings still pass and are later left out of the body.
		do{
			// 若指定数据为null，则直接返回。
			if(null == _phone || null == _validate)
				break;
			
			// 设置接口参数
			List<String> params = new ArrayList<String>();
			String put_extra = createEntity(_phone, _validate, _userid);
			if(null == put_extra) {
				break;
			}
			
			Intent mIntent = new Intent(mContext, HttpIntentService.class);
			mIntent.putExtra("http_broadcast_original_callback", _intentFilter);

			// The URL comes from createUrl with an empty list; every value travels in the POST
			// body.
			String url = createUrl(params);
			mIntent.putExtra("http_url", url);
			mIntent.putExtra("http_method", "POST");
			mIntent.putExtra("http_put_extra", put_extra);
			mIntent.putExtra("http_response_type",
					"http_response_type_json");
			mContext.startService(mIntent);
			return;
		}while(false);
	}
	
	private String createEntity(String _phone, String _validate, long _userid) {

		StringBuffer buf = new StringBuffer();

		// An empty phone or code is omitted, and so is a user id of 0. Phone "p", code "1234" and
		// id 9 give "phone=p&validate=1234&userid=9".
		if (!TextUtils.isEmpty(_phone)) {
			buf.append("phone");
			buf.append("=");
			buf.append(_phone);
		}

		if (!TextUtils.isEmpty(_validate)) {
			buf.append("&");
			buf.append("validate");
			buf.append("=");
			buf.append(_validate);
		}	
		
		if(_userid != 0){
			buf.append("&");
			buf.append("userid");
			buf.append("=");
			buf.append(_userid);
		}
		
		return buf.toString();
	}

}
