/*
 * Builds a screen with an ad banner, shortcut buttons, a web view and a two-tab list of notes
 * loaded from the server one page at a time. Requests go out through NoteListApi and AdInfoApi,
 * and their replies come back as broadcasts to handleBroadcaster, which routes each one by its
 * message code to refreshList or to the banner. The shared fields currIndex and PageNo decide
 * which request is sent and which reply is accepted. Once the page scrolls past the tab strip, a
 * copy of that strip is added to the window as a floating panel and takes over the strip fields
 * until it is removed.
 */
package com.talnotra.xumguiyang.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.common.bean.ADInfo;
import com.talnotra.xumguiyang.db.model.NoteModel;
import com.talnotra.xumguiyang.http.api.AdInfoApi;
import com.talnotra.xumguiyang.http.api.NoteListApi;
import com.talnotra.xumguiyang.http.parse.AdInfoModelParse;
import com.talnotra.xumguiyang.http.parse.NoteModelParse;
import com.talnotra.xumguiyang.widget.BannerView;
import com.talnotra.xumguiyang.ui.MyListView;
import com.talnotra.xumguiyang.ui.MyScrollView;
import com.talnotra.xumguiyang.ui.adapter.NoteListAdapter;
import com.talnotra.xumguiyang.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import com.talnotra.xumguiyang.mvp.ui.activity.LoginActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.HelpGuideActivity;

