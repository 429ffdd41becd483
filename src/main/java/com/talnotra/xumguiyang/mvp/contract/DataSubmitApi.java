package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.net.response.BaseResponseData;

/**
 * 数据提交
 */
public interface DataSubmitApi {

    /**
     * 提交理论成绩
     *
     * @param testId     考号
     * @param userId     理论考试人 id
     * @param linestExam 科目
     * @param marks      分数
     * @param admission  是否通过
     * @param callback  callback
     */
    void submitData(int testId, int userId, String linestExam, String marks, String admission, DataCallback<BaseResponseData> callback);
}
