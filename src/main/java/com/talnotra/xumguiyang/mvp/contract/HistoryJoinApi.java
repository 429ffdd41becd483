/*
 * Declares one list query whose urlType string is passed alongside user id, type and page size.
 */
package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.bean.HistoryJoinRespone;

/**
 * 历史参赛 (或者 参赛履历)
 */
public interface HistoryJoinApi {

    void queryHistoryJoin(String urlType, String userId, int type, int pageSize, ListCallback<HistoryJoinRespone> callback);
}
