/*
 * Base screen for fragment-based activities: onCreate records the instance in the static
 * sAllActivity list, and subclasses then call initTitle to bind the title bar and run their left,
 * right and name hooks. When mIsNeedRegistCast is set, a receiver is registered in onResume and
 * unregistered in onPause, so broadcasts only reach the screen between those two calls. Each
 * received intent is posted to mHandler, which hides the progress dialog and passes the intent to
 * handleBroadcaster. onDestroy clears the handler queue and removes the instance, and exit
 * finishes every instance still listed.
 */
package com.talnotra.xumguiyang.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.http.HttpConstant;
import com.talnotra.xumguiyang.util.ProgressDialogUtil;
import com.talnotra.xumguiyang.util.UserPreferences;

import java.util.LinkedList;
import java.util.List;

/**
 * 
 * @title：BaseFragmentActivity
 **/
public abstract class BaseFragmentActivity extends FragmentActivity
{

	/**
	 * Shared by every subclass instance and only ever grows in onCreate and shrinks in onDestroy;
	 * it is a separate list from BaseTabActivity's, so exit here only finishes activities created
	 * through this class.
	 */
	public static List<Activity> sAllActivity = new LinkedList<Activity>(); 
	
	/**
	 * Created only when mIsNeedRegistCast is true; onResume and onPause use it under the same
	 * flag, so the flag must not change after onCreate.
	 */
	private APPBroadcasterReciever mAppBroadcasterReciever;

	// 是否需要登录，如果是，在OnCreate时候先判断下
	protected boolean mIsNeedLogin = false;

	// 用户信息
	protected UserPreferences mUserPreferences = null;

	// 是否是需要返回提示的界面，默认不是，如果是，那返回时提示，由子类定制
	protected boolean mISHasBackTip = false;

	// 是否注册广播，由之类确定
	protected boolean mIsNeedRegistCast = false;

	// / 标题栏控件
	private View mTitleView = null;
	// 标题栏的最外层，基本上可以不用
	public RelativeLayout mTitleLayoutContainer = null;
	// 标题名称
	public TextView mTitleNameView = null;
	// 标题右边的图片按钮
	public ImageView mTitleRightImageView = null;
	// 标题中间的图片
	public ImageView mTitleMediumImageView = null;
	// 标题左边的图片按钮
	public ImageView mTitleLeftImageView = null;

	protected abstract int getTitleViewResId(); // 获取标题的layout

	// 子类其他需要注意的成员变量
	public Context mContext = null;
	protected Handler mHandler = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mHandler = new Handler();
		mContext = this;
		mUserPreferences = UserPreferences.getInstance(this);
		sAllActivity.add(this);
		
		if (mIsNeedLogin && mUserPreferences.GetLastLoginUserId() <= 0)
		{

			// 需要登录，但是本地没有之前登录过的id，说明出现异常，
			gotoLogin();
		}

