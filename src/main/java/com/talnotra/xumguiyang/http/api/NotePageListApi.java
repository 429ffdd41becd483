/*
 * Asks for one page of posts under a tag (site id). NoteList drops the call when siteId is zero.
 * Otherwise it builds a body of siteID, pagecount and pagesize, and starts HttpIntentService with
 * a POST to the getMethod path. getInstance shares one instance among all callers.
 */
package com.talnotra.xumguiyang.http.api;

import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.http.BaseHttpRestAPI;
import com.talnotra.xumguiyang.http.HttpIntentService;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区帖子 列表化
 * 
 */
public class NotePageListApi extends BaseHttpRestAPI {

	private static NotePageListApi mInstance = null;

	private Context mContext;

	private NotePageListApi(Context context) {
		super(context);
		mContext = context;
	}

	public static NotePageListApi getInstance(Context context) {
		// The first non-null context builds the instance and later contexts are ignored. A null
		// context before that returns null.
		if (mInstance == null && context != null) {
			mInstance = new NotePageListApi(context);
		}
		return mInstance;
	}

	/**
	 * 获取社区帖子
	 * 
	 * @param siteId
	 *            ：标签id
	 * @param pageNo
	 * @param pageSize
	 * @param broadcastFilter
	 */
	public void NoteList(int siteId,  int pageNo,
			int pageSize, int broadcastFilter) {

		// Only zero is filtered out, so a negative siteId still produces a request.
		if (siteId != 0) {

			List<String> strList = new ArrayList<String>();
			String entityContent = createEntity(siteId, pageNo, pageSize);
			if (null != entityContent) {
				Intent intent = new Intent(mContext, HttpIntentService.class);
				intent.putExtra("http_broadcast_original_callback",
						broadcastFilter);
				// The URL comes from the base class's createUrl, with an empty list of extra
				// parts.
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
		return "/mobile/search_topic_page.jspx";
	}

	/**
	 * 生成要上传的实体数据
	 * 
	 * @return
	 */
	private String createEntity(int siteId, int pageNo, int pageSize) {
		StringBuffer stringBuffer = new StringBuffer();

		if (siteId != 0) {
			stringBuffer.append("siteID");
			stringBuffer.append("=");
			stringBuffer.append(siteId);
		}

		// pageNo is sent under the key pagecount and pageSize under pagesize, each only when
		// positive. siteId 3, pageNo 1 and pageSize 10 give "siteID=3&pagecount=1&pagesize=10".
		if (pageNo > 0) {
			stringBuffer.append("&");
			stringBuffer.append("pagecount");
			stringBuffer.append("=");
			stringBuffer.append(pageNo);
		}

		if (pageSize > 0) {
			stringBuffer.append("&");
			stringBuffer.append("pagesize");
			stringBuffer.append("=");
			stringBuffer.append(pageSize);
		}

		return stringBuffer.toString();
	}

}
