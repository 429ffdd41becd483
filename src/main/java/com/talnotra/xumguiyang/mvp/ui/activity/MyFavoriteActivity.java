/*
 * Shows the user's favorites as a paged list with pull-to-refresh and load-more. Loading is
 * started through MyFavoritePresenter, which is given this activity as its FavoriteView; page
 * number and size are exposed through getPageIndex and getPageSize, and results arrive in
 * showFavorites. The refreshing flag, set by the refresh and load-more callbacks, decides whether
 * a page replaces or extends the favorites list that backs the adapter. Tapping an item opens
 * ListDetailedActivity for a result, and an OK result with myIsFollow of 0 removes the tapped row.
 */
package com.talnotra.xumguiyang.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.common.util.DateUtil;
import com.talnotra.xumguiyang.common.util.ImageLoader2;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;
import com.talnotra.xumguiyang.mvp.presenter2.MyFavoritePresenter;
import com.talnotra.xumguiyang.mvp.view.FavoriteView;
import com.talnotra.xumguiyang.mvp.ui.activity.detailed.ListDetailedActivity;
import com.talnotra.xumguiyang.other.EmptyViewFactory;
import com.talnotra.xumguiyang.other.LayoutManagers;
import com.talnotra.xumguiyang.widget.EllipsizeText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyFavoriteActivity extends BaseUIActivity implements FavoriteView {
    @BindView(R.id.activity_my_favorite_list_rlst)
    RecyclerView activity_my_favorite_list_rlst;
    MyFavoritePresenter favoritePresenter;
    SpringView springView;
    private BaseQuickAdapter<CommonListResponse, BaseViewHolder> adapter;
    /**
     * Backs the adapter directly, so it is only changed in place (clear, addAll, remove) and the
     * adapter is then told to redraw.
     */
    private List<CommonListResponse> favorites = new ArrayList<>();
    /**
     * pageIndex is the next page to fetch. It starts at 1, goes back to 1 on refresh and grows by
     * one for each non-empty page received.
     */
    private int pageIndex = 1, pageSize = 10;
    /**
     * True means the next showFavorites replaces the list; it starts true for the first load.
     */
    private boolean refreshing = true;
    private View emptyView;
    /**
     * Stays -1 until an item is tapped; onActivityResult uses it to find the row to remove.
     */
    private int selectedPosition = -1;//上次点击列表项

    @Override
    protected int getTitleBarId() {
        return R.id.activity_my_favorite_title;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_activity_my_favorite;
    }

    @Override
    protected void initTitleLeftImage() {
        initBackButton();
    }

    @Override
    protected void initTitleRightImage() {

    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_favorite;
    }

    @Override
    public void initUI() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The spring view and adapter are set up before loading starts because showFavorites uses
        // both.
        initSpringView();
        LayoutManagers.createVerticalLayoutManager(this, activity_my_favorite_list_rlst);
        emptyView = EmptyViewFactory.createEmptyView(this);
        initAdapter();
        favoritePresenter = new MyFavoritePresenter(this);
        refreshing = true;
        favoritePresenter.loadFavorites(true);
        setRefreshListener();
        setItemClickListener();
        // With the empty view set, the adapter shows it in place of rows whenever favorites is
        // empty.
        adapter.setEmptyView(emptyView);
    }

    private void initSpringView() {
        springView = (SpringView) findViewById(R.id.activity_my_favorites_pringView_sw);
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
    }

    private void setRefreshListener() {
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and replaces the list, while load-more keeps
                // pageIndex and appends.
                pageIndex = 1;
                refreshing = true;
                favoritePresenter.loadFavorites(false);
            }

            @Override
            public void onLoadmore() {
                refreshing = false;
                favoritePresenter.loadFavorites(false);
            }
        });
    }

    @Override
    public void showToast(String content) {
        ToastUtil.showToast(content);
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void showFavorites(List<CommonListResponse> favorites) {
        if (this.favorites != null) {
            // Worked example: a first load of 10 items makes pageIndex 2 and the list 10 long. A
            // load-more that returns 0 items leaves pageIndex at 2 and the list at 10, so the next
            // load-more asks for page 2 again.
            if (favorites.size() > 0) {
                pageIndex++;
            }
            // After a refresh page is applied the flag drops to false, so later pages append until
            // the next pull-down.
            if (refreshing) {
                this.favorites.clear();
                this.favorites.addAll(favorites);
                refreshing = false;
            } else {
                this.favorites.addAll(favorites);
            }
        }
        // Ends both the header and footer animations, whichever one started the load.
        springView.onFinishFreshAndLoad();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finishRefresh() {
        springView.onFinishFreshAndLoad();
    }

    private void initAdapter() {
        adapter = new BaseQuickAdapter<CommonListResponse, BaseViewHolder>(R.layout.item_my_favorite2, favorites) {
            @Override
            protected void convert(BaseViewHolder helper, CommonListResponse item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, CommonListResponse item) {
                ImageView head = (ImageView) helper.getView(R.id.model_my_favorite_item_img);
                EllipsizeText title = (EllipsizeText) helper.getView(R.id.model_my_favorite_item_title_txt);
                TextView content = (TextView) helper.getView(R.id.model_my_favorite_item_content_txt);
                TextView date = (TextView) helper.getView(R.id.model_my_favorite_item_date_txt);
                TextView num = (TextView) helper.getView(R.id.model_my_favorite_item_num_txt);
                // A null or empty URL hides the image view, so the row collapses without a blank
                // space.
                if (item.getImgurl() != null && !item.getImgurl().equals("")) {
                    ImageLoader2.load(item.getImgurl(), head);
                    head.setVisibility(View.VISIBLE);
                } else {
                    head.setVisibility(View.GONE);
                }
                // Appending an empty string turns the count into text, because setText with a bare
                // int would treat it as a resource id.
                num.setText(item.getLooksum() + "");
                if (item.getTitle() == null || item.getTitle().length() <= 0) {
                    title.setText("");
                    title.setVisibility(View.GONE);
                } else {
                    title.setText(item.getTitle());
                    // Titles are cut to one line and the content text to two lines.
                    title.setMaxLines(1);
                    title.setVisibility(View.VISIBLE);
                }
                if (item.getMome() == null || item.getMome().length() <= 0) {
                    content.setText("");
                } else {
                    content.setText(item.getMome());
                    content.setMaxLines(2);
                }
                // Any timestamp of zero or less leaves the date blank.
                if (item.getCudate() == 0 || item.getCudate() <= 0) {
                    date.setText("");
                } else {
                    date.setText(DateUtil.formatTimestamp(item.getCudate
                            ()));
                }
            }
        };
        activity_my_favorite_list_rlst.setAdapter(adapter);
    }

    private void setItemClickListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedPosition = position;
                Intent intent = new Intent(MyFavoriteActivity.this, ListDetailedActivity
                        .class);
                // The item is marked with 100 before it is serialized into the extra, so the
                // detail screen receives it with that mark.
                favorites.get(position).setIsCollection(100);
                // This key, leading space included, is the same string read back in
                // onActivityResult.
                intent.putExtra(" ListDetailed",
                        (Serializable) favorites.get
                                (position));
                // Request code 2000 is the case matched in onActivityResult.
                startActivityForResult(intent, 2000);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled detail screen or any other non-OK result leaves the list untouched; data is
        // read only after this check.
        if (Activity.RESULT_OK != resultCode) { // 结果失败
            return;
        }

        switch (requestCode) {
            case 2000: {
                CommonListResponse item = (CommonListResponse) data.getSerializableExtra
                        (" ListDetailed");
                // A missing myIsFollow extra also reads as 0, so an OK result without it still
                // removes the row.
                if (data.getIntExtra("myIsFollow", 0) == 0) {
                    if (selectedPosition != -1) {
                        favorites.remove(selectedPosition);
                        adapter.notifyItemRemoved(selectedPosition);
                    }
                }
                break;
            }
        }
    }
}
