/*
 * Declares a multipart upload: seven text fields as separate RequestBody parts plus a list of file
 * parts.
 */
package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.bean.FileResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 文件上传
 */
public interface FileUploadApi {

    /**
     * Every field is already an okhttp RequestBody, so callers build them before calling.
     */
    void uploadFiles(RequestBody xinwenType, RequestBody fileName, RequestBody xinwenRemark, RequestBody file,
                     RequestBody msgId, RequestBody userID, RequestBody userName, List<MultipartBody.Part> files,
                     DataCallback<FileResponse> callback);
}
