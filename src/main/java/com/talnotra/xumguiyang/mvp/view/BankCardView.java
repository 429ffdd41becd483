/*
 * Bank card list screen: it shows the bound cards or an empty state and can refresh them.
 */
package com.talnotra.xumguiyang.mvp.view;

import com.talnotra.xumguiyang.mvp.bean.BindingBankCardListResponse;

import java.util.List;

public interface BankCardView extends BaseView {

    void refreshBankCards();
    void showBankCardList(List<BindingBankCardListResponse> list);
    void showBankCardEmpty();
}
