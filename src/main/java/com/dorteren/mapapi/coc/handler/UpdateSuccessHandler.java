/*
 * Handles a success reply: parse builds an UpdateSuccessCoc from fields 2 to 4 and copies the user
 * name, mobile and new password into the shared CocFactory.user, then saves it, while afterParse
 * passes the object to the callback. The shared user therefore changes during parsing, before any
 * callback runs.
 */
package com.dorteren.mapapi.coc.handler;

import com.dorteren.mapapi.coc.CocFactory;
import com.dorteren.mapapi.coc.data.User;
import com.dorteren.mapapi.coc.data.coc.UpdateSuccessCoc;
import com.dorteren.mapapi.coc.exception.CocParamException;

import java.io.File;

public class UpdateSuccessHandler extends CmdHandler {
	public static final int COC_PARAM_MIN_COUNT = 5;

	private String m_sMobile;
	private UpdateSuccessCoc m_coc;

	public UpdateSuccessHandler(String mobile) {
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
		// Index 4 is the highest read, so five fields are required; a short message changes
		// neither m_coc nor the stored user.
		if (cocParams.length < COC_PARAM_MIN_COUNT) {
			throw new CocParamException("Coc param's count is not enough.");
		}

		m_coc = new UpdateSuccessCoc();
		m_coc.senderMobile = this.m_sMobile;
		m_coc.userName = cocParams[2];
		m_coc.mobile = cocParams[3];
		m_coc.newPass = cocParams[4];

		// update user
		User user = CocFactory.user;
		// These writes go into the object held by CocFactory, so every other reader of
		// CocFactory.user sees the new values.
		user.usrName = m_coc.userName;
		user.mobile = m_coc.mobile;
		user.pwd = m_coc.newPass;
		
		CocFactory.saveUser();
		return true;
	}
}
