package com.dorteren.mapapi.coc.handler;

import com.dorteren.mapapi.coc.CocFactory;
import com.dorteren.mapapi.coc.data.coc.PosMonSuccessCoc;
import com.dorteren.mapapi.coc.exception.CocParamException;
import com.dorteren.mapapi.core.Consts;

import java.io.File;
import java.text.ParseException;
import java.util.Date;

/**
 * 位置监控许可处理
 * 
 */
public class MonitorSuccessHandler extends CmdHandler {
	private static final String TAG = "MonitorSuccessHandler:";

	public static final int COC_MIN_COUNT_PARAM = 11;

	private PosMonSuccessCoc m_coc;
	private String m_sMobile;

	/**
	 * 位置监控许可处理
	 * 
	 */
	public MonitorSuccessHandler(String sMobile) {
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
		if (ps.length <= COC_MIN_COUNT_PARAM) {
			throw new CocParamException("Coc param's count is not enough.");
		}
		m_coc = new PosMonSuccessCoc();
		//MONS:[发送端],[序列号],[城市编码],[USERID],[年月日时分秒],[GPS状态]
		m_coc.senderMobile = m_sMobile;
		// 序列号
		m_coc.reqNo = ps[2];
		// 城市编码
		m_coc.cityCode = ps[3];
		// USERID
		m_coc.uid = ps[11];
		// GPS状态
		try{
			m_coc.gpsStatus = Integer.parseInt(ps[10]);
		}catch(NumberFormatException nfex){
			CocFactory.log(TAG + nfex.getMessage());
		}
		// 年月日时分秒
		try {
			m_coc.date = Consts.yyyyMMddHHmmss.parse(ps[4] + ps[5] + ps[6] + ps[7]
					+ ps[8] + ps[9]);
		} catch (ParseException pex) {
			CocFactory.log(TAG + pex.getMessage());
			m_coc.date = new Date();
		}
		return true;
	}

}
