/*
 * Shows one list entry's header (title, like and view counts, time) above a paged list of its
 * replies. A signed-in user can reply, like a reply, collect the entry and share it to WeChat.
 * initUI reads the entry from the launching intent and picks the bar title by type.
 * initContentView then starts location, sets up pull-to-refresh, binds the header and asks the
 * AccountPresenter2 for the first page. The AccountView overrides carry data both ways: the
 * getters supply paging and ids, while showDetailedList, hideListLoading, setListEnabled and
 * showListEmpty apply results. On back, the entry and its collection state go back as the activity
 * result.
 */
package com.talnotra.xumguiyang.mvp.ui.activity.detailed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.common.AppInfo;
import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.common.bus.CloseHomeActivityEven;
import com.talnotra.xumguiyang.common.util.DateUtil;
import com.talnotra.xumguiyang.common.util.DrawableUtil;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.adapter.ListDetailAdapter;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;
import com.talnotra.xumguiyang.mvp.bean.ListDetailedResponse;
import com.talnotra.xumguiyang.mvp.presenter2.AccountPresenter2;
import com.talnotra.xumguiyang.mvp.ui.activity.LoginActivity;
import com.talnotra.xumguiyang.mvp.view.AccountView;
import com.talnotra.xumguiyang.other.LayoutManagers;
import com.talnotra.xumguiyang.other.wechat.WeChatShare;
import com.talnotra.xumguiyang.widget.dialog.TwoButtonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the AccountView for AccountPresenter2 and as the adapter's listener for like and reply
 * taps on rows.
 */
public class ListDetailedActivity extends BaseUIActivity implements ListDetailAdapter.ListDetailActionListener, AccountView {
    @BindView(R.id.activity_list_detailed_content_title_txt)
    TextView activity_list_detailed_content_title_txt;
    @BindView(R.id.activity_list_detailed_Likesum_txt)
    TextView activity_list_detailed_Likesum_txt;
    @BindView(R.id.activity_list_detailed_looksum_txt)
    TextView activity_list_detailed_looksum_txt;
    @BindView(R.id.activity_list_detailed_time_txt)
    TextView activity_list_detailed_time_txt;
    @BindView(R.id.activity_list_detailed_card_rlst)
    RecyclerView activity_list_detailed_card_rlst;
    @BindView(R.id.activity_list_detailed_input_edt)
    EditText activity_list_detailed_input_edt;
    @BindView(R.id.activity_list_detailed_send_txt)
    TextView activity_list_detailed_send_txt;
    @BindView(R.id.activity_list_detailed_reply_ll)
    LinearLayout activity_list_detailed_reply_ll;
    private SpringView springView;

    /**
     * The entry shown, read from the launching intent in initUI. Its collection flag is updated in
     * place, and it is sent back in navigateBack.
     */
    private CommonListResponse listResponse;
    private String barTitle;
    private int praisePosition;     // 记录点击的点赞位置
    /**
     * Row whose like request is in flight. onPraiseClick sets it and hideListLoading changes it in
     * place, so the adapter shows the new count.
     */
    ListDetailedResponse selectedItem;    // 选择的项

    @Override
    public String getCustomTitleText() {
        return barTitle;
    }

