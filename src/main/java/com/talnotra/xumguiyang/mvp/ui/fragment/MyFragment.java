/*
 * Builds the account screen: a pull-to-refresh list whose header shows avatar, nickname, sex,
 * points and two reward amounts, followed by nine fixed menu rows. initView wires a
 * MyAccountPresenter that loads the account and reports back through the MyAccountView callbacks
 * here. Those callbacks switch the header between its logged-in and logged-out layouts. Row and
 * header taps open other activities, most of them behind a login check. A first-run guide points
 * at header views, using two captions placed from measured heights. Sharing runs through two
 * dialogs and ends by sending a prepared JPEG through WeChat.
 */
package com.talnotra.xumguiyang.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseFragment;
import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.common.bean.ADInfo;
import com.talnotra.xumguiyang.common.bean.EntrBean;
import com.talnotra.xumguiyang.common.util.BitmapUtil;
import com.talnotra.xumguiyang.common.util.FileUtils;
import com.talnotra.xumguiyang.common.util.ImageLoader2;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.adapter.EntrAdapter;
import com.talnotra.xumguiyang.mvp.bean.LoginResponse;
import com.talnotra.xumguiyang.mvp.bean.MyAccountResponse;
import com.talnotra.xumguiyang.mvp.presenter2.MyAccountPresenter;
import com.talnotra.xumguiyang.mvp.view.MyAccountView;
import com.talnotra.xumguiyang.mvp.ui.activity.BindingBankCardListActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.BindingWeChatActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.GoToCheckListActivty;
import com.talnotra.xumguiyang.mvp.ui.activity.HelpGuideActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.LoginActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.MyFavoriteActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.MyMessageActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.MyThingActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.SettingActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.user.RewardListActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.user.SourceActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.user.UserInforActivity;
import com.talnotra.xumguiyang.other.GuideHelper;
import com.talnotra.xumguiyang.other.LayoutManagers;
import com.talnotra.xumguiyang.other.wechat.WeChatShare;
import com.talnotra.xumguiyang.widget.CircleImageView;
import com.talnotra.xumguiyang.widget.dialog.ShareAppDialog;
import com.talnotra.xumguiyang.widget.dialog.TwoButtonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for refresh, view clicks, row taps, presenter results, guide end and
 * the share choice, so each of those paths lands in a method of this class.
 */
