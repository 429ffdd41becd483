package com.talnotra.xumguiyang.mvp.bean;

import com.talnotra.xumguiyang.net.response.BaseResponse;

/**
 * 上传举报、任务结果的返回，只看 returnFlag 和 returnStr。
 */
public class FileResponse extends BaseResponse<FileResponse> {
}
