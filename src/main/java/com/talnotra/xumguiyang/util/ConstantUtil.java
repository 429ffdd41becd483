/*
 * Holds fixed values that are shared as public static fields and has no methods, so nothing
 * depends on call order. The fields fall into storage directory paths and a path prefix, file
 * extension suffixes, integer request and type codes, paging and text line limits, and string
 * keys, some of them table names. Every field except VIDEO_URL is final.
 */
package com.talnotra.xumguiyang.util;

/**
 * 基础固定值类
 *
 */
public class ConstantUtil {
	/** 没有终端数据 */
	public static final int BAD_VALUE = -1;
	/** 相对路径 */
	public static final String SD_CARD_FILE_PATH = "file://";
	/** 外部存储根路径SD卡 图片 */
	public static final String EXTERNAL_IMAGE_STORE_DIR = "/sdcard/talnotra/xumguiyang/image/";
	/** 外部存储根路径SD卡 视频 */
	public static final String EXTERNAL_VIDEO_STORE_DIR = "/sdcard/talnotra/xumguiyang/video/";
	/** 外部存储根路径SD卡 声音 */
	public static final String EXTERNAL_VOICE_STORE_DIR = "/sdcard/talnotra/xumguiyang/voice/";
	/** 外部存储根路径SD卡 APK */
	public static final String EXTERNAL_APK_STORE_DIR = "/sdcard/Download/";
	// 格式
	public static final String BMP = ".bmp";
	/**
	 * Each suffix includes its leading dot, so it is appended straight to a base name: "photo" +
	 * JPG gives "photo.jpg".
	 */
	public static final String JPG = ".jpg";
	public static final String GIF = ".gif";
	public static final String MP3 = ".mp3";
	public static final String MP4 = ".mp4";
	public static final String AMR = ".amr";
	public static final String PNG = ".png";
	// 注册成功
	public static final int REGISTER_SUCCESS = 1;
	// 公共传值
	public static final int REQUESTCODE_GET_SCOREEVALUATE = 301; // 得到舆情评价
	/**
	 * The request codes run from 301 to 305 and each is distinct, so a returned result can be
	 * matched to the request that started it by its code alone.
	 */
	public final static int REQUESTCODE_GET_POI_KEYWORD = 302;// 搜索关键字
	public final static int REQUESTCODE_GET_POI_MODEL = 303;// 搜索关键字
	public final static int REQUESTCODE_GET_BUS_LINE = 304;// 搜索公交路线
	public final static int REQUESTCODE_ROUTE_SEARCH = 305;
	/**
	 * The value is the key string "user_account", not an account itself.
	 */
	public static final String REGISTER_USERACCOUNT = "user_account";// 注册传递账号
	/** 活动类型 */
	public static final String USERINFO_ACTIVITY_BUNDLE_TYPE = "userinfo_activity_type";
	/**
	 * These are the two values stored under USERINFO_ACTIVITY_BUNDLE_TYPE: 1 selects registering
	 * and 2 selects updating.
	 */
	public static final int USERINFO_ACTIVITY_TYPE_REGISTER = 1; // 注册
	public static final int USERINFO_ACTIVITY_TYPE_UPDATE = 2; // 更新
	/** 分页 */
	public static final int COMMON_PAGE_COUNT = 10;

	// ------------------------------------------表名-------------------------------------------//
	/** 案件表 */
	public static final String MONEY = "MONEY";
	/** 我的案件 */
	public static final String MY_MODEL = "MYMODEL";
	/** 案件详情 */
	public static final String MONEY_DETAIL = "MONEYDETAIL";
	/** 任务已经上传的视频id */
	public static final String TASK_UPLOAD_STATE = "task_upload_state";
	/** 首页我的案件末尾显示 跳转类型 */
	public static final String MY_ITEMS = "MYITEMSTYPE";

	/** 新闻仔仔点进去新闻类型 */
	public static final String BUNDLE_NEWS_TYPE = "news_type";
	/**最新*/
	public static final int NEW_NEWEST = 1;
	/**百姓心声*/
	public static final int NEW_BMXX = 2;
	/**城管动态*/
	public static final int NEW_CGDT = 3;
	/**城市随拍*/
	public static final int NEW_SJB = 4;
	/**舆情评论*/
	public static final int NEW_ZMGY = 5;
	/**市长信箱回复*/
	public static final int NEW_CSXF = 6;
	/**我的收藏*/
	public static final int NEW_COLLECTION = 4;
	/**我的拍照*/
	public static final int NEW_PHOTOGRAPH = 3;
	/**我的回复*/
	public static final int NEW_REPLY = 5;
	/**我的举报*/
	public static final int NEW_MYREPORT = 6;
	// 创建市政消息表
	public static final String NOTE_ID = "NOTEID";
	public static final String NOTE_TYPE = "NOTETYPE";
	/**
	 * These are maximum line counts for text: 2 or 1 for a title, 3 and 2 for the body parts.
	 */
	public static final int TEXTVIEW_MAXLINES_NOTE_TITLE = 2; // 案件的标题
	public static final int TEXTVIEW_MAXLINES_NOTE_TITLE_ONE = 1; // 案件的标题
	public static final int TEXTVIEW_MAXLINES_NOTE_CONTENTS = 3; // 案件中标题
	public static final int TEXTVIEW_MAXLINES_NOTE_CONTENT = 2; // 案件中的案件信息
	/**
	 * The value 1 is also used by REGISTER_SUCCESS and USERINFO_ACTIVITY_TYPE_REGISTER, so it can
	 * only be told apart by the context in which it is passed.
	 */
	public static final int RETURN_PERSONAL = 1; // 返回个人监督请求码
	public static final String BUNDLE_IMG = "img"; // 背景图片
	// 案件的状态
	public final static int CASE_STATE_ZERO = 0;// 待受理
	/**
	 * The case states run 0, 1, 2 in processing order: waiting to be accepted, being handled,
	 * finished.
	 */
	public final static int CASE_STATE_ONE = 1;// 办理中
	public final static int CASE_STATE_TWO = 2;// 已办结
	// 案件类型
	public final static int CASE_TYPE_BXP = 0; // 不详批
	/**
	 * The case type codes are not contiguous: 0 is followed by 4 to 7, and no code from 1 to 3 is
	 * defined here.
	 */
	public final static int CASE_TYPE_CGZX = 4; // 程管在行
	public final static int CASE_TYPE_SJB = 5; // 事件本
	public final static int CASE_TYPE_ZMGY = 6; // 舆情评论
	public final static int CASE_TYPE_BMXX = 7; // 百姓心声
	// 是否被删除
	public final static int CASE_IS_DEL_ZC = 0;
	/**
	 * The deletion flag takes one of three values, 0, 1 or 2, and 0 is the normal, undeleted
	 * state.
	 */
	public final static int CASE_IS_DEL_SC = 1;
	public final static int CASE_IS_DEL_SX = 2;

