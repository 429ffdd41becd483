/*
 * Declares a list query taking three integers named onLinePage6, userId1 and classInfoId19, with
 * CommonListResponse items delivered to a ListCallback.
 */
package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;

/**
 * 通用分页列表
 */
public interface CommonPagingApi {

    void queryCommonPaging(int onLinePage6, int userId1, int classInfoId19, ListCallback<CommonListResponse> callback);
}
