package com.dorteren.mapapi.coc.handler;

import com.dorteren.mapapi.coc.CocFactory;
import com.dorteren.mapapi.coc.data.coc.PosMonCoc;
import com.dorteren.mapapi.coc.exception.CocParamException;

import java.io.File;

/**
 * 位置监控申请处理
 * 
 */
public class MonitorHandler extends CmdHandler {
	private static final String TAG = "MonitorHandler:";

	public static final int COC_MIN_COUNT_PARAM = 5;

	private PosMonCoc m_coc;
	private String m_sMobile;

	/**
	 * 位置监控申请处理
	 * 
	 */
	public MonitorHandler(String sMobile) {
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
		m_coc = new PosMonCoc();
		//MONR:[发送端],[序列号],[RPID],[GPS类型]
		m_coc.senderMobile = m_sMobile;
		// 序列号
		m_coc.reqNo = ps[2];
		// RPID
		m_coc.usrName = ps[3];
		// GPS类型
		try{
			m_coc.ctlType = Integer.parseInt(ps[4]);
		}catch(NumberFormatException nfex){
			CocFactory.log(TAG + nfex.getMessage());
		}
		return true;
	}

}