	/** 个人监督bundle */
	public static final String BUNDLE_PROJECT_TYPE = "project_type";
	public final static int MAP_LOCATION_MARK_ID = 101;// 定位图标id
	// 项目类型
	public final static int PROJECT_TYPE_IMAGE = 1;// 图片
	public final static int PROJECT_TYPE_VOICE = 2;// 语音
	public final static int PROJECT_TYPE_VIDEO = 3;// 视频
	/** 地图传值常量 */
	public final static String BUNDLE_MAP_TYPE = "map_type";
	public final static String BUNDLE_PROJECT_ID = "project_id";
	public final static String BUNDLE_AROUND_LATLON = "around_latlon";
	public final static String BUNDLE_POI_KEYWORD = "poi_keyword"; // 关键字传值
	public final static String BUNDLE_KEYWORD = "keyword"; // 关键字弹框传值
	public final static String BUNDLE_POI_MODEL = "poi_model"; // 搜索结果传值
	public static final String BUNDLE_POSTING_TYPE = "posting_type"; // 发布照片类型标识
	// 发布
	public static final int POSTING_TYPE_NOMARL = 0; // 正常
	public static final int POSTING_TYPE_PICTURE = 1; // 图片
	public static final int POSTING_TYPE_CAMERA = 2; // 拍照
	public static final int POSTING_TYPE_VOICE = 3; // 录音
	public static final int POSTING_TYPE_VIDEO = 4; // 录像
	// 案件类型--市长信箱
	public static final int MAP_TYPE_UBANMANER = 1;// 城市管理
	public static final int MAP_TYPE_PEOPLE = 2;// 人民日报

	// 是否必填
	public final static int ISMUST_NO = 0; // 否
	public final static int ISMUST_YES = 1; // 是
	// 视频地址
	public static String VIDEO_URL = "video_url";
	/**
	 * The city grades are upper-case words that must match exactly as strings, so "city" would not
	 * equal CITY_GRADE_CITY.
	 */
	public static final String CITY_GRADE_PROVINCIAL = "PROVINCIAL"; // 省
	public static final String CITY_GRADE_CITY = "CITY"; // 市
	public static final String CITY_GRADE_DISTRICT = "DISTRICT"; // 县
	public static final String CITY_GRADE_MUNICIPALITIES = "MUNICIPALITIES"; // 直辖市

	/** 首页 */
	// 1.任务表
	public static final String BUNDLE_TASK_MODEL = "taskModel";
	public static final String BUNDLE_TASK_TYPE = "taskType";
	public static final String BUNDLE_TASK_SOURCE = "taskSource";
	// 模板
	public static final String BUNDLE_BLANKCAE_MODEL = "blankcar";
	// 2.模板标识
	public static final String BUNDLE_ISNETWORK = "isNetwork";
	// 3.地图页面
	// 表格
	public static final String BUNDLE_GRIDING = "griding";
	public static final String BUNDLE_GRIDING_LIST = "griding_list";
	public static final String BUNDLE_SELECT_POINT = "select_point";
	public static final String BUNDLE_BUSLINE_MODEL = "busline_model";
	public static final String BUNDLE_NOTICE_MODEL = "notice_model";

	/** 个人中心 */
	// 新闻模板
	public static final String BUNDLE_NEWS_MODEL = "newsModel";

	// 个人中心卡片类型
	public static final String BUNDLE_TAB_PEOPLE_TYPE = "tab_type";
	/**
	 * The personal center tab types run 1 to 3, while TEXTVIEW_MAXLINES is a separate line limit
	 * of 4 and not a tab code.
	 */
	public static final int TAB_PEOPLE_TAKE = 1; // 我的拍
	public static final int TAB_PEOPLE_NOTE = 2; // 我的便签
	public static final int TAB_PEOPLE_NEWS = 3; // 我的新闻
	public static final int TEXTVIEW_MAXLINES = 4; // 个人中心textview行数
	// 全部
	public static final String BUNDLE_ISURIPALY = "is_uri_play"; // 百姓心声模板传递值
																	// 传递uri
}
