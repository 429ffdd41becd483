/*
 * Declares no fields of its own; all content comes from BaseResponse typed to this class.
 */
package com.talnotra.xumguiyang.mvp.bean;

import com.talnotra.xumguiyang.net.response.BaseResponse;

public class ReceiveResultsResponse extends BaseResponse<ReceiveResultsResponse> {
}
