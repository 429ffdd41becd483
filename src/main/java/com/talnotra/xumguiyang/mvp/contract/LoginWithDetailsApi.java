/*
 * Declares a single call, extending BaseAccountApi, that sends account, password, name, two phone
 * fields, user type and three address fields, answered with LoginResponse.
 */
package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.bean.LoginResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.presenter.contract.base.BaseAccountApi;

/**
 * 注册
 */
public interface LoginWithDetailsApi extends BaseAccountApi {

    void loginWithDetails(String userAccount, String userPassword, String userName,
                       String userPhone, String telephone, int userType,
                       String addressId, String userAddress, String address, DataCallback<LoginResponse> callback);
}
