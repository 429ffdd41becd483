/*
 * Shows a paged list of check items that can be filtered by type, refreshed by pulling down and
 * extended by pulling up. CommonListPresenter reads pageIndex, pageSize and currentType back
 * through the view getters, and answers through onListLoaded, clearOnTypeChange and the loading
 * callbacks. lastType remembers the type of the rows on screen, so a page of the same type is
 * merged by the refreshing flag while a page of a new type replaces the list. Tapping a row opens
 * one of two detail screens, and a matching result from the check screen removes or updates that
 * row in place.
 */
package com.talnotra.xumguiyang.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.adapter.GoToCheckListAdapter;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;
import com.talnotra.xumguiyang.mvp.view.CheckListView;
import com.talnotra.xumguiyang.mvp.presenter2.CommonListPresenter;
import com.talnotra.xumguiyang.mvp.ui.activity.detailed.CheckDetailedActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.detailed.ListDetailedActivity;
import com.talnotra.xumguiyang.other.EmptyViewFactory;
import com.talnotra.xumguiyang.other.LayoutManagers;
import com.talnotra.xumguiyang.widget.dialog.PickerDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoToCheckListActivty extends BaseUIActivity implements GoToCheckListAdapter.CheckListListener,
        CheckListView, PickerDialog.PickerListener, PickerDialog.PickerCancelCheck {

    @BindView(R.id.activity_my_favorite_list_rlst)
    RecyclerView activity_my_favorite_list_rlst;
    SpringView refreshView;
    private GoToCheckListAdapter adapter;
    private View emptyView;
    PickerDialog filterDialog;
    private RxPermissions permissions;
    private List<CommonListResponse> data = new ArrayList<>();
    private CommonListPresenter presenter;
    private int[] tabTitleIds = {R.string.dialog_picker_tab1, R.string.dialog_picker_tab2, R.string.dialog_picker_tab3,
            R.string.dialog_picker_tab4};
    /**
     * Next page to request, 1-based; onListLoaded advances it only when a non-empty page arrives,
     * so an empty page is asked for again on the next load-more.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * True when the next page for the same type must replace the list rather than be appended;
     * onListLoaded clears it once a replacement is done.
     */
    private boolean refreshing = true;
    /**
     * Mirrors currentType as a number, -1 for all types; updateItemAfterResult uses it to choose
     * between removing and updating a row.
     */
    private int selectedType = -1;
    /**
     * Type filter sent to the presenter: "" for all, otherwise "0", "1" or "2", set from the
     * picker tab index in onItemSelected.
     */
    private String currentType = "";
    private String lastType = "";
    List<String> tabTitles = new ArrayList<>();
    /**
     * Row last tapped, -1 before any tap; the result handler acts on this row.
     */
    private int clickedPosition = -1;

    @Override
    protected void initTitleLeftImage() {
        initBackButton();
    }

    @Override
    protected void initTitleRightImage() {
        // The search button reopens the filter dialog on its first tab; it does nothing until
        // initContentView has created the dialog.
        setTitleImage(false, true, R.drawable.search_btn_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterDialog != null) {
                    filterDialog.setPosition(0);
                    filterDialog.show();
                }
            }
        });
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        permissions = new RxPermissions(this);
        initRefreshView();
        emptyView = EmptyViewFactory.createEmptyView(GoToCheckListActivty.this);
        // The dialog is built with the first three entries of tabTitleIds.
        filterDialog = new PickerDialog(GoToCheckListActivty.this, buildTabTitles());
        LayoutManagers.createVerticalLayoutManager(GoToCheckListActivty.this, activity_my_favorite_list_rlst);
        initAdapter();
        presenter = new CommonListPresenter(this);
        // Set before the first load so that the first page replaces the empty list.
        refreshing = true;
        presenter.loadList(true);
        adapter.setEmptyView(emptyView);
        setRefreshListener();
        filterDialog.setListener(this);
        filterDialog.setCancelCheck(this);
        setItemClickListener();
    }

    private List<String> buildTabTitles() {
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(tabTitleIds[0]));
        tabTitles.add(getString(tabTitleIds[1]));
        tabTitles.add(getString(tabTitleIds[2]));
        return tabTitles;
    }

    private void initRefreshView() {
        refreshView = (SpringView) findViewById(R.id.activity_my_favorites_pringView_sw);
        refreshView.setHeader(new DefaultHeader(GoToCheckListActivty.this));
        refreshView.setFooter(new DefaultFooter(GoToCheckListActivty.this));
    }

    /**
     * Pull-down starts again from page 1 and replaces the list, while pull-up keeps pageIndex and
     * appends the next page.
     */
    private void setRefreshListener() {
        refreshView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                refreshing = true;
                presenter.loadList(false);
            }

            @Override
            public void onLoadmore() {
                refreshing = false;
                presenter.loadList(false);
            }
        });
    }

    private void initAdapter() {
        // Both the adapter and the activity share the same data list, so every change below to
        // data must be followed by an adapter notify call.
        adapter = new GoToCheckListAdapter(R.layout.item_go_to_check, data, this, 200);
        activity_my_favorite_list_rlst.setAdapter(adapter);
        adapter.setListener(this);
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
    public void onListLoaded(List<CommonListResponse> data) {
        // With an unchanged filter, refreshing decides between replace and append; for example,
        // with refreshing false, pageIndex 2 and 10 rows returned, the rows are appended and
        // pageIndex becomes 3.
        if (lastType.equals(currentType)) {
            if (this.data != null) {
                Logger.debug("data 个数————" + data.size());
                if (data.size() > 0) {
                    pageIndex++;
                }
                if (refreshing) {
                    this.data.clear();
                    this.data.addAll(data);
                    refreshing = false;
                } else {
                    this.data.addAll(data);
                }
            }
        } else {
            if (this.data != null) {
                Logger.debug("data 个数————" + data.size());
                if (data.size() > 0) {
                    pageIndex++;
                }
                this.data.clear();
                this.data.addAll(data);
            }
        }
        refreshView.onFinishFreshAndLoad();
        adapter.notifyDataSetChanged();
        // Recording the type shown makes later pages of this filter go through the same-type
        // branch above.
        lastType = currentType;
    }

    @Override
    public void clearOnTypeChange() {
        if (!lastType.equals(currentType)) {
            data.clear();
            adapter.notifyDataSetChanged();
            lastType = currentType;
        }
    }

    @Override
    public String getCurrentType() {
        return currentType;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showLoading2() {
        showLoading();
    }

    @Override
    public void hideLoading2() {
        // Also stops the header or footer animation, so a failed load does not leave the refresh
        // spinner running.
        hideLoading();
        refreshView.onFinishFreshAndLoad();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_favorite;
    }

    private void setItemClickListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                clickedPosition = i;
                // Rows with a non-zero ismake open the list detail screen; rows with ismake 0 go
                // through startCheckDetailed with tag 200.
                if (data.get(i).getIsmake() != 0) {
                    Intent intent = new Intent(GoToCheckListActivty.this, ListDetailedActivity.class);
                    intent.putExtra(" ListDetailed", (Serializable) data.get(i));
                    intent.putExtra(" ListDetailedTitleTag", 103);
                    startActivityForResult(intent, 2000);
                } else {
                    startCheckDetailed(i, 200);
                }
            }
        });
    }

    /**
     * Returns without opening anything if requestLocationPermission returns false, and it opens
     * the check screen only for rows whose ismake is 0. The tag is also stored on the row object
     * itself through setIntentTag.
     */
    public void startCheckDetailed(int position, int intentTag) {
        clickedPosition = position;
        if (!requestLocationPermission(permissions, this)) {
            return;
        }
        int itemType = data.get(position).getIsmake();
        if (itemType == 0) {
            Intent intent = new Intent(GoToCheckListActivty.this, CheckDetailedActivity.class);
            intent.putExtra("CheckDetailedActivity", data.get(position));
            intent.putExtra("CheckDetailedActivity", intentTag);
            CommonListResponse response = data.get(position);
            response.setIntentTag(intentTag);
            Logger.logError("SSSSS", "标记？？" + intentTag);
            intent.putExtra("CheckDetailedActivity", response);
            startActivityForResult(intent, 2008);
        }
    }


    @Override
    public void onItemSelected(int position) {
        filterDialog.dismiss();
        switch (position) {
            case 0:
                currentType = "";
                selectedType = -1;
                if (!lastType.equals(currentType)) {
                    pageIndex = 1;
                    presenter.loadList(true);
                }
                break;
            case 1:
                currentType = "0";
                selectedType = 0;
                if (!lastType.equals(currentType)) {
                    pageIndex = 1;
                    presenter.loadList(true);
                }
                break;
            case 2:
                selectedType = 1;
                currentType = "1";
                if (!lastType.equals(currentType)) {
                    pageIndex = 1;
                    presenter.loadList(true);
                }
                break;
            case 3:
                selectedType = 2;
                currentType = "2";
                if (!lastType.equals(currentType)) {
                    pageIndex = 1;
                    presenter.loadList(true);
                }
                break;

            default:
                Logger.logError("GoToCheckListActivty", "错误？？" + position);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the check screen (request 2008) that carries tag1 equal to
        // 12 changes the list.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 2008:
                int tag = data.getIntExtra("tag1", -1);
                if (tag == 12) {
                    updateItemAfterResult(clickedPosition, selectedType);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * With a filter active, the checked row no longer belongs to that filter and is removed. With
     * no filter (selectedType -1), the row stays and is marked ismake 1 and fstate 0.
     */
    private void updateItemAfterResult(int position, int selectedType) {
        if (position == -1) {
            return;
        }
        if (selectedType != -1) {
            if (position != -1) {
                this.data.remove(position);
                adapter.notifyItemRemoved(position);
            }
        } else {
            CommonListResponse response = this.data.get(position);
            response.setIsmake(1);
            response.setFstate(0);
            // Inserting the same object at position shifts the old entry to position + 1, and
            // removing that entry leaves the list length unchanged.
            this.data.add(position, response);
            this.data.remove(position + 1);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public boolean isCancelable() {
        return true;
    }


    @Override
    protected int getTitleBarId() {
        return R.id.activity_my_favorite_title;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_activity_go_to_check;
    }
}
