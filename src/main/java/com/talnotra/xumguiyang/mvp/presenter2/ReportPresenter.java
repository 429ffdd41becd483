/*
 * Submits a report with text fields and 2 to 5 attached items. submitReport checks its inputs in a
 * fixed order, and each failure shows one hint and returns. It then checks the session and wraps
 * every value in a text/plain RequestBody. Finally it builds the file parts and sends everything
 * through ReportModel. The submit dialog shown before the request is dismissed by every callback,
 * and showProgress restores what hideProgress turned off.
 */
package com.talnotra.xumguiyang.mvp.presenter2;

import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.common.bean.ReportItem;
import com.talnotra.xumguiyang.common.util.DataUtil;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.common.util.PrefsUtil;
import com.talnotra.xumguiyang.mvp.bean.FileResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.presenter.SubmitPresenter;
import com.talnotra.xumguiyang.mvp.contract.ReportModel;
import com.talnotra.xumguiyang.mvp.view.ReportView2;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReportPresenter {
    private ReportView2 view;
    private ReportModel model;

    public ReportPresenter(ReportView2 view) {
        this.view = view;
        this.model = new SubmitPresenter();
    }

    public void submitReport(int projectId, int itemId, String name, String describe, String title, String phone,
                             String projectName, float itemPrice, String itemTit, int reportCount,
                             List<ReportItem> reportItemList) {
        // projectName is checked first, ahead of the other fields; the log tag and message stay as
        // written.
        if (projectName == null || projectName.equals("")) {
            view.showToast(view.getContentHint());
            Logger.logWithTag("VerifyingTheReportPrese", "Hhttp__参数？？不能为空");
            return;
        }
        if (describe == null || describe.equals("")) {
            view.showToast(view.getLocationHint());
            return;
        }
        // Takes the first two characters, or the whole text if it is shorter ("x" stays "x"). A
        // describe that starts with "正在" is then rejected with the same hint as an empty one.
        String describePrefix = describe.length() < 2 ? describe : describe.substring(0, 2);
        if (describePrefix.equals("正在")) {
            view.showToast(view.getLocationHint());
            return;
        }
        // itemPrice must be above 0; a price of exactly 0 fails.
        if (itemPrice <= 0) {
            view.showToast(view.getScoreHint());
            return;
        }
        // Together these two checks require 2 to 5 items. For example, 1 item shows getImageHint
        // and 6 items show getImageCountHint.
        if (reportItemList == null || reportItemList.size() < 2) {
            view.showToast(view.getImageHint());
            return;
        }
        if (reportItemList == null || reportItemList.size() > 5) {
            view.showToast(view.getImageCountHint());
            return;
        }
        // An empty title and an empty phone show the same getSubtitle hint.
        if (title == null || title.equals("")) {
            view.showToast(view.getSubtitle());
            return;
        }
        if (phone == null || phone.equals("")) {
            view.showToast(view.getSubtitle());
            return;
        }
        // A user id of 0 or an empty token sets the stored "islogin" flag to 0 before asking the
        // user to refresh or log in again.
        if (UserSession.getUserId() == 0) {
            PrefsUtil.putInt("islogin",0);
            view.showToast("用户信息异常，请刷新我的或重新登录");
            return;
        }
        if (UserSession.getToken().length() < 1){
            PrefsUtil.putInt("islogin",0);
            view.showToast("用户信息异常，请刷新我的或重新登录");
            return;
        }
        UserSession.setAuthorization(UserSession.getUserId() + ":" + UserSession.getToken());
        // Every value becomes a text/plain part, and appending "" turns numbers into text. For
        // example, itemPrice 12.5f becomes "12.5", and a null String becomes "null".
        final RequestBody uID = RequestBody.create(MediaType.parse("text/plain"), UserSession.getUserId() + "");
        final RequestBody name1 = RequestBody.create(MediaType.parse("text/plain"), name + "");
        // Only projectName passes through DataUtil.appendSignature before it is wrapped.
        final RequestBody projectName1 = RequestBody.create(MediaType.parse("text/plain"), DataUtil.appendSignature(projectName));
        final RequestBody describe1 = RequestBody.create(MediaType.parse("text/plain"), describe + "");
        final RequestBody title1 = RequestBody.create(MediaType.parse("text/plain"), title + "");
        final RequestBody phone1 = RequestBody.create(MediaType.parse("text/plain"), phone + "");
        final RequestBody pID = RequestBody.create(MediaType.parse("text/plain"), projectId + "");
        final RequestBody iID = RequestBody.create(MediaType.parse("text/plain"), itemId + "");
        final RequestBody itemPrice1 = RequestBody.create(MediaType.parse("text/plain"), itemPrice + "");
        final RequestBody itemTit1 = RequestBody.create(MediaType.parse("text/plain"), itemTit + "");
        final RequestBody reportCount1 = RequestBody.create(MediaType.parse("text/plain"), reportCount + "");
        // The dialog is shown and progress hidden before the request goes out; each callback below
        // reverses both.
        view.showSubmitDialog();
        view.hideProgress();
        // The attachments become upload parts through DataUtil.buildUploadParts under the part
        // name "projfile".
        model.submitReport(uID, pID, iID, describe1, name1, title1, phone1, projectName1,
                itemPrice1, itemTit1, reportCount1, DataUtil.buildUploadParts(reportItemList,
                        "projfile"),
                (new DataCallback<FileResponse>() {
                    @Override
                    public void onDataLoaded(String s, FileResponse fileResponse) {
                        view.dismissSubmitDialog();
                        view.showToast(s);
                        view.showProgress();
                        // Only success calls onSubmitSuccess; errors and warnings otherwise behave
                        // the same.
                        view.onSubmitSuccess();
                    }

                    @Override
                    public void onError(String s) {
                        view.dismissSubmitDialog();
                        view.showToast(s);
                        view.showProgress();
                    }

                    @Override
                    public void onWarning(String s) {
                        view.dismissSubmitDialog();
                        view.showToast(s);
                        view.showProgress();
                    }
                }));
    }
}
