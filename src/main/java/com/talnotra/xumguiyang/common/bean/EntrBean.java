package com.talnotra.xumguiyang.common.bean;

/**
 * 列表入口：名称、左侧图标资源id、分隔线类型typeDive
 */
public class EntrBean {
    private String name;
    private int leftImage;
    private int typeDive;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLeftImage() {
        return leftImage;
    }

    public void setLeftImage(int leftImage) {
        this.leftImage = leftImage;
    }

    public int getTypeDive() {
        return typeDive;
    }

    public void setTypeDive(int typeDive) {
        this.typeDive = typeDive;
    }
}
