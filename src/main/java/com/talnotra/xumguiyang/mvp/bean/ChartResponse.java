/*
 * Model of one chart entry: a BaseListResponse subclass typed on itself, holding the int values
 * jb, hs and ja plus a cudate string.
 */
package com.talnotra.xumguiyang.mvp.bean;

import com.talnotra.xumguiyang.net.response.BaseListResponse;

public class ChartResponse extends BaseListResponse<ChartResponse>{

    private int jb;
    private int hs;
    private String cudate;
    private int ja;

    public int getJb() {
        return jb;
    }

    public void setJb(int jb) {
        this.jb = jb;
    }

    public int getHs() {
        return hs;
    }

    public void setHs(int hs) {
        this.hs = hs;
    }

    public String getCudate() {
        // A null cudate is returned as an empty string, so callers get no null from this getter.
        return cudate==null?"":cudate;
    }

    public void setCudate(String cudate) {
        this.cudate = cudate;
    }

    public int getJa() {
        return ja;
    }

    public void setJa(int ja) {
        this.ja = ja;
    }
}
