/*
 * Model of one home-screen banner entry: a BaseListResponse subclass typed on itself whose five
 * fields the note describes. Every String getter returns "" instead of null. A banner with no
 * imageurl or returnurl therefore yields an empty string, which callers must test for before
 * loading or opening it.
 */
package com.talnotra.xumguiyang.mvp.bean;

import com.talnotra.xumguiyang.net.response.BaseListResponse;

/**
 * Desc  顶部banner列表模型
 */

public class HomeBannerResponse extends BaseListResponse<HomeBannerResponse>{
    /**
     * bannertitle : 轮播名称
     * cudate : 时间
     * id : id
     * imageurl : 图片地址
     * returnurl : 链接地址
     */

    private String bannertitle;
    /**
     * cudate is a String here, unlike the long cudate in CheckListResponse.
     */
    private String cudate;
    private int id;
    private String imageurl;
    private String returnurl;

    public String getBannertitle() {
        return bannertitle==null?"":bannertitle;
    }

    public void setBannertitle(String bannertitle) {
        this.bannertitle = bannertitle;
    }

    public String getImageurl() {
        return imageurl==null?"":imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReturnurl() {
        return returnurl==null?"":returnurl;
    }

    public void setReturnurl(String returnurl) {
        this.returnurl = returnurl;
    }

    public String getCudate() {
        return cudate==null?"":cudate;
    }

    public void setCudate(String cudate) {
        this.cudate = cudate;
    }
}
