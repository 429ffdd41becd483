package com.dorteren.mapapi.coc;

import com.dorteren.mapapi.coc.data.coc.Coc;

/**
 * Deal with monitor result interface
 * */
public interface IConveyResult {
	/**
	 * Returns whether the handler accepted the coc.
	 */
	public boolean handleResult(Coc coc);
}
