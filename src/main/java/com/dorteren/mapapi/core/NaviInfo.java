/*
 * Holds one navigation status snapshot in public fields that callers read directly. Three
 * constructors each fill a different subset of the fields. Any field a constructor skips keeps its
 * Java default of 0, false or null.
 */
package com.dorteren.mapapi.core;

public class NaviInfo {
	
	public int m_roadId;
	
	public int m_carPosX;
	
	public int m_carPosY;
	
	public int m_distToManeuver;
	
	public int m_leftLength;
	
	public int m_leftTime;
	
	public String m_curRoadName;
	
	public int m_movingMode;
	
	public int m_direction;
	
	public int m_speed;
	
	public int m_turnType;
	
	public boolean m_isNaviEnd;
	
	public boolean m_isPassed;
	
	public String m_nextRoadName;
	
	public int m_modiPosX;
	
	public int m_modiPosY;
	
	public int m_loveLink;
	
	public int m_modiDire;
	/**
	 * Sets the first ten fields only. m_turnType, m_isNaviEnd, m_isPassed, m_nextRoadName,
	 * m_loveLink and the m_modi fields stay at their defaults.
	 */
	public NaviInfo(int roadId,int carPosX,int carPosY,int distToManeuver,int leftLength,int leftTime,
			             String curRoadName,int movingM,int direction,int speed)
	{
		m_roadId = roadId;
		m_carPosX = carPosX;
		m_carPosY = carPosY;
		m_distToManeuver = distToManeuver;
		m_leftLength = leftLength;
		m_leftTime = leftTime;
		m_curRoadName = curRoadName;
		m_movingMode = movingM;
		m_direction  = direction;
		m_speed = speed;
	}
	
	/**
	 * Same as the ten-argument form, and also copies trunType into m_turnType.
	 */
	public NaviInfo(int roadId,int carPosX,int carPosY,int distToManeuver,int leftLength,int leftTime,
            String curRoadName,int movingM,int direction,int speed,int trunType)
	{
		m_roadId = roadId;
		m_carPosX = carPosX;
		m_carPosY = carPosY;
		m_distToManeuver = distToManeuver;
		m_leftLength = leftLength;
		m_leftTime = leftTime;
		m_curRoadName = curRoadName;
		m_movingMode = movingM;
		m_direction  = direction;
		m_speed = speed;
		m_turnType = trunType;
	}
	
	/**
	 * Sets every field except m_roadId, which stays 0. Note the argument order: loveLink comes
	 * before modiPosX, modiPosY and modiDire, unlike the field order.
	 */
	public NaviInfo(int carPosX,int carPosY,int distToManeuver,int leftLength,int leftTime,
            String curRoadName,int movingM,int direction,int speed,int trunType,boolean isEnd,boolean isPassed,String nextRoadName,
            int loveLink,int modiPosX,int modiPosY,int modiDire)
    {
		m_carPosX = carPosX;
		m_carPosY = carPosY;
		m_distToManeuver = distToManeuver;
		m_leftLength = leftLength;
		m_leftTime = leftTime;
		m_curRoadName = curRoadName;
		m_movingMode = movingM;
		m_direction  = direction;
		m_speed = speed;
		m_turnType = trunType;
		m_isNaviEnd = isEnd;
		m_isPassed = isPassed;
		m_nextRoadName = nextRoadName;
		m_loveLink = loveLink;
		m_modiPosX = modiPosX;
		m_modiPosY = modiPosY;
		m_modiDire = modiDire;
	}
}
