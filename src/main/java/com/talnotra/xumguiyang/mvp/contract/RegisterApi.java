/*
 * Declares a phone validation and a registration call; each reports through its own typed
 * DataCallback.
 */
package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.bean.RegisterResponse;
import com.talnotra.xumguiyang.mvp.bean.ValidateResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;

/**
 * 注册
 */
public interface RegisterApi {

    void validate(String telephone, DataCallback<ValidateResponse> callback);

    /**
     * User type is an int while both address fields are strings.
     */
    void register(String userAccount, String userPassword, String userPhone, String telephone,
                  String userDate, int userType, String addressId, String userAddress, DataCallback<RegisterResponse> callback);
}
