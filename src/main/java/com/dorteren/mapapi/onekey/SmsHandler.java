package com.dorteren.mapapi.onekey;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.SmsManager;
import android.util.Log;

import com.dorteren.mapapi.callback.CallbackMgr;
import com.dorteren.mapapi.coc.CocFactory;
import com.dorteren.mapapi.coc.CocManager;
import com.dorteren.mapapi.coc.IConveyResult;
import com.dorteren.mapapi.core.CjtFactory;
import com.dorteren.mapapi.core.Consts;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 
 * 功能说明 ：短信处理类
 * 
 * file : SmsHandler.java
 */
public class SmsHandler {

	private static final String TAG = "SmsHandler";
	private Context mContext;
	public BroadcastReceiver sentReceiver;

	public SmsHandler(Context context) {
		this.mContext = context;
	}

	/**
	 * 过滤三缆短信
	 */
	public void filterCocSms() {
		Uri uriSms = Uri.parse("content://sms/inbox");
		String sq = "coc:";
		ContentResolver cr = mContext.getContentResolver();
		Cursor c = cr.query(uriSms, null, null, null, null);
		try {
			while (c.moveToNext()) {
				String strMessageText = c.getString(c.getColumnIndex("body")); // 短信内容
				String strId = c.getString(c.getColumnIndex("_id")); // id
				/* 当检测到新信息中含关键字的处理 */
				if (strMessageText != null && strMessageText.length() > 0
						&& strMessageText.contains(sq)) {
					Log.i("========", "strMessageText = " + strMessageText);
					// 取出号码
					String strPhoneNum = c.getString(c.getColumnIndex("address")); // 取得电话号码
					// 取得短信接收时间,得到的是毫秒
					long lTime = c.getLong(c.getColumnIndex("date"));
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(lTime);
					if (strPhoneNum.charAt(0) == '+') {
						strPhoneNum = strPhoneNum.substring(1);
						String tmp = strPhoneNum.substring(0, 2);
						if (tmp.equals("86")) {
							strPhoneNum = strPhoneNum.substring(2, 13);
						}
					}
					CocManager mgrCoc = CocManager.getInstance(CocFactory.version);
					if (!mgrCoc.isCocSms(strMessageText)) {
						Log.i("======", "Not coc message, passed.");
						continue;
					}
					int cmd = Integer.parseInt(strMessageText.split(":")[1]);// 处理
					IConveyResult iconvey = CallbackMgr.getCallback(mContext, cmd);
					if (iconvey == null) {
						Log.w("======", "Not support this cmd");
						continue;
					}
					StringBuffer sbNick = new StringBuffer();
					switch (cmd) {
					case 10:
						sbNick.append(fileNamePart(strMessageText.split(":")[2]));
						break;
					case 11:
						sbNick.append(fileNamePart(strMessageText.split(":")[2]));
						break;
					default:
						break;
					}
					sbNick.append(" ").append(
							Consts.yy_MM_dd_HH_mm_ss.format(new Date(lTime)));
					mgrCoc.dealSms(strPhoneNum, strMessageText, iconvey,new File(CocFactory.fileInbox,sbNick.toString()));
					Uri deleteUri = Uri
							.parse("content://sms/conversations/"
									+ c.getInt(1));
					// 删除已处理的短信
					cr.delete(deleteUri, "_id = ?", new String[] { strId });
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			c.close();
		}
	}

	private static String fileNamePart(String name) {
		return name.replace('/', '_').replace('\\', '_');
	}

	/**
	 * 删除三缆短信
	 */
	public void deleteCocSms() {
		Uri uriSms = Uri.parse("content://sms/inbox");
		CocManager mgrCoc = CjtFactory.mgrCoc;
		List<String> listTid = new ArrayList<String>();
		List<String> listId = new ArrayList<String>();
		ContentResolver cr = mContext.getContentResolver();
		Cursor cur = cr.query(uriSms, null, null, null, null);
		while (cur.moveToNext()) {
			try {
				String msg = cur.getString(cur.getColumnIndex("body"));
				if (mgrCoc.isCocSms(msg)) {
					listId.add(cur.getString(cur.getColumnIndex("_id")));
					listTid.add(cur.getString(cur
							.getColumnIndex("thread_id")));
				}
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
		}
		cur.close();
		String[] obj = {};
		String[] ids = listId.toArray(obj);
		String[] tids = listTid.toArray(obj);
		deleteSms(cr, tids, ids);
	}

	/**
	 * 删除一个或N条短信
	 * 
	 * @param cr
	 *            内容解析提供者
	 * @param threadId
	 *            短信所属会话线程ID号
	 * @param ids
	 * @return
	 */
	public int deleteSms(ContentResolver cr, String[] threadId,
			String[] ids) {
		if (cr == null || threadId == null || threadId.equals("") || ids == null
				|| ids.length <= 0) {
			return 0;
		}
		int n = 0;
		String[] whereArgs = new String[1];
		for (int i = 0; i < ids.length; i++) {
			// 删除该会话中指定ID的短信
			Uri deleteUri = Uri.parse("content://sms/conversations/"
					+ threadId[i]);
			whereArgs[0] = ids[i];
			n = n
					+ cr.delete(deleteUri, "_id = ?", whereArgs);
		}
		return n;
	}

	/**
	 * 发送短信
	 * 
	 * @param phoneNumber
	 * @param message
	 */
	public void sendSMS(String phoneNumber, String message) {
		PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, new Intent(
				"SMS_SENT"), 0);
		SmsManager sms = SmsManager.getDefault();
		sms.sendTextMessage(phoneNumber, null, message, pi, null);
		Log.e(TAG, "mobile = " + phoneNumber + ", message = " + message);
	}
}
