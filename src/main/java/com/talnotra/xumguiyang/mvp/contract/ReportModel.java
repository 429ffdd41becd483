package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.bean.FileResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface ReportModel {

    /**
     * Submits the verifying report: eleven text parts and the attached files in one multipart request.
     */
    void submitReport(RequestBody userId, RequestBody awardId, RequestBody projectId, RequestBody address,
                      RequestBody title, RequestBody lon, RequestBody lat, RequestBody mome, RequestBody score,
                      RequestBody projcode, RequestBody worktime, List<MultipartBody.Part> fileList,
                      DataCallback<FileResponse> callback);
}
