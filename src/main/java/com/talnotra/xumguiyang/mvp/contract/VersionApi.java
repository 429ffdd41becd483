package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.bean.VersionResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;

/**
 * 版本检测更新
 */
public interface VersionApi  {

    /**
     * 版本检测更新
     *
     * @param userId        用户 id
     * @param type          用户类型
     * @param callback      callback
     */
    void checkVersion(int userId, String type, DataCallback<VersionResponse> callback);
}
