/*
 * Gathers the string keys and integer codes of the app's HTTP layer. These cover the method names
 * a request can name and the keys under which a request carries its URL, response type, post data
 * and .NET namespace and method. They also cover the keys a result broadcast carries and the
 * integers that mark success, failure, the kind of error and which request a broadcast answers.
 * Every field is a constant expression, so Java copies its value into each class that reads it,
 * and a changed value reaches only the classes compiled again.
 */
package com.talnotra.xumguiyang.http;

public class HttpConstant {
	public static final String BROADCAST_RECEIVER_FILTER = "TALNOTRA_GUIYANGXUM://";
	/** A signature permission of the app: below Android 13 the receivers ask it of the sender, so no other app reaches them. */
	public static final String BROADCAST_PERMISSION = "com.talnotra.xumguiyang.permission.HTTP_BROADCAST";

	/**
	 * 处理网络请求的HttpIntentService提供
	 * 1. GET / GETEX
	 * 2. POST / POSTEX
	 * 3. DOTNET_POST / DOTNET_POSTEX
	 * 
	 * 处理网络请求GET方法
	 * HTTP_GET
	 * ______HTTP_RESPONSE_TYPE - JSON
	 * ______HTTP_URL - URL
	 * 
	 * 
	 * 处理网络请求POST方法
	 * HTTP_POST
	 * ______HTTP_RESPONSE_TYPE - JSON
	 * ______HTTP_URL - URL
	 * ______HTTP_PUT_EXTRA - PUT POST DATAS
	 */
	public static final String HTTP_METHOD_GET = "GET";
	/**
	 * Six method names in three pairs, each a distinct string; a request stores one of them under
	 * HTTP_METHOD.
	 */
	public static final String HTTP_METHOD_GETEX = "GETEX";
	public static final String HTTP_METHOD_POST = "POST";
	public static final String HTTP_METHOD_POSTEX = "POSTEX";
	public static final String HTTP_METHOD_DOTNET_POSTEX = "DOTNET_POSTEX";
	public static final String HTTP_METHOD_DOTNET_POST = "DOTNET_POST";
	/**
	 * These are keys, not values: HTTP_METHOD holds one of the names above, HTTP_URL the address,
	 * HTTP_PUT_EXTRA the data to post, and HTTP_RESPONSE_TYPE holds HTTP_RESPONSE_TYPE_JSON.
	 */
	public static final String HTTP_METHOD = "http_method";
	public static final String HTTP_PUT_EXTRA = "http_put_extra";
	public static final String HTTP_URL = "http_url";
	public static final String HTTP_RESPONSE_TYPE = "http_response_type";
	public static final String HTTP_RESPONSE_TYPE_JSON = "http_response_type_json";
	/**
	 * The stored text differs from the field name here (HTTP_DOTNET_NAME_SPACE is the text
	 * http_name_space), so a search for uses should go by field name.
	 */
	public static final String HTTP_DOTNET_NAME_SPACE = "http_name_space";
	public static final String HTTP_DOTNET_METHOD = "http_dotnet_method";

	/**
	 * Keys of a result broadcast; the integer groups below share their prefixes, with message IDs
	 * positive and error codes negative.
	 */
	public static final String HTTP_BROADCAST_MESSAGE = "http_broadcast_message";
	public static final String HTTP_BROADCAST_RESULT = "http_broadcast_result";
	public static final String HTTP_BROADCAST_RESULT_STATUS = "http_broadcast_result_status";
	public static final String HTTP_BROADCAST_RESULT_MESSAGE = "http_broadcast_result_message";
	public static final String HTTP_BROADCAST_ERROR_CODE = "http_broadcast_error_code";
	public static final String HTTP_BROADCAST_SUCCESS_RESPONSE = "http_broadcast_success_response";
	public static final String HTTP_BROADCAST_ORIGINAL_CALLBACK = "http_broadcast_original_callback"; // 原始回调
	public static final String HTTP_BROADCAST_DATABASE_METHOD = "http_broadcast_database_method";

	/**
	 * Result status: 0 for success, -1 for failure. -1 is also
	 * HTTP_BROADCAST_ERROR_CODE_BAD_PARAMS, so an integer means something only together with the
	 * key it was read from.
	 */
	public static final int HTTP_REST_RESULT_SUCCESS = 0;
	public static final int HTTP_REST_RESULT_FAILED = -1;

