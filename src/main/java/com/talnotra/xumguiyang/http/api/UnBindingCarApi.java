/*
 * Asks the server to unbind a bank card by POSTing the bind type, phone number and card number.
 * unbinding checks the user id and the phone, builds the body with createEntity, and starts
 * HttpIntentService with the URL, method and body in an Intent. One shared instance keeps the
 * first non-null context.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

public class UnBindingCarApi extends BaseHttpRestAPI {
	private static UnBindingCarApi mInstance;
	private Context mContext;

	/**
	 * 单例化
	 * 
	 * @param context
	 * @return
	 */
	public static UnBindingCarApi getInstance(Context context) {
		if (mInstance == null && context != null) {
			mInstance = new UnBindingCarApi(context);
		}
		return mInstance;
	}

	// --------------------------------- 功能函数 ---------------------------------
	private UnBindingCarApi(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 *
	 * 解除绑定银行卡
	 * @param userId
	 *            用户ID
	 * @param cellphone
	 *            手机号
	 * @param bindType
	 *            绑定类型
	 * @param bankNum
	 *            银行卡号
	 * @param callback
	 *            回调
	 */
	public void unbinding(long userId, String cellphone, int bindType, String bankNum, int callback) {
		// A zero user id or a null phone sends nothing. An empty phone passes this check and is
		// then left out of the body.
		if (0 != userId && cellphone != null) {
			List<String> extra_routes = new ArrayList<String>();

			String entity = createEntity(userId, cellphone, bindType, bankNum);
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
		return "mobile/unBinding";
	}

	/**
	 * 创建实体
	 *
	 * @return
	 */
	private String createEntity(long userId, String cellphone, int bindType, String bankNum) {
		// BindType is always written first, so the body never begins with "&". bindType 1, phone
		// "c" and card "b" give BindType=1&username=c&BankNum=b.
		StringBuffer buf = new StringBuffer();

		buf.append("BindType");
		buf.append("=");
		buf.append(bindType);
		if (!TextUtils.isEmpty(cellphone)) {

			buf.append("&");
			buf.append("username");
			buf.append("=");
			buf.append(cellphone);

		}
		buf.append("&");
		buf.append("BankNum");
		buf.append("=");
		// The card number is appended without a check, and StringBuffer writes a null String as
		// the text "null".
		buf.append(bankNum);

		return buf.toString();
	}
}
