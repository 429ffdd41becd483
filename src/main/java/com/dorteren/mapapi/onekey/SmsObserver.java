package com.dorteren.mapapi.onekey;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.dorteren.mapapi.callback.CallbackMgr;
import com.dorteren.mapapi.coc.CocFactory;
import com.dorteren.mapapi.coc.CocManager;
import com.dorteren.mapapi.coc.IConveyResult;
import com.dorteren.mapapi.core.Consts;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * 功能说明 ：短信观察者
 * 
 * file : SmsObserver.java
 */
public class SmsObserver extends ContentObserver {

	private Context ctx;

	public SmsObserver(Context context, Handler handler) {
		super(handler);
		this.ctx = context;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		dealSms(ctx);
	}

	private static String fileNamePart(String name) {
		return name.replace('/', '_').replace('\\', '_');
	}

	/**
	 * 处理短信
	 * 
	 * @param context
	 */
	private void dealSms(Context context) {
		String strUriInbox = "content://sms/inbox";
		Uri uriSms = Uri.parse(strUriInbox);
		Cursor c = context.getContentResolver().query(uriSms, null, null, null,
				null);
		String sq = "coc:";
		try {
			while (c.moveToNext()) {
				String strMessageText = c.getString(c.getColumnIndex("body")); // 短信内容
				String strId = c.getString(c.getColumnIndex("_id")); // id
				/* 当检测到新信息中含关键字的处理 */
				if (strMessageText != null && strMessageText.length() > 0
						&& strMessageText.contains(sq)) {
					Log.i("========", "strMessageText = " + strMessageText);
					// 发件人号码
					String strPhoneNum = c.getString(c.getColumnIndex("address")); // 取得电话号码
					// 短信接收时间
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
						Log.w("======", "Not coc message, passed.");
						continue;
					}
					int cmd = Integer.parseInt(strMessageText.split(":")[1]);
					IConveyResult i = CallbackMgr.getCallback(ctx, cmd);
					if (i == null) {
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

					mgrCoc.dealSms(strPhoneNum, strMessageText, i,new File(CocFactory.fileInbox,sbNick.toString()));

					Uri deleteUri = Uri
							.parse("content://sms/conversations/"
									+ c.getInt(1));
					ContentResolver resolver = context.getContentResolver();
					// 删除已处理的短信
					resolver.delete(deleteUri, "_id = ?", new String[] { strId });
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			c.close();
		}
	}
}
