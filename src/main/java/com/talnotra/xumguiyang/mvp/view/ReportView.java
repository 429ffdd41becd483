package com.talnotra.xumguiyang.mvp.view;

/**
 * Profile screen contract: editor toggling plus getters for displayed profile fields.
 */
public interface ReportView extends BaseView {
    void showEditor();

    void hideEditor();

    void refreshProfile();

    int getUserType();

    String getAvatarUrl();

    String getPhone();

    String getNickname();

    String getEmail();

    String getAddress();
}
