/*
 * Shows a paged list of CommonListResponse records that MyThingPresenter loads, with
 * pull-to-refresh, load-more, and a picker dialog that filters the list by category. The presenter
 * talks back through MyThingView: this class exposes the page counter, the page size and the
 * category code, and takes results in showPageList or showPageEmpty. The fields page, refreshing,
 * category and lastCategory are shared by those callbacks, the refresh listener and the picker.
 * Comparing category with lastCategory tells a category switch from paging within the same
 * category. Tapping a row opens ListDetailedActivity, and the record it returns replaces that row.
 */
package com.talnotra.xumguiyang.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.adapter.MyThingAdapter;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;
import com.talnotra.xumguiyang.mvp.presenter2.MyThingPresenter;
import com.talnotra.xumguiyang.mvp.view.MyThingView;
import com.talnotra.xumguiyang.mvp.ui.activity.detailed.ListDetailedActivity;
import com.talnotra.xumguiyang.other.EmptyViewFactory;
import com.talnotra.xumguiyang.other.LayoutManagers;
import com.talnotra.xumguiyang.widget.dialog.PickerDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏界面
 */
public class MyThingActivity extends BaseUIActivity implements MyThingView, PickerDialog.PickerListener, PickerDialog.PickerCancelCheck {

    /**
     * 数据源列表
     */
    @BindView(R.id.activity_my_favorite_list_rlst)
    RecyclerView activity_my_favorite_list_rlst;
    /**
     * 列表数据
     */
    private List<CommonListResponse> items = new ArrayList<>();
    /**
     * 列表适配器
     */
    private BaseQuickAdapter<CommonListResponse, BaseViewHolder> adapter;
    /**
     * 下拉刷新控件
     */
    SpringView springView;
    /**
     * 当前选择的类型
     */
    private String category = "";
    /**
     * 当前选择的类型索引
     */
    private int categoryIndex = -1;
    /**
     * 上一次选择的类型
     */
    private String lastCategory = "";

    /**
     * Next page to request. It starts at 1, goes back to 1 on refresh or category change, and
     * rises only after a non-empty page arrives, so an empty page does not move it on.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * While true, the next delivery for the same category replaces items instead of adding to
     * them. It is set on first load and on refresh, and cleared by load-more and by a replacing
     * delivery.
     */
    private boolean refreshing = true;
    MyThingPresenter presenter;
    List<String> tabNames = new ArrayList<>();
    /**
     * The five picker labels are in this order, and onItemSelected handles indices 0 to 4 in the
     * same order.
     */
    private int[] tabTitleIds = new int[]{R.string.dialog_picker_my_tab1, R.string.dialog_picker_my_tab2,
            R.string.dialog_picker_my_tab3, R.string.dialog_picker_my_tab4, R.string.dialog_picker_my_tab5,};
    PickerDialog pickerDialog;
    /**
     * 空数据页
     */
    View emptyView ;

    /**
     * Row index of the last tapped item, kept until onActivityResult so the returned record goes
     * back into the same slot.
     */
    private int clickedPosition;

    @Override
    protected int getTitleBarId() {
        return R.id.activity_my_favorite_title;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_activity_my_thing;
    }

    @Override
    protected void initTitleLeftImage() {
        this.initBackButton();
    }

    @Override
    public void showLoading() {
        this.showProgressDialog();
    }

    @Override
    public void hideLoading() {
        this.hideProgressDialog();
    }

