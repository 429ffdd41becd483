/*
 * Declares an unpaged CommonListResponse list query keyed by an integer type and a numeric user
 * id.
 */
package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;

/**
 * 通用的列表接口(根据 id)
 */
public interface CommonListByIdApi {

    void queryList(int type, int userId, ListCallback<CommonListResponse> callback);
}
