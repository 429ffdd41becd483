package com.talnotra.xumguiyang.mvp.presenter2;

import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.common.bean.ReportItem;
import com.talnotra.xumguiyang.common.util.DataUtil;
import com.talnotra.xumguiyang.mvp.bean.FileResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.FileUploadApi;
import com.talnotra.xumguiyang.mvp.presenter.ReportPresenter;
import com.talnotra.xumguiyang.mvp.view.ReportView;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 举报：检查标题、描述、地址、坐标和附件（1到5个）后连同文件一起上传
 */
public class UploadPresenter {
    private ReportView view;
    private FileUploadApi model;

    public UploadPresenter(ReportView view) {
        this.view = view;
        this.model = new ReportPresenter();
    }

    public void submitReport(String title, String content, String location, String lon, String lat,
                             List<ReportItem> reportItemList) {
        if (title == null || title.equals("")) {
            view.showToast("请输入标题");
            return;
        }
        if (content == null || content.equals("")) {
            view.showToast(view.getContentHint());
            return;
        }
        if (location == null || location.equals("") || location.startsWith("正在")) {
            view.showToast(view.getInputLocationHint());
            return;
        }
        if (lon == null || lon.equals("") || lat == null || lat.equals("")) {
            view.showToast(view.getLocationHint());
            return;
        }
        if (reportItemList == null || reportItemList.size() < 1) {
            view.showToast(view.getImageTitle());
            return;
        }
        if (reportItemList.size() > 5) {
            view.showToast(view.getImageCountHint());
            return;
        }
        UserSession.setAuthorization(UserSession.getUserId() + ":" + UserSession.getToken());
        view.showLoading5();
        view.hideProgress();
        model.uploadFiles(text(view.getReportType() + ""), text(UserSession.getUserId() + ""), text(title),
                text(DataUtil.appendSignature(content)), text(location), text(lon), text(lat),
                DataUtil.buildUploadParts(reportItemList, "projfile"), new DataCallback<FileResponse>() {
                    @Override
                    public void onDataLoaded(String s, FileResponse fileResponse) {
                        view.hideLoading5();
                        view.showProgress();
                        view.showToast(s);
                        view.exitActivity();
                    }

                    @Override
                    public void onError(String s) {
                        view.hideLoading5();
                        view.showProgress();
                        view.showToast(s);
                    }

                    @Override
                    public void onWarning(String s) {
                        onError(s);
                    }
                });
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
