package com.talnotra.xumguiyang.common.bus;

/**
 * 关闭首页（及订阅它的页面）的事件
 */
public class CloseHomeActivityEven {
    private int code;

    public CloseHomeActivityEven(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
