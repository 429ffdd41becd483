/*
 * Implements a map screen that looks up grid records, either for the point the user long-presses
 * or for the keyword typed in the search box. A long press and the search button both go through
 * searchResult, which starts a new QueryGridingTask with a type code. The task runs the
 * GriddingHelp lookups in the background. On the UI thread it then opens ManagerDetailActivity for
 * a single hit, GridingsListActivity for several, or shows a no-data toast for none. The point
 * lookup reads mSelectPoint, so that field must already hold the pressed point when the task runs.
 */
package com.talnotra.xumguiyang.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorteren.mapapi.core.FPoint64;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.lide.GriddingHelp;
import com.talnotra.xumguiyang.lide.Griddings;
import com.talnotra.xumguiyang.util.AlertDialogUtil;
import com.talnotra.xumguiyang.util.ToastUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 网格列表查询
 *
 */
public class GridLideMapActivity extends BaseLiDeMapActivity {
	private EditText mSearchTextView = null;// 关键字
	private ImageView mBtnSearch = null;// 搜索按钮

	private GriddingHelp mGriddingHelp = null;
	
	private TextView mAddressTextView = null;//地址显示

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already in place while the base class's
		// onCreate runs.
		mIsNeedLongTouch = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid_map);
		initTitle();
		mGriddingHelp = new GriddingHelp();
		// init comes after setContentView because the views it looks up only exist once the layout
		// is inflated.
		init();

		initGridingView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initGridingView() {
		mSearchTextView = (EditText) findViewById(R.id.activity_map_search_key_auto);
		mBtnSearch = (ImageView) findViewById(R.id.activity_map_search_icon);
		mAddressTextView = (TextView) findViewById(R.id.activity_map_address_textview);

		mBtnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 1 searches by the text in mSearchTextView.
				searchResult(1);
				
			}
		});

		// 显示位置信息
		mAddressTextView.setText(mUserPreferences.getLocationAllAddress());
	}

	@Override
	public void onClickMapViewResult(FPoint64 point) {

	}

	@Override
	protected int getTitleViewResId() {
		return R.id.activity_grid_map_title;
	}

	@Override
	protected int getTitleNameResId() {
		return R.string.renrenloveguiyang;
	}

	@Override
	public void onMapViewLongTouch(FPoint64 point) {
		// Type 0 ignores the point argument and searches by mSelectPoint.
		searchResult(0);
	}

	@Override
	protected void handleBroadcaster(Intent intent) {

	}

	@Override
	protected void handleErrorUI() {

	}

	@Override
	protected void initTitleLeftButton() {
		setTitleImage(true, false, -1, null);
	}

	@Override
	protected void initTitleRightButton() {
		setTitleImage(false, false, -1, null);
	}

	/**
	 * 搜索栏的搜索类型选择
	 * 
	 */
	public void showSearchTypeDialog() {
		AlertDialogUtil.AlertDialogParams params = new AlertDialogUtil.AlertDialogParams();
		if (params != null) {
			params.mTitleResId = R.string.choose;
			// The item order defines the index passed to searchResult. Index 0 runs the point
			// lookup and index 1 the keyword lookup. Index 2 reaches the default branch, so the
			// list stays null and the no-data toast appears.
			String[] nameArr = { getString(R.string.search_grid_latlon),
					getString(R.string.search_grid_nameno),
					getString(R.string.search_grid_road) };
			params.mItems = nameArr;

			params.mItemClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					searchResult(which);
					dialog.dismiss();
				}
			};
			params.mNegativeButtonResId = android.R.string.cancel;
			params.mNegativeButtonClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (dialog != null)
						dialog.dismiss();
				}
			};

			params.mOnCancelListener = new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if (dialog != null)
						dialog.dismiss();
				}
			};

			AlertDialogUtil.singleChoseAlert(mContext, params);
		}
	}

	/**
	 * 网格查询任务
	 *
	 */
	private class QueryGridingTask extends
			AsyncTask<Integer, Integer, List<Griddings>> {
		/**
		 * The progress bar shown here is hidden again in both onPostExecute and onCancelled, so it
		 * is not left on screen.
		 */
		@Override
		protected void onPreExecute() {
			showProgressBar(R.string.query_loading);
		}

		@Override
		protected List<Griddings> doInBackground(Integer... params) {
			// Stays null for an unknown type, a missing point or an empty keyword, and each of
			// these ends in the no-data toast.
			List<Griddings> gridList = null;

			String searchText = mSearchTextView.getText().toString();
			// params[0] is the single type code handed to execute by searchResult.
			switch (params[0]) {
			case 0:
				// Both coordinates must be strictly positive, so a point at latitude or longitude
				// 0 or below never reaches the lookup.
				if (mSelectPoint != null && mSelectPoint.mLat > 0
						&& mSelectPoint.mLng > 0) {
					gridList = mGriddingHelp.queryGriddingByLonlat(mSelectPoint.mLng,
							mSelectPoint.mLat);
				}
				break;
			case 1:
				// Keyword matches come first, then road matches for the same text are appended
				// into the same list.
				if (searchText != null && searchText.length() > 0) {
					gridList = mGriddingHelp.queryGriddingByKeyword(searchText,
							1);

					// 同时按道路关键字查找
					List<Griddings> gridList1 = mGriddingHelp.queryRoadByKeyword(
							searchText, 1);
					if (gridList1 != null)
						gridList.addAll(gridList1);
				}
				break;
			default:
				break;
			}
			return gridList;
		}

		@Override
		protected void onProgressUpdate(Integer... progresses) {

		}

		@Override
		protected void onPostExecute(List<Griddings> result) {
			hideProgressBar();
			// Both null and empty results fall through to the toast.
			if (result != null && result.size() > 0) {
				// A single hit skips the list screen and opens its detail directly under the
				// "griding" extra.
				if (result.size() == 1) {
					Intent intent = new Intent(mContext,
							ManagerDetailActivity.class);
					intent.putExtra("griding", result.get(0));
					startActivity(intent);
				} else {
					Intent intent = new Intent(mContext,
							GridingsListActivity.class);
					// The keyword is passed along with the list so the list screen receives the
					// text that produced it.
					intent.putExtra("griding_list", (Serializable) result);
					intent.putExtra("keyword", mSearchTextView.getText()
							.toString());
					startActivity(intent);
				}
			} else {
				ToastUtil.showToast(mContext, 0, R.string.search_no_data);
			}
		}

		@Override
		protected void onCancelled() {
			hideProgressBar();
		}
	}

	private void searchResult(int type) {
		// A new task is created on every call because an AsyncTask instance can only be executed
		// once.
		QueryGridingTask mTask = new QueryGridingTask();
		mTask.execute(type);
	}
	
	@Override
	public void setAddrress(String address) {
		// Ignores the address argument and shows the full address stored in user preferences,
		// which is the same source initGridingView uses.
		mAddressTextView.setText(mUserPreferences.getLocationAllAddress());
	}
}
