package com.dorteren.mapapi.coc.handler;

import com.dorteren.mapapi.coc.data.coc.PoiCoc;
import com.dorteren.mapapi.coc.exception.CocParamException;

import java.io.File;

/**
 * POI搜索处理
 * 
 */
public class POIHandler extends CmdHandler {

	public static final int COC_PARAM_MIN_COUNT = 4;

	private PoiCoc m_coc;
	private String m_sMobile;

	/**
	 * POI搜索处理
	 * 
	 */
	public POIHandler(String sMobile) {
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
		m_coc = new PoiCoc();
		m_coc.senderMobile = m_sMobile;
		m_coc.poiName = ps[2];
		m_coc.cityCode = ps[3];
		m_coc.ads = "";
		return true;
	}

}
