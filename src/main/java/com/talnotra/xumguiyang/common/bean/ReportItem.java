package com.talnotra.xumguiyang.common.bean;

/**
 * 上报的附件：本地路径或网络地址path，类型type为"img"或"video"
 */
public class ReportItem {
    private String path;
    private String type;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
