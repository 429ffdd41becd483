package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.net.response.BaseResponseData;

/**
 * 提交电子档案
 */
public interface RecordSubmitApi {

    /**
     * 新增电子档案
     * @param birthDate 出生日期
     * @param userName  姓名
     * @param unit      所在单位
     * @param duration  训练年限
     * @param callback  callback
     */
    void submitRecord(String birthDate, String userName, String unit,
                      String duration, DataCallback<BaseResponseData> callback);
}
