/*
 * Lists the user's rewards page by page with pull-to-refresh and load-more, filters them by state
 * through a picker dialog, and opens RewardActivity for withdrawable rows. RewardListPresenter
 * fetches data and reports back through onDataLoaded, onEmptyData and onRefreshDone, while this
 * view exposes pageIndex, pageSize and currentType through getters. The refresh listener, the
 * picker callback and the data callbacks share pageIndex, isRefresh, currentType and lastType,
 * which decide whether a batch replaces or extends rewardList. Returning from RewardActivity with
 * RESULT_OK replaces the clicked row in place.
 */
package com.talnotra.xumguiyang.mvp.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.common.util.DateUtil;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.bean.RewardListResponse;
import com.talnotra.xumguiyang.mvp.presenter2.RewardListPresenter;
import com.talnotra.xumguiyang.mvp.view.RewardListView;
import com.talnotra.xumguiyang.other.LayoutManagers;
import com.talnotra.xumguiyang.widget.dialog.PickerDialog;

import java.util.ArrayList;
import java.util.List;

public class RewardListActivity extends BaseUIActivity implements RewardListView, PickerDialog.PickerListener,PickerDialog.PickerCancelCheck {
    RecyclerView recyclerView;
    SpringView springView;
    private RewardListPresenter presenter;
    private BaseQuickAdapter<RewardListResponse, BaseViewHolder> adapter;
    private View emptyView;
    /**
     * Next page to request; starts at 1 and moves forward only after a non-empty batch.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * True makes the next onDataLoaded replace the list instead of appending, but only when the
     * filter type is unchanged.
     */
    private boolean isRefresh = true;
    private List<RewardListResponse> rewardList = new ArrayList<>();
    /**
     * Row whose button launched RewardActivity; onActivityResult writes the returned reward back
     * at this index.
     */
    private int clickedPosition = -1;
    /**
     * Filter type string exposed to the presenter; "-1" is picker entry 0 and "1" to "3" are
     * entries 1 to 3.
     */
    private String currentType = "-1";
    private int currentTypeIndex = -1;
    /**
     * Type of the last delivered batch; starting as an empty string makes the first load count as
     * a type change, so it replaces the list.
     */
    private String lastType = "";
    PickerDialog filterDialog;
    List<String> filterOptions = new ArrayList<>();
    private int[] tabTitles = {
            R.string.dialog_picker_reward_tab0,
            R.string.dialog_picker_reward_tab1,
            R.string.dialog_picker_reward_tab2,
            R.string.dialog_picker_reward_tab3,
    };

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_reward_list;
    }

    @Override
    public void initUI() {
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // The dialog's listener and cancel check are attached only after the presenter exists, so
        // a pick cannot reach onItemSelected before presenter is set.
        filterDialog = new PickerDialog(this, buildFilterOptions());
        springView = (SpringView) findViewById(R.id.activity_reward_pringView_sw);
        recyclerView = (RecyclerView) findViewById(R.id.activity_reward_rlst);
        initRefresh();
        initEmptyView();
        LayoutManagers.createVerticalLayoutManager(this, recyclerView);
        initAdapter();
        recyclerView.setAdapter(adapter);
        // The empty view is attached before the first load, so the adapter shows it whenever
        // rewardList is empty.
        adapter.setEmptyView(emptyView);
        presenter = new RewardListPresenter(this);
        presenter.loadRewards(true);
        filterDialog.setListener(this);
        filterDialog.setCancelCheck(this);
    }

    private void initEmptyView() {
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_bank_card_rlst, null);
    }

    private void initRefresh() {
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
        setRefreshListener();
    }

    @Override
    protected void initTitleLeftImage() {
        initBackButton();
    }

    @Override
    protected void initTitleRightImage() {
        // Each opening resets the picker to entry 0 rather than to the current filter.
        setTitleImage(false, true, R.drawable.search_btn_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterDialog != null) {
                    filterDialog.setPosition(0); //默认
                    filterDialog.show();
                }
            }
        });
    }

    private void setRefreshListener() {
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh restarts at page 1 and sets isRefresh so the next batch replaces
                // the list; load-more keeps pageIndex and appends.
                pageIndex = 1;
                isRefresh = true;
                presenter.loadRewards(false);
            }

            @Override
            public void onLoadmore() {
                isRefresh = false;
                presenter.loadRewards(false);
            }
        });
    }

    private List<String> buildFilterOptions() {
        filterOptions = new ArrayList<>();
        filterOptions.add(getString(tabTitles[0]));
        filterOptions.add(getString(tabTitles[1]));
        filterOptions.add(getString(tabTitles[2]));
        filterOptions.add(getString(tabTitles[3]));
        return filterOptions;
    }

    private void initAdapter() {
        adapter = new BaseQuickAdapter<RewardListResponse, BaseViewHolder>(R.layout.item_reward_list, rewardList) {
            @Override
            protected void convert(BaseViewHolder holder, RewardListResponse rewardListResponse) {
                convertItem(holder, rewardListResponse);
            }

            protected void convertItem(final BaseViewHolder holder, final RewardListResponse item) {
                TextView tvDateTxt = (TextView) holder.getView(R.id.item_reward_list_title_txt);
                TextView tvAddressTxt = (TextView) holder.getView(R.id.item_reward_list_address);
                TextView tvRewardTxt = (TextView) holder.getView(R.id.item_reward_list_money_txt);
                Button btnWithdraw = (Button) holder.getView(R.id.item_reward_list_btn);

                tvDateTxt.setMaxLines(1);
                tvDateTxt.setText(DateUtil.formatDate(item.getCudate()));
                tvAddressTxt.setMaxLines(2);
                tvAddressTxt.setText(item.getMome());
                tvRewardTxt.setText("¥" + item.getMoney());
                // States 1, 2 and 3 each get their own label, with 2 and 3 sharing a background;
                // any other value sets neither on this holder.
                if (item.getState() == 1) {
                    btnWithdraw.setText("提现");
                    btnWithdraw.setBackgroundResource(R.drawable.btn_wyzc_state);
                } else if (item.getState() == 2) {
                    btnWithdraw.setText("提现中");
                    btnWithdraw.setBackgroundResource(R.drawable.btn_tx_state);
                } else if (item.getState() == 3) {
                    btnWithdraw.setText("提取成功");
                    btnWithdraw.setBackgroundResource(R.drawable.btn_tx_state);
                }

                btnWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The state is read at click time, so once a row comes back with state 2
                        // its button no longer opens RewardActivity.
                        if (item.getState() == 1) {
                            clickedPosition = holder.getPosition();
                            Intent it = new Intent(RewardListActivity.this, RewardActivity.class);
                            it.putExtra("is_uri_play", item);
                            // Request code 2006 is the one onActivityResult matches.
                            startActivityForResult(it, 2006);
                            Logger.log("RewardListActivity", "mPosition___" + clickedPosition);
                        }
                    }
                });
            }
        };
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
    public void onDataLoaded(List<RewardListResponse> dataList) {

        // Same type as the last batch: a refresh replaces, a load-more appends. Example: a first
        // load of 10 rows leaves pageIndex at 2; a load-more of 10 appends to 20 rows and makes it
        // 3; a pull refresh sets it back to 1, replaces with 10 rows and ends at 2.
        if (lastType.equals(currentType)) {
            if (rewardList != null) {
                Logger.debug("data 个数————" + dataList.size());
                // An empty batch keeps pageIndex, so the next load-more asks for the same page
                // again.
                if (dataList.size() > 0) {
                    pageIndex++;
                }
                if (isRefresh) {
                    rewardList.clear();
                    rewardList.addAll(dataList);
                    isRefresh = false;
                } else {
                    rewardList.addAll(dataList);
                }
            }
        } else {
            // A new type replaces the list whatever isRefresh holds, so rows of the old type do
            // not stay.
            if (rewardList != null) {
                Logger.debug("data 个数————" + dataList.size());
                if (dataList.size() > 0) {
                    pageIndex++;
                }
                rewardList.clear();
                rewardList.addAll(dataList);
            }
        }

        springView.onFinishFreshAndLoad();
        adapter.notifyDataSetChanged();
        // Recorded after the batch so the next callback can tell whether the filter has changed
        // since.
        lastType = currentType;
    }

    @Override
    public void onEmptyData() {
        // Clearing only on a type change keeps the current rows when a same-type refresh or
        // load-more comes back empty; after a type change the empty view shows instead of the old
        // type's rows.
        if (!lastType.equals(currentType)) {
            rewardList.clear();
            adapter.notifyDataSetChanged();
        }
        lastType = currentType;
        springView.onFinishFreshAndLoad();
    }

    @Override
    public void onRefreshDone() {
        if (springView != null) {
            springView.onFinishFreshAndLoad();
        }
    }

    @Override
    public String getCurrentType() {
        return currentType;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showLoading7() {
    }

    @Override
    public void hideLoading7() {

    }

    @Override
    protected int getTitleBarId() {
        return R.id.activity_reward_list_title;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_activity_reward_list;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent it) {
        super.onActivityResult(requestCode, resultCode, it);
        // -1 is Activity.RESULT_OK; any other result, including a finish without setResult, leaves
        // the list untouched.
        if(-1 != resultCode){
            return;
        }
        if (requestCode == 2006) {
            RewardListResponse info = (RewardListResponse) it.getSerializableExtra("is_uri_play");

            // Inserting at the position and then removing the next index swaps the row in place:
            // with clickedPosition 3 the returned reward goes in at 3, the old one shifts to 4 and
            // is removed there, so the list size stays the same.
            if(clickedPosition != -1){
                Logger.log("RewardListActivity", "mPosition___" + clickedPosition);
                rewardList.add(clickedPosition, info);
                rewardList.remove(clickedPosition + 1);
                adapter.notifyItemChanged(clickedPosition);
            }
        }
    }

    @Override
    public void onItemSelected(int index) {
        filterDialog.dismiss();
        // Each entry sets the type string and, if it differs from the last delivered type,
        // restarts at page 1 and loads; picking the type already shown only closes the dialog.
        // Example: with "-1" shown, entry 2 sets "2" and reloads from page 1, and choosing entry 2
        // again does nothing more.
        switch (index) {
            case 0:
                currentType = "-1";
                currentTypeIndex = -1;
                if (!lastType.equals(currentType)) {
                    pageIndex = 1;
                    presenter.loadRewards(true);
                }

                break;
            case 1:
                currentType = "1";
                currentTypeIndex = 1;
                if (!lastType.equals(currentType)) {
                    pageIndex = 1;
                    presenter.loadRewards(true);
                }
                break;
            case 2:
                currentTypeIndex = 2;
                currentType = "2";
                if (!lastType.equals(currentType)) {
                    pageIndex = 1;
                    presenter.loadRewards(true);
                }
                break;
            case 3:
                currentTypeIndex = 3;
                currentType = "3";
                if (!lastType.equals(currentType)) {
                    pageIndex = 1;
                    presenter.loadRewards(true);
                }
                break;
        }
    }

    /**
     * Lets the picker be dismissed without a choice; the filter then stays as it was.
     */
    @Override
    public boolean isCancelable() {
        return true;
    }
}
