package com.dorteren.mapapi.coc.handler;

import com.dorteren.mapapi.coc.data.coc.TextCoc;
import com.dorteren.mapapi.coc.exception.CocParamException;

import java.io.File;

/**
 * 普通消息处理
 *
 */
public class TextHandler extends CmdHandler {
	public static final int COC_PARAM_MIN_COUNT = 4;

	private TextCoc m_coc;
	private String m_sMobile;

	/**
	 * 普通消息处理
	 *
	 */
	public TextHandler(String sMobile) {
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
		m_coc = new TextCoc();
		m_coc.senderMobile = m_sMobile;
		// 标题
		m_coc.title = ps[2];
		// 信息
		m_coc.msg = ps[3];
		return true;
	}

}
