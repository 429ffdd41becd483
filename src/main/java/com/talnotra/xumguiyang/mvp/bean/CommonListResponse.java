package com.talnotra.xumguiyang.mvp.bean;

import com.talnotra.xumguiyang.net.response.BaseListResponse;

import java.io.Serializable;

/**
 * 项目、任务、收藏和资讯列表的一项；作为 extra 在页面间传递。
 */
public class CommonListResponse extends BaseListResponse<CommonListResponse> implements Serializable {
    private int id;
    private int pId;
    private int zId;
    private int awId;    // 领取任务表 id
    private int type;
    private int state;
    private String title;
    private String mome;    // 内容
    private String address;
    private String lat;
    private String lon;
    private long cudate;
    private int worktime;    // 要求完成时间
    private int score;
    private int money;
    private int projcode;    // 案卷号
    private int likesum;
    private int looksum;
    private int fstate;    // 推送状态
    private int ismake;
    private int isCollection;    // 0 未收藏
    private String imgurl;
    private String prjimg;
    private String videour;
    private String manageurl;
    private int intentTag;    // 打开详情页的来源标志，不来自服务器

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public int getzId() {
        return zId;
    }

    public void setzId(int zId) {
        this.zId = zId;
    }

    public int getAwId() {
        return awId;
    }

    public void setAwId(int awId) {
        this.awId = awId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMome() {
        return mome;
    }

    public void setMome(String mome) {
        this.mome = mome;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public long getCudate() {
        return cudate;
    }

    public void setCudate(long cudate) {
        this.cudate = cudate;
    }

    public int getWorktime() {
        return worktime;
    }

    public void setWorktime(int worktime) {
        this.worktime = worktime;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getProjcode() {
        return projcode;
    }

    public void setProjcode(int projcode) {
        this.projcode = projcode;
    }

    public int getLikesum() {
        return likesum;
    }

    public void setLikesum(int likesum) {
        this.likesum = likesum;
    }

    public int getLooksum() {
        return looksum;
    }

    public void setLooksum(int looksum) {
        this.looksum = looksum;
    }

    public int getFstate() {
        return fstate;
    }

    public void setFstate(int fstate) {
        this.fstate = fstate;
    }

    public int getIsmake() {
        return ismake;
    }

    public void setIsmake(int ismake) {
        this.ismake = ismake;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getPrjimg() {
        return prjimg;
    }

    public void setPrjimg(String prjimg) {
        this.prjimg = prjimg;
    }

    public String getVideour() {
        return videour;
    }

    public String getManageurl() {
        return manageurl;
    }

    public void setManageurl(String manageurl) {
        this.manageurl = manageurl;
    }

    public int getIntentTag() {
        return intentTag;
    }

    public void setIntentTag(int intentTag) {
        this.intentTag = intentTag;
    }
}
