package com.talnotra.xumguiyang.net.response;

/**
 *
 * - 返回值公共部分
 */

public class BaseResponseData extends BaseResponse<BaseResponseData> {

}
