package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息分页（第 pager 页，每页 number 条）；结果以 broadcastFilter 为消息广播，由 MessageModelParse 解析
 */
public class GetSysMsgApi extends BaseHttpRestAPI {
	private static GetSysMsgApi mInstance;
	private Context mContext;

	private GetSysMsgApi(Context context) {
		super(context);
		mContext = context;
	}

	public static GetSysMsgApi getInstance(Context context) {
		if (mInstance == null && context != null) {
			mInstance = new GetSysMsgApi(context);
		}
		return mInstance;
	}

	@Override
	protected String getMethod() {
		return "mobile/getsysmsg";
	}

	public void sysMsg(int pager, int number, long userId, int broadcastFilter) {
		List<String> listUrl = new ArrayList<String>();
		Intent intent = new Intent(mContext, HttpIntentService.class);
		intent.putExtra("http_broadcast_original_callback", broadcastFilter);
		intent.putExtra("http_url", createUrl(listUrl));
		intent.putExtra("http_method", "POST");
		intent.putExtra("http_put_extra", createEntity(pager, number, userId));
		intent.putExtra("http_response_type", "http_response_type_json");
		mContext.startService(intent);
	}

	private String createEntity(int pager, int number, long userId) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("userId");
		stringBuffer.append("=");
		stringBuffer.append(userId);
		stringBuffer.append("&");
		stringBuffer.append("pager");
		stringBuffer.append("=");
		stringBuffer.append(pager);
		stringBuffer.append("&");
		stringBuffer.append("number");
		stringBuffer.append("=");
		stringBuffer.append(number);
		return stringBuffer.toString();
	}
}
