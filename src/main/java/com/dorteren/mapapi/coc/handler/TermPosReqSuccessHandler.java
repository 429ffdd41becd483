package com.dorteren.mapapi.coc.handler;

import com.dorteren.mapapi.coc.CocFactory;
import com.dorteren.mapapi.coc.data.coc.TermPosReqSuccessCoc;
import com.dorteren.mapapi.coc.exception.CocParamException;
import com.dorteren.mapapi.core.Consts;

import java.io.File;
import java.text.ParseException;
import java.util.Date;

/**
 * 即时位置请求许可处理
 * 
 */
public class TermPosReqSuccessHandler extends CmdHandler {
	private static final String TAG = "TermPosReqSuccessHandler:";

	public static final int COC_MIN_COUNT_PARAM = 10;

	private TermPosReqSuccessCoc m_coc;
	private String m_sMobile;

	/**
	 * 即时位置请求许可处理
	 * 
	 */
	public TermPosReqSuccessHandler(String sMobile) {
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
		m_coc = new TermPosReqSuccessCoc();
		//LOCS:[发送端],[城市编码],[年月日时分秒],[坐标信息],[GPS状态]
		m_coc.senderMobile = m_sMobile;
		// 城市编码
		m_coc.cityCode = ps[2];
		// 坐标信息
		m_coc.ps = ps.length > COC_MIN_COUNT_PARAM ? ps[COC_MIN_COUNT_PARAM] : null;
		// GPS状态
		try{
			m_coc.gpsStatus = Integer.parseInt(ps[9]);
		}catch(NumberFormatException nfex){
			CocFactory.log(TAG + nfex.getMessage());
		}
		// 年月日时分秒
		try {
			m_coc.date = Consts.yyyyMMddHHmmss.parse(ps[3] + ps[4] + ps[5] + ps[6]
					+ ps[7] + ps[8]);
		} catch (ParseException pex) {
			CocFactory.log(TAG + pex.getMessage());
			m_coc.date = new Date();
		}
		return true;
	}

}
