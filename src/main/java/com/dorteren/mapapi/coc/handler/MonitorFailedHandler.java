package com.dorteren.mapapi.coc.handler;

import com.dorteren.mapapi.coc.data.coc.PosMonFailureCoc;
import com.dorteren.mapapi.coc.exception.CocParamException;

import java.io.File;

/**
 * 位置监控无权限处理
 *
 */
public class MonitorFailedHandler extends CmdHandler {
	private static final String TAG = "MonitorFailedHandler:";

	public static final int COC_MIN_COUNT_PARAM = 5;


	private PosMonFailureCoc m_coc;
	private String m_sMobile;

	/**
	 * 位置监控无权限处理
	 *
	 */
	public MonitorFailedHandler(String sMobile) {
		super();
		m_sMobile = sMobile;
	}

	@Override
	public boolean afterParse() {
		if (callback != null) {
			callback.handleResult(m_coc);
		}
		return true;
	}

	@Override
	public boolean beforeParse(String[] ps, File path)
			throws CocParamException {
		return true;
	}

	@Override
	public boolean parse(String[] ps, File path) throws CocParamException {
		if (ps.length < COC_MIN_COUNT_PARAM) {
			throw new CocParamException(
					"Coc param's count is not enough.");
		}
		m_coc = new PosMonFailureCoc();
		//REGS:[发送方手机号],[序列号]，[错误原因],[用户名]/[授权名]
		m_coc.senderMobile = m_sMobile;
		// 序列号
		m_coc.reqNo = ps[2];
		// 错误原因
		try {
			m_coc.reason = Integer.parseInt(ps[3]);
		} catch (Exception e) {
		}
		// 用户名
		m_coc.uid = ps[4];
		return true;
	}

}
