package com.talnotra.xumguiyang.db.model;

import java.io.Serializable;

/**
 * 用户，存在本地数据库的 USER_MODEL 表里；user_id 是主键。
 */
public class UserModel implements Serializable {

    private Long user_id;
    private String account;
    private String pwd;
    private String email;
    private String phone;
    /**
     * true 为男；可为 null
     */
    private Boolean gender;
    private String address;
    private String nickname;
    private String realname;
    private String header_url;
    /**
     * 积分，决定会员等级
     */
    private int user_level;
    private long city;
    private String paypassword;

    public UserModel() {
    }

    public UserModel(Long user_id, String account, String pwd, String email, String phone, Boolean gender, String address, String nickname, String realname, String header_url, int user_level, long city, String paypassword) {
        this.user_id = user_id;
        this.account = account;
        this.pwd = pwd;
        this.email = email;
        this.phone = phone;
        this.gender = gender;
        this.address = address;
        this.nickname = nickname;
        this.realname = realname;
        this.header_url = header_url;
        this.user_level = user_level;
        this.city = city;
        this.paypassword = paypassword;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Boolean getGender() {
        return gender;
    }

    public void setGender(Boolean gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getHeader_url() {
        return header_url;
    }

    public void setHeader_url(String header_url) {
        this.header_url = header_url;
    }

    public int getUser_level() {
        return user_level;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public long getCity() {
        return city;
    }

    public void setCity(long city) {
        this.city = city;
    }

    public String getPaypassword() {
        return paypassword;
    }

    public void setPaypassword(String paypassword) {
        this.paypassword = paypassword;
    }

    /**
     * 会员等级名，与 NoteModel.getLevel 的分档相同。
     */
    public String getLevel() {
        if (user_level <= 100) {
            return "普通会员";
        } else if (user_level <= 200) {
            return "铜牌会员";
        } else if (user_level <= 300) {
            return "银牌会员";
        }
        return "金牌会员";
    }
}