public class MyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener,
        MyAccountView, GuideHelper.GuideListener, ShareAppDialog.ShareAppListener {

    @BindView(R.id.fragment_my_function_srl) SwipeRefreshLayout fragment_my_function_srl;//刷新语句
    @BindView(R.id.back_txt) TextView back_txt;//后边的字
    @BindView(R.id.weixin_txt) TextView weixin_txt;//后边的字

    /**
     * itemIcons and itemTitles are parallel: index i of each forms row i in buildEntries.
     * onItemClick switches on the same index, so reordering one array means reordering the other
     * and the switch cases too.
     */
    public static final int[] itemIcons = {R.mipmap.my_frangment_item_sourec, R.mipmap.my_frangment_item_files,
            R.mipmap.my_fragment_item_grab, R.mipmap.my_fragment_item_back_card, R.mipmap.my_fragment_item_wxpay,
            R.mipmap.my_fragment_item_enshrine, R.mipmap.my_fragment_item_question, R.mipmap.my_fragment_item_share, R.mipmap.my_fragment_item_setting};
    /**
     * JPEG bytes sent by the WeChat share; an empty array until initData replaces it.
     */
    byte []shareImageBytes = new byte[0];
    private Bitmap shareBitmap;
    public static final int[] itemTitles = {R.string.my_fragment_score, R.string.my_fragment_file, R.string.my_fragment_grab, R.string.my_fragment_back_card,
            R.string.my_fragment_wxpay, R.string.my_fragment_enshrine, R.string.my_fragment_question, R.string.my_fragment_share, R.string.my_fragment_setting};

    @BindView(R.id.fragment_my_function_rlst) RecyclerView fragment_my_function_rlst;

    /**
     * Pixel height of back_txt, set once by a layout listener in initHeaderViews; 0 until that
     * listener runs.
     */
    private int backTxtHeight;

    private EntrAdapter adapter;

    private MyAccountPresenter presenter;

    CircleImageView photoImg;
    LinearLayout informationLayout;
    TextView userNameTxt;
    ImageView sexImg;
    TextView integralTxt;
    LinearLayout infoLayout;
    LinearLayout userLayout;
    TextView loginTxt;
    LinearLayout integralLayout;
    View headerView;
    GuideHelper guideHelper;
    /**
     * Header height in pixels, set by the header's one-shot layout listener and used to place the
     * guide captions.
     */
    int headerHeight;
    private ShareAppDialog shareDialog;

    /**
     * Last profile handed over by setLoginResponse or returned by the user-info screen. It is null
     * until either happens and is passed as is to UserInforActivity.
     */
    private LoginResponse loginResponse;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;}

    @Override
    protected void initData() {
        //微信分享需要
        shareBitmap = FileUtils.decodeSampledBitmap(getResources(), R.mipmap.download_app_android, 100, 100);
        // The bitmap is decoded with 100 by 100 as its requested size and encoded once here, so
        // every share reuses the same bytes instead of encoding again.
        shareImageBytes = BitmapUtil.toSquareJpegBytes(shareBitmap, true);
        Logger.debug("sss","后 ————图片大小："+ FileUtils.formatFileSize(FileUtils.getBitmapBytes(shareBitmap)));
    }
    private TextView noReceiveTxt;
    private TextView cumulativeTxt;
    private ImageView extractImg;
    ImageView messageImg;

    @Override
    protected void initView() {
        // The presenter gets this fragment as its view, so every load result comes back through
        // the MyAccountView callbacks below.
        presenter = new MyAccountPresenter(this);
        shareDialog = new ShareAppDialog(getActivity());
        shareListener = new TwoButtonShareListener();
        guideHelper = new GuideHelper();
        guideHelper.setGuideListener(this);

        LayoutManagers.createVerticalLayoutManager(getActivity(), fragment_my_function_rlst);
        // Order matters: the adapter must exist before initHeader attaches the header to it and
        // before the row click listener is set.
        initRecyclerView();
        initHeaderViews();
        // initHeader inflates the header a second time. The view fields end up pointing at that
        // second copy, which is the one attached to the adapter.
        initHeader();
        // The first load passes true, while pull-to-refresh in onRefresh passes false.
        presenter.loadAccount(true);

        adapter.setOnItemClickListener(this);
        fragment_my_function_srl.setOnRefreshListener(this);
        fragment_my_function_srl.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
    }

    private void initRecyclerView() {
        // Each row uses the item_my_function_rlist layout; the row list is fixed and no account
        // load changes it.
        adapter = new EntrAdapter(R.layout.item_my_function_rlist, buildEntries());
        fragment_my_function_rlst.setAdapter(adapter);
    }

    private List<EntrBean> buildEntries() {
        // Builds the nine rows in menu order. Every row has typeDive 0 except the share row at
        // index 7, which gets 1.
        List<EntrBean> entrs = new ArrayList<>();
        EntrBean bean = new EntrBean();
        bean.setName(getString(itemTitles[0]));
        bean.setLeftImage(itemIcons[0]);
        bean.setTypeDive(0);
        entrs.add(bean);

        bean = new EntrBean();
        bean.setName(getString(itemTitles[1]));
        bean.setLeftImage(itemIcons[1]);
        bean.setTypeDive(0);
        entrs.add(bean);

        bean = new EntrBean();
        bean.setName(getString(itemTitles[2]));
        bean.setLeftImage(itemIcons[2]);
        bean.setTypeDive(0);
        entrs.add(bean);

        bean = new EntrBean();
        bean.setName(getString(itemTitles[3]));
        bean.setLeftImage(itemIcons[3]);
        bean.setTypeDive(0);
        entrs.add(bean);

        bean = new EntrBean();
        bean.setName(getString(itemTitles[4]));
        bean.setLeftImage(itemIcons[4]);
        bean.setTypeDive(0);
        entrs.add(bean);

        bean = new EntrBean();
        bean.setName(getString(itemTitles[5]));
        bean.setLeftImage(itemIcons[5]);
        bean.setTypeDive(0);
        entrs.add(bean);

        bean = new EntrBean();
        bean.setName(getString(itemTitles[6]));
        bean.setLeftImage(itemIcons[6]);
        bean.setTypeDive(0);
        entrs.add(bean);

        bean = new EntrBean();
        bean.setName(getString(itemTitles[7]));
        bean.setLeftImage(itemIcons[7]);
        bean.setTypeDive(1);
        entrs.add(bean);

        bean = new EntrBean();
        bean.setName(getString(itemTitles[8]));
        bean.setLeftImage(itemIcons[8]);
        bean.setTypeDive(0);
        entrs.add(bean);
        return entrs;
    }

    private void initHeader() {
        initHeaderViews();
        // The header becomes the adapter's header view, so it sits above the nine rows. checkGuide
        // then runs against views that are already attached.
        adapter.setHeaderView(headerView);
        checkGuide();
    }

    private void checkGuide() {
        // Logged-out users get no guide. Logged-in users get it only when UserSession.isFirstTime
        // reports the Guidance_me key as a first time.
        if (!UserSession.isLoggedIn()) {//没有登陆

        } else {
            if (UserSession.isFirstTime("Guidance_me")) {
                // The guide anchors on the cash icon in the header and on the two captions placed
                // by the header's layout listener.
                guideHelper.showGuide(MyFragment.this, extractImg, back_txt, weixin_txt);
            }
        }

    }

    public void initHeaderViews() {
        // The header is inflated with a null parent, so the root's layout attributes are dropped;
        // the next line sets full width and wrap-content height explicitly.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.head_my_rlist_extract, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        noReceiveTxt = (TextView)headerView.findViewById(R.id.my_fragment_head_new_dlqjlje_txt);//待领取
        cumulativeTxt = (TextView)headerView.findViewById(R.id.my_fragment_head__ljlqje_txt);//累计领取
        extractImg = (ImageView) headerView.findViewById(R.id.my_fragment_head_extract_img);//提取现金
        messageImg = (ImageView) headerView.findViewById(R.id.fragment_my_message_img);
        photoImg = (CircleImageView) headerView.findViewById(R.id.fragment_my_photo_img);//除登录前的用户信息
        informationLayout = (LinearLayout) headerView.findViewById(R.id.fragment_my_information_ll);//除登录前的用户信息
        userNameTxt = (TextView) headerView.findViewById(R.id.fragment_my_user_name_txt);
        sexImg = (ImageView) headerView.findViewById(R.id.fragment_my_sex_img);
        integralTxt = (TextView) headerView.findViewById(R.id.fragment_my_integral_txt);
        infoLayout = (LinearLayout) headerView.findViewById(R.id.fragment_my_info_ll);
        userLayout = (LinearLayout) headerView.findViewById(R.id.fragment_my_user_ll);
        loginTxt = (TextView) headerView.findViewById(R.id.ragment_my_action_login_txt);
        integralLayout = (LinearLayout) headerView.findViewById(R.id.my_fragment_head_integral_ll);

        // Only these four header views forward clicks to onClick; the other header views only
        // display data.
        extractImg.setOnClickListener(this);
        messageImg.setOnClickListener(this);
        photoImg.setOnClickListener(this);
        infoLayout.setOnClickListener(this);

        // Records back_txt's height after its first layout, then unregisters so the value is taken
        // once.
        back_txt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                backTxtHeight = back_txt.getHeight();
                Logger.debug("MyFragment", "宽__"+back_txt.getWidth()+"高__"+backTxtHeight);
                back_txt.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // After the header's first layout, this places back_txt two caption heights below the
        // header and weixin_txt three below, one row apart. For example, a 300 px header with 40
        // px captions gives top margins of 380 and 420. If this runs before the back_txt listener,
        // backTxtHeight is still 0 and both margins equal the header height.
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headerHeight = headerView.getHeight();
                int width = headerView.getWidth();
                Logger.debug("MyFragment", "宽__"+width+"高__"+headerHeight);
                Logger.debug("MyFragment", "宽__"+width+"高__ 处理后："+(headerHeight + backTxtHeight * 3));
                headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                GuideHelper.setTopMargin(back_txt, headerHeight + backTxtHeight*2);
                GuideHelper.setTopMargin(weixin_txt, headerHeight + backTxtHeight*3);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions follow buildEntries order. Rows 0 to 5 open their screen only when logged in
        // and send the user to LoginActivity otherwise; rows 6 to 8 have no login check.
        switch (position) {
            case 0:
                // The toast comes before the login check, so it shows whether or not the user is
                // logged in.
                ToastUtil.showToast("我的积分");
                if (UserSession.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), SourceActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case 1:
                if (UserSession.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), MyThingActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case 2:
                if (UserSession.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), GoToCheckListActivty.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case 3:
                if (UserSession.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), BindingBankCardListActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case 4:
                if (UserSession.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), BindingWeChatActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case 5:
                if (UserSession.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), MyFavoriteActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case 6:
                // Builds an ADInfo holding an id, the help page address and a title, and hands it
                // to HelpGuideActivity under the helpGuide extra key.
                ADInfo adInfo2 = new ADInfo();
                adInfo2.setId(2);
                adInfo2.setFilePath("http://203.0.113.10/bxp//help/help.html");
                adInfo2.setTitle(getString(R.string.title_activity_help_guide));
                Intent intent2 = new Intent(getActivity(), HelpGuideActivity.class);
                intent2.putExtra("helpGuide", adInfo2);
                startActivity(intent2);
                break;
            case 7:
                // The listener is set before each show; the dialog's onShare callback then leads
                // to the WeChat confirmation dialog.
                shareDialog.setListener(this);
                shareDialog.show();
                break;
            case 8:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            default:
                Logger.debug("MyFragment", "position_" + position);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The extract icon opens rewards without a login check. The avatar and the info area share
        // the same login-gated path, and the message icon leaves the next step to the presenter.
        switch (v.getId()) {
            case R.id.fragment_my_message_img:
                presenter.showUserId();
                break;
            case R.id.my_fragment_head_extract_img:
                startActivity(new Intent(getActivity(), RewardListActivity.class));
                break;
            case R.id.fragment_my_info_ll:

                if (!UserSession.isLoggedIn()) {//没有登陆
                    goToLogin();
                } else {
                    // Passes the cached loginResponse, which is null if neither setLoginResponse
                    // nor a returned edit has filled it yet.
                    openUserInfo(loginResponse);
                }
                break;
            case R.id.fragment_my_photo_img:

                if (!UserSession.isLoggedIn()) {//没有登陆
                    goToLogin();
                } else {
                    openUserInfo(loginResponse);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void showUserInfo(String message, int sex, int integral, String photo) {
        bindUserInfo(photo, message, sex, integral);
        // userLayout is made visible only here, after the header fields are filled.
        userLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shared by the presenter callback and onActivityResult, so both paths render the profile the
     * same way.
     */
    private void bindUserInfo(String photo, String message, int sex, int integral) {
        // A non-empty photo URL goes to ImageLoader2. A null or empty one falls back to Universal
        // Image Loader, whose options show default_head while loading, for an empty URI and on
        // failure, so the avatar ends up as the default head.
        if (photo != null && photo.length() > 0) {
            ImageLoader2.displayImage(photo, photoImg);
        } else {
            ImageLoader.getInstance().displayImage(photo, photoImg, new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.default_head) // resource or drawable 加载图片时的图片
                    .showImageForEmptyUri(R.mipmap.default_head) // resource or drawable 加载图片时空的uri的图片
                    .showImageOnFail(R.mipmap.default_head) // resource or drawable 加载图片失败时的图片 
                    .cacheInMemory(true) // default false (是否缓存 内存中，默认为false)
                    .cacheOnDisk(true) // default false  (是否缓存 SD卡中 ,默认为false)
                    .build());
        }
        userNameTxt.setText(message + "");
        // The text is the label followed by the number: 120 points gives the label text with 120
        // appended. showAccount writes the same view, so whichever runs last wins.
        integralTxt.setText(getString(R.string.item_go_to_check_ntegral_txt) + integral);
        // Only 0 selects the male icon; any other value shows the female icon.
        if (sex == 0) {
            sexImg.setImageResource(R.mipmap.user_personal_man);
        } else {
            sexImg.setImageResource(R.mipmap.user_personal_woman);
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog(getActivity());
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    public void goToLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @Override
    public void setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
    }

    private void openUserInfo(LoginResponse loginResponse) {
        Intent intent = new Intent(getActivity(), UserInforActivity.class);
        intent.putExtra("MyCentreResponse", loginResponse);
        // Request code 100 is the value onActivityResult matches to pick up the edited profile.
        startActivityForResult(intent, 100);
    }

    @Override
    public void openMyMessage(String id) {
        Intent intent = new Intent(getActivity(), MyMessageActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Override
    public void showNotLoggedIn() {
        // The null check skips the update if called before initHeaderViews has looked up the
        // header views. All three views are switched together.
        if (integralLayout != null) {
            integralLayout.setVisibility(View.GONE);
            loginTxt.setVisibility(View.VISIBLE);
            informationLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAccount(MyAccountResponse info) {
        if (headerView != null) {
            headerView.setVisibility(View.VISIBLE);
            // Each amount is prefixed with the yuan sign and a space: a value of 12.5 shows as "¥
            // 12.5".
            noReceiveTxt.setText("¥ " + info.getNoreceive());
            cumulativeTxt.setText("¥ " + info.getCumulative());
            integralTxt.setText(getString(R.string.item_go_to_check_ntegral_txt) + info.getIntegral());
        }

        // These three calls sit outside the null check, run every time and switch the header to
        // its logged-in layout.
        integralLayout.setVisibility(View.VISIBLE);
        loginTxt.setVisibility(View.GONE);
        informationLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAccountFailed() {
        // Sets the logged-out layout, then showNotLoggedIn applies the same three settings again.
        integralLayout.setVisibility(View.GONE);
        loginTxt.setVisibility(View.VISIBLE);
        informationLayout.setVisibility(View.GONE);
        showNotLoggedIn();
    }

    @Override
    public void stopRefreshing() {
        // Ends the spinner that a pull-to-refresh started.
        fragment_my_function_srl.setRefreshing(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the screen opened by openUserInfo is handled. If data has
        // no MyFragmnetBack extra, loginResponse becomes null and the header is left as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            if (data != null) {
                loginResponse = (LoginResponse) data.getSerializableExtra("MyFragmnetBack");
                if (loginResponse != null) {
                    bindUserInfo(loginResponse.getPhoto(), loginResponse.getNickname() + "", loginResponse.getSex(), loginResponse.getIntegral());
                }
            }
        }
    }

    /**
     * Built on the first share and reused afterwards.
     */
    private TwoButtonDialog twoButtonDialog;
    private TwoButtonShareListener shareListener;

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the account through the presenter.
        presenter.loadAccount(false);
    }

    //分享APP
    @Override
    public void onShare() {
        shareDialog.dismiss();
        // Closes the app-share dialog, builds the confirmation dialog once with shareListener, and
        // dismisses it if it is already showing before showing it again.
        if (twoButtonDialog == null) {
            twoButtonDialog = new TwoButtonDialog(getActivity(), getString(R.string.dialog_base_two_botton_hint), getString(R.string.dialog_picker_wei_xing),
                    100, shareListener);
        }
        if (twoButtonDialog.isShowing()) {
            twoButtonDialog.dismiss();
        }
        twoButtonDialog.show();
    }

    @Override
    public void onGuideFinished() {
        // Hides the two guide captions once the guide ends.
        back_txt.setVisibility(View.GONE);
        weixin_txt.setVisibility(View.GONE);
    }

    //分享APP
    class TwoButtonShareListener implements TwoButtonDialog.TwoButtonListener {

        @Override
        public void onOk(View view, int position) {
            // Confirm closes the dialog, then shares shareImageBytes through WeChat if WeChat is
            // installed; otherwise a toast asks the user to install it.
            twoButtonDialog.dismiss();
            Logger.debug("MyFragment", "点击去分享？？？？？");
            if (WeChatShare.isWeChatInstalled()) {
                WeChatShare.shareImage(shareImageBytes);
            } else {
                ToastUtil.showToast("请先安装微信");
            }
        }

        @Override
        public void onCancel(View view, int position) {
            // Cancel only closes the dialog.
            twoButtonDialog.dismiss();
        }
    }

}