    @Override
    protected void initTitleRightImage() {
        this.setTitleImage(false, true, R.drawable.search_btn_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created in initContentView, and this check covers a click before
                // that has run. setPosition(0) resets the picker to its first entry every time it
                // opens.
                if (pickerDialog != null) {
                    pickerDialog.setPosition(0);
                    pickerDialog.show();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_favorite;
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // Order matters here: springView must exist before setupRefresh, the adapter before
        // setEmptyView, and the presenter before the first loadThings.
        initSpringView();
        pickerDialog = new PickerDialog(this, buildTabNames());
        emptyView = EmptyViewFactory.createEmptyView(this);
        LayoutManagers.createVerticalLayoutManager(this, activity_my_favorite_list_rlst);
        initAdapter();
        presenter = new MyThingPresenter(this);
        refreshing = true;
        presenter.loadThings(true);
        adapter.setEmptyView(emptyView);
        this.setupRefresh();
        pickerDialog.setListener(this);
        pickerDialog.setCancelCheck(this);
    }

    /**
     * Resolves the five label strings from tabTitleIds and also stores them in the tabNames field.
     */
    private List<String> buildTabNames() {
        tabNames = new ArrayList<>();
        tabNames.add(MyThingActivity.this.getString(tabTitleIds[0]));
        tabNames.add(MyThingActivity.this.getString(tabTitleIds[1]));
        tabNames.add(MyThingActivity.this.getString(tabTitleIds[2]));
        tabNames.add(MyThingActivity.this.getString(tabTitleIds[3]));
        tabNames.add(MyThingActivity.this.getString(tabTitleIds[4]));
        return tabNames;
    }

    /**
     * 初始化下拉刷新控件
     */
    private void initSpringView() {
        springView = (SpringView) findViewById(R.id.activity_my_favorites_pringView_sw);
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
    }

    private void setupRefresh() {
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and sets refreshing, so the result replaces the
                // whole list.
                page = 1;
                refreshing = true;
                presenter.loadThings(false);
            }

            @Override
            public void onLoadmore() {
                // Load-more keeps page at the value the last non-empty delivery left, so the
                // following page is fetched and then appended.
                refreshing = false;
                presenter.loadThings(false);
            }
        });
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showToast(toast);
    }

    @Override
    public int getPageTotal() {
        // Returns the page counter, not a total count.
        return page;
    }

    @Override
    public int getPageIndex() {
        // Returns the page size, which is 10.
        return pageSize;
    }

    @Override
    public void showPageList(List<CommonListResponse> pageList) {
        // For the same category, a result replaces or appends depending on refreshing. For a new
        // category, it always replaces. Example: category "" holds 10 rows and page is 2;
        // load-more brings 10 more, so page becomes 3 and items holds 20. Picking index 1 then
        // sets category to "0" and page to 1, and its first result replaces all 20 rows.
        if (lastCategory.equals(category)) {
            if (items != null) {
                Logger.debug("data 个数————" + pageList.size());
                if (pageList.size() > 0) {
                    page++;
                }
                if (refreshing) {
                    items.clear();
                    items.addAll(pageList);
                    refreshing = false;
                } else {
                    items.addAll(pageList);
                }
            }
        } else {
            if (items != null) {
                Logger.debug("data 个数————" + pageList.size());
                if (pageList.size() > 0) {
                    page++;
                }
                items.clear();
                items.addAll(pageList);
            }
        }
        // Stops the header or footer animation in every case. lastCategory is updated last so the
        // next delivery compares against what is now on screen.
        springView.onFinishFreshAndLoad();
        adapter.notifyDataSetChanged();
        lastCategory = category;
    }

    @Override
    public void showPageEmpty() {
        // An empty result after a category switch clears the old rows so the empty view shows. For
        // the same category, for example load-more past the end, the rows stay and page stays the
        // same.
        if (!lastCategory.equals(category)) {
            items.clear();
            adapter.notifyDataSetChanged();
        }
        lastCategory = category;
        springView.onFinishFreshAndLoad();
    }

    @Override
    public String getPageTitle() {
        // The category code is "" for no filter, or "0" to "3" for picker entries 1 to 4.
        return category;
    }

    /**
     * 初始化列表适配器
     */
    private void initAdapter() {
        adapter = new MyThingAdapter(R.layout.item_my_thing, items, this);
        activity_my_favorite_list_rlst.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickedPosition = position;
                Intent intent = new Intent(MyThingActivity.this, ListDetailedActivity.class);
                // The extra key, including its leading space, must match the key read back in
                // onActivityResult. Request code 2010 is checked there too.
                intent.putExtra(" ListDetailed", (Serializable) items.get(position));
                startActivityForResult(intent, 2010);
            }
        });
    }

    /**
     * 用详情页返回的数据替换被点击的条目
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result returns before super.onActivityResult is called.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 2010) {
            CommonListResponse ListDetailedResponse = (CommonListResponse) data.getSerializableExtra(" ListDetailed");
            if (ListDetailedResponse != null) {
                // Inserting and then removing the shifted old element amounts to a replacement.
                // Example: items [A,B,C] with clickedPosition 1 and B' returned gives [A,B',B,C],
                // and removing index 2 leaves [A,B',C].
                items.add(clickedPosition, ListDetailedResponse);
                items.remove(clickedPosition + 1);
                adapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public void onItemSelected(int index) {
        this.pickerDialog.dismiss();
        // Index 0 clears the filter (category "", categoryIndex -1). Index n from 1 to 4 sets
        // category to the string of n-1 and categoryIndex to n-1. Choosing the category already
        // shown only closes the dialog.
        switch (index) {
            case 0:
                category = "";
                categoryIndex = -1;
                // The page is reset and data reloaded only when the category differs from the one
                // last shown.
                if (!lastCategory.equals(category)) {
                    this.page = 1;
                    presenter.loadThings(true);
                }
                break;
            case 1:
                category = "0";
                categoryIndex = 0;
                if (!lastCategory.equals(category)) {
                    this.page = 1;
                    presenter.loadThings(true);
                }
                break;
            case 2:
                categoryIndex = 1;
                category = "1";
                if (!lastCategory.equals(category)) {
                    page = 1;
                    presenter.loadThings(true);
                }
                break;
            case 3:
                categoryIndex = 2;
                category = "2";
                if (!lastCategory.equals(category)) {
                    page = 1;
                    presenter.loadThings(true);
                }
                break;
            case 4:
                categoryIndex = 3;
                category = "3";
                if (!lastCategory.equals(category)) {
                    page = 1;
                    presenter.loadThings(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isCancelable() {
        // Always tells the picker dialog that it may be cancelled.
        return true;
    }
}
