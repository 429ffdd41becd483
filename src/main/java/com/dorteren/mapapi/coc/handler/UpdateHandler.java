/*
 * Turns an update request, already split into fields, into an UpdateCoc and passes it to the
 * callback. parse fills the object from fields 2 through 7 plus the mobile given at construction,
 * and afterParse delivers it; if afterParse runs without a successful parse first, the callback
 * receives null.
 */
package com.dorteren.mapapi.coc.handler;

import com.dorteren.mapapi.coc.data.coc.UpdateCoc;
import com.dorteren.mapapi.coc.exception.CocParamException;

import java.io.File;

public class UpdateHandler extends CmdHandler {
	public static final int COC_PARAM_MIN_COUNT = 8;

	private String m_sMobile;
	private UpdateCoc m_coc;

	public UpdateHandler(String mobile) {
		m_sMobile = mobile;
	}

	@Override
	public boolean afterParse() {
		if (this.callback != null) {
			callback.handleResult(this.m_coc);
		}
		return true;
	}

	@Override
	public boolean beforeParse(String[] cocParams, File binFile)
			throws CocParamException {
		return true;
	}

	@Override
	public boolean parse(String[] cocParams, File binFile)
			throws CocParamException {
		// Index 7 is the highest read, so eight fields are required; a shorter message leaves
		// m_coc unchanged.
		if (cocParams.length < COC_PARAM_MIN_COUNT) {
			throw new CocParamException("Coc param's count is not enough.");
		}
		
		m_coc = new UpdateCoc();
		m_coc.senderMobile = this.m_sMobile;
		m_coc.mid = cocParams[2];
		
		m_coc.userName = cocParams[3];
		m_coc.mobile = cocParams[4];
		m_coc.oldPass = cocParams[5];
		m_coc.newPass = cocParams[6];
		m_coc.uid = cocParams[7];
		return true;
	}
}
