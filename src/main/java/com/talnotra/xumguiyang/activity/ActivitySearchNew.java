/*
 * Shows a picker of nearby-place categories and returns the chosen label to the activity that
 * started it. A ViewPager holds two pages, each a four-column GridView of eight SearchEntity
 * icons, and two dot images track which page is showing. Five category headers, each with six
 * sub-items, are plain views wired to the activity's onClick. Every pick writes a label and a
 * numeric code into mCurrentKeyword and mCurrentCode. asynNear then puts the label into the result
 * intent and finishes, while currentIndex and the dots' enabled flags are kept in step by
 * setCurDot.
 */
package com.talnotra.xumguiyang.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.model.SearchEntity;
import com.talnotra.xumguiyang.util.UserPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener itself so the back button, the search button and every category view
 * share one switch on the view id.
 */
public class ActivitySearchNew extends Activity implements View.OnClickListener{

	/**
	 * Page views for the pager, filled by initView before initViewPager sets the adapter, which
	 * reads this list by page position.
	 */
	private List<View> views;
	/**
	 * Index of the dot shown as selected; the selected dot is the one left disabled.
	 */
	private int currentIndex;
	private ImageView[] dots;
	
	private ViewPager viewpager;
	private RelativeLayout relative;

	private GridViewAdapter adapter;
	private List<SearchEntity> entities;
	
	private GridViewAdapter adapterTwo;
	private List<SearchEntity> entitiesTwo;
	
	/**
	 * Icons for page one; pics, names and namepids are parallel by index, so index 2 pairs
	 * near_gjz with "公交站" and code "0108". initView loops over pics and the adapter reads the
	 * other two arrays by the same position, so all three need the same length, eight.
	 */
	private static final int[] pics = {
		R.drawable.near_school,
		R.drawable.near_hotel,
		R.drawable.near_gjz,
		R.drawable.near_atm,
		R.drawable.near_jd,
		R.drawable.near_mall,
		R.drawable.near_yy,
		R.drawable.near_food
		};
	
	private static final String[] names = {
		"学校","酒店","公交站","ATM","景点","超市","医院","美食"
		};
	
	private static final String[] namepids = {
		"14","09","0108","1106","03","0802","15","1004"
		};
	
	/**
	 * Page-two counterpart of names; namesTwo, namepidsTwo and picsTwo are parallel by index, so
	 * index 0 is "KTV" with code "1707" and near_ktv.
	 */
	private static final String[] namesTwo = {
		"KTV","银行","厕所","加油站","火车票","网吧","停车场","电影院"
		};
	
	private static final String[] namepidsTwo = {
		"1707","1101","1308","0113","1309","1705","0109","1708"
		};
	
	private static final int[] picsTwo = {
		R.drawable.near_ktv,						
		R.drawable.near_bank,
		R.drawable.near_wc,							
		R.drawable.near_jyz,		
		R.drawable.near_hcz,						
		R.drawable.near_wb,						
		R.drawable.near_tcc,
		R.drawable.near_film
	};
	
	/**
	 * Labels for the six search_food_* views, paired with sportpid at the same index; every code
	 * in sportpid begins with "04", the code the ll_search_food header sets.
	 */
	private static final String[] sport = {
		"社区服务","司法检查机关","公安机关","党政机关","行政事业单位","消防机构"
		};
	
	private static final String[] sportpid = {
		"0410","0405","0406","0401","0402","0407"
		};
	
	/**
	 * Hotel labels for search_hotel_01 to 06, paired by index with hotelpid; index 1 is "三星级宾馆"
	 * with "0903" and index 5 is "四星级宾馆" with "0902", so change labels and codes together rather
	 * than sorting either array alone.
	 */
	private static final String[] hotel = {
		"五星级宾馆","三星级宾馆","连锁酒店","一般宾馆","旅馆","四星级宾馆"
		};
	
	private static final String[] hotelpid = {
		"0901","0903","0904","0905","0906","0902"
		};
	