	// if current app is not login, please check session first
	public static final int HTTP_BROADCAST_ERROR_CODE_SESSION_AVAILABLE = -4;
	// if received code is HTTP_BROADCAST_ERROR_CODE_BAD_PARAMS, check bad params
	public static final int HTTP_BROADCAST_ERROR_CODE_BAD_PARAMS = -1;
	// if received code is HTTP_BROADCAST_ERROR_CODE_REQUEST_FAIL, retry request
	public static final int HTTP_BROADCAST_ERROR_CODE_REQUEST_FAIL = -2;
	// if received code is HTTP_BROADCAST_ERROR_CODE_NETWORK_NOT_AVAILABLE, check network connect
	public static final int HTTP_BROADCAST_ERROR_CODE_NETWORK_NOT_AVAILABLE = -3;
	/**
	 * Error codes run from -1 to -4 and then -6; no constant here uses -5. All of them are
	 * negative, so none equals a message ID.
	 */
	public static final int HTTP_BROADCAST_ERROR_CODE_USER_CZ = -6;

	
	/**
	 * broadcast receiver messages
	 * @see <pre>THIS VALUES' DEFINITION SHOULD BE UNIQUE</pre>
	 */
    public static final int HTTP_BROADCAST_MESSAGE_REGISTER = 1;
    /**
     * Fifty IDs, declared out of numeric order, each appear once and cover 1 to 51 with 11 unused.
     * Java does not reject a repeated value, so check by hand: a new ID can take 52 or 11 without
     * a clash.
     */
    public static final int HTTP_BROADCAST_MESSAGE_LOGIN = 2;
    public static final int HTTP_BROADCAST_UPDATE_USER = 3;
    public static final int HTTP_BROADCAST_GET_USERINFO = 4;
    public static final int HTTP_BROADCAST_GET_SYSMSG = 5;
    public static final int HTTP_BROADCAST_GET_COLLECTION = 6;
    public static final int HTTP_BROADCAST_GET_MYREPORT = 7;
    public static final int HTTP_BROADCAST_GET_REPLY = 8;
    public static final int HTTP_BROADCAST_UPDATE_USERIMG = 9;
	public static final int HTTP_BROADCAST_CHANGE_PASSWORD = 10;
	public static final int HTTP_BROADCAST_MESSAGE_POSTNOTE = 12;
	public static final int HTTP_BROADCAST_MESSAGE_VERSION_UPDATE = 17;
	public static final int HTTP_BROADCAST_POST_REPLY = 18;
	public static final int HTTP_BROADCAST_GETNOTELIST = 13;
	public static final int HTTP_BROADCAST_GETNOTEDETAIL = 14;
	public static final int HTTP_BROADCAST_NOTE_COLLECTION = 15;
	public static final int HTTP_BROADCAST_NOTE_PRAISE = 16;
	/**
	 * 22 to 26 are variants of the note list message; 26 is declared before 24 and 25.
	 */
	public static final int HTTP_BROADCAST_GETNOTELIST_BMXX = 22;
	public static final int HTTP_BROADCAST_GETNOTELIST_CGDT = 23;
	public static final int HTTP_BROADCAST_GETNOTELIST_CSXF = 26;
	public static final int HTTP_BROADCAST_GETNOTELIST_SJB = 24;
	public static final int HTTP_BROADCAST_GETNOTELIST_ZMGY = 25;
		/**
		 * 19 to 21 fill the gap between 18 and 22.
		 */
		public static final int HTTP_BROADCAST_NOTE_REMOVEPRAISE = 19;
		public static final int HTTP_BROADCAST_NOTE_REMOVECOLLECTION = 20;
		public static final int HTTP_BROADCAST_NOTE_SEARCH = 21;
	public static final int HTTP_BROADCAST_ADDTOPICSCORE = 28;
		public static final int HTTP_BROADCAST_GETSCORELIST = 29;
		public static final int HTTP_BROADCAST_GETVALIDATE = 30;
		public static final int HTTP_BROADCAST_CERTIFICATION = 31;
		public static final int HTTP_BROADCAST_GETTASKLISTS = 32;
		public static final int HTTP_BROADCAST_GETTASKCHECK = 33;
		public static final int HTTP_BROADCAST_GETMYTASKLIST = 34;
		public static final int HTTP_BROADCAST_GETMYBANKCARLIST = 35;
		public static final int HTTP_BROADCAST_TASKUPLOAD = 36;
		public static final int HTTP_BROADCAST_BINDCAR = 37;
		public static final int HTTP_BROADCAST_UNBINDCAR= 38;
		public static final int HTTP_BROADCAST_CASH= 39;
		public static final int HTTP_BROADCAST_BALANCEDETAIL = 40;
		public static final int HTTP_BROADCAST_AMOUNT = 41;
		public static final int HTTP_BROADCAST_USER_EXIT = 42;
		public static final int HTTP_BROADCAST_RETRIEVEPWD = 43;
		public static final int HTTP_BROADCAST_SETPAYPWD = 44;
		public static final int HTTP_BROADCAST_MYWECHAT = 45;
		public static final int HTTP_BROADCAST_MYWECHAT_BIND = 46;
		public static final int HTTP_BROADCAST_MYWECHAT_BIND_UN = 47;
		public static final int HTTP_BROADCAST_MYWECHAT_BIND_CHECK = 48;
		public static final int HTTP_BROADCAST_MYWECHAT_BIND_CHECK_PWD = 49;
		public static final int HTTP_BROADCAST_GET_BANNER = 50;
		public static final int HTTP_BROADCAST_CHECK_TX_STATE = 51;
		/**
		 * 27 is declared last, but its value sits between 26 and 28.
		 */
		public static final int HTTP_BROADCAST_GETTOPICSCORE = 27;
}
