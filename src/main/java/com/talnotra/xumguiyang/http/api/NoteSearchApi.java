/*
 * Searches community posts. NoteSearch gathers a user id, a tag id, a time range and a keyword
 * into a form body, then starts HttpIntentService with it as a POST to the getMethod path. The
 * time bounds are passed on exactly as the caller's strings. getInstance shares one instance among
 * all callers.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区 ——帖子查询
 * 
 * 
 */
public class NoteSearchApi extends BaseHttpRestAPI {

	private static NoteSearchApi mInstance = null;

	private Context mContext;

	private NoteSearchApi(Context context) {
		super(context);
		mContext = context;
	}

	public static NoteSearchApi getInstance(Context context) {
		// The instance is built from the first non-null context, and later contexts are ignored. A
		// null context before that returns null.
		if (mInstance == null && context != null) {
			mInstance = new NoteSearchApi(context);
		}
		return mInstance;
	}

	/**
	 * 查询社区帖子
	 * 
	 * @param userID
	 *            ：用户id
	 * @param siteID
	 *            ：标签id
	 * @param fromtime
	 *            ：查询起始时间
	 * @param totime
	 *            ：查询结束时间
	 * @param keyword
	 *            ：查询关键字
	 * @param broadcastFilter
	 * 
	 */
	public void NoteSearch(long userID, int siteID, String fromtime,
			String totime, String keyword, int broadcastFilter) {

		List<String> strList = new ArrayList<String>();
		String entityContent = createEntity(userID, siteID, fromtime, totime,
				keyword);
		if (null != entityContent) {
			// The request is carried entirely by intent extras. broadcastFilter goes along
			// unchanged for the response.
			Intent intent = new Intent(mContext, HttpIntentService.class);
			intent.putExtra("http_broadcast_original_callback", broadcastFilter);
			String url = createUrl(strList);
			intent.putExtra("http_url", url);
			intent.putExtra("http_method", "POST");
			intent.putExtra("http_put_extra", entityContent);
			intent.putExtra("http_response_type",
					"http_response_type_json");

			mContext.startService(intent);
		}
	}

	/**
	 * 生成要上传的实体数据
	 * 
	 * @return
	 */
	private String createEntity(long userID, int siteID, String fromtime,
			String totime, String keyword) {
		StringBuffer stringBuffer = new StringBuffer();

		// The ids are included only when positive. Each time bound is included only when it is
		// non-null and non-empty.
		if (userID > 0) {
			stringBuffer.append("userID");
			stringBuffer.append("=");
			stringBuffer.append(userID);
		}

		if (siteID > 0) {
			stringBuffer.append("&");
			stringBuffer.append("siteID");
			stringBuffer.append("=");
			stringBuffer.append(siteID);
		}

		if (fromtime != null && fromtime.length() > 0) {

			stringBuffer.append("&");
			stringBuffer.append("fromtime");
			stringBuffer.append("=");
			stringBuffer.append(fromtime);
		}

		if (totime != null && totime.length() > 0) {

			stringBuffer.append("&");
			stringBuffer.append("totime");
			stringBuffer.append("=");
			stringBuffer.append(totime);
		}

		// The keyword pair is added whatever its value. An empty keyword yields "keyword=", and
		// StringBuffer appends a null one as the text "null". For example, userID 9, siteID 0, no
		// times and keyword "abc" give "userID=9&keyword=abc".
		stringBuffer.append("&");
		stringBuffer.append("keyword");
		stringBuffer.append("=");
		stringBuffer.append(keyword);

		return stringBuffer.toString();
	}

	@Override
	protected String getMethod() {
		return "/mobile/search_topic.jspx";
	}

}
