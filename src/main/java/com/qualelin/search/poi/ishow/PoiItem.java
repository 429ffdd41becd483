/*
 * Bean for one element of the item array returned by the keyword POI search. IshowServer fills it
 * by handing each element to Gson, which matches JSON keys to these field names and sets the
 * fields directly without calling the setters. Every field is text except id, which is an int.
 * Because the class is Serializable, instances can be written out and read back whole.
 */
package com.qualelin.search.poi.ishow;

import java.io.Serializable;

public class PoiItem implements Serializable{
	/**
	 * Pinned so that serialized instances stay readable after fields are added or removed;
	 * changing this number makes earlier serialized PoiItem data fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1225245437603978750L;
	/**
	 * Field names double as the response keys Gson maps from, since no renaming annotation is
	 * used; renaming a field leaves it null after parsing without any error.
	 */
	private String style;
	private String strlatlon;
	private String specialtag;
	private String singlephoto;
	/**
	 * score, rank, price and dist are Strings, so a numeric value in the response is kept as its
	 * text and must be parsed by the caller before any arithmetic.
	 */
	private String score;
	private String referer;
	private String rank;
	private String promotion;
	private String price93;
	private String price;
	private String pptype;
	private String pptrace;
	private String poitype;
	private String pid;
	private String pic;
	private String phone;
	/**
	 * The underscore keeps this name identical to its key, unlike the camel-case oilFrom below;
	 * both spellings must stay as they are for Gson to fill them.
	 */
	private String oil_number;
	private String oilFrom;
	private String name;
	private String limithighname;
	private String keywords;
	/**
	 * The only primitive field: a missing key leaves 0, which cannot be told apart from a real id
	 * of 0, and a value that is not an integer makes Gson throw instead of skipping the record.
	 */
	private int id;
	private String icon;
	private String highname;
	private String doc;
	private String dist;
	private String dir;
	private String detail;
	private String context;
	private String confidenceLevel;
	private String computelatlon;
	private String city;
	private String brand;
	private String address;
	/**
	 * Accessors only read or replace their field; nothing here checks, trims or converts the
	 * value.
	 */
	public String getStyle() {
		return style;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public String getStrlatlon() {
		return strlatlon;
	}
	public void setStrlatlon(String strlatlon) {
		this.strlatlon = strlatlon;
	}
	public String getSpecialtag() {
		return specialtag;
	}
	public void setSpecialtag(String specialtag) {
		this.specialtag = specialtag;
	}
	public String getSinglephoto() {
		return singlephoto;
	}
	public void setSinglephoto(String singlephoto) {
		this.singlephoto = singlephoto;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getReferer() {
		return referer;
	}
	public void setReferer(String referer) {
		this.referer = referer;
	}
	public String getRank() {
		return rank;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	public String getPromotion() {
		return promotion;
	}
	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}
	public String getPrice93() {
		return price93;
	}
	public void setPrice93(String price93) {
		this.price93 = price93;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPptype() {
		return pptype;
	}
	public void setPptype(String pptype) {
		this.pptype = pptype;
	}
	public String getPptrace() {
		return pptrace;
	}
	public void setPptrace(String pptrace) {
		this.pptrace = pptrace;
	}
	public String getPoitype() {
		return poitype;
	}
	public void setPoitype(String poitype) {
		this.poitype = poitype;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getOil_number() {
		return oil_number;
	}
	public void setOil_number(String oil_number) {
		this.oil_number = oil_number;
	}
	public String getOilFrom() {
		return oilFrom;
	}
	public void setOilFrom(String oilFrom) {
		this.oilFrom = oilFrom;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLimithighname() {
		return limithighname;
	}
	public void setLimithighname(String limithighname) {
		this.limithighname = limithighname;
	}
	public String getKeywords() {
		return keywords;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	/**
	 * Returns the primitive, so a record without an id reads as 0 here rather than null.
	 */
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getHighname() {
		return highname;
	}
	public void setHighname(String highname) {
		this.highname = highname;
	}
	public String getDoc() {
		return doc;
	}
	public void setDoc(String doc) {
		this.doc = doc;
	}
	public String getDist() {
		return dist;
	}
	public void setDist(String dist) {
		this.dist = dist;
	}
	public String getDir() {
		return dir;
	}
	public void setDir(String dir) {
		this.dir = dir;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public String getContext() {
		return context;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public String getConfidenceLevel() {
		return confidenceLevel;
	}
	public void setConfidenceLevel(String confidenceLevel) {
		this.confidenceLevel = confidenceLevel;
	}
	public String getComputelatlon() {
		return computelatlon;
	}
	public void setComputelatlon(String computelatlon) {
		this.computelatlon = computelatlon;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * Arguments follow field declaration order, and 33 of the 34 parameters are Strings, so
	 * swapping two String arguments still compiles and stores the values in the wrong fields.
	 */
	public PoiItem(String style, String strlatlon, String specialtag,
			String singlephoto, String score, String referer, String rank,
			String promotion, String price93, String price, String pptype,
			String pptrace, String poitype, String pid, String pic,
			String phone, String oil_number, String oilFrom, String name,
			String limithighname, String keywords, int id, String icon,
			String highname, String doc, String dist, String dir,
			String detail, String context, String confidenceLevel,
			String computelatlon, String city, String brand, String address) {
		super();
		this.style = style;
		this.strlatlon = strlatlon;
		this.specialtag = specialtag;
		this.singlephoto = singlephoto;
		this.score = score;
		this.referer = referer;
		this.rank = rank;
		this.promotion = promotion;
		this.price93 = price93;
		this.price = price;
		this.pptype = pptype;
		this.pptrace = pptrace;
		this.poitype = poitype;
		this.pid = pid;
		this.pic = pic;
		this.phone = phone;
		this.oil_number = oil_number;
		this.oilFrom = oilFrom;
		this.name = name;
		this.limithighname = limithighname;
		this.keywords = keywords;
		this.id = id;
		this.icon = icon;
		this.highname = highname;
		this.doc = doc;
		this.dist = dist;
		this.dir = dir;
		this.detail = detail;
		this.context = context;
		this.confidenceLevel = confidenceLevel;
		this.computelatlon = computelatlon;
		this.city = city;
		this.brand = brand;
		this.address = address;
	}
	/**
	 * Leaves every String field null and id at 0 until the setters are called.
	 */
	public PoiItem() {
		super();
	}
	

}
