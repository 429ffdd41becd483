/*
 * Builds the wire line for a successful position-monitoring reply. The line holds command 8, the
 * request number, the device code, the sample time split into six fields, the GPS status and the
 * certificate. toCocString fills in a missing time, formats everything and hands the line to
 * CocFactory.log. getCocContent returns an empty body.
 */
package com.dorteren.mapapi.coc.data.coc;

import com.dorteren.mapapi.coc.CocFactory;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 位置监视coc<code>
 *  coc:指令号:请求序号:设备编码:年:月:日:时:分:秒:GPS状态:用户证书
 * </code>
 * 
 */
public class PosMonSuccessCoc extends Coc {

	private static final long serialVersionUID = 1L;

	/**
	 * 请求序号，用于应答请求（终端请求序号，应与呼叫请求信息一致）
	 */
	public String reqNo;

	/**
	 * 设备编码
	 */
	public String cityCode;

	/**
	 * 采样时间，日期
	 */
	public Date date;

	/**
	 * 位置采样GPS状态
	 */
	public int gpsStatus;

	/**
	 * 指定服务的有效证书
	 * */
	public String uid;

	@Override
	public String toCocString() {
		StringBuffer sbCoc = new StringBuffer();
		// A missing date is set to the current time and stored on the object, so later calls reuse
		// that same timestamp.
		if (this.date == null) {
			this.date = new Date();
		}
		// The calendar uses the JVM default time zone, so the same Date can print different hours
		// on hosts in different zones.
		Calendar cal = new GregorianCalendar();
		cal.setTime(date);
		// Calendar months count from zero, hence the +1. March comes back as 2 and is written as
		// 03.
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// HOUR_OF_DAY gives the 24-hour value, 0 to 23, not the 12-hour clock.
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		int sec = cal.get(Calendar.SECOND);
		// Month, day, hour, minute and second are padded to two digits, while the year is written
		// as is. For example, 9 h 5 min 7 s becomes 09:05:07. Null reqNo and cityCode become empty
		// fields.
		sbCoc.append("coc").append(":").append(8).append(":")
				.append(reqNo == null ? "" : reqNo).append(":")
				.append(cityCode == null ? "" : cityCode).append(":")
				.append(cal.get(Calendar.YEAR)).append(":")
				.append(month < 10 ? "0" + month : month).append(":")
				.append(day < 10 ? "0" + day : day).append(":")
				.append(hour < 10 ? "0" + hour : hour).append(":")
				.append(min < 10 ? "0" + min : min).append(":")
				.append(sec < 10 ? "0" + sec : sec).append(":")
				.append(this.gpsStatus).append(":").append(this.uid);
		String coc = sbCoc.toString();
		CocFactory.log("PosMonSuccessCoc[" + coc + "]");
		return coc;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("PosMonSuccessCoc").append(super.toString())
				.append(", cityCode=").append(cityCode).append(", gpsStatus=")
				.append(gpsStatus).append(", date=").append(date)
				.append(", uid=").append(this.uid).append("reqNo=")
				.append(this.reqNo).append("]");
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
		return 8;
	}

}
