package com.talnotra.xumguiyang.mvp.bean;

import com.talnotra.xumguiyang.net.response.BaseListResponse;

import java.io.Serializable;

/**
 * 已绑定的一张银行卡。
 */
public class BindingBankCardListResponse extends BaseListResponse<BindingBankCardListResponse> implements Serializable {
    private String bankname;
    private String banknum;
    private String cudate;    // 绑定时间（毫秒数的文字）

    public String getBankname() {
        return bankname;
    }

    public String getBanknum() {
        return banknum;
    }

    public String getCudate() {
        return cudate;
    }
}
