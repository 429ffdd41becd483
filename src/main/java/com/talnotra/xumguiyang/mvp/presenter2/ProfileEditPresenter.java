package com.talnotra.xumguiyang.mvp.presenter2;

import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.mvp.bean.LoginResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.LoginApi;
import com.talnotra.xumguiyang.mvp.presenter.UserInfoPresenter;
import com.talnotra.xumguiyang.mvp.view.UserInfoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 个人资料：保存昵称、性别、地址、邮箱，上传头像
 */
public class ProfileEditPresenter {
    private UserInfoView view;
    private LoginApi model;

    /**
     * @param loginResponse 正在编辑的资料（页面自己显示它；保存和上传的是登录用户的资料）
     */
    public ProfileEditPresenter(UserInfoView view, LoginResponse loginResponse) {
        this.view = view;
        this.model = new UserInfoPresenter();
    }

    public void saveProfile() {
        if (view.nickname().equals("")) {
            view.showToast(view.nicknameHint());
            return;
        }
        if (view.address().equals("")) {
            view.showToast(view.addressHint());
            return;
        }
        if (view.email().equals("")) {
            view.showToast(view.emailHint());
            return;
        }
        view.showLoading();
        UserSession.setAuthorization(UserSession.getUserId() + ":" + UserSession.getToken());
        model.login(UserSession.getUserId(), String.valueOf(view.gender()), view.nickname(), view.address(), view.email(),
                new DataCallback<LoginResponse>() {
                    @Override
                    public void onDataLoaded(String infoMsg, LoginResponse response) {
                        view.hideLoading();
                        view.showToast(infoMsg);
                        view.showUserInfo(response);
                        view.onSaveStateChanged(true);
                    }

                    @Override
                    public void onError(String infoMsg) {
                        view.hideLoading();
                        view.showToast(infoMsg);
                        view.onSaveStateChanged(false);
                    }

                    @Override
                    public void onWarning(String warningMsg) {
                        view.hideLoading();
                        view.showToast(warningMsg);
                        view.onSaveStateChanged(false);
                    }
                });
    }

    public void uploadAvatar(String path) {
        if (path == null || !new File(path).exists()) {
            view.showToast("没有找到图片");
            return;
        }
        File file = new File(path);
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(UserSession.getUserId()));
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file)));
        view.showLoading();
        UserSession.setAuthorization(UserSession.getUserId() + ":" + UserSession.getToken());
        model.loginWithFiles(userId, parts, new DataCallback<LoginResponse>() {
            @Override
            public void onDataLoaded(String infoMsg, LoginResponse response) {
                view.hideLoading();
                view.showToast(infoMsg);
                view.onPhotoUpdated(response);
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
