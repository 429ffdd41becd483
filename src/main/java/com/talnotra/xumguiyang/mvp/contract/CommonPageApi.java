/*
 * Declares a paged CommonListResponse query that, besides type, page and size, passes httpType and
 * sign integers through to the implementation.
 */
package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;

/**
 * 通用的列表接口
 */
public interface CommonPageApi {

    void queryCommonPage(int type, int page, int size, int httpType, int sign, ListCallback<CommonListResponse> callback);
}
