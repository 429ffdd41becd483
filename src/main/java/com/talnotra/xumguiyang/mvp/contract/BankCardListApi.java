/*
 * Declares one bank-card lookup by account string; matching BindingBankCardListResponse items
 * arrive through a ListCallback, not a return value.
 */
package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.bean.BindingBankCardListResponse;

/**
 * 查询银行卡
 */
public interface BankCardListApi {

    void queryBankCards(String account, ListCallback<BindingBankCardListResponse> callback);
}
