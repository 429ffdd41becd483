package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.bean.RewardListResponse;

/**
 * 我的奖励列表
 */
public interface RewardListApi {

    /**
     * 我的奖励列表
     *
     * @param type          列表类型
     * @param page          页数
     * @param size          个数
     * @param userId        用户 id
     * @param callback      callback
     */
    void queryRewards(int type, int page, int size, String userId, ListCallback<RewardListResponse> callback);
}
