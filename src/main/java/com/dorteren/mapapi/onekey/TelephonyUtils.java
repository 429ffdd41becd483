package com.dorteren.mapapi.onekey;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.dorteren.mapapi.coc.CocFactory;
import com.dorteren.mapapi.utils.DialogUtil;

import java.io.OutputStreamWriter;

/**
 * 
 * 功能说明 ：电话工具类
 * 
 * file : TelephonyUtils.java
 */
public class TelephonyUtils {
	public static final String HOME = "/data/data/com.dorteren.mapapi/files";

	/**
	 * 拨打电话
	 * @param ctx
	 * @param mobile 手机号码
	 */
	public static void call(Context ctx, String mobile) {
		Uri myCallUri = Uri.parse("tel:" + mobile);
		Intent intent = new Intent(Intent.ACTION_CALL, myCallUri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	/**
	 * 初始化
	 * @param ctx
	 */
	public static void initCocFactory(Context ctx) {
		if (ctx != null) {
			TelephonyManager tm = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			String mobile = tm.getLine1Number();
			String mid = tm.getDeviceId();
			if (mid != null) {
				int midsize = mid.length();
				// 设备号不足15位时以0补齐
				for (int i = 0; i < (15 - midsize); i++) {
					mid += "0";
				}
			}

			CocFactory.init(mid, mobile, ctx.getFilesDir().getPath());
			CocFactory.out = new OutputStreamWriter(System.out);
			CocFactory.debugMode = true;
		}
	}

	/**
	 * 判断sim状态
	 * @param context
	 * @return
	 */
	public static boolean getTeleSimStat(Context context) {
		boolean simStat=false;
		TelephonyManager m_Tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE); // 取得设备状态（用来判断sim是否插入完好）
		if (m_Tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
			// 设备状态不对的时候提示
			DialogUtil.showDialog(context, "提示",
					"请检查您的sim卡是否插入或者正处于飞行状态！", true, false, false, "确定",
					"", "", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}, null, null);
		}else{
			simStat=true;
		}	
		return simStat;
	}

	
}
