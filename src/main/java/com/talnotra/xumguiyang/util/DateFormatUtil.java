/*
 * Converts between date strings, Date objects and millisecond values, mostly with the fixed
 * pattern yyyy-MM-dd HH:mm:ss, and compares moments with the current time. Free-form strings are
 * read by parseStringToDate, which infers a SimpleDateFormat pattern from the digit groups;
 * getFullDateString, dateToLong, dateToChineseStr and the String forms of timeIsPast build on it.
 * The build* helpers pad numbers through LeftPad_Tow_Zero and take Calendar's zero-based month.
 * Every formatter is created inside the call that uses it, and most failures are printed and
 * turned into null, "" or 0 rather than thrown.
 */
package com.talnotra.xumguiyang.util;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtil {
	
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";           //设定格式
    private static final String DATE_FORMAT_CHINESE = "yyyy年MM月dd日 HH:mm";           //设定格式
    private static final String DATE_FORMAT_WITHOUTTIME = "yyyy-MM-dd";
    
    /**
     * 把指定的日期字符串去生成时间
     * @param sdate
     * @param stime
     * @return
     */
    public static String getFullDateString(String sdate, String stime){
    	// The two parts are joined with no separator, so any space between date and time must
    	// already be in one of them; an empty joined string gives null, a parse failure gives "",
    	// and anything else is re-printed as yyyy-MM-dd HH:mm:ss.
    	String fullDateTime = "";
    	Date fullDate;
		try {
			fullDate = parseStringToDate(sdate+ stime);
			if(fullDate==null){
	    		return null;
	    	}
	    	fullDateTime = dateToStr(fullDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	
    	return fullDateTime;
    }
    
    /**
     * format=全日期
     * 根据字符串中的数字推断日期格式并解析
     * @throws ParseException
     */
    public static Date parseStringToDate(String date) throws ParseException{
    	// Each digit group is replaced in turn by a pattern field, and the separators between
    	// groups are copied into the pattern as they are, so text shaped dddd-dd-dd dd:dd:dd
    	// yields the pattern yyyy-MM-dd HH:mm:ss and is then parsed with it.
    	Date outDate = null;
    	if(date!=null && date.length()>0){
    		String parse = date;
    		// A leading four-digit group becomes yyyy, after which no leading digits remain, so
    		// the yy step only matches when the four-digit step did not.
    		parse = parse.replaceFirst("^[0-9]{4}([^0-9]?)", "yyyy$1");
    		parse = parse.replaceFirst("^[0-9]{2}([^0-9]?)", "yy$1");
    		// The remaining groups of one or two digits are taken left to right as month, day,
    		// hour, minute and second; with fewer groups the later steps match nothing, so
    		// dddd-dd-dd ends as yyyy-MM-dd.
    		parse = parse.replaceFirst("([^0-9]?)[0-9]{1,2}([^0-9]?)", "$1MM$2"); 
    		parse = parse.replaceFirst("([^0-9]?)[0-9]{1,2}( ?)", "$1dd$2"); 
    		parse = parse.replaceFirst("( ?)[0-9]{1,2}([^0-9]?)", "$1HH$2"); 
    		parse = parse.replaceFirst("([^0-9]?)[0-9]{1,2}([^0-9]?)", "$1mm$2"); 
    		parse = parse.replaceFirst("([^0-9]?)[0-9]{1,2}([^0-9]?)", "$1ss$2"); 
    		
    		SimpleDateFormat format = new SimpleDateFormat(parse);        //设置时间格式
    		// Text that does not fit the inferred pattern throws ParseException to the caller;
    		// null or empty input skips parsing and returns null.
    		outDate = format.parse(date);
    	}
    	return outDate;
    }
    
    
    /**                                                          
     * 将时间转换为时间字符串                                                    
     * 格式为yyyy-MM-dd HH:mm:ss  
     */    
    public static String dateToStr(Date date) {
    	if (date == null) {
    		return null;
    	}
    	SimpleDateFormat dateFromat = null;
	    dateFromat = new SimpleDateFormat(DATE_FORMAT);  
	    String str = null;    
	    try {
	        str = dateFromat.format(date);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return str;  
    }
    
    /**                                                          
     * 将时间转换为时间字符串                                                    
     * 格式为yyyy-MM-dd   
     */    
    public static String dateToStrWithoutTime(Date date) {
    	if (date == null) {
    		return null;
    	}
    	SimpleDateFormat dateFromat = null;
	    dateFromat = new SimpleDateFormat(DATE_FORMAT_WITHOUTTIME);  
	    String str = null;    
	    try {
	        str = dateFromat.format(date);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return str;  
    }


    /**
     * format=全日期
     * 根据字符串获取时间的LongTime，失败时返回0
     */
    public static long dateToLong(String sDate) {
        // Zero doubles as the failure value: null input, unparseable text and an empty string
        // (whose null Date makes getTime throw, caught below) all return 0.
        long time = 0;
        try {
            Date date = null;
            if (sDate != null) {
                date = DateFormatUtil.parseStringToDate(sDate);
                time = date.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }
    
    /**                                                          
     * 将时间字符串转换为中文时间字符串                                                    
     * 格式为yyyy年MM月dd日 HH:mm  
     */    
    public static String dateToChineseStr(String dateTime) {
    	// Input is read with the inferred pattern and re-printed without seconds; an empty string
    	// gives "" while a parse failure leaves null.
    	if (dateTime == null) {
    		return null;
    	}
    	SimpleDateFormat dateFromat = null;
	    dateFromat = new SimpleDateFormat(DATE_FORMAT_CHINESE);  
	    String str = null;    
	    try {
	    	Date date = parseStringToDate(dateTime);
	    	if(date!=null)
	            str = dateFromat.format(date);
	    	else
	    		str="";
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return str;  
    }
    
    /**
 	 * 把数字格式化为至少两位，不足时左边补0
 	 */
     public static String LeftPad_Tow_Zero(int str) {
			// The "00" pattern pads to at least two digits and never truncates: 5 gives "05", 123
			// stays "123".
			DecimalFormat decimalFormat1=new DecimalFormat("00");
			String p =decimalFormat1.format(str);
			
			return p;
     }
     
     
     /**
      * iMonth is Calendar's zero-based month, hence the +1: month 0 prints as 01, and day 7 as 07.
      */
     public static String buildChineseDate(int iYear, int iMonth, int iDay) {
     	StringBuilder sb = new StringBuilder();
     	sb.append(iYear);
     	sb.append("年");
     	sb.append(LeftPad_Tow_Zero(iMonth+1));
     	sb.append("月");
     	sb.append(LeftPad_Tow_Zero(iDay));
     	sb.append("日");
     	return sb.toString();
     }
     
     /**
      * Same steps as buildChineseDate, joined with hyphens instead.
      */
     public static String buildDate(int iYear, int iMonth, int iDay) {
         StringBuilder sb = new StringBuilder();
         sb.append(iYear);
         sb.append("-");
         sb.append(LeftPad_Tow_Zero(iMonth+1));
         sb.append("-");
         sb.append(LeftPad_Tow_Zero(iDay));
         return sb.toString();
      }
     
     
     /**
      * The second and third arguments are printed as minutes and seconds; seconds appear only when
      * hasSecond is true.
      */
     public static String buildTime(int iHour, int iMonth, int iDay, boolean hasSecond) {
     	StringBuilder sb = new StringBuilder();
     	sb.append(LeftPad_Tow_Zero(iHour));
     	sb.append(":");
     	sb.append(LeftPad_Tow_Zero(iMonth));
     	if(hasSecond){
     		sb.append(":");
         	sb.append(LeftPad_Tow_Zero(iDay));
     	}
     	
     	return sb.toString();
     }
     
     
     /**                                                          
      * 根据时间字符串获取时间                                                    
      * 格式为yyyy-MM-dd HH:mm:ss                          
      */    
     public static Date strToDate(String date) {
    	 if (date == null) {
    		 return null;
    	 }
    	 
    	 date.trim();
    	 
    	 SimpleDateFormat dateFromat = null;
    	 // Unlike parseStringToDate, only this fixed pattern is tried; a parse failure prints the
    	 // exception and returns null.
    	 dateFromat = new SimpleDateFormat(DATE_FORMAT);               
    	 Date mDate = null;    
    	 try {
    		 mDate = dateFromat.parse(date);
    	 } catch (Exception e) {
    		 e.printStackTrace();
    	 }
    	 return mDate;    
     }
     
    
     /**                                                          
      * 获取指定月份的天数（日期设为0，即取上一个月份的最后一天）                                                   
      */    
     public static int getCurrentMonthDayCount(int year,int month) {
    	    // Calendar is lenient, so day 0 rolls back to the last day of the previous month; with
    	    // zero-based Calendar months, a one-based month number yields that month's length,
    	    // e.g. month 2 sets day 0 of March and reads February's last day, 28 or 29.
    	    Calendar cal = Calendar.getInstance();    
    	    cal.set(year,month,0,0,0,0);    
    	    return cal.get(Calendar.DAY_OF_MONTH);   
     }
     
     
     public static int getCurrentMonthDate(String selectDateString) {
    	 // Precondition: the string must parse with strToDate's pattern, since a null Date here
    	 // throws NullPointerException; the result is the day of month.
    	 return strToDate(selectDateString).getDate();
     }
     
     
     /**
      * 获取系统时间
      */
     public static String getCurrentSystemDate(){
     	// Fields come from Calendar.getInstance(), so the default time zone decides the date.
     	Calendar mCal = Calendar.getInstance();
 	    int iYear = mCal.get(Calendar.YEAR);
 	    int iMonth = mCal.get(Calendar.MONTH);
 	    int iDay = mCal.get(Calendar.DAY_OF_MONTH);
 	    
 	    return buildChineseDate(iYear, iMonth, iDay);
     }
     
     public static String getCurrentSystemTime(boolean hasSecond){
      	Calendar mCal = Calendar.getInstance();
  	    int iHour = mCal.get(Calendar.HOUR_OF_DAY);
  	    int iMinute = mCal.get(Calendar.MINUTE);
  	  
  	    // Seconds are passed as 0, so with hasSecond true the text always ends in ":00".
  	    return buildTime(iHour, iMinute, 0, hasSecond);
      }
     
	public static String getCurrentSystemDateTime()
	{
		Date myDate = new Date();
	    SimpleDateFormat dateFromat = null;
	    dateFromat = new SimpleDateFormat(DATE_FORMAT);  
	    String str = null;    
	    try {
	        str = dateFromat.format(myDate);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    
	    return str;
	}
	
	
	/**
	 * 把2014-06-11 13:00:00格式的字符串返回{“2014-06-11”，"13:00:00"}
	 */
	public static String[] separateDateAndTime(String dateStr){
		// Splits at every single space, so only text with exactly one space gives two parts; null
		// input throws NullPointerException.
		String[]  outStrs = dateStr.split(" ");
		
		return  outStrs;
		
	}
	
	
	public static boolean timeIsPast(String timeStr, int remindTime){
		// remindTime is in minutes: the result is true once now has reached that lead time before
		// the parsed moment, e.g. 10 becomes 600000 ms and a start at 12:00 counts as past from
		// 11:50.
		boolean isPast = false;
		
		Calendar calendar = Calendar.getInstance();                   //当前时间
		try {
			Date startDate = DateFormatUtil.parseStringToDate(timeStr);
			
			
			// Null or empty input gives a null Date and so false, as does a ParseException below.
			if(startDate!=null){
				if(remindTime>0){
					// Only positive values are scaled, zero compares with the start itself and a
					// negative value is used unchanged as milliseconds; the int product stays
					// exact only up to 35791 minutes.
					remindTime = remindTime*60*1000;
				}
				//比较时间，注意有关时区
				if(calendar.getTime().getTime()>= startDate.getTime()-remindTime){       //发生在当前时间之前
					isPast = true;
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return isPast;
	}
	
	
	/**
	 * 指定的时间是否不早于当前时间
	 */
	public static boolean timeIsPast(String timeStr){
		// Here true means the parsed moment is at or after now, that is, not yet reached; null,
		// empty or unparseable strings give false.
		boolean isPast = false;
		
		Calendar calendar = Calendar.getInstance();                   //当前时间
		try {
			Date startDate = DateFormatUtil.parseStringToDate(timeStr);
			
			if(startDate!=null){
				//比较时间，注意有关时区
				if(startDate.getTime()>= calendar.getTime().getTime()){       //不早于当前时间
					isPast = true;
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return isPast;
	}
	
	 /**
     * 指定的时间是否不早于当前时间
     */
    public static boolean timeIsPast(Date startDate){
    	// Same test as the String form, for a Date already in hand; null gives false.
    	boolean isPast = false;
    	Calendar calendar = Calendar.getInstance(); 
   	    if(startDate!=null){
   	    	//比较时间，注意有关时区
   	    	if(startDate.getTime()>=calendar.getTime().getTime()){
   	    		isPast = true;
   	    	}
   	    }
   	    
    	return isPast;
    }
    
    /**                                                          
     * 判断当天时间与参照时间是否相当                                                    
     */    
	public static Boolean equalsDateToday(Date startDate) {
		// Year, month and day are compared through the Date getters in the default time zone, so
		// any time of day on the current local date gives true; null gives false.
		Boolean result = false;

		if (startDate != null) {
			Calendar calendar = Calendar.getInstance(); // 当前时间
			if (calendar.getTime().getYear() == startDate.getYear() && calendar.getTime().getMonth() == startDate.getMonth() && calendar.getTime().getDate() == startDate.getDate()) {
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}
    
    public static String getChMonthFromLongTime(long longTime){

    	/* 获取Calendar */
        Calendar calendar = Calendar.getInstance();
        // The Calendar only turns the millisecond value into a Date in the default time zone;
        // "MM月" prints the two-digit month, e.g. 03月.
        DateFormat formatter=new SimpleDateFormat("MM月");

        /* 使用给的毫秒值放置日历字段*/
        calendar.setTimeInMillis(longTime);
        
        return formatter.format(calendar.getTime());
    }
    
    public static String getDateFromLongTime(long longTime){
    	/* 获取Calendar */
        Calendar calendar = Calendar.getInstance();
        // Gives only the two-digit day of month, 01 to 31.
        DateFormat formatter=new SimpleDateFormat("dd");
        
        /* 使用给的毫秒值放置日历字段*/
        calendar.setTimeInMillis(longTime);
        
        return formatter.format(calendar.getTime());
        
    }
    
    public static String getDateTimeFromLongTime(long longTime){
    	/* 获取Calendar */
        Calendar calendar = Calendar.getInstance();
        DateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");
        
        /* 使用给的毫秒值放置日历字段*/
        calendar.setTimeInMillis(longTime);
        
        return formatter.format(calendar.getTime());
    }
    
    public static String getDateFromLongTimeWithTime(long longTime){
    	/* 获取Calendar */
        Calendar calendar = Calendar.getInstance();
        DateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        
        /* 使用给的毫秒值放置日历字段*/
        calendar.setTimeInMillis(longTime);
        
        return formatter.format(calendar.getTime());
    }
    
    
    /**
	 * 获得当前时间
	 */
	public static Long getCurrentTime(){
		Date curDate = new Date();  
		
		// Milliseconds since the epoch, the same scale the *FromLongTime methods read.
		return curDate.getTime();
	}
	
	
	
	public static Boolean getIsExpired(){
		// Starts as expired and becomes false only while the fixed moment below is still at or
		// after now by timeIsPast(String); once it has passed the result is true.
		Boolean isExpired = true;
		
		if(!timeIsPast("2014-03-20 00:00:00"))  
		{
			isExpired = false;
		}
		
		return isExpired;
	}
	

	/**
	 * 小时:分钟  转化为double.如2:30 转化为2.5
	 */
	 public static double changeTimeForDouble(String time){
		 // The text must hold a colon with numbers on both sides; without a colon timeArray[1]
		 // throws ArrayIndexOutOfBoundsException.
		 String[] timeArray = time.split("[:]");                            //2:30
		 double hour = Double.valueOf(timeArray[0]);                           //2
		 double minDec = Double.valueOf(timeArray[1])/60;                      //30/60=0.5
		 return hour+minDec;                                                    //2+0.5=2.5
	 }
	 
	 
	/**
	 * double 转化为小时:分钟。如 2.5.转化为2:30
	 */
	 public static String changeDoubleForTime(double timeDouble){
		 // Zero and negative values return null.
		 String time = null;
		 if(timeDouble>0){
			 // Relies on Double.toString, so values below 0.001 or of 1e7 and more print in
			 // exponent form and split wrongly; rounding means 2.333 gives "2:20".
			 String[] timeArray = String.valueOf(timeDouble).split("[.]");     //2.5
			 // The double's text always holds a dot, so whole numbers such as 3.0 take this branch
			 // with a fraction of 0 and print as 3:00.
			 if(timeArray.length>1){
				 
				 double minDec = Double.valueOf(0+"."+timeArray[1]);           //小数.5
	             // Minutes are capped at 59 so rounding cannot give :60, e.g. 2.999 rounds 59.94
	             // to 60 and prints "2:59".
	             int min = (int) Math.min(59, Math.round(minDec*60));         // 小数×60
	             time = timeArray[0]+":"+String.format("%02d", min);           //2:30
			 }else{
				 time = timeArray[0]+":00";
			 }

		 }
		
		 return time;
	 }
	 
	
	 /**
	  * 根据秒数转化人01:15:25的格式的字符串
	  * @param seconds 秒数
	  * @return hh:mm:ss格式的字符串
	  */
	public static String getTime(int seconds){
		
	 	// For 4525 seconds: 75 minutes, 1 hour and 25 seconds, then minutes keep only 15 within
	 	// the hour, giving "01:15:25"; hours of 100 or more print in full.
	 	int currMin = seconds/60;
		
		int currHou = currMin/60;
		
		int currSec = seconds - currMin*60;
		
		// 分钟只保留不足一小时的部分
		currMin = currMin%60;
		
		String hou,min,sec;
		
		if(currHou<10)
		{
			hou = "0"+currHou;
		}else
		{
			hou = ""+currHou;
		}
		
		if(currMin<10)
		{
			min = "0"+currMin;
		}else
		{
			min = ""+currMin;
		}
		
		if(currSec<10)
		{
			sec = "0"+currSec;
		}else
		{
			sec = ""+currSec;
		}
		
		return hou + ":" + min +":"+ sec;
	}
	
  
	public static String getLongToDate(long ltime){
		String result = "";
		// Zero and negative values return "" rather than a formatted time.
		if(ltime>0){
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date(ltime);
			 result = df.format(date);
		 }
		
		 return result;
	}
}