    /**
     * Turns the given image into a share button. Signed-in users get a two-button dialog that is
     * built once and reused, and its OK goes to shareListener; anyone else is sent to the login
     * screen through showListLoading.
     */
    @Override
    public void showImage(ImageView image) {
        super.showImage(image);
        image.setImageResource(R.mipmap.nav_share_nor);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.isLogin()) {
                    if (shareDialog == null) {
                        shareDialog = new TwoButtonDialog(ListDetailedActivity.this, getString(R.string.dialog_base_two_botton_hint),
                                getString(R.string.dialog_picker_wei_xing),
                                100, shareListener);
                    }
                    if (shareDialog.isShowing())
                        shareDialog.dismiss();
                    Logger.log("ListDetailedActivityA", "点击去分享？？？？？？");
                    shareDialog.show();
                } else {
                    showListLoading();
                }
            }
        });
    }

    @Override
    protected void initTitleLeftImage() {
        setTitleImage(true, true, R.drawable.img_back_stateful, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });
    }
    /**
     * Returns the entry and collectionState to the caller. The extra key, leading space included,
     * is the same one initUI reads.
     */
    private void navigateBack() {
        Intent intent = new Intent();
        intent.putExtra(" ListDetailed", listResponse);
        intent.putExtra("myIsFollow", collectionState);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initTitleRightImage() {
        // The right title image toggles collection: state 0 calls presenter.changePassword and any
        // other value calls changeNickname, both with getDetailId(). The icon only changes once
        // setListEnabled reports success.
        setTitleImage(false, true, R.mipmap.mc_forum_personal_icon10_n, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collectionState == 0) {
                    presenter.changePassword(getDetailId());
                } else {
                    presenter.changeNickname(getDetailId());
                }
            }
        });
    }

    @Override
    public void initUI() {
        // There is no null check here. The caller must pass a CommonListResponse under this key,
        // because later steps read listResponse directly.
        listResponse = (CommonListResponse) getIntent().getSerializableExtra(" ListDetailed");
        // titleTag decides which id getDetailId returns; it is 0 when the caller sends none.
        titleTag = getIntent().getIntExtra(" ListDetailedTitleTag", 0);
        listType = listResponse.getType();
        setTitleByType(listType);
        Logger.log("ListDetailedActivityA", "TAG_" + listType + "data_ Title" + listResponse.getTitle() + "页面:" + titleTag);

    }

    /**
     * Maps the entry type to the bar title. Type 0 and any unlisted value, such as type 3, both
     * get the preview title.
     */
    private void setTitleByType(int type) {
        switch (type) {
            case 0:
                barTitle = getString(R.string.title_target_mangemet_preview);
                break;
            case 4:
                barTitle = getString(R.string.title_city_mangemet_info_tab);
                break;
            case 5:
                barTitle = getString(R.string.title_city_mangemet_phone_newspaper_tab);
                break;
            case 6:
                barTitle = getString(R.string.title_beautiful_city);
                break;
            case 7:
                barTitle = getString(R.string.title_civilian_info_tab);
                break;
            default:
                barTitle = getString(R.string.title_target_mangemet_preview);
                break;
        }
    }

    /**
     * Built in initContentView with the entry's page link, so it is null before then.
     */
    private ShareListener shareListener;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // The location permission is requested first under request code 100, and a denial ends the
        // screen through onPermissionDenied.
        requestPermission(100, Manifest.permission.ACCESS_FINE_LOCATION);
        app = MyApplication.getInstance();
        // getDetailId here needs listResponse and titleTag, which initUI must already have set.
        shareListener = new ShareListener("http://203.0.113.10/bxp//proj/look.html?id="+getDetailId());

        // 开始定位
        setupLocation();

        // 下拉刷新初始化
        initSpringView();

        // 头部数据绑定
        bindHeader();

        // 根据类型 更新 相关 控件状态
        updateViewsByType(listType);

        // 列表初始化
        LayoutManagers.createVerticalLayoutManager(this, activity_list_detailed_card_rlst);
        // The adapter wraps dataList, so later updates must change that list in place rather than
        // replace it.
        initAdapter();

        // MVP Presenter 初始化
        presenter = new AccountPresenter2(this);

        // Loads the first page of replies with true; the same call runs after a successful reply,
        // while swipe loads pass false.
        presenter.loadProfile(true);
        adapter.setListener(this);

    }
    /**
     * Handles the share dialog buttons. OK shares shareUrl to WeChat as a webpage with the entry
     * text and the app icon, and either button closes the dialog.
     */
    class ShareListener implements TwoButtonDialog.TwoButtonListener{
        private String shareUrl;

        public ShareListener(String shareUrl) {
            this.shareUrl = shareUrl;
        }
        @Override
        public void onOk(View v, int tag) {
            shareDialog.dismiss();
            String shareTitle;
            shareTitle = listResponse.getTitle();
            // Entries without a title fall back to their memo text, which is also passed as the
            // share description.
            if (shareTitle==null || shareTitle.equals("")){
                shareTitle = listResponse.getMome();
            }
            // The icon is looked up by package name; if none is found, the launcher mipmap is
            // decoded instead.
            Drawable drawable = AppInfo.getAppIcon(ListDetailedActivity.this, AppInfo.getPackageName2());
            Bitmap bmp = null;
            if (drawable != null) {
                bmp = DrawableUtil.toBitmap(drawable);
            } else {
                bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            }
            if (WeChatShare.isWeChatInstalled())
                // 分享地址和title  分享文字描述  分享图片
                WeChatShare.shareWebpage(shareUrl,shareTitle, listResponse.getMome(),
                        bmp);
            else {
                ToastUtil.showToast("请先安装微信");
            }
        }

        @Override
        public void onCancel(View v, int tag) {
            shareDialog.dismiss();
        }
    }
    /**
     * Starts location updates through the application object. Each accepted fix overwrites the
     * fields that the send button reads, and onDestroy stops the updates.
     */
    private void setupLocation() {
        app.initLocation(app.getApplicationContext(), true);
        app.startLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {

                // Until the first fix, latitude and longitude stay 0 and address stays null. A
                // reply sent before then carries "0.0" for both coordinates. A failed fix (type
                // 62) changes nothing.
                if (bdLocation != null && bdLocation.getLocType() != BDLocation.TypeCriteriaException) {
                    latitude = bdLocation.getLatitude();
                    longitude = bdLocation.getLongitude();
                    address = bdLocation.getAddrStr();
                }

            }
        }, true);
    }

    MyApplication app;
    private String address;

    private void initAdapter() {
        // The adapter gets the shared dataList and listType, which is set in initUI.
        adapter = new ListDetailAdapter(R.layout.item_list_detailed, dataList, this,listType);
        activity_list_detailed_card_rlst.setAdapter(adapter);
    }

    private void initSpringView() {
        springView = (SpringView) findViewById(R.id.activity_list_detailed_card_sw);
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
        setSpringListener();
    }

    private void setSpringListener() {
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over from page 1 and marks the result to replace the list.
                // Load-more keeps the current page, which showDetailedList has already advanced.
                page = 1;
                isRefresh = true;
                presenter.loadProfile(false);
            }

            @Override
            public void onLoadmore() {
                isRefresh = false;
                presenter.loadProfile(false);
            }
        });
    }

    private void bindHeader() {
        String title,content;
        title = listResponse.getTitle();
        if (title!= null && !title.equals("")){
            activity_list_detailed_content_title_txt.setText(title);
        }else{
            // Untitled entries show their memo with HTML tags stripped. A memo longer than 20
            // characters is shortened: 25 characters show as the first 19 plus "...", while
            // exactly 20 show whole.
            content = Html.fromHtml(listResponse.getMome()).toString();
            if (content !=null && !content.equals("")){
                if (content.length()>20){
                    String s1 = content.substring(0,19);
                    activity_list_detailed_content_title_txt.setText(s1+"...");
                }else{
                    activity_list_detailed_content_title_txt.setText(content);
                }
            }
        }

        // Concatenation with an empty string turns the counts into text.
        activity_list_detailed_Likesum_txt.setText(""+listResponse.getLikesum());
        activity_list_detailed_looksum_txt.setText(""+listResponse.getLooksum());
        activity_list_detailed_time_txt.setText(DateUtil.formatTimestamp(listResponse.getCudate()));
    }

    /**
     * Stays -1 until initUI copies the entry's type into it.
     */
    private int listType = -1;

    private void updateViewsByType(int listType) {
        // Collection state 0 shows the normal icon; any other value shows the highlighted _h icon.
        collectionState = listResponse.getIsCollection();
        if (collectionState == 0) {
            titleImageRight.setImageResource(R.mipmap.mc_forum_personal_icon10_n);
        } else {
            titleImageRight.setImageResource(R.mipmap.mc_forum_personal_icon10_h);
        }
        // Only types 0 and 6 show the reply bar. Every other type hides it, so replies can only be
        // sent from those two types.
        switch (listType) {
            case 0:
                activity_list_detailed_reply_ll.setVisibility(View.VISIBLE);
                break;
            case 4:
                activity_list_detailed_reply_ll.setVisibility(View.GONE);
                break;
            case 5:
                activity_list_detailed_reply_ll.setVisibility(View.GONE);
                break;
            case 6:
                activity_list_detailed_reply_ll.setVisibility(View.VISIBLE);
                break;
            case 7:
                activity_list_detailed_reply_ll.setVisibility(View.GONE);
                break;
            default:
                activity_list_detailed_reply_ll.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Next page to request. It resets to 1 on refresh and after a reply, and grows by one for each
     * non-empty page received.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    public int getListCount() {
        return page;
    }

    @Override
    public int getListPage() {
        return pageSize;
    }

    private boolean isRefresh = true;
    private int titleTag = 0;

    // call to update list info
    @Override
    public void showDetailedList(List<ListDetailedResponse> list) {
        // page advances only on a non-empty result, so an empty load-more asks for the same page
        // again. Example: refresh sets page 1, ten rows arrive and replace the list, and page
        // becomes 2; the next load-more then appends page 2's rows.
        if (dataList != null) {
            Logger.debug("data 个数————" + list.size());
            if (list.size() > 0) {
                page = page + 1;
            }
            // isRefresh is cleared after one replacing load, so later results append.
            if (isRefresh) {
                dataList.clear();
                dataList.addAll(list);
                isRefresh = false;
            } else {
                dataList.addAll(list);
            }
        }
        adapter.notifyDataSetChanged();
    }

    // 发送数据（用点击事件）
    @OnClick({R.id.activity_list_detailed_send_txt, R.id.module_activity_title_image_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_list_detailed_send_txt:
                // Replies need a signed-in user; otherwise the login screen opens. Empty text is
                // still passed to the presenter as is.
                if (UserSession.isLogin()) {

                    String content = activity_list_detailed_input_edt.getText().toString().trim();
                    // String concatenation sends a null title as the text "null". The reply goes
                    // to getDetailId(), the entry whose comments this screen loads.
                    presenter.uploadFile(getDetailId(),""+listResponse.getTitle()
                            ,content, address,""+latitude,""+longitude,
                            ""+listResponse.getId(),""+listResponse.getWorktime());
                } else {
                    showListLoading();
                }
                break;
            // This method does nothing for the title bar's right image.
            case R.id.module_activity_title_image_right:

                break;
        }
    }

    // 点击发送需要的一些参数
    private double latitude = 0, longitude = 0;
    /**
     * 0 means not collected and 100 means collected. It is mirrored into listResponse and returned
     * in navigateBack.
     */
    private int collectionState = 0;

    // 列表内容的ID
    @Override
    public int getDetailId() {
        // Entries opened with titleTag 103 are addressed by getzId, all others by getId. Replying,
        // collecting and the share link all use this id.
        int id = 0;
        if (titleTag == 103){
            id = listResponse.getzId();
        }else{
            id = listResponse.getId();
        }
        return id;
    }

    // 登录（后再操作） MVP view
    @Override
    public void showListLoading() {
        // Opens LoginActivity. The share button and the send button call it when no user is signed
        // in.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    // 下面一些 （提示 语）
    @Override
    public String getListTitle() {
        return getString(R.string.list_detailed_activity_hint_empty);
    }

    @Override
    public String getListSubtitle() {
        return "定位失败，请检查";
    }

    @Override
    public void setListEnabled(boolean isCollect) {
        // Only a successful result changes anything, and the current state picks the direction: 0
        // becomes 100 with the highlighted icon, and 100 becomes 0 with the normal one.
        if (isCollect){
            if (collectionState == 0){
                // 收藏成功
                titleImageRight.setImageResource(R.mipmap.mc_forum_personal_icon10_h);
                listResponse.setIsCollection(100);
                collectionState = 100;
            } else{
                // 取消收藏成功
                titleImageRight.setImageResource(R.mipmap.mc_forum_personal_icon10_n);
                listResponse.setIsCollection(0);
                collectionState = 0;
            }
        }
    }

    @Override
    public void refreshList() {
    }

    // 切换所选项的点赞状态并刷新该项
    @Override
    public void hideListLoading() {
        // Uses the row saved by onPraiseClick. isPraise 0 becomes 2 with likesum plus one, and any
        // other value becomes 0 with likesum minus one; for example, 0 with 5 likes turns into 2
        // with 6.
        if (selectedItem != null) {
            if (selectedItem.getIsPraise() == 0) {
                selectedItem.setIsPraise(2);
                selectedItem.setLikesum(selectedItem.getLikesum() + 1);
            } else {
                selectedItem.setIsPraise(0);
                selectedItem.setLikesum(selectedItem.getLikesum() - 1);
            }
            // Passing the item as a payload lets the adapter update only that row.
            adapter.notifyItemChanged(praisePosition, selectedItem);
        }
    }

    @Override
    public void showListEmpty() {
        // 回复成功后执行
        activity_list_detailed_input_edt.setText("");

        // After a reply is sent, the input is cleared and the list reloads from page 1, so its
        // rows are replaced and the new reply appears.
        page = 1;
        isRefresh = true;
        presenter.loadProfile(true);

    }

    @Override
    public void hideListEmpty() {
        // Ends the spring view's header or footer animation once a load finishes. springView is
        // null until initSpringView runs.
        if (springView != null) {
            springView.onFinishFreshAndLoad();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void onPraiseClick(int position) {
        // 调用点赞接口
        praisePosition = position;
        // The position and item are stored before the request because the result callback takes no
        // arguments. A second tap before the result arrives overwrites them.
        selectedItem = dataList.get(position);
        presenter.changeSetting(selectedItem.getId());
    }

    @Override
    public void onReplyClick(int position) {
        // Fills the input with a "reply to floor N" prefix built from the row number, then focuses
        // the field and opens the keyboard.
        activity_list_detailed_input_edt.setText("回复第" + dataList.get(position).getRownum() + "楼");
        showKeyboard(this, activity_list_detailed_input_edt);
    }

    //显示软键盘
    public void showKeyboard(Activity activity, EditText etSearch) {
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(etSearch, 0);
    }

    /**
     * The backing list shared with the adapter. It is only cleared and filled, never replaced.
     */
    List<ListDetailedResponse> dataList = new ArrayList<>();     // 列表信息集合
    ListDetailAdapter adapter;
    AccountPresenter2 presenter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location updates started in setupLocation so the listener no longer writes to
        // this activity.
        app.stopLocation();

    }
    TwoButtonDialog shareDialog;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key sets the same result as the title back button, then the default
            // handling runs.
            case KeyEvent.KEYCODE_BACK:
                navigateBack();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // Any denied permission closes the screen; the only request shown is for location, with
        // code 100.
        super.onPermissionDenied(requestCode);
        finish();
    }

    // 考虑定制Topbar
    @Override
    public boolean isCustomTitleText() {
        return true;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.activity_list_detailed_title;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_beautiful_city;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_list_detailed;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Enabled for the CloseHomeActivityEven subscription below.
        return true;
    }

    // 接受eventbus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(CloseHomeActivityEven the) {
        // Any CloseHomeActivityEven closes this screen on the main thread without setting a
        // result.
        if (the != null) {
            finish();
        }
    }
}
