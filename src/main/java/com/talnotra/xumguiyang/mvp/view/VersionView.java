/*
 * Shows a VersionResponse, an update URL, or an update dialog for a version.
 */
package com.talnotra.xumguiyang.mvp.view;

import com.talnotra.xumguiyang.mvp.bean.VersionResponse;

public interface VersionView extends BaseView {

    void showVersion(VersionResponse version);

    void showUpdateUrl(String url);

    void showUpdateDialog(VersionResponse version);
}
