/*
 * Empty BaseResponse subclass typed on itself, so this reply carries only inherited fields.
 */
package com.talnotra.xumguiyang.mvp.bean;

import com.talnotra.xumguiyang.net.response.BaseResponse;

public class ChangePasswordResponse extends BaseResponse<ChangePasswordResponse> {
}