	/**
	 * Labels for search_music_01 to 06; each musicpid code starts with "17", the code set by the
	 * ll_search_music header.
	 */
	private static final String[] music = {
		"游乐园","休息吧","棋牌室","娱乐场所","网吧","其他休闲场所"
		};
	
	private static final String[] musicpid = {
		"1701","1702","1703","1704","1705","1706"
		};
	
	/**
	 * Labels for search_bus_01 to 06; each buspid code starts with "01", matching the
	 * ll_search_bus header code.
	 */
	private static final String[] bus = {
		"汽车站","收费站","火车站","飞机场","公交站","停车场"
		};
	
	private static final String[] buspid = {
		"0103","0104","0105","0107","0108","0109"
		};
	
	/**
	 * Labels for search_life_01 to 06; the codes in lifepid are not in numeric order (indices 2, 3
	 * and 4 hold "1206", "1204" and "1203"), so pairing is by index only.
	 */
	private static final String[] life = {
		"维修服务","家政服务","中介机构","美容美发","照相店","理疗店"
		};
	
	private static final String[] lifepid = {
		"1201","1202","1206","1204","1203","1205"
		};

	//用户配置信息
	private UserPreferences mUserPreferences = null;
	//进度对话框
	private ProgressDialog mProgressDialog = null;
	//要搜索的关键字
	private String mCurrentKeyword = null, mCurrentCode = null;
	private String[] mParams = null;
	private String type = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity_layout);
		
		// getStringExtra gives null when the caller set no "type" extra.
		type = getIntent().getStringExtra("type");
		mUserPreferences = UserPreferences.getInstance(this);
        
		// Order matters: initView finds viewpager and fills views, and initViewPager uses both, so
		// reversing the two calls would hit a null viewpager.
		initView();
		initViewPager();
		initDB();
	}

	public void initDB(){

	}
	
	public void initView(){
		
		// The loop counter over pics also indexes names, so names must be at least as long as
		// pics.
		entities = new ArrayList<SearchEntity>();
		for(int i = 0;i < pics.length;i++){
			SearchEntity entity=new SearchEntity();
			entity.setImage(pics[i]);
			entity.setName(names[i]);
			entities.add(entity);
		}
		
		entitiesTwo = new ArrayList<SearchEntity>();
		for(int i = 0;i < picsTwo.length;i++){
			SearchEntity entity=new SearchEntity();
			entity.setImage(picsTwo[i]);
			entity.setName(namesTwo[i]);
			entitiesTwo.add(entity);
		}
		
		viewpager = (ViewPager) findViewById(R.id.search_viewpager);
		views = new ArrayList<View>();
		// This local LayoutParams named mParams hides the String[] field of the same name for the
		// rest of this method.
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		adapter = new GridViewAdapter(ActivitySearchNew.this, entities,1);
		adapterTwo = new GridViewAdapter(ActivitySearchNew.this, entitiesTwo,2);
		// Exactly two pages: page 0 gets adapter over entities with flag 1, and page 1 gets
		// adapterTwo over entitiesTwo with flag 2.
		for (int i = 0; i < 2; i++) {
			GridView gd = new GridView(this);
			gd.setLayoutParams(mParams);
			gd.setNumColumns(4);
			if(i == 0) {
				gd.setAdapter(adapter);
			}else {
				gd.setAdapter(adapterTwo);
			}
			views.add(gd);
		}
		
		relative = (RelativeLayout) findViewById(R.id.relative);
		// The first two children of the relative layout are taken as the dot images, in page
		// order; if the layout puts anything else there, the cast fails, or a missing child makes
		// setEnabled fail.
		dots = new ImageView[2];
		for (int i = 0; i < 2; i++) {
			dots[i] = (ImageView) relative.getChildAt(i);
			dots[i].setEnabled(true);
			dots[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag set just below holds the dot's own index, so tapping dot i moves to
					// page i; it is set before any click can arrive.
					int position = (Integer) v.getTag();
					setCurView(position);
					setCurDot(position);
				}
			});
			dots[i].setTag(i);
		}
		// Page 0 starts selected, so its dot starts disabled.
		currentIndex = 0;
		dots[currentIndex].setEnabled(false);
		
		ImageButton backButton=(ImageButton)findViewById(R.id.btn_search_back);
		backButton.setOnClickListener(this);
		
		ImageButton searcButton=(ImageButton)findViewById(R.id.btn_search_commit);
		searcButton.setOnClickListener(this);
		
		LinearLayout ll_search_food=(LinearLayout)findViewById(R.id.ll_search_food);
		ll_search_food.setOnClickListener(this);
		
		LinearLayout ll_search_hotel=(LinearLayout)findViewById(R.id.ll_search_hotel);
		ll_search_hotel.setOnClickListener(this);
		
		LinearLayout ll_search_music=(LinearLayout)findViewById(R.id.ll_search_music);
		ll_search_music.setOnClickListener(this);
		
		LinearLayout ll_search_bus=(LinearLayout)findViewById(R.id.ll_search_bus);
		ll_search_bus.setOnClickListener(this);
		
		LinearLayout ll_search_life=(LinearLayout)findViewById(R.id.ll_search_life);
		ll_search_life.setOnClickListener(this);
		
		FrameLayout search_food_01=(FrameLayout)findViewById(R.id.search_food_01);
		search_food_01.setOnClickListener(this);
		
		FrameLayout search_food_02=(FrameLayout)findViewById(R.id.search_food_02);
		search_food_02.setOnClickListener(this);
		
		FrameLayout search_food_03=(FrameLayout)findViewById(R.id.search_food_03);
		search_food_03.setOnClickListener(this);
		
		FrameLayout search_food_04=(FrameLayout)findViewById(R.id.search_food_04);
		search_food_04.setOnClickListener(this);
		
		FrameLayout search_food_05=(FrameLayout)findViewById(R.id.search_food_05);
		search_food_05.setOnClickListener(this);
		
		FrameLayout search_food_06=(FrameLayout)findViewById(R.id.search_food_06);
		search_food_06.setOnClickListener(this);
		
		FrameLayout search_hotel_01=(FrameLayout)findViewById(R.id.search_hotel_01);
		search_hotel_01.setOnClickListener(this);
		
		FrameLayout search_hotel_02=(FrameLayout)findViewById(R.id.search_hotel_02);
		search_hotel_02.setOnClickListener(this);
		
		FrameLayout search_hotel_03=(FrameLayout)findViewById(R.id.search_hotel_03);
		search_hotel_03.setOnClickListener(this);
		
		FrameLayout search_hotel_04=(FrameLayout)findViewById(R.id.search_hotel_04);
		search_hotel_04.setOnClickListener(this);
		
		FrameLayout search_hotel_05=(FrameLayout)findViewById(R.id.search_hotel_05);
		search_hotel_05.setOnClickListener(this);
		
		FrameLayout search_hotel_06=(FrameLayout)findViewById(R.id.search_hotel_06);
		search_hotel_06.setOnClickListener(this);
		
		FrameLayout search_music_01=(FrameLayout)findViewById(R.id.search_music_01);
		search_music_01.setOnClickListener(this);
		
		FrameLayout search_music_02=(FrameLayout)findViewById(R.id.search_music_02);
		search_music_02.setOnClickListener(this);
		
		FrameLayout search_music_03=(FrameLayout)findViewById(R.id.search_music_03);
		search_music_03.setOnClickListener(this);
		
		FrameLayout search_music_04=(FrameLayout)findViewById(R.id.search_music_04);
		search_music_04.setOnClickListener(this);
		
		FrameLayout search_music_05=(FrameLayout)findViewById(R.id.search_music_05);
		search_music_05.setOnClickListener(this);
		
		FrameLayout search_music_06=(FrameLayout)findViewById(R.id.search_music_06);
		search_music_06.setOnClickListener(this);
		
		FrameLayout search_bus_01=(FrameLayout)findViewById(R.id.search_bus_01);
		search_bus_01.setOnClickListener(this);
		
		FrameLayout search_bus_02=(FrameLayout)findViewById(R.id.search_bus_02);
		search_bus_02.setOnClickListener(this);
		
		FrameLayout search_bus_03=(FrameLayout)findViewById(R.id.search_bus_03);
		search_bus_03.setOnClickListener(this);
		
		FrameLayout search_bus_04=(FrameLayout)findViewById(R.id.search_bus_04);
		search_bus_04.setOnClickListener(this);
		
		FrameLayout search_bus_05=(FrameLayout)findViewById(R.id.search_bus_05);
		search_bus_05.setOnClickListener(this);
		
		FrameLayout search_bus_06=(FrameLayout)findViewById(R.id.search_bus_06);
		search_bus_06.setOnClickListener(this);
		
		FrameLayout search_life_01=(FrameLayout)findViewById(R.id.search_life_01);
		search_life_01.setOnClickListener(this);
		
		FrameLayout search_life_02=(FrameLayout)findViewById(R.id.search_life_02);
		search_life_02.setOnClickListener(this);
		
		FrameLayout search_life_03=(FrameLayout)findViewById(R.id.search_life_03);
		search_life_03.setOnClickListener(this);
		
		FrameLayout search_life_04=(FrameLayout)findViewById(R.id.search_life_04);
		search_life_04.setOnClickListener(this);
		
		FrameLayout search_life_05=(FrameLayout)findViewById(R.id.search_life_05);
		search_life_05.setOnClickListener(this);
		
		FrameLayout search_life_06=(FrameLayout)findViewById(R.id.search_life_06);
		search_life_06.setOnClickListener(this);
	}
	
    public void initViewPager(){
    	// Both pages are built once and kept in views; instantiateItem attaches the stored view
    	// and returns that view as the page key, destroyItem detaches it, and isViewFromObject can
    	// compare by identity because key and view are the same object.
    	viewpager.setAdapter(new PagerAdapter() {
			@Override
			public Parcelable saveState() {
				// No state is saved or restored, so the pager rebuilds from views each time.
				return null;
			}

			@Override
			public void startUpdate(View arg0) {
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				ViewPager pViewPager = ((ViewPager) container);
				pViewPager.removeView(views.get(position));
			}

			@Override
			public void finishUpdate(View arg0) {
			}

			@Override
			public Object instantiateItem(View container, int position) {
				ViewPager pViewPager = ((ViewPager) container);
				pViewPager.addView(views.get(position));
				return views.get(position);
			}

			@Override
			public void restoreState(Parcelable arg0, ClassLoader arg1) {
			}

			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;

			}
		});
        
        viewpager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) { 
				// Asks the pager's parent not to take over this gesture so horizontal swipes reach
				// the pager; returning false leaves the event to the pager's own handling.
				viewpager.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// Keeps the dots in step when the user swipes, not only when a dot is tapped.
				setCurDot(arg0);
			}
		});
    }
    
    /**
     * Called from dot clicks with the dot's tag, 0 or 1, to move the pager to that page.
     */
    private void setCurView(int position) {
		if (position < 0 || position >= pics.length) {
			return;
		}
		viewpager.setCurrentItem(position);
	}

	/**
	 * 选中当前引导小点
	 */
	private void setCurDot(int positon) {
		// Returns early when the page is already selected, so a repeat call does not re-enable the
		// current dot.
		if (positon < 0 || positon > pics.length - 1 || currentIndex == positon) {
			return;
		}
		// Example: with currentIndex 0 and positon 1, dot 1 is disabled to mark it selected, dot 0
		// is re-enabled, and currentIndex becomes 1.
		dots[positon].setEnabled(false);
		dots[currentIndex].setEnabled(true);

		currentIndex = positon;
	}
	
	/**
	 * Holds the icon and label views of one grid cell; it is stored as the cell's tag so that a
	 * reused cell skips findViewById.
	 */
	class ViewHolder {
		ImageView icon;
		TextView name;
		public ViewHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.search_gridview_image);
			name = (TextView) view.findViewById(R.id.search_gridview_name);
		}
	}
	
	/**
	 * Adapter for one pager page; flag picks which pair of parallel arrays a tap reads, 1 for
	 * names and namepids, 2 for namesTwo and namepidsTwo. It keeps the caller's list object
	 * itself, so later changes to entities or entitiesTwo show up here.
	 */
	class GridViewAdapter extends BaseAdapter{
		
		private List<SearchEntity> itemInfo=null;
		LayoutInflater infater = null;
		private int flag;
		
		public  GridViewAdapter(Context context,List<SearchEntity> common,int flag){
			infater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemInfo=common;
			this.flag = flag;
		}
		
		@Override
		public int getCount() {
			return itemInfo.size();
		}

		@Override
		public Object getItem(int position) {
			return itemInfo.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Always 0; no item ids are used to tell cells apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;
			// A recycled cell is reused only if it already carries a ViewHolder tag; otherwise a
			// fresh cell is inflated and tagged.
			if (convertView != null && convertView.getTag() != null) {
				view = convertView;
				holder = (ViewHolder) convertView.getTag();
			} else {
				view = infater
						.inflate(R.layout.searchactivity_item_layout, null);
				holder = new ViewHolder(view);
				view.setTag(holder);
			}

			// This local itemInfo hides the list field of the same name and is the SearchEntity at
			// this position.
			SearchEntity itemInfo = (SearchEntity) getItem(position);
			holder.icon.setBackgroundResource(itemInfo.getImage());
			holder.name.setText(itemInfo.getName());
			
			// The icon and the whole cell get the same handler, so a tap on either returns the
			// label at this position; new listeners are set on every bind, so a recycled cell uses
			// its current position. A flag other than 1 or 2 changes nothing before asynNear.
			holder.icon.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(flag == 1) {
						mCurrentKeyword =names[position];
						mCurrentCode = namepids[position];
					}else if(flag == 2) {
						mCurrentKeyword =namesTwo[position];
						mCurrentCode = namepidsTwo[position];
					}
					asynNear();
				}});
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(flag == 1) {
						mCurrentKeyword =names[position];
						mCurrentCode = namepids[position];
					}else if(flag == 2) {
						mCurrentKeyword =namesTwo[position];
						mCurrentCode = namepidsTwo[position];
					}
					asynNear();
				}});
			return view;
		}
		
	}

	@Override
	public void onClick(View v) {
		// Each case only sets the label and code; the single asynNear call after the switch
		// returns the result. Headers set a whole category, and sub-items read their pair from the
		// parallel arrays by a fixed index.
		switch (v.getId()) {
		// The return skips asynNear, so the caller gets RESULT_CANCELED with no data.
		case R.id.btn_search_back:
			setResult(Activity.RESULT_CANCELED);
			finish();
			return;
		case R.id.ll_search_food:
			mCurrentKeyword ="政府机构";
			mCurrentCode = "04";
			break;
		case R.id.search_food_01:
			mCurrentKeyword =sport[0];
			mCurrentCode = sportpid[0];
			break;
		case R.id.search_food_02:
			mCurrentKeyword =sport[1];
			mCurrentCode = sportpid[1];
			break;
		case R.id.search_food_03:
			mCurrentKeyword =sport[2];
			mCurrentCode = sportpid[2];
			break;
		case R.id.search_food_04:
			mCurrentKeyword =sport[3];
			mCurrentCode = sportpid[3];
			break;
		case R.id.search_food_05:
			mCurrentKeyword =sport[4];
			mCurrentCode = sportpid[4];
			break;
		case R.id.search_food_06:
			mCurrentKeyword =sport[5];
			mCurrentCode = sportpid[5];
			break;
		case R.id.ll_search_hotel:
			mCurrentKeyword ="宾馆酒店";
			mCurrentCode = "09";
			break;
		case R.id.search_hotel_01:
			mCurrentKeyword =hotel[0];
			mCurrentCode = hotelpid[0];
			break;
		case R.id.search_hotel_02:
			mCurrentKeyword =hotel[1];
			mCurrentCode = hotelpid[1];
			break;
		case R.id.search_hotel_03:
			mCurrentKeyword =hotel[2];
			mCurrentCode = hotelpid[2];
			break;
		case R.id.search_hotel_04:
			mCurrentKeyword =hotel[3];
			mCurrentCode = hotelpid[3];
			break;
		case R.id.search_hotel_05:
			mCurrentKeyword =hotel[4];
			mCurrentCode = hotelpid[4];
			break;
		case R.id.search_hotel_06:
			mCurrentKeyword =hotel[5];
			mCurrentCode = hotelpid[5];
			break;
		case R.id.ll_search_music:
			mCurrentKeyword ="休闲娱乐";
			mCurrentCode = "17";
			break;
		case R.id.search_music_01:
			mCurrentKeyword =music[0];
			mCurrentCode = musicpid[0];
			break;
		case R.id.search_music_02:
			mCurrentKeyword =music[1];
			mCurrentCode = musicpid[1];
			break;
		case R.id.search_music_03:
			mCurrentKeyword =music[2];
			mCurrentCode = musicpid[2];
			break;
		case R.id.search_music_04:
			mCurrentKeyword =music[3];
			mCurrentCode = musicpid[3];
			break;
		case R.id.search_music_05:
			mCurrentKeyword =music[4];
			mCurrentCode = musicpid[4];
			break;
		case R.id.search_music_06:
			mCurrentKeyword =music[5];
			mCurrentCode = musicpid[5];
			break;
		case R.id.ll_search_bus:
			mCurrentKeyword ="交通服务";
			mCurrentCode = "01";
			break;
		case R.id.search_bus_01:
			mCurrentKeyword =bus[0];
			mCurrentCode = buspid[0];
			break;
		case R.id.search_bus_02:
			mCurrentKeyword =bus[1];
			mCurrentCode = buspid[1];
			break;
		case R.id.search_bus_03:
			mCurrentKeyword =bus[2];
			mCurrentCode = buspid[2];
			break;
		case R.id.search_bus_04:
			mCurrentKeyword =bus[3];
			mCurrentCode = buspid[3];
			break;
		case R.id.search_bus_05:
			mCurrentKeyword =bus[4];
			mCurrentCode = buspid[4];
			break;
		case R.id.search_bus_06:
			mCurrentKeyword =bus[5];
			mCurrentCode = buspid[5];
			break;
		case R.id.ll_search_life:
			mCurrentKeyword ="生活服务";
			mCurrentCode = "12";
			break;
		case R.id.search_life_01:
			mCurrentKeyword =life[0];
			mCurrentCode = lifepid[0];
			break;
		case R.id.search_life_02:
			mCurrentKeyword =life[1];
			mCurrentCode = lifepid[1];
			break;
		case R.id.search_life_03:
			mCurrentKeyword =life[2];
			mCurrentCode = lifepid[2];
			break;
		case R.id.search_life_04:
			mCurrentKeyword =life[3];
			mCurrentCode = lifepid[3];
			break;
		case R.id.search_life_05:
			mCurrentKeyword =life[4];
			mCurrentCode = lifepid[4];
			break;
		case R.id.search_life_06:
			mCurrentKeyword =life[5];
			mCurrentCode = lifepid[5];
			break;
		// Any other id, including btn_search_commit, which has no case, reaches asynNear with
		// whatever label an earlier pick left, or null if there was none.
		default:
			break;
		}
		
		asynNear();
	}

	//将选中的关键字返回给调用者
	private void asynNear() {
		// Only the label goes into the intent, under "poi_keyword"; mCurrentCode stays on this
		// activity and is not returned.
		Intent intent = new Intent();
		intent.putExtra("poi_keyword", mCurrentKeyword);
		this.setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes on the result of a child started with request code 1: its data becomes this
		// activity's result and this activity closes too, while other codes or a cancel leave it
		// open.
		if(requestCode == 1 && resultCode == Activity.RESULT_OK){
			this.setResult(Activity.RESULT_OK, data);
			finish();
		}
	}
}
