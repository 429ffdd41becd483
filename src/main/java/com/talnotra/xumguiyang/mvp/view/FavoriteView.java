package com.talnotra.xumguiyang.mvp.view;

import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;

import java.util.List;

/**
 * Paged CommonListResponse favorite list with an empty state and paging getters.
 */
public interface FavoriteView extends BaseView {

    void finishRefresh();

    void showFavorites(List<CommonListResponse> list);

    int getPageIndex();
    int getPageSize();
}
