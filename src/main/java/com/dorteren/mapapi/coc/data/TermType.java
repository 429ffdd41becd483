/*
 * Names five terminal models, each tied to a fixed integer id from 1 to 5.
 */
package com.dorteren.mapapi.coc.data;

public enum TermType {
	J630(1),

	MobileGeneral(2),

	MobileFree(3),

	Radar4(4),

	GD200(5);

	private int m_typeId;

	/**
	 * Returns the id given in the constant's declaration; for example, Radar4 returns 4.
	 */
	public int getTypeId() {
		return m_typeId;
	}

	private TermType(int id) {
		m_typeId = id;
	}

}
