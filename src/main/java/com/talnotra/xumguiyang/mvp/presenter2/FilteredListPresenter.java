package com.talnotra.xumguiyang.mvp.presenter2;

import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;
import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.contract.FilteredListApi;
import com.talnotra.xumguiyang.mvp.view.CivilianView;

import java.util.List;

/**
 * 资讯列表：按 view 的模块、类别、子类别加载第 getPage() 页
 */
public class FilteredListPresenter {
    private CivilianView view;
    private FilteredListApi model;

    public FilteredListPresenter(CivilianView view) {
        this.view = view;
        this.model = new com.talnotra.xumguiyang.mvp.presenter.FilteredListPresenter();
    }

    public void loadList(boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }
        model.queryFilteredList(view.getListType(), view.getDefaultType(), view.getPage(), view.getPageSize(),
                String.valueOf(view.getStartPage()), new ListCallback<CommonListResponse>() {
                    @Override
                    public void onListLoaded(String desc, List<CommonListResponse> data) {
                        view.hideLoading();
                        view.showList(data);
                    }

                    @Override
                    public void onWarning(String desc) {
                        onFailed(desc);
                    }

                    @Override
                    public void onError(String desc) {
                        onFailed(desc);
                    }

                    @Override
                    public void onEmpty(String desc) {
                        onFailed(desc);
                    }
                });
    }

    private void onFailed(String desc) {
        view.hideLoading();
        view.onLoadError();
        view.showToast(desc);
    }
}
