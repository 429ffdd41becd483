package com.dorteren.mapapi.route;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dorteren.mapapi.core.CjtFactory;
import com.dorteren.mapapi.map.GeoPoint;
import com.dorteren.mapapi.utils.NetWorkUtil;

/**
 * 路线导航
 * 
 *         <strong>详细解释：</strong><br>
 * 
 *         <p>
 *         路线模式<code>mMode</code>的取值为：
 *         <p>
 *         <UL>
 *         <LI><strong>RECOMMENDATION / int:</strong> 推荐
 *         <LI><strong>MORE_HIGHWAY / int:</strong> 高速优先
 *         <LI><strong>LESS_HIGHWAY / int:</strong> 避开高速
 *         </UL>
 */
public class Route {
	/**
	 * 导航起止点对象
	 */
	private FromAndTo mfat;
	/**
	 * 是否正在计算路线
	 */
	public static boolean RouteState = false;
	/**
	 * 导航成功的标识，默认为isRouteOk = true
	 */
	public static boolean isRouteOk = true;
	/**
	 * 路线计算结果标识：0 未计算，1 成功，2 失败
	 */
	public static int RouteFlag = 0;

	/**
	 * Invoked on the thread that owns handler, not on the worker thread that fetches route data.
	 */
	private RouteStateListener routeStateListener;
	/**
	 * 途经点经度
	 */
	private int viaX;
	/**
	 * 途经点纬度
	 */
	private int viaY;
	/**
	 * 导航模式
	 */
	private int mMode;
	/**
	 * 导航推荐模式常量
	 */
	public static final int RECOMMENDATION = 1;
	/**
	 * 导航高速优先常量
	 */
	public static final int MORE_HIGHWAY = 2;
	/**
	 * 导航躲避高速常量
	 */
	public static final int LESS_HIGHWAY = 3;

	private Context ctx;

	public Route(Context ctx) {
		this.ctx = ctx;
	}

	// 1：路线数据写入失败，2：未获取到路线数据，3：路线计算成功
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Cases 1 and 2 both mark failure the same way; only case 3 sets isRouteOk and
			// RouteFlag to success.
			case 1:
				isRouteOk = false;
				RouteFlag = 2;
				if (null != routeStateListener) {
					routeStateListener.isRouteEnd(false);
				}
				break;
			case 2:
				isRouteOk = false;
				RouteFlag = 2;
				if (null != routeStateListener) {
					routeStateListener.isRouteEnd(false);
				}
				break;
			case 3:
				isRouteOk = true;
				RouteFlag = 1;
				if (null != routeStateListener) {
					routeStateListener.isRouteEnd(true);
				}
				break;
			}
		};
	};

	/**
	 * 计算导航
	 * 
	 * @param fat
	 *            指定导航起止点
	 * @param via
	 *            指定途经点，为null时不设途经点
	 * @param mode
	 *            设置路线导航模式，不在RECOMMENDATION至LESS_HIGHWAY之间时按0处理
	 * @param angle
	 *            设置路线导航的手机朝向
	 * 
	 *            <strong>使用范例:</strong><br>
	 * 
	 *            <pre>
	 * void function() {
	 * 	FromAndTo <var>fromAndTo</var> = new FromAndTo((GeoPoint)<var>geoPoint1</var>, (GeoPoint)
	 * 			<var>geoPoint2</var>);
	 * 	<var>route</var> = new Route(ctx);
	 * 	//参数一，起止点
	 * 	//参数二，途经点
	 * 	//参数三，推荐模式
	 * 	//参数四，手机方向为东
	 * 	<var>route</var>.calculateRoute(fromAndTo, null,
	 * 			Route.RECOMMENDATION, 90);
	 * 	}
	 * </pre>
	 */
	public void calculateRoute(final FromAndTo fat, final GeoPoint via,
			final int mode, final int angle) {
		mfat = fat;
		if (via != null) {
			// The via point is sent in E6 units while start and end are sent in E5 units below.
			viaX = via.getLongitudeE6();
			viaY = via.getLatitudeE6();

		} else {
			// 0, 0 stands for no via point.
			viaX = 0;
			viaY = 0;
		}
		if (mode >= RECOMMENDATION && mode <= LESS_HIGHWAY) {
			mMode = mode;
		} else {
			// Out of range modes are sent as 0, for example mode 7 becomes 0.
			mMode = 0;
		}

		// The request runs off the calling thread; results come back only through handler
		// messages, so callers must wait for the listener instead of reading RouteFlag right after
		// this returns.
		new Thread(new Runnable() {

			@Override
			public void run() {
				byte[] b;
				// RouteState is static and shared by all Route instances, so two concurrent
				// calculations can clear each other's flag.
				RouteState = true;
				b = NetWorkUtil.getRouteData("abc", CjtFactory.uid, mfat
						.getStartPoint().getLongitudeE5(), mfat.getStartPoint()
						.getLatitudeE5(), viaX, viaY,

				mfat.getEndPoint().getLongitudeE5(), mfat.getEndPoint()
						.getLatitudeE5(), angle, mMode,
						0);

				// 将画线数据写入到内存
				if (null != b && b.length != 0) {
					boolean flag = CjtFactory.jni.updateRoadBook(b);

					if (false == flag) {
						Message msg = handler.obtainMessage();
						msg.what = 1;
						handler.sendMessage(msg);

					} else {
						Message msg = handler.obtainMessage();
						msg.what = 3;
						handler.sendMessage(msg);
					}

				} else {
					Message msg = handler.obtainMessage();
					msg.what = 2;
					handler.sendMessage(msg);

				}
				// Cleared after the message is posted, so the listener may run while RouteState is
				// still true.
				RouteState = false;
			}
		}).start();
	}

	/**
	 * 路线全览<br>
	 * 
	 * <strong>使用范例:</strong><br>
	 * 
	 *         <pre>
	 * void function() {
	 * 	<var>route</var>.routeOverView();
	 * }
	 * </pre>
	 * 
	 */
	public void routeOverView() {
		CjtFactory.jni.routeOverView();
	}

	/**
	 * 取消路线<br>
	 * 
	 * <strong>使用范例:</strong><br>
	 * 
	 *         <pre>
	 * void function() {
	 * 
	 * 	<var>route</var>.routeCancel();
	 * }
	 * </pre>
	 * 
	 */
	public void routeCancel() {
		CjtFactory.jni.routeCancel();
	}

	/**
	 * 设置路线计算结果的监听器
	 * 
	 * @param routeStateListener
	 *            路线计算结束时回调的监听器
	 */
	public void setRouteStateListener(RouteStateListener routeStateListener) {
		this.routeStateListener = routeStateListener;

	}

	/**
	 * 路线计算结束的回调接口，参数表示路线计算是否成功
	 */
	public interface RouteStateListener {
		public void isRouteEnd(boolean isRouteSuc);
	}
}
