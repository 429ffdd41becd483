/*
 * Builds the wire line for a failed account update, using the reason field and empty body
 * inherited from RegFailedCoc. toCocString writes command 6 and the reason, with null as an empty
 * field, and hands the line to CocFactory.log.
 */
package com.dorteren.mapapi.coc.data.coc;

import com.dorteren.mapapi.coc.CocFactory;

/**
 * <pre>
 * 发起方:Server
 * 接收方：Clients
 * coc:COC指令号:原因
 * </pre>
 * 
 */
public class UpdateFailedCoc extends RegFailedCoc {

	private static final long serialVersionUID = 1L;

	@Override
	public String toCocString() {
		StringBuffer sbCoc = new StringBuffer();
		// A null reason gives "coc:6:".
		sbCoc.append("coc").append(":").append(6).append(":").append(
				this.reason == null ? "" : this.reason);
		String coc = sbCoc.toString();
		CocFactory.log("UpdateFailedCoc[" + coc + "]");
		return coc;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// super.toString() here is RegFailedCoc's form, so the result nests that bracketed text,
		// which already includes the reason, inside this one.
		sb.append("UpdateFailedCoc[").append(super.toString()).append(", reason=").append(this.reason).append("]");
		return sb.toString();
	}

}
