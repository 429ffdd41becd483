package com.dorteren.mapapi.onekey;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;

import com.dorteren.mapapi.coc.CocFactory;
import com.dorteren.mapapi.coc.data.coc.Coc;
import com.dorteren.mapapi.coc.data.coc.ReportPosCoc;
import com.dorteren.mapapi.core.CarInfo;
import com.dorteren.mapapi.core.CjtFactory;
import com.dorteren.mapapi.core.Consts;
import com.dorteren.mapapi.utils.DialogUtil;
import com.dorteren.mapapi.utils.ToastUtil;

import java.util.Date;

/**
 * 
 * 功能说明 ：一键通服务
 * 
 * file : CallService.java
 */
public class CallService {
	private Context ctx;
	
	/**
	 * 一键通号码
	 */
	private static final String ONEKEY = "01000000000";

	/**
	 * 构造
	 * @param ctx 
	 */
	public CallService(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * 求救
	 */
	public void getCallHelp() {
		if (TelephonyUtils.getTeleSimStat(ctx)&&CjtFactory.mgrCoc.isRegister()) {
			DialogUtil
					.showDialog(
							ctx,
							"提示",
							"是否发送您的位置到客服中心，以便您查询所在位置的周边设施?",
							true,
							true,
							true,
							"是",
							"否",
							"取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									ReportPosCoc coc = new ReportPosCoc();
									CarInfo car = CjtFactory.jni.getCarInfo();
									coc.cityCode = CjtFactory.jni
											.cjtEncode(car.lng,
													car.lat);
									coc.gps = CjtFactory.loc.getGPSState();
									coc.uid= CocFactory.user.uid;
									String mobile = CjtFactory.mgrCoc
											.getCocCenter(CjtFactory.randomSeed
													.nextInt(CocFactory.curServiceCenterCount));
									CjtFactory.sms.sendSMS(mobile,
											coc.toCocString());
								}
							}, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// 用系统拨号
									TelephonyUtils.call(ctx, ONEKEY);
								}
							}, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// nothing
								}
							});
		}
	}

	/**
	 * 发送注册短信
	 * @param coc 注册信息
	 * @param res 
	 */
	private void sendSms(Coc coc, Resources res) {
		String mid = CocFactory.mid;
		if (CocFactory.curServiceCenterCount <= 0) {
			ToastUtil.showToast(ctx, "发送短信错误，没有目标号码！");
			return;
		}
		String mobile = CjtFactory.mgrCoc
				.getCocCenter(CjtFactory.randomSeed
						.nextInt(CocFactory.curServiceCenterCount));
		String msg = coc.toCocString();
		if (mobile == null) {
			ToastUtil.showToast(ctx, "发送失败！\n原因：没有服务中心号码。");
		} else {
			StringBuffer sbFile = new StringBuffer();
			sbFile.append(mobile).append(" ")
					.append(Consts.yy_MM_dd_HH_mm_ss.format(new Date()));
			CjtFactory.sms.sendSMS(mobile, msg);
			ToastUtil.showToast(ctx,
					"注册信息已发出，您可继续进行其他操作，系统收到注册反馈信息后，会即时通知您！");
		}
	}
}
