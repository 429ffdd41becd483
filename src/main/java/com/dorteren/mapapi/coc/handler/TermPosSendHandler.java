package com.dorteren.mapapi.coc.handler;

import com.dorteren.mapapi.coc.data.coc.TermPosSendCoc;
import com.dorteren.mapapi.coc.exception.CocParamException;

import java.io.File;

/**
 * 即时位置回报处理
 * 
 */
public class TermPosSendHandler extends CmdHandler {
	private static final String TAG = "TermPosSendHandler:";

	public static final int COC_MIN_COUNT_PARAM = 4;

	private TermPosSendCoc m_coc;
	private String m_sMobile;

	/**
	 * 即时位置回报处理
	 * 
	 */
	public TermPosSendHandler(String sMobile) {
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
		m_coc = new TermPosSendCoc();
		//LOCS:[发送端],[城市编码],[坐标信息]
		m_coc.senderMobile = m_sMobile;
		// 城市编码
		m_coc.cityCode = ps[2];
		// 坐标信息
		if (ps.length<COC_MIN_COUNT_PARAM){
			m_coc.ps = "";
		}else{
			m_coc.ps = ps[3];
		}
		return true;
	}

}
