/*
 * Changes the user's password in one of two modes, fixed by the type given at construction.
 * changePassword rejects empty fields and applies the mode's length rule. dispatchByType then
 * checks the stored user id and sends the request. isUserIdValid loads userId from preferences as
 * a side effect, and the request methods read that field, so it must run before them. The first
 * password is sent through DataUtil.encryptPassword and the second is Base64-encoded. Results
 * return to ChangePasswordView as toasts plus onTokenExpired or onTokenRefreshed.
 */
package com.talnotra.xumguiyang.mvp.presenter2;

import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.common.util.Base64Util;
import com.talnotra.xumguiyang.common.util.DataUtil;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.common.util.PrefsUtil;
import com.talnotra.xumguiyang.mvp.bean.ChangePasswordResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.PasswordChangeApi;
import com.talnotra.xumguiyang.mvp.view.ChangePasswordView;

public class ChangePasswordPresenter {
    private ChangePasswordView view;
    private PasswordChangeApi model;
    /**
     * Filled only by isUserIdValid; it stays 0 until that runs.
     */
    private int userId;
    /**
     * The page mode: 101 and 102 each lead to a request, and any other value is only logged.
     */
    private int type;

    public ChangePasswordPresenter(ChangePasswordView changePasswordView, int type) {
        this.view = changePasswordView;
        this.model = new com.talnotra.xumguiyang.mvp.presenter.ChangePasswordPresenter2();
        this.type = type;
    }

    public void changePassword(String password, String newPassword) {
        // The prompts for empty fields come from the view's getRefreshToken and getToken strings.
        if (password == null || password.equals("")) {
            view.showToast(view.getRefreshToken());
            return;
        }
        if (newPassword == null || newPassword.equals("")) {
            view.showToast(view.getToken());
            return;
        }
        // Type 101 checks the new password with isEightCharPassword before dispatching. Type 102
        // checks it later, with isPasswordLengthValid, inside dispatchByType. Both branches then
        // dispatch the same way.
        if (type == 101) {
            if (!DataUtil.isEightCharPassword(newPassword)) {
                view.showToast("密码位数不正确");
                return;
            }
            dispatchByType(type, password, newPassword);
        } else {
            dispatchByType(type, password, newPassword);
        }
    }

    /**
     * The parameters are the first and second changePassword arguments, in that order. When the
     * user-id check fails, the method returns with no toast; the only trace is the log written by
     * isUserIdValid.
     */
    private void dispatchByType(int type, String oldPassword, String password) {
        switch (type) {
            case 101:
                if (isUserIdValid()) {
                    resetPassword(oldPassword, password);
                }
                return;
            case 102:
                if (isUserIdValid()) {
                    if (DataUtil.isPasswordLengthValid(password)) {
                        updatePassword(oldPassword, password);
                    } else {
                        view.showToast("密码位数不正确");
                    }
                }
                return;
        }
        // Reached only for types other than 101 and 102, because both of those cases return.
        Logger.logWithTag("ChangePasswordPresenter", "页面类型 type 未知_" + type);
    }

    private void updatePassword(String password, String newPassword) {
        view.showLoading();
        UserSession.setAuthorization(UserSession.getUserId() + ":" + UserSession.getToken());
        // A colon is appended before encoding, so "abc" is sent as the Base64 of "abc:". The
        // fourth argument is always "1".
        model.changePasswordWithSms(userId, DataUtil.encryptPassword(password),
                Base64Util.encode(newPassword + ":")
                , "1", new DataCallback<ChangePasswordResponse>() {
                    @Override
                    public void onDataLoaded(String infoMsg, ChangePasswordResponse changePasswordResponse) {
                        view.hideLoading();
                        view.showToast(infoMsg);
                        // Success in this path calls onTokenExpired, while resetPassword calls
                        // onTokenRefreshed.
                        view.onTokenExpired();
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

    private void resetPassword(String password, String newPassword) {
        view.showLoading();
        UserSession.setAuthorization(UserSession.getUserId() + ":" + UserSession.getToken());
        // Same arguments and the same encoding as updatePassword, but sent through
        // changePasswordByOld.
        model.changePasswordByOld(userId, DataUtil.encryptPassword(password),
                Base64Util.encode(newPassword + ":")
                , "1", new DataCallback<ChangePasswordResponse>() {
                    @Override
                    public void onDataLoaded(String infoMsg, ChangePasswordResponse changePasswordResponse) {
                        view.hideLoading();
                        view.showToast(infoMsg);
                        view.onTokenRefreshed();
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

    private boolean isUserIdValid() {
        // Reads key "id" with a default of -1, so a missing entry fails the check. A stored 0 is
        // rejected as well.
        this.userId = PrefsUtil.getInt2("id", -1);
        if (userId == -1 || userId == 0) {
            Logger.logWithTag("ChangePasswordPresenter", " 用户ID 不正确_" + userId);
            return false;
        }
        return true;
    }
}
