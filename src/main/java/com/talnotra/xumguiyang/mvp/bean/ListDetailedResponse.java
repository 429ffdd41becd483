package com.talnotra.xumguiyang.mvp.bean;

import com.talnotra.xumguiyang.net.response.BaseListResponse;

import java.io.Serializable;

/**
 * 详情页的一条评论。
 */
public class ListDetailedResponse extends BaseListResponse<ListDetailedResponse> implements Serializable {
    private int id;
    private int rownum;    // 楼层
    private String nickname;
    private String photo;    // 头像地址
    private String mome;    // 内容
    private String address;
    private long lastlreporttime;
    private int likesum;
    private int isPraise;    // 0 未点赞
    private String imgurl;    // 图片，| 分隔
    private String videourl;    // 视频，| 分隔

    public int getId() {
        return id;
    }

    public int getRownum() {
        return rownum;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getMome() {
        return mome;
    }

    public String getAddress() {
        return address;
    }

    public long getLastlreporttime() {
        return lastlreporttime;
    }

    public int getLikesum() {
        return likesum;
    }

    public void setLikesum(int likesum) {
        this.likesum = likesum;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getVideourl() {
        return videourl;
    }
}
