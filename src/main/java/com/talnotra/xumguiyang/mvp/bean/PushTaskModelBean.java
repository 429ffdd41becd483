package com.talnotra.xumguiyang.mvp.bean;

import com.talnotra.xumguiyang.net.response.BaseResponse;

/**
 * 推送的抢单任务（returnFlag 1）：awId、lat、lon、mome 读自 returnObj，其余读自外层。
 */
public class PushTaskModelBean extends BaseResponse<PushTaskModelBean> {
    private int awId;
    private int pId;
    private String title;
    private String mome;
    private String address;
    private String lat;
    private String lon;
    private long cudate;
    private int worktime;
    private int score;
    private int money;
    private int projcode;
    private String prjimg;
    private String manageurl;

    public int getAwId() {
        return awId;
    }

    public int getpId() {
        return pId;
    }

    public String getTitle() {
        return title;
    }

    public String getMome() {
        return mome;
    }

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public long getCudate() {
        return cudate;
    }

    public int getWorktime() {
        return worktime;
    }

    public int getScore() {
        return score;
    }

    public int getMoney() {
        return money;
    }

    public int getProjcode() {
        return projcode;
    }

    public String getPrjimg() {
        return prjimg;
    }

    public String getManageurl() {
        return manageurl;
    }
}
