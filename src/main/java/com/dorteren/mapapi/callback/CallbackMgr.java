package com.dorteren.mapapi.callback;

import android.content.Context;

import com.dorteren.mapapi.coc.CocFactory;
import com.dorteren.mapapi.coc.CocManager;
import com.dorteren.mapapi.coc.IConveyResult;
import com.dorteren.mapapi.coc.data.coc.Coc;

/**
 * 收到的Coc短信解析后的处理：按指令号给出回调，回调把消息存入收件箱，
 * 注册结果和服务中心号码的更新同时生效。本终端发出的指令(4 更新、12 问路请求、17 注册、
 * 20 位置上报)不会收到，没有回调。
 */
public class CallbackMgr {

	/**
	 * @return 指令号对应的回调，不支持的指令返回 null
	 */
	public static IConveyResult getCallback(Context ctx, final int cmd) {
		if (cmd < 5 || cmd > 19 || cmd == 12 || cmd == 17) {
			return null;
		}
		return new IConveyResult() {
			@Override
			public boolean handleResult(Coc coc) {
				CocManager mgr = CocManager.getInstance(CocFactory.version);
				switch (cmd) {
				case 16:// 服务中心号码已由 ServHandler 更新
					CocFactory.saveServ();
					CocFactory.curServiceCenterCount = CocFactory.servCenter.servCenter.size();
					break;
				case 18:// 注册成功，用户已由 RegSuccessHandler 保存
					mgr.register(true);
					break;
				case 19:
					mgr.register(false);
					break;
				default:
					break;
				}
				return mgr.save(coc, CocFactory.INBOX, null);
			}
		};
	}
}
