package com.talnotra.xumguiyang.mvp.view;

import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;

import java.util.List;

/**
 * Paged CommonListResponse payment list with an empty state and paging getters.
 */
public interface FavoriteView extends BaseView {

    void showPaymentEmpty();

    void showPaymentList(List<CommonListResponse> list);

    int getPaymentCount();
    int getPaymentPage();
}
