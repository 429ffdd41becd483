package com.talnotra.xumguiyang.mvp.bean;

import com.talnotra.xumguiyang.net.response.BaseResponse;

/**
 * 是否绑定银行卡/支付宝的检查结果，只看 returnFlag 和 returnStr。
 */
public class CheckBindringResponse extends BaseResponse<CheckBindringResponse> {
}
