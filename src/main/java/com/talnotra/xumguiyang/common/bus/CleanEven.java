package com.talnotra.xumguiyang.common.bus;

/**
 * 清除缓存事件，mag为缓存大小的文字
 */
public class CleanEven {
    private int code;
    private String mag;

    public CleanEven(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMag() {
        return mag;
    }

    public void setMag(String mag) {
        this.mag = mag;
    }
}
