/*
 * Orders files by last-modified time, newest first; a non-File argument counts as Long.MIN_VALUE,
 * so it sorts after every file.
 */
package com.dorteren.mapapi.coc.utils;

import java.io.File;
import java.util.Comparator;

public class SortComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		// Comparing rather than subtracting avoids long overflow; for example, times 100 and 200
		// give 1, placing the 200 file first.
		long time1 = Long.MIN_VALUE;
		if(o1 instanceof File){
			time1 = ((File)o1).lastModified();
		}
		
		long time2 = Long.MIN_VALUE;		
		if(o2 instanceof File){
			time2 = ((File)o2).lastModified();
		}
		
		// newest first
		return time2 > time1 ? 1 : (time2 < time1 ? -1 : 0);
	}

}
