package com.talnotra.xumguiyang.mvp.presenter2;

import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.common.util.PrefsUtil;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.base.IdRequestApi;
import com.talnotra.xumguiyang.mvp.presenter.PlayPwdCheckPresenter;
import com.talnotra.xumguiyang.mvp.view.NotifyView;
import com.talnotra.xumguiyang.net.response.BaseResponseData;

/**
 * 设置页：检测是否已设置支付密码（记在 playPwdState）
 */
public class AccountPresenter {
    private NotifyView view;
    private IdRequestApi model;

    public AccountPresenter(NotifyView view) {
        this.view = view;
        this.model = new PlayPwdCheckPresenter();
    }

    public void refresh() {
        UserSession.setAuthorization(UserSession.getUserId() + ":" + UserSession.getToken());
        model.requestData(UserSession.getUserId(), new DataCallback<BaseResponseData>() {
            @Override
            public void onDataLoaded(String infoMsg, BaseResponseData data) {
                PrefsUtil.putBoolean("playPwdState", true);
                view.onNotify();
            }

            @Override
            public void onError(String infoMsg) {
                PrefsUtil.putBoolean("playPwdState", false);
            }

            @Override
            public void onWarning(String warningMsg) {
            }
        });
    }
}
