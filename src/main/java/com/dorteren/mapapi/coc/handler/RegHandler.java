package com.dorteren.mapapi.coc.handler;

import com.dorteren.mapapi.coc.data.TermType;
import com.dorteren.mapapi.coc.data.coc.RegCoc;
import com.dorteren.mapapi.coc.exception.CocParamException;

import java.io.File;

/**
 * 注册申请处理
 * 
 */
public class RegHandler extends CmdHandler {
	public static final int COC_PARAM_MIN_COUNT = 5;

	private RegCoc m_coc;
	private String m_sMobile;

	/**
	 * 注册申请处理
	 * 
	 */
	public RegHandler(String sMobile) {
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
		if (ps.length < COC_PARAM_MIN_COUNT) {
			throw new CocParamException("Coc param's count is not enough.");
		}
		m_coc = new RegCoc();
		m_coc.senderMobile = m_sMobile;
		m_coc.registerCode = ps[2];
		m_coc.version = ps[4];
		TermType[] tt = TermType.values();
		try {
			m_coc.type = tt[Integer.parseInt(ps[3])];
		} catch (Exception e) {
			m_coc.type = null;
		}
		return true;
	}

}
