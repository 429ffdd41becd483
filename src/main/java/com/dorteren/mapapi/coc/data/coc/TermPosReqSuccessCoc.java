/*
 * Builds the wire line answering a route query. The line holds command 13, the sample-pool code,
 * the sample time split into six fields, the GPS status and the returned packet. toCocString fills
 * in a missing time, pads the time parts and hands the line to CocFactory.log. toString shows
 * code, status and date but not the packet, and getCocContent returns an empty body.
 */
package com.dorteren.mapapi.coc.data.coc;

import com.dorteren.mapapi.coc.CocFactory;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 行者装备终端-问路返回消息格式
 * <code>
 * coc:COC_CMD:CITYCODE:YEAR:MONTH:DAY:HOUR:MINITUE:SECOND:GPS:PACKAGE
 * COC_CMD	int类型	COC类型
 * CITYCODE		String类型	采样池编码
 * YEAR		int类型	年信息
 * MONTH		int类型	月信息，两位
 * DAY		int类型	日信息，两位
 * HOUR		int类型	时信息，两位（0～23）
 * MINITUE		int类型	分信息，两位
 * SECOND		int类型	秒信息，两位
 * GPS		int类型	GPS状态
 * PACKAGE		String类型	数据包
 * </code>
 */
public class TermPosReqSuccessCoc extends Coc {

	private static final long serialVersionUID = 1L;

	/**
	 * 采样池编码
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
	 * 行者装备终端问路返回字符串
	 */
	public String ps;

	@Override
	public String toCocString() {
		StringBuffer sbCoc = new StringBuffer();
		// A missing date is set to now and stored on the object, so repeated calls print the same
		// time.
		if (this.date == null) {
			this.date = new Date();
		}
		// The fields come from the JVM default time zone, so the hour printed depends on the
		// host's zone setting.
		Calendar cal = new GregorianCalendar();
		cal.setTime(date);
		// Calendar months count from zero, so January reads 0 and is written as 01.
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		int sec = cal.get(Calendar.SECOND);
		// Each time part below 10 gets a leading zero; hour 7, minute 30 and second 4 appear as
		// 07:30:04. A null cityCode or ps becomes an empty field, so the field count stays fixed.
		sbCoc.append("coc").append(":").append(13).append(":").append(
				cityCode == null ? "" : cityCode).append(":").append(cal.get(Calendar.YEAR)).append(":").append(
				month < 10 ? "0" + month : month).append(":").append(day < 10 ? "0" + day : day).append(":")
				.append(hour < 10 ? "0" + hour : hour).append(":").append(min < 10 ? "0" + min : min).append(":")
				.append(sec < 10 ? "0" + sec : sec).append(":").append(this.gpsStatus).append(":").append(
						this.ps == null ? "" : this.ps);
		String coc = sbCoc.toString();
		CocFactory.log("TermPosReqSuccessCoc[" + coc + "]");
		return coc;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("TermPosReqSuccessCoc[").append(super.toString()).append(", cityCode=").append(this.cityCode).append(
				", gpsStatus=").append(this.gpsStatus).append(", date=").append(this.date).append("]");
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
		return 13;
	}
}
