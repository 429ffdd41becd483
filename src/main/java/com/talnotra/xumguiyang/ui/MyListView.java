package com.talnotra.xumguiyang.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;

/**
 * 下拉刷新、滑到底部加载更多的 ListView。
 * 刷新状态：0 松开刷新，1 下拉刷新，2 正在刷新，3 完成，4 加载中（2 与 4 时不再刷新或加载更多）
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {
	private static final int RELEASE_TO_REFRESH = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;
	private static final int LOADING = 4;
	/** 手指移动距离与头部拉出距离之比 */
	private static final int RATIO = 3;

	private final TextView mHeader;
	private final TextView mFooter;
	private final int mHeaderHeight;
	private int mState = DONE;
	private boolean mLoadingMore = false;
	private float mStartY = -1;
	private OnRefreshListener mRefreshListener;
	private OnLoadingMoreListener mLoadingMoreListener;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeader = newLabel(context, R.string.pull_to_refresh_old);
		mHeader.measure(0, 0);
		mHeaderHeight = mHeader.getMeasuredHeight();
		showHeader(0);
		addHeaderView(mHeader, null, false);
		mFooter = newLabel(context, R.string.loading_more_old);
		setOnScrollListener(this);
	}

	private static TextView newLabel(Context context, int textResId) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setText(textResId);
		int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
		label.setPadding(0, padding, 0, padding);
		return label;
	}

	/** 头部拉出 height 像素（0 时隐藏） */
	private void showHeader(int height) {
		mHeader.setPadding(0, height - mHeaderHeight + mHeader.getPaddingBottom(), 0, mHeader.getPaddingBottom());
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		mRefreshListener = refreshListener;
	}

	public void setonLoadingMoreListener(OnLoadingMoreListener loadingMoreListener) {
		mLoadingMoreListener = loadingMoreListener;
	}

	public int getRefreshState() {
		return mState;
	}

	/**
	 * 由代码进入某一刷新状态，如 2：显示“正在刷新”，直到 onRefreshComplete
	 */
	public void changeListViewRefreshStatus(int state) {
		mState = state;
		if (state == REFRESHING) {
			mHeader.setText(R.string.refreshing_old);
			showHeader(mHeaderHeight);
		} else if (state == DONE) {
			onRefreshComplete();
		}
	}

	public void onRefreshComplete() {
		mState = DONE;
		mHeader.setText(R.string.pull_to_refresh_old);
		showHeader(0);
	}

	public boolean isLoadingMore() {
		return mLoadingMore;
	}

	public void onLoadingMoreComplete() {
		mLoadingMore = false;
		removeFooterView(mFooter);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mStartY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mStartY < 0 && getFirstVisiblePosition() == 0) {
				mStartY = event.getY();
			}
			if (mStartY >= 0 && mState != REFRESHING && mState != LOADING && !mLoadingMore) {
				int pulled = (int) ((event.getY() - mStartY) / RATIO);
				if (pulled > 0) {
					mState = pulled >= mHeaderHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
					mHeader.setText(mState == RELEASE_TO_REFRESH ? R.string.release_to_refresh_old
							: R.string.pull_to_refresh_old);
					showHeader(pulled);
				} else if (mState != DONE) {
					onRefreshComplete();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mState == RELEASE_TO_REFRESH) {
				changeListViewRefreshStatus(REFRESHING);
				if (mRefreshListener != null) {
					mRefreshListener.onRefresh();
				}
			} else if (mState == PULL_TO_REFRESH) {
				onRefreshComplete();
			}
			mStartY = -1;
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 停在最后一项时加载更多
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && mLoadingMoreListener != null && !mLoadingMore
				&& mState == DONE && getCount() > getHeaderViewsCount()
				&& getLastVisiblePosition() == getCount() - 1) {
			mLoadingMore = true;
			addFooterView(mFooter, null, false);
			mLoadingMoreListener.onLoadingMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadingMoreListener {
		void onLoadingMore();
	}
}
