package com.talnotra.xumguiyang.mvp.bean;

import com.talnotra.xumguiyang.net.response.BaseResponse;

/**
 * 注册结果，returnObj 为注册的用户（不读其字段）。
 */
public class RegisterResponse extends BaseResponse<RegisterResponse> {
}
