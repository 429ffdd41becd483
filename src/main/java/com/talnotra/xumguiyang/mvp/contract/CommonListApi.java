/*
 * Declares a paged list query chosen by integer type, page and size for a string user id.
 */
package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;

/**
 * 通用的列表接口
 */
public interface CommonListApi {

    void queryCommonList(int type, int page, int size, String userId, ListCallback<CommonListResponse> callback);
}
