package com.talnotra.xumguiyang.common.bean;

import java.io.Serializable;

/**
 * 轮播图或帮助页：id、标题、页面地址filePath、图片地址imageRes
 */
public class ADInfo implements Serializable {
    private int id;
    private String title;
    private String filePath;
    private String imageRes;
    private String cuDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getImageRes() {
        return imageRes;
    }

    public void setImageRes(String imageRes) {
        this.imageRes = imageRes;
    }

    public void setCuDate(String cuDate) {
        this.cuDate = cuDate;
    }
}
