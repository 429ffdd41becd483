/*
 * Holder with public fields; the two-argument constructor leaves CatalogId at the int default 0,
 * which matches a real id of 0.
 */
package com.qualelin.search.service;

public class POICatalog {
	public String CatalogName;
	public int ParentID;
	public int CatalogId;
	
	public POICatalog(String CatalogName,int ParentID,int CatalogId)
	{
		this.CatalogName = CatalogName;
		this.ParentID = ParentID;
		this.CatalogId =  CatalogId;
	}

	public POICatalog(String CatalogName,int ParentID)
	{
		this.CatalogName = CatalogName;
		this.ParentID = ParentID;
	}


}
