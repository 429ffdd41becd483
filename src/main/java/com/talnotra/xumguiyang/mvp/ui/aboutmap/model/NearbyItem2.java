package com.talnotra.xumguiyang.mvp.ui.aboutmap.model;

/**
 * 周边分类宫格的一项：图标和名称
 */
public class NearbyItem2 {
    private int icon;
    private String name;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
