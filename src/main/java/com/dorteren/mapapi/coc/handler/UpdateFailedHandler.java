/*
 * Turns a failure reply, already split into fields, into an UpdateFailedCoc and passes it to the
 * callback. parse builds the object from field 2 and the sender's mobile; afterParse then delivers
 * it, so calling afterParse before a successful parse hands the callback null.
 */
package com.dorteren.mapapi.coc.handler;

import com.dorteren.mapapi.coc.data.coc.UpdateFailedCoc;
import com.dorteren.mapapi.coc.exception.CocParamException;

import java.io.File;

public class UpdateFailedHandler extends CmdHandler {
	public static final int COC_PARAM_MIN_COUNT = 3;
	
	private String m_sMobile;
	private UpdateFailedCoc m_coc;
	
	public UpdateFailedHandler(String mobile) {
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
		// Field 2 is the highest index read, so three fields are needed; fields 0 and 1 are not
		// read here.
		if (cocParams.length < COC_PARAM_MIN_COUNT) {
			throw new CocParamException("Coc param's count is not enough.");
		}

		m_coc = new UpdateFailedCoc();
		m_coc.senderMobile = this.m_sMobile;
		m_coc.reason = cocParams[2];

		return true;
	}
}
