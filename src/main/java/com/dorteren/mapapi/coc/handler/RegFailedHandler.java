package com.dorteren.mapapi.coc.handler;

import com.dorteren.mapapi.coc.data.coc.RegFailedCoc;
import com.dorteren.mapapi.coc.exception.CocParamException;

import java.io.File;

/**
 * 注册无权限处理
 *
 */
public class RegFailedHandler extends CmdHandler {
	public static final int COC_PARAM_MIN_COUNT = 3;

	private RegFailedCoc m_coc;
	private String m_sMobile;

	/**
	 * 注册无权限处理
	 *
	 */
	public RegFailedHandler(String sMobile) {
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
		m_coc = new RegFailedCoc();
		m_coc.senderMobile = m_sMobile;
		m_coc.reason = ps[2];
		return true;
	}

}
