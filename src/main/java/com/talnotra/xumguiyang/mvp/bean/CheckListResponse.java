/*
 * Holds one entry of a list the server returns: a BaseListResponse subclass typed on itself that
 * also implements Serializable. It can therefore be passed wherever a Serializable is expected,
 * such as an Intent extra. Each field has one plain getter and setter. Every String getter
 * replaces null with an empty string, while int and long fields read 0 until set. No setter checks
 * or converts its value.
 */
package com.talnotra.xumguiyang.mvp.bean;

import com.talnotra.xumguiyang.net.response.BaseListResponse;

import java.io.Serializable;

public class CheckListResponse extends BaseListResponse<CheckListResponse> implements Serializable{

    /**
     * address : 地址
     * bigclass : 大类
     * classid : 类别
     * code : 分配的试管编号
     * fstate : 推送状态
     * gaindate : 取样时间
     * gainname : 领取人
     * id : id
     * ismake : 用户收藏状态
     * lastlreporttime : 最后一次反馈结果时间
     * lat : 纬度
     * lon : 经度
     * prjimg :  图片
     * qiangdate : 上传结果时间
     * score : 积分
     * smallclass : 小类
     * title : 标题
     * type : 任务分类
     * typename : 项目名字
     * userid : 用户id
     * videour : 视频
     * worktime : 要求完成时间
     */

    private String address;
    private int awId;
    private String bigclass;
    private int classId;
    private String code;
    /**
     * cudate, gaindate, lastlreporttime and qiangdate are longs. The note calls gaindate,
     * lastlreporttime and qiangdate times, and none of the four is converted or range-checked
     * here.
     */
    private long cudate;
    private int fstate;
    private long gaindate;
    private String gainname;
    /**
     * id is an int here, while AnswerResultResponse keeps its id as a long.
     */
    private int id;
    /**
     * isdel, islian and ismake are ints rather than booleans. No mapping from their values to
     * meanings is defined in this class.
     */
    private int isdel;
    private int islian;
    private int ismake;
    private long lastlreporttime;
    /**
     * lat and lon are kept as strings, and their getters return "" when they are unset. Passing an
     * unset one to Double.parseDouble throws NumberFormatException, so check for empty before
     * parsing.
     */
    private String lat;
    private int likesum;
    private String lon;
    private int looksum;
    private String manageurl;
    private String mome;
    /**
     * money and score are ints, so amounts here have no fractional part, unlike the double amounts
     * in MyAccountResponse.
     */
    private int money;
    private int pId;
    private int parentId;
    private String prjimg;
    private int projcode;
    private long qiangdate;
    private int rId;
    private int revertnum;
    private int rownum;
    private int score;
    private String smallclass;
    private int state;
    private String title;
    private int type;
    private String typename;
    private int userId;
    private String videour;
    /**
     * worktime is an int, not a long like the date fields above.
     */
    private int worktime;
    private int zId;

    public String getAddress() {
        // Like each String getter in this class, this turns null into "". An unset address and an
        // empty one therefore read the same, and a check such as getAddress().length()>0 needs no
        // null test.
        return address==null?"": address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAwId() {
        return awId;
    }

    public void setAwId(int awId) {
        this.awId = awId;
    }

    public String getBigclass() {
        return bigclass==null?"":bigclass;
    }

    public void setBigclass(String bigclass) {
        this.bigclass = bigclass;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getCode() {
        return code==null?"":code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getCudate() {
        return cudate;
    }

    public void setCudate(long cudate) {
        this.cudate = cudate;
    }

    public int getFstate() {
        return fstate;
    }

    public void setFstate(int fstate) {
        this.fstate = fstate;
    }

    public long getGaindate() {
        return gaindate;
    }

    public void setGaindate(long gaindate) {
        this.gaindate = gaindate;
    }

    public String getGainname() {
        return gainname==null?"":gainname;
    }

    public void setGainname(String gainname) {
        this.gainname = gainname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsdel() {
        return isdel;
    }

    public void setIsdel(int isdel) {
        this.isdel = isdel;
    }

    public int getIslian() {
        return islian;
    }

    public void setIslian(int islian) {
        this.islian = islian;
    }

    public int getIsmake() {
        return ismake;
    }

    public void setIsmake(int ismake) {
        this.ismake = ismake;
    }

    public long getLastlreporttime() {
        return lastlreporttime;
    }

    public void setLastlreporttime(long lastlreporttime) {
        this.lastlreporttime = lastlreporttime;
    }

    public String getLat() {
        return lat==null?"":lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public int getLikesum() {
        return likesum;
    }

    public void setLikesum(int likesum) {
        this.likesum = likesum;
    }

    public String getLon() {
        return lon==null?"":lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public int getLooksum() {
        return looksum;
    }

    public void setLooksum(int looksum) {
        this.looksum = looksum;
    }

    public String getManageurl() {
        return manageurl==null?"":manageurl;
    }

    public void setManageurl(String manageurl) {
        this.manageurl = manageurl;
    }

    public String getMome() {
        return mome==null?"":mome;
    }

    public void setMome(String mome) {
        this.mome = mome;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    /**
     * The lower-case letter after get mirrors the field name pId; getrId and getzId follow the
     * same form.
     */
    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getPrjimg() {
        return prjimg==null?"":prjimg;
    }

    public void setPrjimg(String prjimg) {
        this.prjimg = prjimg;
    }

    public int getProjcode() {
        return projcode;
    }

    public void setProjcode(int projcode) {
        this.projcode = projcode;
    }

    public long getQiangdate() {
        return qiangdate;
    }

    public void setQiangdate(long qiangdate) {
        this.qiangdate = qiangdate;
    }

    public int getrId() {
        return rId;
    }

    public void setrId(int rId) {
        this.rId = rId;
    }

    public int getRevertnum() {
        return revertnum;
    }

    public void setRevertnum(int revertnum) {
        this.revertnum = revertnum;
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

    public String getSmallclass() {
        return smallclass==null?"":smallclass;
    }

    public void setSmallclass(String smallclass) {
        this.smallclass = smallclass;
    }

    /**
     * state is returned as stored, with no range check, so any int the server sends comes back
     * unchanged.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTitle() {
        return title==null?"":title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypename() {
        return typename==null?"":typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getVideour() {
        return videour==null?"":videour;
    }

    public void setVideour(String videour) {
        this.videour = videour;
    }

    public int getWorktime() {
        return worktime;
    }

    public void setWorktime(int worktime) {
        this.worktime = worktime;
    }

    public int getzId() {
        return zId;
    }

    public void setzId(int zId) {
        this.zId = zId;
    }
}
