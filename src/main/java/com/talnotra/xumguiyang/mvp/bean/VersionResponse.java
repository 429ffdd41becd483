package com.talnotra.xumguiyang.mvp.bean;

import com.talnotra.xumguiyang.net.response.BaseResponse;

/**
 * 最新版本信息。
 */
public class VersionResponse extends BaseResponse<VersionResponse> {
    private String versioncode;
    private String content;    // 更新说明
    private int type;    // 更新方式
    private String url;    // 安装包地址

    public String getVersioncode() {
        return versioncode;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
