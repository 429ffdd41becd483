/*
 * Declares two login operations answered with LoginResponse: one from plain fields, one as a
 * request body plus multipart parts.
 */
package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.bean.LoginResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 登录
 */
public interface LoginApi {

    void login(int userId, String userAccount,
               String userPassword, String userType,
               String userAddress, DataCallback<LoginResponse> callback);

    /**
     * The caller assembles the RequestBody and the part list itself.
     */
    void loginWithFiles(RequestBody requestBody, List<MultipartBody.Part> params, DataCallback<LoginResponse> callback);
}
