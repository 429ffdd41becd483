/*
 * Requests the paged details of one post. NoteDetailList skips the call when the topic id is zero.
 * Otherwise it builds a form body of post id, page size, page number and user id, and starts
 * HttpIntentService with a POST to the getMethod path. getInstance shares one instance among all
 * callers.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区 ——获取帖子详情
 * 
 */
public class NoteDetailApi extends BaseHttpRestAPI {

	private static NoteDetailApi mInstance = null;

	private Context mContext;

	private NoteDetailApi(Context context) {
		super(context);
		mContext = context;
	}

	public static NoteDetailApi getInstance(Context context) {
		// The instance is built once, from the first non-null context, and later contexts are
		// ignored. A null context before then returns null.
		if (mInstance == null && context != null) {
			mInstance = new NoteDetailApi(context);
		}
		return mInstance;
	}

	public void NoteDetailList(long userid, long topicId, int pageNo,
			int pageSize, int broadcastFilter) {

		// A zero topic id starts no service, so the caller's filter receives nothing for this
		// call.
		if (0 != topicId) {

			List<String> strList = new ArrayList<String>();
			String entityContent = createEntity(userid, topicId, pageNo,
					pageSize);
			if (null != entityContent) {
				Intent intent = new Intent(mContext, HttpIntentService.class);
				intent.putExtra("http_broadcast_original_callback",
						broadcastFilter);
				String url = createUrl(strList);
				intent.putExtra("http_url", url);
				intent.putExtra("http_method", "POST");
				intent.putExtra("http_put_extra", entityContent);
				intent.putExtra("http_response_type",
						"http_response_type_json");

				mContext.startService(intent);
			}
		}
	}

	@Override
	protected String getMethod() {
		return "proj/projDetails";
	}

	/**
	 * 生成要上传的实体数据
	 * 
	 * @return
	 */
	private String createEntity(long userid, long topicId, int pageNo,
			int pageSize) {

		StringBuffer stringBuffer = new StringBuffer();

		// Fields appear in the fixed order Id, everypage, pagenum, userId, and each is added only
		// when set. createEntity(5, 42, 2, 10) gives "Id=42&everypage=10&pagenum=2&userId=5".
		if (0 != topicId) {
			stringBuffer.append("Id");
			stringBuffer.append("=");
			stringBuffer.append(topicId);
		}

		if (pageSize > 0) {
			stringBuffer.append("&");
			stringBuffer.append("everypage");
			stringBuffer.append("=");
			stringBuffer.append(pageSize);
		}

		if (pageNo > 0) {
			stringBuffer.append("&");
			stringBuffer.append("pagenum");
			stringBuffer.append("=");
			stringBuffer.append(pageNo);
		}
		if (userid > 0) {
			stringBuffer.append("&");
			stringBuffer.append("userId");
			stringBuffer.append("=");
			stringBuffer.append(userid);
		}

		return stringBuffer.toString();
	}

}
