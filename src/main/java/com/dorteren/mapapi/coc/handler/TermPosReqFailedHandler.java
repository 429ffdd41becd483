package com.dorteren.mapapi.coc.handler;

import com.dorteren.mapapi.coc.data.coc.TermPosFailureCoc;
import com.dorteren.mapapi.coc.exception.CocParamException;

import java.io.File;

/**
 * 即时位置请求无权限处理
 * 
 */
public class TermPosReqFailedHandler extends CmdHandler {
	private static final String TAG = "TermPosReqFailedHandler:";

	public static final int COC_MIN_COUNT_PARAM = 3;

	private TermPosFailureCoc m_coc;
	private String m_sMobile;

	/**
	 * 即时位置请求无权限处理
	 * 
	 */
	public TermPosReqFailedHandler(String sMobile) {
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
			throw new CocParamException("Coc param's count is not enough.");
		}
		m_coc = new TermPosFailureCoc();
		//LOCRF:[发送端],[错误原因]
		m_coc.senderMobile = m_sMobile;
		// 错误原因
		m_coc.reason = ps[2];
		return true;
	}

}
