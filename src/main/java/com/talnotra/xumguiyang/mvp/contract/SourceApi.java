/*
 * Declares one list query filtered by three string ids, yielding SoueceResponse items via
 * ListCallback.
 */
package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.bean.SoueceResponse;

/**
 * 资源类型
 */
public interface SourceApi {

    void getSources(String equipKindId, String sourceId, String equipKindClientId, ListCallback<SoueceResponse> callback);
}
