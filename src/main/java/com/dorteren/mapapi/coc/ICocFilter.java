package com.dorteren.mapapi.coc;

import com.dorteren.mapapi.coc.data.coc.Coc;

/**
 * Coc filter interface
 * */
public interface ICocFilter {
	/**
	 * Judge whether to match fixture.
	 * @param coc sample will be judged.
	 * @return whether matching this filter. 
	 */
	public boolean match(Coc coc);
}
