/*
 * Builds the colon-separated wire line for a failed position-monitoring reply. The line carries
 * command 9, the echoed request number, a numeric reason and the certificate. toCocString formats
 * the line and hands it to CocFactory.log before returning it. toString gives a debug form that
 * wraps the superclass text, and getCocContent returns an empty body.
 */
package com.dorteren.mapapi.coc.data.coc;

import com.dorteren.mapapi.coc.CocFactory;

/**
 * <pre>
 * 	业务：坐标监听失败消息
 * 	格式：
 * coc:COC指令号:请求序号:原因:用户证书
 * 	字段		说明
 * 	COC指令号	取值范围相对于本终端固定。
 * 	请求序号        用于应答请求（终端请求序号，应与呼叫请求信息一致）
 * 	原因            0-用户拒绝；1-通讯故障；2-用户忙
 * 	用户证书        指定服务的有效证书
 * </pre>
 * 
 */
public class PosMonFailureCoc extends Coc {

	private static final long serialVersionUID = 1L;

	/**
	 * 请求序号，用于应答请求（终端请求序号，应与呼叫请求信息一致）
	 */
	public String reqNo;

	/**
	 * 原因,REASON_MOBILE_DOWN:通讯故障<br>
	 * REASON_USER_BUSY:用户忙<br>
	 * REASON_USER_REFUSE:用户拒绝
	 */
	public int reason;

	/**
	 * Reason codes written as the third field. The values follow the 0/1/2 meanings listed in the
	 * class description.
	 */
	public static final int REASON_MOBILE_DOWN = 1;
	public static final int REASON_USER_BUSY = 2;
	public static final int REASON_USER_REFUSE = 0;

	/**
	 * 指定服务的有效证书
	 */
	public String uid;

	@Override
	public String toCocString() {
		StringBuffer sbCoc = new StringBuffer();
		// A null reqNo becomes an empty field, so the field count stays the same. For example,
		// reqNo null, reason 2 and uid "u1" give "coc:9::2:u1".
		sbCoc.append("coc").append(":").append(9).append(":")
				.append(this.reqNo == null ? "" : this.reqNo).append(":").append(this.reason).append(":").append(this.uid);
		String coc = sbCoc.toString();
		CocFactory.log("PosMonFailureCoc[" + coc + "]");
		return coc;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("PosMonFailureCoc[").append(super.toString()).append(", reqNo=").append(this.reqNo).append(", reason=")
				.append(this.reason).append(", uid=").append(this.uid).append("]");
		return sb.toString();
	}

	@Override
	public String getCocContent() {
		StringBuffer sbCoc = new StringBuffer();
		sbCoc.append("");
		String content = sbCoc.toString();
		return content;
	}

	@Override
	public int getCocCmd() {
		// Same number that toCocString writes as the second field.
		return 9;
	}

}
