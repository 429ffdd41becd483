package com.talnotra.xumguiyang.mvp.view;

import com.talnotra.xumguiyang.mvp.bean.LoginResponse;

/**
 * Profile editor: the edited fields and their hints, the gender, and callbacks for the saved
 * profile, a new avatar and the save state.
 */
public interface UserInfoView extends BaseView {
    String nickname();

    String email();

    int gender();

    String address();

    String nicknameHint();

    void showUserInfo(LoginResponse response);

    String emailHint();

    String addressHint();

    void onPhotoUpdated(LoginResponse response);

    void onSaveStateChanged(boolean state);
}
