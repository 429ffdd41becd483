package com.dorteren.mapapi.route;

import com.dorteren.mapapi.core.CjtFactory;
import com.dorteren.mapapi.map.GeoPoint;

/**
 * 导航起点和终点
 */
public class FromAndTo {
	/**
	 * 导航起点对象
	 */
	private GeoPoint mStart;
	/**
	 * 导航终点对象
	 */
	private GeoPoint mEnd;

	/**
	 * 
	 * @param start
	 *            指定导航起始地点 {@link GeoPoint}对象
	 * @param end
	 *            指定导航目的地地点{@link GeoPoint}对象，同时记录为全局终点
	 */
	public FromAndTo(GeoPoint start, GeoPoint end) {
		mStart = start;
		mEnd = end;
		// Creating any FromAndTo overwrites the shared global end point, so the most recently
		// built instance wins even if it is never used for a route.
		CjtFactory.endPoint = end;
	}

	/**
	 * 返回导航开始点
	 * 
	 * @return 得到导航开始点的GeoPoint对象
	 * 
	 *         <strong>使用范例:</strong><br>
	 * 
	 *         <pre>
	 * FromAndTo <var>fromAndTo</var> = new FromAndTo(<var>geoPoint1</var>,<var>geoPoint2</var>);
	 * 
	 * //GeoPoint <var>geoPoint</var> = <var>geoPoint1</var>
	 * GeoPoint <var>geoPoint</var> = <var>fromAndTo</var>.getStartPoint();
	 * }
	 * </pre>
	 * 
	 */
	public GeoPoint getStartPoint() {
		return mStart;
	}

	/**
	 * 返回导航结束点
	 * 
	 * @return 得到导航结束点的GeoPoint对象
	 * 
	 *         <strong>使用范例:</strong><br>
	 * 
	 *         <pre>
	 * FromAndTo <var>fromAndTo</var> = new FromAndTo(<var>geoPoint1</var>,<var>geoPoint2</var>);
	 * 
	 * // GeoPoint <var>geoPoint</var> = <var>geoPoint2</var>;
	 * GeoPoint <var>geoPoint</var> = <var>fromAndTo</var>.getEndPoint();
	 * 
	 * }
	 * </pre>
	 * 
	 */
	public GeoPoint getEndPoint() {
		return mEnd;
	}
}
