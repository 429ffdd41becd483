package com.talnotra.xumguiyang.mvp.presenter2;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.mvp.bean.ListDetailedResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.view.AccountView;
import com.talnotra.xumguiyang.net.BaseListObserver;
import com.talnotra.xumguiyang.net.BaseObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 列表详情：评论分页、回复、评论点赞、收藏和取消收藏
 */
public class AccountPresenter2 {
    private AccountView view;

    public AccountPresenter2(AccountView view) {
        this.view = view;
    }

    /**
     * 评论列表的第getListCount()页，每页getListPage()条
     */
    public void loadProfile(final boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }
        RetrofitUtil.initAPIService().setTargetDetails(UserSession.getUserId(), view.getListCount(), view.getListPage(), view.getDetailId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseListObserver<ListDetailedResponse>(MyApplication.a().getApplicationContext(), new ListCallback<ListDetailedResponse>() {
                    @Override
                    public void onListLoaded(String message, List<ListDetailedResponse> data) {
                        loaded(showLoading);
                        view.showDetailedList(data);
                    }

                    @Override
                    public void onError(String message) {
                        loaded(showLoading);
                        view.showToast(message);
                    }

                    @Override
                    public void onWarning(String message) {
                        loaded(showLoading);
                        view.showToast(message);
                    }

                    @Override
                    public void onEmpty(String message) {
                        loaded(showLoading);
                        view.showToast(message);
                    }
                }));
    }

    private void loaded(boolean showLoading) {
        if (showLoading) {
            view.hideLoading();
        }
        view.hideListEmpty();
    }

    /**
     * 收藏，成功后setListEnabled(true)
     */
    public void changePassword(int zId) {
        if (checkLogin()) {
            submit(RetrofitUtil.initAPIService().setAddFavorite(UserSession.getUserId(), zId), new Runnable() {
                @Override
                public void run() {
                    view.setListEnabled(true);
                }
            });
        }
    }

    /**
     * 取消收藏，成功后setListEnabled(true)
     */
    public void changeNickname(int zId) {
        if (checkLogin()) {
            submit(RetrofitUtil.initAPIService().setDeleteFavorite(UserSession.getUserId(), zId), new Runnable() {
                @Override
                public void run() {
                    view.setListEnabled(true);
                }
            });
        }
    }

    /**
     * 评论点赞或取消点赞，成功后hideListLoading()切换该评论的状态
     */
    public void changeSetting(int id) {
        if (checkLogin()) {
            submit(RetrofitUtil.initAPIService().setLisked(UserSession.getUserId(), id), new Runnable() {
                @Override
                public void run() {
                    view.hideListLoading();
                }
            });
        }
    }

    /**
     * 回复：内容为空提示getListTitle()，没有定位地址提示getListSubtitle()；成功后showListEmpty()
     */
    public void uploadFile(int pId, String title, String content, String address, String lat, String lon,
                           String projcode, String worktime) {
        if (content == null || content.length() == 0) {
            view.showToast(view.getListTitle());
            return;
        }
        if (address == null || address.length() == 0) {
            view.showToast(view.getListSubtitle());
            return;
        }
        submit(RetrofitUtil.initAPIService().setReplyinformation(text(UserSession.getUserId() + ""), text(pId + ""),
                text(title), text(content), text(address), text(lon), text(lat), text(projcode), text(worktime), text("0")),
                new Runnable() {
                    @Override
                    public void run() {
                        view.showListEmpty();
                    }
                });
    }

    private boolean checkLogin() {
        if (!UserSession.isLogin()) {
            view.showListLoading();
            return false;
        }
        return true;
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * 提交请求：成功时提示返回信息并执行onSuccess，失败时只提示
     */
    private void submit(Observable<?> request, final Runnable onSuccess) {
        view.showLoading();
        ((Observable) request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(MyApplication.a().getApplicationContext(), new DataCallback<Object>() {
                    @Override
                    public void onDataLoaded(String message, Object data) {
                        view.hideLoading();
                        view.showToast(message);
                        onSuccess.run();
                    }

                    @Override
                    public void onError(String message) {
                        view.hideLoading();
                        view.showToast(message);
                    }

                    @Override
                    public void onWarning(String message) {
                        view.hideLoading();
                        view.showToast(message);
                    }
                }));
    }
}
