/*
 * Abstract paged, pull-to-refresh list of CommonListResponse items. Subclasses supply the query
 * numbers, item layout and title. initData builds the presenter, title bar, SpringView and adapter
 * over the shared dataList, then requests the first page. The presenter reads paging through the
 * CivilianView getters and replies through showList or onLoadError. The refreshing flag decides
 * whether a reply replaces the list or is appended to it. Tapping an item opens the detail screen,
 * and an OK result puts the returned item back at the same position.
 */
package com.talnotra.xumguiyang.mvp.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseFragment;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.adapter.MyFavoriteAdapter;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;
import com.talnotra.xumguiyang.mvp.presenter2.FilteredListPresenter;
import com.talnotra.xumguiyang.mvp.view.CivilianView;
import com.talnotra.xumguiyang.mvp.ui.activity.detailed.ListDetailedActivity;
import com.talnotra.xumguiyang.other.EmptyViewFactory;
import com.talnotra.xumguiyang.other.LayoutManagers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class CommonListFragment extends BaseFragment implements CivilianView {

    @BindView(R.id.module_activity_title_textView)
    TextView module_activity_title_textView;
    @BindView(R.id.module_activity_title_txt_right)
    TextView module_activity_title_txt_right;
    @BindView(R.id.module_activity_title_image_medium)
    ImageView module_activity_title_image_medium;
    @BindView(R.id.module_activity_title_image_left)
    ImageView module_activity_title_image_left;

    @BindView(R.id.fragment_beautiful_city_rlst)
    RecyclerView fragment_beautiful_city_rlst;

    /**
     * Found by id in rootView and may be null, in which case initTitleBar leaves the title bar's
     * visibility alone.
     */
    protected View titleBar;
    private SpringView springView;
    private View emptyView;
    /**
     * Set to -1 until an item has been opened; onActivityResult skips the replacement while it is
     * -1.
     */
    private int clickedPosition = -1;

    private FilteredListPresenter presenter;
    private MyFavoriteAdapter adapter;
    abstract int getSubType();

    abstract boolean isSelectable();

    abstract int getModuleType();

    abstract int getCategoryType();

    abstract int getItemLayoutRes();

    abstract int getListTitleRes();


    /**
     * The same list instance is given to the adapter, so it is changed in place and the adapter
     * notified, never reassigned.
     */
    private List<CommonListResponse> dataList = new ArrayList<>();
    /**
     * The 1-based page the next request asks for. It is reset to 1 on pull-down and advanced by
     * showList.
     */
    private int currentPage = 1;
    /**
     * While true, the next showList result replaces the list instead of being appended to it.
     */
    private boolean refreshing = true;

    @Override
    protected void initData() {
        presenter = new FilteredListPresenter(this);

        initTitleBar(isSelectable());

        initSpringView();
        LayoutManagers.createVerticalLayoutManager(getActivity(), fragment_beautiful_city_rlst);
        emptyView = EmptyViewFactory.createEmptyView(getActivity());
        adapter = new MyFavoriteAdapter(getCategoryType(), getItemLayoutRes(), dataList);

        // Set before the first request so its reply replaces the empty list instead of being
        // appended to it.
        refreshing = true;
        fragment_beautiful_city_rlst.setAdapter(adapter);
        // The first load passes true; the pull gestures in setRefreshListener pass false.
        presenter.loadList(true);

        adapter.setEmptyView(emptyView);

        setRefreshListener();
        setItemClickListener();
    }

    private void setItemClickListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickedPosition=position;
                Intent intent = new Intent(getActivity(), ListDetailedActivity.class);
                // The key has a leading space, and onActivityResult must use exactly the same
                // string. The cast requires CommonListResponse to be Serializable.
                intent.putExtra(" ListDetailed", (Serializable) dataList.get(position));
                startActivityForResult(intent,2000);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK; any other result leaves the list unchanged.
        if(-1!=resultCode){
            return;
        }
        if(requestCode==2000){
            CommonListResponse response = (CommonListResponse) data.getSerializableExtra(" ListDetailed");
            if (clickedPosition != -1) {
                // Inserting and then removing the next index replaces the item. Example: [A,B,C]
                // with position 1 and result B2 becomes [A,B2,B,C], then [A,B2,C].
                dataList.add(clickedPosition,response);
                dataList.remove(clickedPosition+1);
                adapter.notifyItemChanged(clickedPosition);
            }
        }
    }

    private void initTitleBar(boolean showTitle) {
        // rootView is inherited from BaseFragment.
        titleBar = rootView.findViewById(R.id.activity_bind_bank_card_title);
// 标题右边文字或图片
        module_activity_title_txt_right.setText(getString(R.string.title_beautiful_city_right_txt));

//标题文字
        module_activity_title_textView.setText(getListTitleRes());
//标题左边图片
        module_activity_title_image_left.setImageResource(R.drawable.img_back_stateful);


        // The right text and left image are hidden even though the lines above gave them content.
        module_activity_title_txt_right.setVisibility(View.GONE);
        module_activity_title_image_left.setVisibility(View.GONE);


        // Title text and images are set before this check, so they apply even when no title bar is
        // found.
        if (titleBar == null) {
            return;
        }
        if (showTitle) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    private void initSpringView() {
        // Must run before setRefreshListener, which uses springView.
        springView = (SpringView) rootView.findViewById(R.id.fragment_beautiful_city_pringView_sw);

        springView.setHeader(new DefaultHeader(getActivity()));
        springView.setFooter(new DefaultFooter(getActivity()));
    }

    private void setRefreshListener() {
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down restarts at page 1, and its reply replaces the list.
                currentPage = 1;
                refreshing = true;
                presenter.loadList(false);
            }

            @Override
            public void onLoadmore() {
                // Load-more keeps currentPage, which already points past the last non-empty page.
                refreshing = false;
                presenter.loadList(false);
            }
        });
    }

    @Override
    public void showToast(String s) {
        ToastUtil.showToast(s);
    }

    @Override
    public int getPageSize() {
        // Items requested per page.
        return 10;
    }

    @Override
    public int getDefaultType() {
        return getModuleType();
    }

    @Override
    public int getListType() {
        return getCategoryType();
    }

    @Override
    public int getStartPage() {
        return getSubType();
    }

    @Override
    public int getPage() {
        return currentPage;
    }

    @Override
    public void showList(List<CommonListResponse> list) {
        if (dataList != null) {
            // The page advances only when items came back. Example: a refresh gets 10 items from
            // page 1, so currentPage becomes 2. An empty load-more leaves it at 2, and the next
            // load-more asks for page 2 again.
            if (list.size() > 0) {
                currentPage++;
            }
            if (refreshing) {
                dataList.clear();
                dataList.addAll(list);
                // Cleared after replacing, so later pages are appended.
                refreshing = false;
            } else {
                dataList.addAll(list);
            }
        }
        // Stops the header and footer animation. onLoadError does the same, so a failure never
        // leaves the spinner running.
        springView.onFinishFreshAndLoad();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadError() {
        // Only the animation stops. dataList, currentPage and refreshing keep their values, so a
        // failed refresh is retried as a refresh.
        springView.onFinishFreshAndLoad();
    }

    @Override
    public void showLoading() {
        showLoading(getActivity());
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_beautiful_city;
    }

}
