package com.dorteren.mapapi.coc.handler;

import com.dorteren.mapapi.coc.data.coc.TermPosReqCoc;
import com.dorteren.mapapi.coc.exception.CocParamException;

import java.io.File;

/**
 * 即时位置请求处理
 * 
 */
public class TermPosReqHandler extends CmdHandler {
	private static final String TAG = "TermPosReqHandler:";

	public static final int COC_MIN_COUNT_PARAM = 2;

	private TermPosReqCoc m_coc;
	private String m_sMobile;

	/**
	 * 即时位置请求处理
	 * 
	 */
	public TermPosReqHandler(String sMobile) {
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
		m_coc = new TermPosReqCoc();
		//LOCR:[发送端]
		m_coc.senderMobile = m_sMobile;
		return true;
	}

}
