/*
 * Holds one point of interest and makes it Parcelable so it can travel between Android components.
 * Only the ten descriptive fields, from id through district id, go into a Parcel. writeToParcel
 * and CREATOR.createFromParcel must handle them in exactly the same order. The navigation fields
 * are filled only by the long constructor and never cross a Parcel. A copy rebuilt through CREATOR
 * therefore has them at 0, null or false.
 */
package com.dorteren.mapapi.poi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * POI的属性定义
 * 
 *         <strong>详细解释：</strong><br>
 * 
 *         <p>
 *         序列化时写入的属性名称/类型为：
 *         <p>
 *         <UL>
 *         <LI><strong>poiId / int:</strong> 当前结果的POI的ID
 *         <LI><strong>poiName / String:</strong> 字段描述当前结果的POI的名称
 *         <LI><strong>poiDesc / String:</strong> 字段描述当前结果的POI的介绍
 *         <LI><strong>poiAddress / String:</strong> 字段描述当前结果的POI的联系地址
 *         <LI><strong>poiMobile / String:</strong> 字段描述当前结果的POI的联系电话
 *         <LI><strong>poiCjtCode / String:</strong> 字段描述当前结果的POI的编码
 *         <LI><strong>poiLat / int:</strong> 当前结果的POI的纬度
 *         <LI><strong>poiLon / int:</strong> 当前结果的POI的经度
 *         <LI><strong>poiDistrict / String:</strong> 当前结果的POI所在区域名称
 *         <LI><strong>poiDistrictId / int:</strong> 当前结果的POI所在区域的ID
 *         </UL>
 */
public class PoiInfo implements Parcelable {

	/**
	 * poiId to poiDistrictId are the values that are written to and read back from a Parcel;
	 * coordinates are kept as plain ints.
	 */
	public int poiId;
	public String poiName;
	public String poiAddress;
	public String poiDesc;
	public String poiMobile;
	public String poiCjtCode;
	public int poiLat;
	public int poiLon;
	public String poiDistrict;
	public int poiDistrictId;

	/**
	 * These navigation values are set only by the long constructor and are not parcelled, so an
	 * instance built by CREATOR leaves them at their defaults.
	 */
	public int poiMapMode;
	public int poiRotateDirection;
	public int poiDirection;
	public int poiSpeed;
	public String poiRoadName;
	public int poiCrossingDistance;
	public int poiDistance;
	public int poiLeaveTime;
	public boolean poiHasMonitor;

	/**
	 * Short key strings named after the POI attributes; the key text differs from the field name,
	 * for example POILNG is "lng" for poiLon.
	 */
	public static final String POIID = "id";
	public static final String POINAME = "name";
	public static final String POICODE = "cjtCode";
	public static final String POILNG = "lng";
	public static final String POILAT = "lat";
	public static final String POIDESC = "desc";
	public static final String POIPHONE = "phone";
	public static final String POIADDRESS = "address";
	public static final String POIDISTRICTID = "districtId";
	public static final String POIDISTRICTNAME = "districtName";

	public PoiInfo() {

	}

	/**
	 * lng comes before lat and is stored in poiLon, while lat goes to poiLat; the Parcel order is
	 * the other way, with poiLat written first.
	 */
	public PoiInfo(int id, String name, String cjtCode, int lng, int lat,
			String desc, String phone, String address,

			int direction, int cDistance, int distance, String roadName, boolean hasMonitor,
			int leaveTime, int mapMode, int rotateDirection, int speed, String district,
			int districtId) {
		this.poiId = id;
		this.poiName = name;
		this.poiCjtCode = cjtCode;
		this.poiLon = lng;
		this.poiLat = lat;
		this.poiDesc = desc;
		this.poiMobile = phone;
		this.poiAddress = address;
		this.poiDirection = direction;
		this.poiCrossingDistance = cDistance;
		this.poiDistance = distance;
		this.poiRoadName = roadName;
		this.poiHasMonitor = hasMonitor;
		this.poiLeaveTime = leaveTime;
		this.poiMapMode = mapMode;
		this.poiRotateDirection = rotateDirection;
		this.poiSpeed = speed;
		this.poiDistrict = district;
		this.poiDistrictId = districtId;
	}

	@Override
	public int describeContents() {
		// 0 declares that the parcelled data holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int field) {
		// 序列化POI属性
		parcel.writeInt(poiId);
		// This write order is the Parcel layout: createFromParcel reads the same ten values in the
		// same sequence, so adding or moving one here without doing the same there shifts every
		// later value into the wrong field.
		parcel.writeString(poiName);
		parcel.writeString(poiAddress);
		parcel.writeString(poiDesc);
		parcel.writeString(poiMobile);
		parcel.writeString(poiCjtCode);
		parcel.writeInt(poiLat);
		parcel.writeInt(poiLon);
		parcel.writeString(poiDistrict);
		parcel.writeInt(poiDistrictId);
	}

	public static final Parcelable.Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {

		@Override
		public PoiInfo[] newArray(int size) {
			return new PoiInfo[size];
		}

		@Override
		public PoiInfo createFromParcel(Parcel source) {
			// 反序列化POI属性
			PoiInfo poiItem = new PoiInfo();

			poiItem.poiId = source.readInt();
			poiItem.poiName = source.readString();
			poiItem.poiAddress = source.readString();
			poiItem.poiDesc = source.readString();
			poiItem.poiMobile = source.readString();
			poiItem.poiCjtCode = source.readString();
			// Latitude is read before longitude, matching the order in writeToParcel.
			poiItem.poiLat = source.readInt();
			poiItem.poiLon = source.readInt();
			poiItem.poiDistrict = source.readString();
			poiItem.poiDistrictId = source.readInt();

			return poiItem;
		}

	};

}
