/*
 * Exposes the token pair and gets callbacks when the token expires or is refreshed.
 */
package com.talnotra.xumguiyang.mvp.view;

public interface ChangePasswordView extends BaseView {

    String getToken();

    String getRefreshToken();

    void onTokenExpired();

    void onTokenRefreshed();
}
