/*
 * Declares one paged CommonListResponse query narrowed by type, a sign1 integer and a startTime
 * string.
 */
package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;

public interface FilteredListApi {
    /**
     * 通用的过滤列表
     */
    void queryFilteredList(int type, int sign1, int page, int size, String startTime, ListCallback<CommonListResponse> callback);

}
