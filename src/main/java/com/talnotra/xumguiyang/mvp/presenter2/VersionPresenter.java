package com.talnotra.xumguiyang.mvp.presenter2;

import com.talnotra.xumguiyang.common.AppInfo;
import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.mvp.bean.VersionResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.VersionApi;
import com.talnotra.xumguiyang.mvp.presenter.VersionCheckPresenter;
import com.talnotra.xumguiyang.mvp.view.VersionView;

/**
 * 版本检测：有新版本时弹出更新提示（type 1 强制更新），否则提示服务端的信息
 */
public class VersionPresenter {
    private VersionView view;
    private VersionApi model;

    public VersionPresenter(VersionView view) {
        this.view = view;
        this.model = new VersionCheckPresenter();
    }

    public void checkVersion() {
        view.showLoading();
        model.checkVersion(UserSession.getUserId(), AppInfo.getVersionName(), new DataCallback<VersionResponse>() {
            @Override
            public void onDataLoaded(String infoMsg, VersionResponse version) {
                view.hideLoading();
                if (version == null || version.getUrl() == null) {
                    view.showUpdateUrl(infoMsg);
                } else if (version.getType() == 1) {
                    view.showVersion(version);
                } else {
                    view.showUpdateDialog(version);
                }
            }

            @Override
            public void onError(String infoMsg) {
                view.hideLoading();
                view.showToast(infoMsg);
            }

            @Override
            public void onWarning(String warningMsg) {
                view.hideLoading();
                view.showToast(warningMsg);
            }
        });
    }
}
