/*
 * Shows a list of Griddings passed in through the launching Intent and loads more pages by keyword
 * when the list view asks for them. onCreate reads the "griding_list" and "keyword" extras, then
 * initTitle and init connect the MyListView to an adapter built on that same list object. Because
 * of that, appending to mGridingModelList and calling notifyDataSetChanged is enough to update the
 * view. Each load-more callback starts a QueryGridingTask, which requests page mPageCount in the
 * background and appends any non-empty result. Tapping a row opens ManagerDetailActivity with the
 * chosen item.
 */
package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.http.api.GetGridsByKeyWordApi;
import com.talnotra.xumguiyang.lide.Griddings;
import com.talnotra.xumguiyang.ui.MyListView;
import com.talnotra.xumguiyang.ui.adapter.GridingListAdapter;
import com.talnotra.xumguiyang.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GridingsListActivity extends BaseFragmentActivity
{
	private MyListView mGridingsListView = null;
	private List<Griddings> mGridingModelList = null;
	private GridingListAdapter mGridingListAdapter = null;

	private String mKeyword = null;
	
	/**
	 * Page number sent with the next keyword query. It starts at 2 and only goes up after a page
	 * that returned items, so after an empty or null result the next load asks for the same page
	 * again.
	 */
	private int mPageCount=2;
	
	private GetGridsByKeyWordApi mGetGridsByKeyWordApi = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_griding_list);
		
		mGridingModelList = (List<Griddings>) getIntent().getSerializableExtra("griding_list");
		mKeyword = getIntent().getStringExtra("keyword");
		
		mGetGridsByKeyWordApi = GetGridsByKeyWordApi.getInstance(mContext);

		initTitle();

		init();
	}

	private void init()
	{
		mGridingsListView = (MyListView) findViewById(R.id.griding_listview);
		initListView();
	}

	private void initListView()
	{
		if (mGridingsListView != null)
		{
			initAdapter();
			mGridingsListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// Subtracting one maps position 1 to the first model, which matches a list
					// view that reports one extra row ahead of the data rows.
					Griddings model = mGridingModelList.get(position-1);

					Intent intent = new Intent(mContext,ManagerDetailActivity.class);
					intent.putExtra("griding", model);
					mContext.startActivity(intent);
				}
			});
			mGridingsListView.setonLoadingMoreListener(new MyListView.OnLoadingMoreListener()
			{

				@Override
				public void onLoadingMore()
				{
					QueryGridingTask mTask = new QueryGridingTask();
					// doInBackground never reads the argument 1; the page to request comes from
					// mPageCount.
					mTask.execute(1);
				}
			});
		}
	}

	private void initAdapter()
	{
		if (mGridingsListView != null)
		{
			// When the Intent carried no list, an empty one is created so the adapter and the
			// later addAll share a non-null list.
			if (mGridingModelList == null)
			{
				mGridingModelList = new ArrayList<Griddings>();
			}

			mGridingListAdapter = new GridingListAdapter(mContext, mGridingModelList);
			if (mGridingListAdapter != null)
			{
				mGridingsListView.setAdapter(mGridingListAdapter);
			}
		}
	}

	@Override
	protected void handleErrorUI()
	{

	}

	@Override
	protected int getTitleViewResId()
	{
		return R.id.activity_griding_list_title;
	}

	@Override
	protected int getTitleNameResId()
	{
		return R.string.title_activity_gridlist;
	}

	@Override
	protected void handleBroadcaster(Intent intent)
	{

	}

	@Override
	protected void initTitleLeftButton()
	{
		setTitleDefaultLeftButton();
	}

	@Override
	protected void initTitleRightButton()
	{
	}

	private class QueryGridingTask extends AsyncTask<Integer, Integer, List<Griddings>>
	{

		/**
		 * The blocking progress bar is shown only when the list view is not already showing its
		 * own load-more state.
		 */
		@Override
		protected void onPreExecute()
		{
			// 显示进度条
			if (!mGridingsListView.isLoadingMore())
				showProgressBar(R.string.query_loading);
		}

		@Override
		protected List<Griddings> doInBackground(Integer... params)
		{
			List<Griddings> gridList=null;
			// With a null or empty keyword no request is sent and null is returned, which
			// onPostExecute reports as no more data.
			if(mKeyword!=null&&mKeyword.length()>0){
				gridList=mGetGridsByKeyWordApi.getGrids(mKeyword,mPageCount);
			}
			return gridList;
		}

		@Override
		protected void onProgressUpdate(Integer... progresses)
		{
		}

		@Override
		protected void onPostExecute(List<Griddings> result)
		{
			hideProgressBar();
			// Null and empty results both end in the "no more data" toast, leaving the list and
			// page counter unchanged.
			if (result != null && result.size()>0)
			{
				mGridingModelList.addAll(result);
				
				//更新查询页面数量
				mPageCount++;
				mGridingListAdapter.notifyDataSetChanged();
			} else
			{
				ToastUtil.showToast(mContext, Toast.LENGTH_SHORT, R.string.no_more_data);
			}
			// Ends the list view's load-more cycle in both branches, so it can ask for more again.
			if (mGridingsListView.isLoadingMore())
			{
				mGridingsListView.onLoadingMoreComplete();
			}

		}

		@Override
		protected void onCancelled()
		{
			hideProgressBar();
		}
	}

}
