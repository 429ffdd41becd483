package com.dorteren.mapapi.coc.handler;

import com.dorteren.mapapi.coc.data.coc.ReportPosCoc;
import com.dorteren.mapapi.coc.exception.CocParamException;

import java.io.File;

/**
 * 定时间隔汇报位置处理
 * 
 */
public class ReportPosHandler extends CmdHandler {
	public static final int COC_PARAM_MIN_COUNT = 5;

	private ReportPosCoc m_coc;
	private String m_sMobile;

	/**
	 * 定时间隔汇报位置处理
	 * 
	 */
	public ReportPosHandler(String sMobile) {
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
		m_coc = new ReportPosCoc();
		m_coc.senderMobile = m_sMobile;
		m_coc.cityCode = ps[2];
		m_coc.uid = ps[4];
		if (!ps[3].equals("")) {
			try {
				int i = Integer.parseInt(ps[3]);
				m_coc.gps = i;
			} catch (NumberFormatException io) {
			}
		}
		return true;
	}

}
