/*
 * Describes one record in a list response, with integer ids, a score, a money amount held as a
 * double, a state, a long cudate value and two text fields. It extends BaseListResponse typed to
 * itself and implements Serializable, so whole records can be turned into a serialized form. Only
 * the title and mome getters turn null into an empty string. Numeric fields keep Java's default of
 * zero until set.
 */
package com.talnotra.xumguiyang.mvp.bean;

import com.talnotra.xumguiyang.net.response.BaseListResponse;

import java.io.Serializable;

public class RewardListResponse extends BaseListResponse<RewardListResponse> implements Serializable {

    private int worktime;
    private int userId;
    /**
     * Held as a long rather than an int, so values beyond the int limit of about 2.1 billion still
     * fit.
     */
    private long cudate;
    private int rownum;
    private int id;
    private int score;
    private int zId;
    private double money;
    private int state;
    private int pId;
    private int ismake;
    private String title;
    private String mome;
    private int makeId;

    public int getMakeId() {
        return makeId;
    }

    public void setMakeId(int makeId) {
        this.makeId = makeId;
    }

    /**
     * Returns an empty string for a null mome, as getTitle does for title, so callers always get a
     * non-null string.
     */
    public String getMome() {
        return mome == null ? "" : mome;
    }

    public void setMome(String mome) {
        this.mome = mome;
    }

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public int getIsmake() {
        return ismake;
    }

    public void setIsmake(int ismake) {
        this.ismake = ismake;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getCudate() {
        return cudate;
    }

    public void setCudate(long cudate) {
        this.cudate = cudate;
    }

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getzId() {
        return zId;
    }

    public void setzId(int zId) {
        this.zId = zId;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getWorktime() {
        return worktime;
    }

    public void setWorktime(int worktime) {
        this.worktime = worktime;
    }
}
