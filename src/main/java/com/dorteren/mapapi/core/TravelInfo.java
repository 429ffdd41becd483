/*
 * Public-field holder; unassigned fields keep Java defaults: 0, null, false.
 */
package com.dorteren.mapapi.core;

public class TravelInfo {
	
	
	public int direction;
	
	public String roadName;
	
	public int crossingDistance;
	
	public int	distance;
	
	public int	leaveTime; 
	
	public boolean hasMonitor;

}
