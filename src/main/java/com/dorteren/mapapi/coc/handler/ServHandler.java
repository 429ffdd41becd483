package com.dorteren.mapapi.coc.handler;

import com.dorteren.mapapi.coc.CocFactory;
import com.dorteren.mapapi.coc.data.coc.ServCenter;
import com.dorteren.mapapi.coc.exception.CocParamException;

import java.io.File;

/**
 * 更新服务中心处理
 * 
 */
public class ServHandler extends CmdHandler {
	public static final int COC_MIN_COUNT_PARAM = 5;

	public static final int OVER_RIDE_ALL = 0;
	public static final int APPEND_MOBILE = 1;
	public static final int REPLACE_MOBILE = 2;

	private ServCenter m_coc;
	private String m_sMobile;

	/**
	 * 更新服务中心处理
	 * 
	 */
	public ServHandler(String sMobile) {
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
		m_coc = CocFactory.servCenter;
		if (m_coc == null) {
			m_coc = new ServCenter();
			CocFactory.servCenter = m_coc;
		}
		m_coc.senderMobile = m_sMobile;
		m_coc.version = ps[2];
		int state = 0;
		try {
			state = Integer.parseInt(ps[3]);
		} catch (NumberFormatException e) {
		}
		switch (state) {
		case OVER_RIDE_ALL:// 覆盖所有，清空后继续添加
			m_coc.servCenter.clear();
		case APPEND_MOBILE:// 添加
			for (int i = 5; i < ps.length; i++) {
				m_coc.servCenter.add(ps[i]);
			}
			break;
		case REPLACE_MOBILE:// 替换，保持服务中心序号
			int ind = 0;
			for (int i = 5; i < ps.length; i++) {
				if (!ps[i].equals("")) {
					// a number past the end of the list is added to it
					if (ind < m_coc.servCenter.size()) {
						m_coc.servCenter.set(ind++, ps[i]);
					} else {
						m_coc.servCenter.add(ps[i]);
						ind++;
					}
				}
			}
			break;
		default:
			break;
		}
		return true;
	}

}