/** 人民记事的网上写信以及网上留言的列表 */
public class PeopleNoteNewActivity extends BaseActivity implements
		MyScrollView.OnScrollListener {
	private MyListView mNoteListView = null;
	/**
	 * Backing list handed to mNoteListAdapter; refreshList clears it for page 1 and appends each
	 * later page to it.
	 */
	private List<NoteModel> mNoteModelList = null;
	private NoteListAdapter mNoteListAdapter = null;
	private NoteListApi mNoteListApi = null;
	/** 当前页码数 */
	private int PageNo = 1;

	/** 动画图片 */
	private ImageView ivBottomLine;
	/** 动画图片宽度 */
	private int bottomLineWidth;
	/** 页卡当前索引 */
	private int currIndex = 0;
	/** 动画图片偏移量 */
	private int offset = 0;
	/** 页卡1 -> 页卡2 偏移量 */
	private int position_one;
	/** 页卡2 -> 页卡提 偏移量 */
	private int position;
	/** 轮播 */
	private BannerView mBannerView;
	/** 意图 */
	private Intent intent;
	/**
	 * Tabs 1 to 5 open other screens through MyOnClickListener; tabs 6 and 7 switch the note list
	 * through MyCDOnClickListener and are re-bound to whichever strip, in-page or floating, is
	 * current.
	 */
	private LinearLayout mSubTab1, mSubTab2, mSubTab3, mSubTab4, mSubTab5, mSubTab6, mSubTab7;
	private TextView mSubTabText1, mSubTabText2;
	private WebView mWebView;
	private MyScrollView myScrollView;
	private LinearLayout mBuyLayout;
	private LinearLayout mLinearLayout_jfsc, mLinearLayout_qd;// 积分商城Clicklayout
	private RelativeLayout mRelativeLayout_mer;
	/** 悬浮窗口 */
	private static WindowManager.LayoutParams suspendLayoutParams;
	/**
	 * Static, so it is shared across instances of this activity; null means no floating strip is
	 * attached, and onScroll, showSuspend, removeSuspend and onPause all test it.
	 */
	private static View suspendView;
	private WindowManager mWindowManager;
	// 悬浮窗口宽高
	private int screenWidth;
	/**
	 * Read in onWindowFocusChanged and zero before that; used both as the scroll threshold span
	 * and as the floating panel's height.
	 */
	private int buyLayoutHeight;
	// 距离上方距离
	private int buyLayoutTop, myScrollViewTop;

	/**
	 * True until the first changeSubTabState call resets the bottom line's margins; later calls,
	 * including those on the floating strip's line, skip that reset.
	 */
	private boolean mIsInitBottom = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already true while the base class's onCreate
		// runs.
		mIsNeedRegistCast = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_people_note_list_new);
		initTitle();
		init();
		initBanner();
	}

	private void init() {
		// InitWidth must come before InitcdView, because InitcdView calls changeSubTabState, which
		// reads ivBottomLine and the offsets InitWidth sets; InitTextView must come before
		// initListView, which does nothing while mNoteListView is null.
		InitWidth();
		InitTextView();
		initWebViewData();
		InitcdView();
		initListView();
		getFirstDataAndChangeState(currIndex);

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebViewData() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setAllowFileAccess(true);// 设置允许访问文件数据
		mWebView.getSettings().setCacheMode(
				WebSettings.LOAD_NO_CACHE);// 不使用缓存
		// Stored WebView databases, history, form data and the cache directory are cleared so
		// that, together with LOAD_NO_CACHE, the page is fetched fresh from the network.
		mContext.deleteDatabase("WebView.db");
		mContext.deleteDatabase("WebViewCache.db");
		mWebView.clearHistory();
		mWebView.clearFormData();
		mContext.getCacheDir().delete();
		mWebView.loadUrl("http://app.citymgmt.example/bxp/proj/line.html");
	}

	private void InitTextView() {
		mWebView = (WebView) findViewById(R.id.activity_peoplenote_new_webview);
		mBannerView = (BannerView) findViewById(R.id.activity_peoplenote_new_img);
		mNoteListApi = NoteListApi.getInstance(mContext);
		mNoteListView = (MyListView) findViewById(R.id.activity_peoplenote_new_show_listview);
		mSubTab1 = (LinearLayout) findViewById(R.id.activity_peoplenote_new_quickspot_layout);
		mSubTab2 = (LinearLayout) findViewById(R.id.activity_peoplenote_new_partylife_layout);
		mSubTab3 = (LinearLayout) findViewById(R.id.activity_peoplenote_new_partybuild_layout);
		mSubTab4 = (LinearLayout) findViewById(R.id.activity_peoplenote_new_specialactivity_layout);
		mSubTab5 = (LinearLayout) findViewById(R.id.activity_peoplenote_new_people_map_layout);
		mRelativeLayout_mer = (RelativeLayout) findViewById(R.id.activity_peoplenote_new_rl_mer);
		mLinearLayout_jfsc = (LinearLayout) findViewById(R.id.activity_peoplenote_new_quickspot_layout_jf);
		mLinearLayout_qd = (LinearLayout) findViewById(R.id.activity_peoplenote_new_partylife_layout_else);
		mSubTab1.setOnClickListener(new MyOnClickListener(0));
		mSubTab2.setOnClickListener(new MyOnClickListener(1));
		mSubTab3.setOnClickListener(new MyOnClickListener(2));
		mSubTab4.setOnClickListener(new MyOnClickListener(3));
		mSubTab5.setOnClickListener(new MyOnClickListener(4));
		mRelativeLayout_mer.setOnClickListener(new MyOnClickListener(5));
		mLinearLayout_jfsc.setOnClickListener(new MyOnClickListener(6));
		mLinearLayout_qd.setOnClickListener(new MyOnClickListener(7));

		myScrollView = (MyScrollView) findViewById(R.id.scrollView);
		mBuyLayout = (LinearLayout) findViewById(R.id.activity_peoplenote_new_cd);
		myScrollView.setOnScrollListener(this);
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Kept as the floating panel's width in showSuspend.
		screenWidth = mWindowManager.getDefaultDisplay().getWidth();
	}

	/** 记录悬浮布局的高度和位置 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Read only on gaining focus, when the layout has been measured, so the height and tops
		// are real values; they are read again each time focus returns.
		if (hasFocus) {
			buyLayoutHeight = mBuyLayout.getHeight();
			buyLayoutTop = mBuyLayout.getTop();
			myScrollViewTop = myScrollView.getTop();
		}

	}

	private void InitcdView() {
		mSubTabText1 = (TextView) findViewById(R.id.main_cd_sub_tab_text1);
		mSubTabText2 = (TextView) findViewById(R.id.main_cd_sub_tab_text2);
		mSubTab6 = (LinearLayout) findViewById(R.id.main_cd_sub_tab1);
		mSubTab7 = (LinearLayout) findViewById(R.id.main_cd_sub_tab2);
		mSubTab6.setOnClickListener(new MyCDOnClickListener(0));
		mSubTab7.setOnClickListener(new MyCDOnClickListener(1));
		changeSubTabState(currIndex);
	}

	private void changeSubTabState(int index) {
		// Only on the first call are the line's margins zeroed and its params rewrapped as
		// LinearLayout params, so the translation starts from the strip's left edge.
		if (mIsInitBottom) {
			ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(
					ivBottomLine.getLayoutParams());
			mlp.setMargins(0, 0, 0, 0);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mlp);
			ivBottomLine.setLayoutParams(lp);
			mIsInitBottom = false;
		}

		Animation animation = null;
		// Example with a 1080 px screen and a 200 px line: offset is 170 and position_one is 710,
		// so tab 0 slides the line from 710 to 170 and tab 1 from 170 to 710, centring it under
		// each half. The code shown only passes 0 or 1.
		switch (index) {
		case 0:
			animation = new TranslateAnimation(position_one, offset, 0, 0);
			mSubTabText2
					.setTextColor(getResources().getColor(
							R.color.color_post_bg_text));
			mSubTabText1.setTextColor(getResources().getColor(
					R.color.main_color));
			break;
		case 1:
			animation = new TranslateAnimation(offset, position_one, 0, 0);
			mSubTabText1
					.setTextColor(getResources().getColor(
							R.color.color_post_bg_text));
			mSubTabText2.setTextColor(getResources().getColor(
					R.color.main_color));
			break;
		}
		currIndex = index;
		// Fill-after keeps the line at its end position once the 200 ms animation ends; without it
		// the line would jump back to its start.
		animation.setFillAfter(true);
		animation.setDuration(200);
		ivBottomLine.startAnimation(animation);
	}

	/** 滑动的线条宽度 */
	private void InitWidth() {
		ivBottomLine = (ImageView) findViewById(R.id.main_cd_iv_bottom_line);
		bottomLineWidth = ivBottomLine.getLayoutParams().width;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// offset centres the line within one half of the screen: (1080 / 2 - 200) / 2 = 170;
		// position_one is the half width plus that offset, the same centre point inside the right
		// half.
		offset = (int) (((double) screenW / 2 - bottomLineWidth) / 2);
		position = (int) ((double) screenW / 2);
		position_one = position + offset;
	}

	/** * 处理轮播图相关逻辑 */
	private void initBanner() {
		// 50 is the reply code that handleBroadcaster matches to fill the banner.
		AdInfoApi.getInstance(mContext).getBanner(50);
		mBannerView.setOnBannerItemClickListener(new BannerView.OnBannerItemClickListener() {

			@Override
			public void onItemClick(ADInfo model) {
				// Only items with a non-empty file path open HelpGuideActivity, and the whole
				// ADInfo travels as the helpGuide extra.
				if (model.getFilePath() != null
						&& model.getFilePath().length() > 0
						&& !model.getFilePath().equals("")) {
					showProgressBar(R.string.loading);
					intent = new Intent(mContext, HelpGuideActivity.class);
					intent.putExtra("helpGuide", model);
					startActivity(intent);
				}
			}
		});
	}

	/** 初始化 ListView */
	private void initListView() {
		if (mNoteListView != null) {
			initAdapter();
			mNoteListView.setonLoadingMoreListener(new MyListView.OnLoadingMoreListener() {

				@Override
				public void onLoadingMore() {
					// Loading more reuses the current tab and the PageNo that refreshList last
					// advanced.
					getRecordFromServer(currIndex);
				}
			});
			mNoteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					showProgressBar(R.string.loading);
					NoteModel model = (NoteModel) parent
							.getItemAtPosition(position);
					Intent intent = new Intent(mContext,
							NoteDetailActivity.class);
					intent.putExtra("newsModel", model);
					// The type is taken from the tab showing at click time: 3 for tab 0, 1 for any
					// other tab.
					if (currIndex == 0) {
						intent.putExtra("news_type", 3);// 人民网上写信
					} else {
						intent.putExtra("news_type", 1);// 政民公约
					}
					mContext.startActivity(intent);
				}
			});
		}
	}

	/** 获网上写信或者网上留言数据 */
	private void getFirstDataAndChangeState(int index) {
		if (mNoteListView != null) {
			// Resetting to page 1 makes refreshList clear the old rows when the reply arrives;
			// state 2 is one of the two values that refreshList and handleErrorUI check before
			// calling onRefreshComplete.
			PageNo = 1;
			mNoteListView.changeListViewRefreshStatus(2);
			getRecordFromServer(index);
		}
	}

	private void getRecordFromServer(int index) {
		if (index == 0) {// 获取网上写信列表
			// The last argument is the reply code, 23 for tab 0 and 13 for tab 1, which
			// handleBroadcaster checks against currIndex; both tabs ask for 20 rows per page.
			mNoteListApi.NoteList(1, 4, 0, PageNo, 20, 23);
		} else {// 获取网上留言列表
			mNoteListApi.NoteList(1, 0, 0, PageNo, 20, 13);
		}
	}

	/**
	 * 初始化适配器 *
	 */
	private void initAdapter() {
		if (mNoteListView != null) {
			if (mNoteModelList == null) {
				mNoteModelList = new ArrayList<NoteModel>();
			}
			// The adapter wraps the same list object that refreshList fills and passes back
			// through updateAdapter.
			mNoteListAdapter = new NoteListAdapter(mContext, mNoteModelList);
			if (mNoteListAdapter != null) {
				mNoteListView.setAdapter(mNoteListAdapter);
			}
		}
	}

	@Override
	protected void handleErrorUI() {
		// Closes the same refresh and loading-more indicators as refreshList but leaves the rows
		// and PageNo unchanged, so the next load-more asks for the same page again.
		if (mNoteListView.getRefreshState() == 2
				|| mNoteListView.getRefreshState() == 4) {
			mNoteListView.onRefreshComplete();
		}
		if (mNoteListView.isLoadingMore()) {
			mNoteListView.onLoadingMoreComplete();
		}
	}

	@Override
	protected int getTitleViewResId() {
		return R.id.activity_peoplenote_new_title;
	}

	@Override
	protected int getTitleNameResId() {
		return R.string.app_name;
	}

	@Override
	protected void handleBroadcaster(Intent intent) {
		if (intent != null) {
			int message = intent.getIntExtra("http_broadcast_message",
					-1);
			boolean status = intent.getBooleanExtra(
					"http_broadcast_result", false);
			String resonpse = intent
					.getStringExtra("http_broadcast_success_response");
			// A reply is used only if it belongs to the tab now showing, so a late reply for the
			// tab just left does not mix into the other tab's rows.
			switch (message) {
			case 13:
				if (currIndex != 0) {
					refreshList(status, resonpse);
				}
				break;
			case 23:
				if (currIndex == 0) {
					refreshList(status, resonpse);
				}
				break;
			case 50:
				if (status) {
					List<ADInfo> imgList = AdInfoModelParse.getInstance()
							.parseAdInfoList(resonpse);
					// An empty or failed banner reply hides the banner instead of leaving it
					// blank.
					if (imgList != null && imgList.size() > 0) {
						mBannerView.setList(imgList);
					} else {
						mBannerView.setVisibility(View.GONE);
					}
				} else {
					mBannerView.setVisibility(View.GONE);
				}
			default:
				break;
			}
		}
	}

	private void refreshList(boolean status, String resonpse) {
		if (status) {
			// Page 1 clears first so a tab switch replaces the rows; PageNo only advances when a
			// page brings rows, e.g. after pages 1 and 2 load it is 3, while an empty page keeps
			// it at its current value.
			if (PageNo == 1) {
				mNoteModelList.clear();
			}
			List<NoteModel> noteListModel = NoteModelParse.getInstance()
					.parseNote(resonpse);
			if (noteListModel != null && noteListModel.size() > 0) {
				mNoteModelList.addAll(noteListModel);
				PageNo++;
			} else {
				ToastUtil.showToast(mContext, 0, getString(R.string.no_note));
			}
		} else {
			ToastUtil.showToast(mContext, 0, getString(R.string.no_data));
		}
		// Runs on success and failure alike, so the adapter, the list height and the indicators
		// are always brought up to date after a reply.
		mNoteListAdapter.updateAdapter(mNoteModelList);
		setListHeight();
		if (mNoteListView.getRefreshState() == 2
				|| mNoteListView.getRefreshState() == 4) {
			mNoteListView.onRefreshComplete();
		}
		if (mNoteListView.isLoadingMore()) {
			mNoteListView.onLoadingMoreComplete();
		}
	}

	/**
	 * 设置ListView的高度
	 */
	private void setListHeight() {
		// Each row is built with no recycled view and measured with unspecified size (0, 0); the
		// rows plus the dividers between them give the height, e.g. three 120 px rows with 2 px
		// dividers give 360 + 2 × 2 = 364.
		int totalHeight = 0;
		int len = mNoteListAdapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = mNoteListAdapter.getView(i, null, mNoteListView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = mNoteListView.getLayoutParams();
		params.height = totalHeight
				+ (mNoteListView.getDividerHeight() * (mNoteListAdapter
						.getCount() - 1));
		mNoteListView.setLayoutParams(params);
	}

	/**
	 * The index picks the target screen; the Intent is kept in the activity's shared intent field,
	 * which the constructor and cases 0, 1 and 7 replace, while the other cases fill it through
	 * setClass and putExtra.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
			intent = new Intent();
		}

		@Override
		public void onClick(View v) {
			switch (index) {
			case 0:// 网上写信
				// While login is required, both case 0 and case 1 open LoginActivity instead of
				// their own screens.
				if (mUserPreferences.isNeedLogin()) {
					intent = new Intent(mContext, LoginActivity.class);
				} else {
					intent.setClass(mContext, ProjectUploadActivity.class);
					intent.putExtra("posting_type", 0);
				}
				break;
			case 1:// 我的留言
				if (mUserPreferences.isNeedLogin()) {
					intent = new Intent(mContext, LoginActivity.class);
				} else {
					intent.putExtra("NOTETYPE", false);
					intent.setClass(mContext, MyGrabListActivity.class);
				}

				break;
			case 2:// 政民公约
				intent.putExtra("NOTETYPE", true);
				intent.setClass(mContext, ZmgyListActivity.class);
				break;
			case 3:// 随手拍
				intent.putExtra("NOTETYPE", false);
				intent.setClass(mContext, ZmgyListActivity.class);
				break;
			case 4:// 人民地图
				intent.setClass(mContext, BmfwMapActivity.class);
				break;
			case 5:// 吐槽
				intent.setClass(mContext, NoteListActivity.class);
				intent.putExtra("NOTETYPE", 1);
				break;
			case 6:// 积分商城
				intent.setClass(mContext, JqqdActivity.class);
				intent.putExtra("KEY", true);
				break;
			case 7:// 参与友品
				// Builds an ADInfo by hand so HelpGuideActivity is opened the same way as a banner
				// item click.
				ADInfo info = new ADInfo();
				info.setId(2);
				info.setFilePath("http://app.citymgmt.example/bxp/help/help.html");
				info.setTitle(getString(R.string.jlfwjlgz));
				intent = new Intent(mContext, HelpGuideActivity.class);
				intent.putExtra("helpGuide", info);
				break;

			default:
				break;
			}
			if (intent != null) {
				// A progress bar is shown before each launch, as in the banner and list item
				// handlers.
				showProgressBar(R.string.loading);
				startActivity(intent);
			}
		}
	}

	/**
	 * Switches the note list tab: moves the line and recolours the labels, then reloads that tab
	 * from page 1.
	 */
	class MyCDOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyCDOnClickListener(int _index) {
			index = _index;
		}

		@Override
		public void onClick(View v) {
			changeSubTabState(index);
			if (index == 0) {
				getFirstDataAndChangeState(index);
			} else {
				getFirstDataAndChangeState(index);
			}

		}

	}

	@Override
	protected void initTitleLeftButton() {

	}

	@Override
	protected void initTitleRightButton() {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onScroll(int scrollY) {
		// Example with the strip top at 600 and height 100: scrolling to 650 adds the floating
		// copy once, and at 599 it is removed. Any scroll above the top meets the second check
		// when the height is not negative.
		if (scrollY >= buyLayoutTop) {
			if (suspendView == null) {
				showSuspend();
			}
		} else if (scrollY <= buyLayoutTop + buyLayoutHeight) {
			if (suspendView != null) {
				removeSuspend();
			}
		}
	}

	private void showSuspend() {
		if (suspendView == null) {
			suspendView = LayoutInflater.from(this).inflate(R.layout.main_cd,
					null);
			// The params are built once and kept in a static field, so the panel keeps the width,
			// height and y read when it was first shown.
			if (suspendLayoutParams == null) {
				suspendLayoutParams = new WindowManager.LayoutParams();
				suspendLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
				suspendLayoutParams.format = PixelFormat.RGBA_8888;
				suspendLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
				suspendLayoutParams.gravity = Gravity.TOP;
				suspendLayoutParams.width = screenWidth;
				suspendLayoutParams.height = buyLayoutHeight;
				suspendLayoutParams.x = 0;
				suspendLayoutParams.y = myScrollViewTop;
			}
			// InitWidthCd moves ivBottomLine to the floating copy's line before InitcdView calls
			// changeSubTabState, so the current tab's line position and colours show on the
			// floating copy.
			InitWidthCd(suspendView);
			InitcdView(suspendView);
			initShowcd(suspendView);
		}
		// Panel windows attach to a parent window, so the token is taken from the scroll view each
		// time the panel is added.
		suspendLayoutParams.token = myScrollView.getWindowToken();
		mWindowManager.addView(suspendView, suspendLayoutParams);
	}

	private void initShowcd(View cdView) {
		if (cdView != null) {
			mSubTab6 = (LinearLayout) cdView.findViewById(R.id.main_cd_sub_tab1);
			mSubTab7 = (LinearLayout) cdView.findViewById(R.id.main_cd_sub_tab2);
			mSubTab6.setOnClickListener(new MyCDOnClickListener(0));
			mSubTab7.setOnClickListener(new MyCDOnClickListener(1));
		}		
	}

	/** 滑动的线条宽度 */
	private void InitWidthCd(View viewCd) {
		// Same arithmetic as InitWidth, applied to the line inside the floating copy.
		ivBottomLine = (ImageView) viewCd.findViewById(R.id.main_cd_iv_bottom_line);
		bottomLineWidth = ivBottomLine.getLayoutParams().width;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		offset = (int) (((double) screenW / 2 - bottomLineWidth) / 2);
		position = (int) ((double) screenW / 2);
		position_one = position + offset;
	}

	private void InitcdView(View viewCd) {
		mSubTabText1 = (TextView) viewCd.findViewById(R.id.main_cd_sub_tab_text1);
		mSubTabText2 = (TextView) viewCd.findViewById(R.id.main_cd_sub_tab_text2);
		mSubTab6 = (LinearLayout) viewCd.findViewById(R.id.main_cd_sub_tab1);
		mSubTab7 = (LinearLayout) viewCd.findViewById(R.id.main_cd_sub_tab2);
		mSubTab6.setOnClickListener(new MyCDOnClickListener(0));
		mSubTab7.setOnClickListener(new MyCDOnClickListener(1));
		changeSubTabState(currIndex);
	}

	private void removeSuspend() {
		if (suspendView != null) {
			mWindowManager.removeView(suspendView);
			// Points ivBottomLine, the labels and tabs 6 and 7 back at the in-page strip and
			// replays the current tab on it; suspendView is nulled last so onScroll can add the
			// panel again.
			InitWidth();
			InitcdView();
			suspendView = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The floating view is added through the window manager, so it is removed when the
		// activity pauses; clearing suspendView lets onScroll add it again later.
		if (suspendView != null) {
			mWindowManager.removeView(suspendView);
			suspendView = null;
		}
	}
}
