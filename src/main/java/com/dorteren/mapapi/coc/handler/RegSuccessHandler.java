package com.dorteren.mapapi.coc.handler;

import com.dorteren.mapapi.coc.CocFactory;
import com.dorteren.mapapi.coc.data.User;
import com.dorteren.mapapi.coc.data.coc.RegSuccessCoc;
import com.dorteren.mapapi.coc.exception.CocParamException;

import java.io.File;

/**
 * 注册成功处理
 *
 */
public class RegSuccessHandler extends CmdHandler {
	public static final int COC_PARAM_MIN_COUNT = 5;

	private RegSuccessCoc m_coc;
	private String m_sMobile;

	/**
	 * 注册成功处理
	 *
	 */
	public RegSuccessHandler(String sMobile) {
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

		m_coc = new RegSuccessCoc();
		m_coc.senderMobile = m_sMobile;
		m_coc.regCode = ps[2];
		m_coc.uid = ps[3];
		m_coc.mobile = ps[4];

		// 保存用户授权信息
		User usr = new User();
		CocFactory.user = usr;
		usr.uid = m_coc.uid;
		usr.mobile = m_coc.mobile;
		usr.regCode = m_coc.regCode;
		usr.mid = CocFactory.mid;
		usr.ver = CocFactory.version;
		CocFactory.saveUser();

		return true;
	}

}
