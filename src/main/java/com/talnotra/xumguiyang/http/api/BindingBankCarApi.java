/*
 * Binds a bank card by posting a form body built from the bind type, card number and account phone
 * to the binding endpoint through HttpIntentService. A request starts only when the user code is
 * nonzero and the card number is non-null.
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
 * 绑定银行卡、提现宝银行卡(绑定)的api类
 *
 */
public class BindingBankCarApi extends BaseHttpRestAPI {

	private Context mContext = null;
	
	/**
	 * 自身实例引用。
	 */
	private static BindingBankCarApi mInstance = null;
	
	private BindingBankCarApi(Context context) {
		super(context);
		mContext = context;
	}
	
	/**
	 * 获得当前实例的唯一对象。
	 * @param _context Conext对象。
	 * @return 唯一实例对象。
	 */
	public static BindingBankCarApi getInstance(Context _context) {
		if(null == mInstance && _context != null) {
			mInstance = new BindingBankCarApi(_context);
		}
		return mInstance;
	}
	
	
	public void binding(long _userCode,String _trueName,String _phone,String _idCard,int _bindType,String _cardNum,
			String _accountPhone,int _intentFilter){
		do{
			// The card number is checked only for null here; an empty string still passes and is
			// then left out of the body by createEntity.
			if(0 != _userCode && null != _cardNum){
				// 参数设置
				List<String> params = new ArrayList<String>();
				
				String put_extra = createEntity(_userCode, _trueName, _phone, _idCard, _bindType, _cardNum, _accountPhone);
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
		return "mobile/binding";
	}
	
	/**
	 * 生成HttpPost的消息体
	 * @param _idCard
	 * @param _bindType
	 * @param _cardNum
	 * @param accountPhone
	 * @return string
	 */
	private String createEntity(long _userCode,String _trueName,String _phone,String _idCard,int _bindType,String _cardNum,String accountPhone){
		StringBuffer buf = new StringBuffer();
		
		// Pairs are added only when present. A bind type of -1 is omitted, and TextUtils.isEmpty
		// drops a null or empty card number or phone. Type 1, card "6222" and phone "u1" give
		// "BindType=1&BankNum=6222&username=u1".
		if(-1 != _bindType){
			buf.append("BindType");
			buf.append("=");
			buf.append(_bindType);
		}
		
		if(!TextUtils.isEmpty(_cardNum)){
			buf.append("&");
			buf.append("BankNum");
			buf.append("=");
			buf.append(_cardNum);
		}
		
		// The account phone is sent under the username key.
		if(!TextUtils.isEmpty(accountPhone)){
			buf.append("&");
			buf.append("username");
			buf.append("=");
			buf.append(accountPhone);
		}
		
		return buf.toString();
		
	}

}
