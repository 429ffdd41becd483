/*
 * Keeps the app's per-device settings in one private SharedPreferences file: screen size, last
 * location as microdegree integers plus address text, city and URL strings, first-run flags, push
 * channel id, saved login fields and a salted PBKDF2 hash of the pay password. Each setter opens
 * an editor, writes one or more keys and commits synchronously, returning the commit result; each
 * getter falls back to a default when the key is absent. The current login identity is read from
 * UserSession rather than this file, while setLastLoginName and logoff also write to PrefsUtil.
 * Without a context, mShared stays null and every method that touches the file returns its default
 * without writing.
 */
package com.talnotra.xumguiyang.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Base64;

import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.common.util.PrefsUtil;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class UserPreferences {

	/**
	 * Shared instance built from the application context, so it does not hold on to any single
	 * activity.
	 */
	private static UserPreferences mInstance = null;

	/**
	 * Null when constructed without a context; every file access checks it first.
	 */
	private SharedPreferences mShared = null;
	private Context mContext = null;

	private static final String SCREEN_WIDTH = "screen_width";
	private static final String SCREEN_HEIGHT = "screen_height";
	private static final String LOCATION_ADDRESS = "location_addr";
	private static final String LOCATION_ADDRESS_PROVINCE = "location_addr_province";
	private static final String LOCATION_ADDRESS_CITY = "location_addr_city";
	private final String SHARED_PREFERENCE_NAME  = "com.talnotra.xumguiyang.sharepreferences";
	private final String LOGIN_USER_ID = "UserId";
	private final String LOGIN_USER_LOGIN_NAME = "UserName";
	private final String LOGIN_PASSWORD = "Password";
	private final String LOGIN_USER_NAME = "name";
	private final String LOGIN_USER_ACCOUNT = "User_Account";
	private final String CITY_FUNCTION = "city_function";
	private static final String FIRST_ENTRY_APP = "user_first_entry_app";
	private static final String FIRST_LOGIN_APP = "user_first_login_app";
	private static final String LOGIN_USER_NETURL = "user_net_url";
	private static final String PARKING_NETURL = "parking_net_url";
	private static final String PAY_PASSWORD = "pay_password";
	private static final String CITY_ID = "city_id";
	private static final String PUSH_CHANNELID = "push_channelid";
	/**
	 * Used when no location was stored, so the location getters then report 0.
	 */
	private static final int DEFAULT_LATITUDE_E6 = 0;
	private static final int DEFAULT_LONGITUDE_E6 = 0;
	private static final String LATITUDE_E6 = "Latitude_e6";
	private static final String LONGITUDE_E6 = "Longitude_e6";

	public UserPreferences(Context context) {
		if (context != null) {
			this.mContext = context;
			// Mode 0 is Context.MODE_PRIVATE; the same name yields the same file, so separately
			// constructed instances see the same values.
			this.mShared = this.mContext.getSharedPreferences(SHARED_PREFERENCE_NAME,0);
		}

	}

	/**
	 * Created on the first call with a non-null context; a null context before then returns null,
	 * and contexts passed after creation are ignored.
	 */
	public static UserPreferences getInstance(Context context) {
		if (mInstance == null && context != null) {
			mInstance = new UserPreferences(context.getApplicationContext());
		}
		return mInstance;
	}

	/**
	 * Removes every key in this file in one commit, including location, URLs and first-run flags.
	 */
	public boolean clearUserPreferences() {
		boolean res = false;

		if (this.mShared != null) {
			
			Editor editor = this.mShared.edit();
			
			if (editor != null) {
				editor.clear();
				res = editor.commit();
			}
		}

		return res;
	}

	/**
	 * Returns whatever string was stored under the password key, or null if none.
	 */
	public String GetLastLoginPwd() {
		String pwd = null;
		if (this.mShared != null) {
			pwd = this.mShared.getString(LOGIN_PASSWORD, null);
		}
		return pwd;
	}

	/**
	 * Returns -1 when no session is active; the UserId key written by setLastLoginAccount and
	 * logoff is not consulted.
	 */
	public long GetLastLoginUserId() {
		// one login serves both versions: the program's LoginActivity keeps it in common/UserSession
		return UserSession.isLogin() ? UserSession.getUserId() : -1;
	}

	/**
	 * This and GetLastLoginName both return UserSession's login name, so they always agree; null
	 * when logged out.
	 */
	public String GetLastLoginAccount() {
		return UserSession.isLogin() ? UserSession.getLoginName() : null;
	}

	public String GetLastLoginName() {
		return UserSession.isLogin() ? UserSession.getLoginName() : null;
	}

	/**
	 * Reads the name key, which the four-argument setLastLoginAccount fills from its login_id
	 * argument.
	 */
	public String GetLastLoginUserName() {
		String realname = null;
		if (this.mShared != null) {
			realname = this.mShared.getString(LOGIN_USER_NAME, null);
		}
		return realname;
	}

	/**
	 * A null name still commits an empty edit, so the result is true with nothing changed; a
	 * non-null name is also copied to PrefsUtil under loginname.
	 */
	public boolean setLastLoginName(String login_name) {
		boolean res = false;

		if (this.mShared != null) {
			Editor editor = this.mShared.edit();

			if (editor != null) {
				if (login_name != null) {
					editor.putString(LOGIN_USER_LOGIN_NAME, login_name);
					PrefsUtil.putString("loginname", login_name);
				}

				res = editor.commit();
			}
		}

		return res;
	}

	public boolean setLastLoginAccount(String login_id) {
		boolean res = false;

		if (this.mShared != null) {
			Editor editor = this.mShared.edit();

			if (editor != null) {
				if (login_id != null) {
					editor.putString(LOGIN_USER_ACCOUNT, login_id);
				}

				res = editor.commit();
			}
		}

		return res;
	}

	public boolean setLastLoginPwd(String pwd) {
		boolean res = false;

		if (this.mShared != null) {
			Editor editor = this.mShared.edit();

			if (editor != null) {
				// A null pwd leaves the previous password in place rather than removing it.
				if (pwd != null) {
					editor.putString(LOGIN_PASSWORD, pwd);
				}

				res = editor.commit();
			}
		}

		return res;
	}

	/**
	 * 0 means no width was ever stored.
	 */
	public int GetScreenWidth() {
		int width = 0;
		if (this.mShared != null) {
			width = this.mShared.getInt(SCREEN_WIDTH, 0);
		}
		return width;
	}
	
	public int GetScreenHeight() {
		int width = 0;
		if (this.mShared != null) {
			width = this.mShared.getInt(SCREEN_HEIGHT, 0);
		}
		return width;
	}
	
	/**
	 * Both sizes go in one commit, so readers never see one updated without the other.
	 */
	public boolean setScreenSize(int width,int height) {
		boolean res = false;

		if (this.mShared != null) {
			Editor editor = this.mShared.edit();

			if (editor != null) {
				editor.putInt(SCREEN_WIDTH, width);
				editor.putInt(SCREEN_HEIGHT, height);

				res = editor.commit();
			}
		}

		return res;
	}

	/**
	 * Writes only the supplied fields in one commit: null strings and a user_id of 0 or below keep
	 * the stored values, so (0, "p", null, null) changes only the password.
	 */
	public boolean setLastLoginAccount(long user_id, String pwd,
			String login_id, String user_name) {
		boolean res = false;

		if (this.mShared != null) {
			Editor editor = this.mShared.edit();

			if (editor != null) {

				if (pwd != null) {
					editor.putString(LOGIN_PASSWORD, pwd);
				}

				if (user_id > 0) {
					editor.putLong(LOGIN_USER_ID, user_id);
				}

				if (login_id != null) {
					editor.putString(LOGIN_USER_NAME, login_id);
				}

				if (user_name != null) {
					editor.putString(LOGIN_USER_LOGIN_NAME, user_name);
				}

				res = editor.commit();
			}
		}

		return res;
	}
	
	public boolean setLocation(double latitude, double longitude) {
		boolean res = false;
		
		if (this.mShared != null) {
			
			Editor editor = this.mShared.edit();
			
			if (editor != null) {
				
				// Scales degrees to integer microdegrees, truncating toward zero: 39.9150004
				// becomes 39915000, and 180 degrees becomes 180000000, well inside int range.
				editor.putInt(LATITUDE_E6, (int) (latitude * 1E6));
				editor.putInt(LONGITUDE_E6, (int) (longitude * 1E6));
				
				res = editor.commit();
			}
			
		}
		
		return res;
	}
	
	public double getLatitude() {
		double latitude = 0.0d;

		if (this.mShared == null) {
			return latitude;
		}
		//获取到当前位置 的纬度
		int latitudeE6 = this.mShared.getInt(LATITUDE_E6,
				DEFAULT_LATITUDE_E6);
		// Divides the stored microdegrees back out, so 39915000 becomes 39.915 and an unset key
		// gives 0.0.
		latitude = (double)latitudeE6 / 1E6;

		return latitude;
	}
	

	public double getLongitude() {
		double longitude = 0.0d;

		if (this.mShared == null) {
			return longitude;
		}
		int longitudeE6 = this.mShared.getInt(LONGITUDE_E6,
				DEFAULT_LONGITUDE_E6);
		longitude = (double)longitudeE6 / 1E6;

		return longitude;
	}

	/**
	 * Returns the raw microdegree value from the same key, with no conversion.
	 */
	public int getIntLatitude() {
		int latitude = 0;

		if (this.mShared != null) {
			latitude = this.mShared.getInt(LATITUDE_E6,
					DEFAULT_LATITUDE_E6);
		}

		return latitude;
	}

	public int getIntLongitude() {
		int longitude = 0;

		if (this.mShared != null) {
			longitude = this.mShared.getInt(LONGITUDE_E6,
					DEFAULT_LONGITUDE_E6);
		}

		return longitude;
	}

	/**
	 * putString with null removes a key, so afterwards the password and name getters return null
	 * and the stored id reads -1; the commit result is ignored, and islogin in PrefsUtil is set to
	 * 0 only when an editor was obtained.
	 */
	public void logoff() {
		if (this.mShared != null) {
			Editor editor = this.mShared.edit();

			if (editor != null) {
				editor.putLong(LOGIN_USER_ID, -1);
				editor.putString(LOGIN_PASSWORD, null);
				editor.putString(LOGIN_USER_NAME, null);
				editor.putString(LOGIN_USER_LOGIN_NAME, null);

				editor.commit();
				PrefsUtil.putInt("islogin", 0);
			}
		}

	}

	/**
	 * True exactly when UserSession reports no login; this file is not read.
	 */
	public boolean isNeedLogin() {
		return !UserSession.isLogin();
	}

	public boolean setCityID(String cityid) {
		boolean res = false;

		if (this.mShared != null) {
			Editor editor = this.mShared.edit();

			if (editor != null) {

				// A null cityid removes the key, so getCityID then returns null.
				editor.putString(CITY_ID, cityid);

				res = editor.commit();
			}
		}

		return res;
	}

	public String getCityID() {

		String cityid = null;
		if (this.mShared != null) {
			cityid = this.mShared.getString(CITY_ID, null);
		}
		return cityid;
	}

	public boolean setFirstEntryApp(boolean first) {
		boolean res = false;

		if (this.mShared != null) {
			Editor editor = this.mShared.edit();

			if (editor != null) {

				editor.putBoolean(FIRST_ENTRY_APP, first);

				res = editor.commit();
			}
		}

		return res;
	}
	
	/**
	 * Returns true only when there is no preferences object; a flag that was never written reads
	 * as false.
	 */
	public boolean getFirstEntryApp()
	{
		if (this.mShared == null) {
			return true;
		}

		boolean res = this.mShared.getBoolean(FIRST_ENTRY_APP, false);

		return res;
	}
	
	public boolean setFirstLoginApp(boolean first) {
		boolean res = false;

		if (this.mShared != null) {
			Editor editor = this.mShared.edit();

			if (editor != null) {

				editor.putBoolean(FIRST_LOGIN_APP, first);

				res = editor.commit();
			}
		}

		return res;
	}
	
	public boolean getFirstLoginApp()
	{
		if (this.mShared == null) {
			return true;
		}

		boolean res = this.mShared.getBoolean(FIRST_LOGIN_APP, false);

		return res;
	}
	
	
	/**
	 * A null url removes the key rather than storing null.
	 */
	public boolean setNetUrl(String net_url) {
		boolean res = false;
		
		if (this.mShared != null) {
			Editor editor = this.mShared.edit();

			if (editor != null) {

				editor.putString(LOGIN_USER_NETURL, net_url);

				res = editor.commit();
			}
		}

		return res;
	}
	
	public String getNetUrl()
	{
		String net_url = null;
		if (this.mShared != null) {
			net_url = this.mShared.getString(LOGIN_USER_NETURL, null);
		}
		return net_url;
	}
	
	public boolean setLocationAddress(String address) {
		boolean res = false;
		
		if (this.mShared != null) {
			Editor editor = this.mShared.edit();

			if (editor != null) {

				editor.putString(LOCATION_ADDRESS, address);

				res = editor.commit();
			}
		}

		return res;
	}
	
	/**
	 * Returns only the street part; getLocationAllAddress joins it with province and city.
	 */
	public String getLocationAddress()
	{
		String address = null;
		if (this.mShared != null) {
			address = this.mShared.getString(LOCATION_ADDRESS, null);
		}
		return address;
	}
	
	public boolean setLocationAddressProvince(String address) {
		boolean res = false;

		if (this.mShared != null) {
			Editor editor = this.mShared.edit();

			if (editor != null) {

				editor.putString(LOCATION_ADDRESS_PROVINCE, address);

				res = editor.commit();
			}
		}

		return res;
	}

	public String getLocationAddressProvince()
	{
		String address = null;
		if (this.mShared != null) {
			address = this.mShared.getString(LOCATION_ADDRESS_PROVINCE, null);
		}
		return address;
	}
	
	public boolean setLocationAddressCity(String address) {
		boolean res = false;

		if (this.mShared != null) {
			Editor editor = this.mShared.edit();

			if (editor != null) {

				editor.putString(LOCATION_ADDRESS_CITY, address);

				res = editor.commit();
			}
		}

		return res;
	}

	public String getLocationAddressCity()
	{
		String address = null;
		if (this.mShared != null) {
			address = this.mShared.getString(LOCATION_ADDRESS_CITY, null);
		}
		return address;
	}
	
	/**
	 * Writes all three parts in one commit; a null part removes its key.
	 */
	public boolean setLocationAddress(String province,String city,String address) {
		boolean res = false;

		if (this.mShared != null) {
			Editor editor = this.mShared.edit();

			if (editor != null) {

				editor.putString(LOCATION_ADDRESS_PROVINCE, province);
				editor.putString(LOCATION_ADDRESS_CITY, city);
				editor.putString(LOCATION_ADDRESS, address);

				res = editor.commit();
			}
		}

		return res;
	}
	
	/**
	 * Missing parts default to an empty string and are joined with no separator, so province A, no
	 * city and address C give AC; the result is null only when there is no preferences object.
	 */
	public String getLocationAllAddress()
	{
		String full_address = null;
		if (this.mShared != null) {
			String province = this.mShared.getString(LOCATION_ADDRESS_PROVINCE, "");
			String city = this.mShared.getString(LOCATION_ADDRESS_CITY, "");
			String address = this.mShared.getString(LOCATION_ADDRESS, "");
			full_address = province + city + address;
		}
		return full_address;
	}
	
	public boolean setParkingURL(String parkingurl)
	{
		boolean res = false;

		if (this.mShared != null) {
			Editor editor = this.mShared.edit();

			if (editor != null) {

				editor.putString(PARKING_NETURL, parkingurl);

				res = editor.commit();
			}
		}

		return res;
	}
	
	public String getParkingURL()
	{
		String parkingurl = null;
		if (this.mShared != null) {
			parkingurl = this.mShared.getString(PARKING_NETURL, null);
		}
		
		return parkingurl;
	}
	
	public boolean setCityFunction(String str)
	{
		boolean res = false;

		if (this.mShared != null) {
			Editor editor = this.mShared.edit();

			if (editor != null) {

				editor.putString(CITY_FUNCTION, str);

				res = editor.commit();
			}
		}

		return res;
	}
	
	public String getCityFunction()
	{
		String str = null;
		if (this.mShared != null) {
			str = this.mShared.getString(CITY_FUNCTION, null);
		}
		
		return str;
	}
	
	/**
	 * A null id removes the key, so getPushChannelId then returns null.
	 */
	public boolean setPushChannelId(String str)
	{
		boolean res = false;

		if (this.mShared != null) {
			Editor editor = this.mShared.edit();

			if (editor != null) {

				editor.putString(PUSH_CHANNELID, str);

				res = editor.commit();
			}
		}

		return res;
	}
	
	public String getPushChannelId()
	{
		String str = null;
		if (this.mShared != null) {
			str = this.mShared.getString(PUSH_CHANNELID, null);
		}
		
		return str;
	}	
	
	/**
	 * Returns the salt:hash string written by setPayPassWord, not the password; null when none is
	 * set, and an empty string is returned as is.
	 */
	public String getPayPassWord()
	{
		String str = null;
		if (this.mShared != null) {
			str = this.mShared.getString(PAY_PASSWORD, null);
		}
		
		return str;
	}
	
	public boolean setPayPassWord(String pay)
	{
		boolean res = false;

		if (this.mShared != null) {
			Editor editor = this.mShared.edit();

			if (editor != null) {
				// Only whether a pay password is set is read back, so a salted hash stands in
				// for the password itself.
				editor.putString(PAY_PASSWORD, pay == null || pay.length() == 0 ? pay : hashPayPassword(pay));

				res = editor.commit();
			}
		}

		return res;
	}

	/**
	 * Draws a fresh 16-byte salt on each call, so the same password gives a different string every
	 * time; the output is Base64 of the salt (24 chars), a colon, and Base64 of the 32-byte
	 * PBKDF2-HMAC-SHA1 key from 10000 iterations (44 chars), 69 chars in all.
	 */
	private static String hashPayPassword(String pay) {
		try {
			byte[] salt = new byte[16];
			new SecureRandom().nextBytes(salt);
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
					.generateSecret(new PBEKeySpec(pay.toCharArray(), salt, 10000, 256)).getEncoded();
			return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			// An unavailable algorithm or key spec reaches the caller of setPayPassWord as an
			// unchecked exception.
			throw new IllegalStateException(e);
		}
	}
}