		// 创建广播接收器
		if (mIsNeedRegistCast)
		{
			// mIsNeedRegistCast is also read here, so it must be set before super.onCreate. The
			// receiver is registered in onResume and unregistered in onPause.
			mAppBroadcasterReciever = new APPBroadcasterReciever();
			
		}

	}

	private void gotoLogin()
	{
	}

	/**
	 * 
	 * @Title initTitleRightButton
	 * @Description 设置标题栏右边的按钮方式
	 */
	protected abstract void initTitleRightButton();

	/**
	 * 
	 * @Description 设置标题栏左边的按钮方式
	 */
	protected abstract void initTitleLeftButton();

	/**
	 * 
	 * @return 返回标题需要显示的文字
	 */
	protected abstract int getTitleNameResId(); // 标题名称

	/**
	 * 
	 * @Description 初始化标题栏
	 */
	public void initTitle()
	{

		// A non-positive id or a missing view leaves mTitleView and all title fields null, and
		// every later title helper then does nothing.
		int titleLayoutResId = getTitleViewResId();
		if (titleLayoutResId > 0)
		{
			mTitleView = findViewById(titleLayoutResId);
			if (null != mTitleView)
			{
				// The image views are found before the hooks run because the subclass hooks
				// normally call setTitleImage, which reads these fields through getTitleButton.
				mTitleLeftImageView = (ImageView)mTitleView.findViewById(R.id.module_activity_title_image_left);
				mTitleRightImageView = (ImageView)mTitleView.findViewById(R.id.module_activity_title_image_right);
				
				initTitleName();
				initTitleLeftButton();
				initTitleRightButton();
				// The container is looked up last, so mTitleLayoutContainer is still null inside
				// the three hooks on the first call.
				initTitleContainer();
			}
		}

	}
	
	/**
	 * Same sequence as initTitle(), with initTileLogo added; it is the only path here that calls
	 * initTileLogo, and it does so only once mTitleView is known to be non-null.
	 */
	public void initTitle(boolean isShowLogo)
	{

		int titleLayoutResId = getTitleViewResId();
		if (titleLayoutResId > 0)
		{
			mTitleView = findViewById(titleLayoutResId);
			if (null != mTitleView)
			{
				mTitleLeftImageView = (ImageView)mTitleView.findViewById(R.id.module_activity_title_image_left);
				mTitleRightImageView = (ImageView)mTitleView.findViewById(R.id.module_activity_title_image_right);
				
				initTitleName();
				initTileLogo(isShowLogo);
				initTitleLeftButton();
				initTitleRightButton();
				initTitleContainer();
			}
		}

	}

	/**
	 * 
	 * @Title: initTileLogo
	 * @Description: 初始化标题栏上图标
	 *
	 * @param isVisibale  是否显示
	 */
	protected void initTileLogo(boolean isVisibale)
	{

		// Assumes the title layout contains the medium image; mTitleView must already be set,
		// which the caller guarantees.
		mTitleMediumImageView = (ImageView)mTitleView.findViewById(R.id.module_activity_title_image_medium);
		
		if(isVisibale)
		{
			mTitleMediumImageView.setVisibility(View.VISIBLE);
		}else
			mTitleMediumImageView.setVisibility(View.GONE);
	}

	/**
	 * 
	 * @Description 设定标题的默认左边按钮
	 */
	protected void setTitleDefaultLeftButton()
	{
		// Shows the back drawable on the left; on tap it either asks for confirmation or finishes
		// at once with RESULT_CANCELED.
		setTitleImage(true, true, R.drawable.img_back_stateful, new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (mISHasBackTip)
				{
					showBackEditDialog(); // 弹出提示
				}
				else
				{
					setResult(Activity.RESULT_CANCELED);
					finish();
				}

			}
		});
	}

	/**
	 * 
	 * @Description 设定的默认右边按钮
	 */
	protected void setTitleDefaultRightButton()
	{
		// Puts the settings drawable on the right; a tap opens OtherActivity on top of this
		// screen.
		setTitleImage(false, true, R.drawable.setting_stateful, new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, OtherActivity.class);
				startActivity(intent);

			}
		});
	}

	/**
	 * 
	 * @Description 初始化标题
	 */
	protected void initTitleName()
	{
		if (mTitleView != null)
		{
			// Searched in the whole activity rather than inside mTitleView; a title id of 0 or
			// below keeps whatever text the layout already has.
			mTitleNameView = (TextView) this.findViewById(R.id.module_activity_title_textView);
			if (null != mTitleNameView)
			{
				int titleResId = getTitleNameResId();
				if (titleResId > 0)
				{
					mTitleNameView.setText(titleResId);
				}
			}
		}
	}
	
	
	/**
	 * 
	 * @Description 初始化标题
	 */
	protected void initTitleName(int restitleID)
	{
		// An id of 0 passes this check but is skipped by the positive test below, so only a
		// positive id changes the text.
		if (mTitleView != null && restitleID >= 0)
		{
			mTitleNameView = (TextView) this.findViewById(R.id.module_activity_title_textView);
			if (null != mTitleNameView)
			{
				int titleResId = restitleID;
				if (titleResId > 0)
				{
					mTitleNameView.setText(titleResId);
				}
			}
		}
	}
	
	/**
	 * 
	 * @Description 初始化标题容器，也就是整个标题的根界面
	 */
	private void initTitleContainer()
	{
		if (mTitleView != null)
		{

			mTitleLayoutContainer = (RelativeLayout) this.findViewById(R.id.module_activity_title_relativeLayout);
		}
	}

	/**
	 * 
	 * @Title：setTitleImage
	 * @Description:设置标题
	 * @param isleft 是否左边按钮
	 * @param isvis 按钮是否显示
	 * @param drawableid 按钮的资源id
	 * @param clickListener 点击的响应事件
	 */
	protected void setTitleImage(boolean isleft, boolean isvis, int drawableid, View.OnClickListener clickListener)
	{
		if (mTitleView != null)
		{
			ImageView button = (ImageView) getTitleButton(isleft);
			if (null != button)
			{
				// A hidden button keeps its previous listener; only a visible button with a
				// positive drawable id gets the new image and listener.
				if (isvis && drawableid > 0)
				{
					button.setVisibility(View.VISIBLE);
					button.setImageResource(drawableid);
					button.setOnClickListener(clickListener);
				}
				else
				{
					button.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 
	 * @Title getTitleButton
	 * @Description 获取当前标题的按钮
	 * @param isleft
	 * @return
	 */
	private View getTitleButton(boolean isleft)
	{
		if (mTitleView == null)
		{
			return null;
		}
		else
		{
			if (isleft)
			{
				return mTitleLeftImageView;
			}
			else
			{
				return mTitleRightImageView;
			}

		}
	}

	public void setTitleVisible(boolean isShow)
	{
		if (mTitleView != null)
		{
			if (isShow)
			{
				mTitleView.setVisibility(View.VISIBLE);
			}
			else
			{
				mTitleView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 
	 * @Title：closeActivty
	 * @Description:关闭activity
	 */
	protected void closeActivty()
	{
		finish();
	}

	/************************************* 生命周期方法 *************************************/
	@Override
	public void onDestroy()
	{
		// Pending runnables, including those posted by the broadcast receiver, are dropped here so
		// none of them runs against a destroyed screen.
		if (mHandler != null)
		{
			mHandler.removeCallbacksAndMessages(null);
		}
		
		super.onDestroy();
		sAllActivity.remove(this);
	}

	public void exit()
	{
		// Finishes every instance registered through this class, including this one.
		for (Activity activity : sAllActivity) {
			activity.finish();
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		if (mIsNeedRegistCast)
		{
			// Registered on every resume because onPause unregisters it. From Android 13 on it is
			// marked not exported; older versions instead require senders to hold
			// HttpConstant.BROADCAST_PERMISSION.
			IntentFilter filter = new IntentFilter("TALNOTRA_GUIYANGXUM://");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			{
				registerReceiver(mAppBroadcasterReciever, filter, Context.RECEIVER_NOT_EXPORTED);
			}
			else
			{
				registerReceiver(mAppBroadcasterReciever, filter, HttpConstant.BROADCAST_PERMISSION, null);
			}
		}
	}
	
	
	@Override
	public void onPause()
	{
		// Any dialog shown through ProgressDialogUtil is hidden before the screen leaves the
		// foreground.
		hideProgressBar();
		if (mIsNeedRegistCast)
		{
			unregisterReceiver(mAppBroadcasterReciever);
		}
		super.onPause();
	}
	
	/**
	 * 
	 * 显示进度条(非cancelable)
	 * 
	 * @param resId
	 *            进度条显示的文字的资源id
	 */
	protected void showProgressBar(int resId)
	{

		// A negative id shows nothing; 0 passes this check and is handed to ProgressDialogUtil as
		// it is.
		if (resId >= 0)
		{
			ProgressDialogUtil.ProgressDialogParams params = new ProgressDialogUtil.ProgressDialogParams();
			params.mMessageResId = resId;
			ProgressDialogUtil.showProgressDialog(this, params);
		}
	}

	/**
	 * 显示进度条
	 * 
	 * @param resId
	 *            进度条显示的文字的资源id
	 * @param cancleable
	 *            设置进度条是否可以被取消，true:可以被取消，false:不可被取消
	 */
	protected void showProgressBar(int resId, boolean cancleable)
	{
		if (resId >= 0)
		{
			ProgressDialogUtil.ProgressDialogParams params = new ProgressDialogUtil.ProgressDialogParams();
			params.mCancleable = cancleable;
			params.mMessageResId = resId;
			ProgressDialogUtil.showProgressDialog(this, params);
		}
	}

	/**
	 * 隐藏进度条
	 */
	protected void hideProgressBar()
	{
		ProgressDialogUtil.hideProgressDialog();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 是否是需要返回提示的界面，如果是，由子类定制提示框
	 */
	protected void showBackEditDialog()
	{
		// The default confirmation dialog; confirming finishes with RESULT_CANCELED, just like the
		// no-tip path of the back button, while cancelling only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(BaseFragmentActivity.this);
		builder.setTitle("提示");
		builder.setMessage("确定要退出编辑界面吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		}).setNegativeButton("取消", null);
		builder.create().show();
	}

	/**
	 * 
	 *  广播接收器
	 */
	private class APPBroadcasterReciever extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, final Intent intent)
		{
			// onReceive runs on the thread that delivers broadcasts; posting keeps the UI work and
			// the subclass handler on the thread that created mHandler in onCreate.
			mHandler.post(new Runnable()
			{

				@Override
				public void run()
				{
					hideProgressBar();

					handleBroadcaster(intent);

				}
			});

		}
	}

	/**
	 * 
	 * @Description 处理广播，如果需要处理，由子类实现，并且广播注册也是由子类实现
	 */
	protected abstract void handleBroadcaster(Intent intent);

	/**
	 * 
	 * @Description 处理错误的界面，如果错误，需要调用进行界面错误处理
	 */
	protected abstract void handleErrorUI();

}
