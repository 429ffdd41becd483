/*
 * Stand-in for the native map engine "cjtMapApi" behind com.dorteren.mapapi.core.Jni_Core, a
 * renderer with its own map data, routing and voice that is not available. Only the native
 * methods that the library calls are here; it draws no map and speaks nothing:
 * - init succeeds when the data folder exists; each frame fills the map bitmap with one colour;
 * - a view (centre, zoom level 0..13 of CommonUtil.getZoomLevel, size) converts positions
 *   between screen and map with a linear projection around the centre; dragging moves it;
 * - a road book, as the route service answers it ("lngE5,latE5;..."), is a route along the
 *   line through its points; the simulated navigation moves a car along it and reports NaviInfo.
 * The Maven build compiles it with gcc into target/native/libcjtMapApi.so.
 */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <sys/stat.h>

#define FN(name) Java_com_dorteren_mapapi_core_Jni_1Core_##name
#define MAX_POINTS 256
#define LAND_COLOR ((jint) 0xFFF2EFE9)
#define M_PER_DEG_LAT 110540.0

/* metres that 100 px stand for at each zoom level */
static const double SCALE[] = { 256000, 128000, 64000, 32000, 16000, 8000, 4000, 2000, 1000,
		500, 200, 100, 50, 25 };

static jclass fpointClass, pointClass, carInfoClass, naviInfoClass;
static jmethodID fpointNew, pointNew, carInfoNew, naviInfoNew, eraseColor;
static jobject bitmap;
static int width, height, level = 11, lastX, lastY, simuSpeed = 120, carSpeed, carBearing;
static double centerX, centerY, carX, carY, progress, routeLength;
static double route[MAX_POINTS][2];
static int routePoints;

static double metresPerPixel(void) { return SCALE[level] / 100; }
static double metresPerDegLng(double lat) { return 111320 * cos(lat * M_PI / 180); }

static double distance(const double *a, const double *b) {
	double dx = (b[0] - a[0]) * metresPerDegLng((a[1] + b[1]) / 2);
	double dy = (b[1] - a[1]) * M_PER_DEG_LAT;
	return sqrt(dx * dx + dy * dy);
}

static jclass globalClass(JNIEnv *env, const char *name) {
	jclass c = (*env)->FindClass(env, name);
	return c ? (*env)->NewGlobalRef(env, c) : NULL;
}

JNIEXPORT jint JNI_OnLoad(JavaVM *vm, void *reserved) {
	JNIEnv *env;
	if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) return JNI_ERR;
	fpointClass = globalClass(env, "com/dorteren/mapapi/core/FPoint64");
	pointClass = globalClass(env, "android/graphics/Point");
	carInfoClass = globalClass(env, "com/dorteren/mapapi/core/CarInfo");
	naviInfoClass = globalClass(env, "com/dorteren/mapapi/core/NaviInfo");
	jclass bitmapClass = (*env)->FindClass(env, "android/graphics/Bitmap");
	if (!fpointClass || !pointClass || !carInfoClass || !naviInfoClass || !bitmapClass) return JNI_ERR;
	fpointNew = (*env)->GetMethodID(env, fpointClass, "<init>", "(DD)V");
	pointNew = (*env)->GetMethodID(env, pointClass, "<init>", "(II)V");
	carInfoNew = (*env)->GetMethodID(env, carInfoClass, "<init>", "(IIIII)V");
	naviInfoNew = (*env)->GetMethodID(env, naviInfoClass, "<init>",
			"(IIIIILjava/lang/String;IIIIZZLjava/lang/String;IIII)V");
	eraseColor = (*env)->GetMethodID(env, bitmapClass, "eraseColor", "(I)V");
	return JNI_VERSION_1_6;
}

static jobject newFPoint(JNIEnv *env, double x, double y) {
	return (*env)->NewObject(env, fpointClass, fpointNew, x, y);
}

static void setBitmap(JNIEnv *env, jint w, jint h, jobject bmp) {
	if (bitmap) (*env)->DeleteGlobalRef(env, bitmap);
	bitmap = bmp ? (*env)->NewGlobalRef(env, bmp) : NULL;
	width = w;
	height = h;
}

JNIEXPORT jboolean JNICALL FN(init)(JNIEnv *env, jobject self, jint w, jint h, jobject bmp,
		jstring path) {
	const char *dir = (*env)->GetStringUTFChars(env, path, NULL);
	struct stat st;
	int ok = stat(dir, &st) == 0 && S_ISDIR(st.st_mode);
	(*env)->ReleaseStringUTFChars(env, path, dir);
	if (!ok) return JNI_FALSE;
	setBitmap(env, w, h, bmp);
	routePoints = 0;
	carX = centerX;
	carY = centerY;
	return JNI_TRUE;
}

JNIEXPORT void JNICALL FN(fini)(JNIEnv *env, jobject self) { setBitmap(env, 0, 0, NULL); }

JNIEXPORT void JNICALL FN(resetMapSize)(JNIEnv *env, jobject self, jint w, jint h, jobject bmp) {
	setBitmap(env, w, h, bmp);
}

JNIEXPORT jboolean JNICALL FN(drawFrame)(JNIEnv *env, jobject self, jint key) {
	if (bitmap) (*env)->CallVoidMethod(env, bitmap, eraseColor, LAND_COLOR);
	return JNI_TRUE;
}

JNIEXPORT void JNICALL FN(drawUserLine)(JNIEnv *env, jobject self, jobjectArray points,
		jint count, jint color, jint lineWidth) {
}

JNIEXPORT jobject JNICALL FN(multiCheckMrBlocks)(JNIEnv *env, jobject self) { return NULL; }

JNIEXPORT jboolean JNICALL FN(multiUpdateMrBlocks)(JNIEnv *env, jobject self, jbyteArray data) {
	return JNI_TRUE;
}

JNIEXPORT jobject JNICALL FN(world2View)(JNIEnv *env, jobject self, jdouble x, jdouble y) {
	double mpp = metresPerPixel();
	int px = (int) lround(width / 2.0 + (x - centerX) * metresPerDegLng(centerY) / mpp);
	int py = (int) lround(height / 2.0 - (y - centerY) * M_PER_DEG_LAT / mpp);
	return (*env)->NewObject(env, pointClass, pointNew, px, py);
}

JNIEXPORT jobject JNICALL FN(view2World)(JNIEnv *env, jobject self, jint px, jint py) {
	double mpp = metresPerPixel();
	return newFPoint(env, centerX + (px - width / 2.0) * mpp / metresPerDegLng(centerY),
			centerY - (py - height / 2.0) * mpp / M_PER_DEG_LAT);
}

JNIEXPORT void JNICALL FN(setWorldCenter)(JNIEnv *env, jobject self, jdouble x, jdouble y) {
	centerX = x;
	centerY = y;
}

JNIEXPORT void JNICALL FN(fingerDown)(JNIEnv *env, jobject self, jint x, jint y) {
	lastX = x;
	lastY = y;
}

JNIEXPORT void JNICALL FN(fingerMove)(JNIEnv *env, jobject self, jint x, jint y) {
	double mpp = metresPerPixel();
	centerX -= (x - lastX) * mpp / metresPerDegLng(centerY);
	centerY += (y - lastY) * mpp / M_PER_DEG_LAT;
	lastX = x;
	lastY = y;
}

JNIEXPORT jint JNICALL FN(getZoomLevel)(JNIEnv *env, jobject self) { return level; }

JNIEXPORT void JNICALL FN(setZoomLevel)(JNIEnv *env, jobject self, jint l) {
	level = l < 0 ? 0 : l > 13 ? 13 : l;
}

JNIEXPORT jboolean JNICALL FN(zoomIn)(JNIEnv *env, jobject self) {
	if (level >= 13) return JNI_FALSE;
	level++;
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL FN(zoomOut)(JNIEnv *env, jobject self) {
	if (level <= 0) return JNI_FALSE;
	level--;
	return JNI_TRUE;
}

JNIEXPORT void JNICALL FN(steplessZoomIn)(JNIEnv *env, jobject self) { FN(zoomIn)(env, self); }

JNIEXPORT void JNICALL FN(steplessZoomOut)(JNIEnv *env, jobject self) { FN(zoomOut)(env, self); }

JNIEXPORT jboolean JNICALL FN(isInSpcArea)(JNIEnv *env, jobject self, jdouble x, jdouble y) {
	return JNI_FALSE;
}

/* every place is its own street view point */
JNIEXPORT jobject JNICALL FN(getViewPtByRect)(JNIEnv *env, jobject self, jdouble x, jdouble y,
		jint scale) {
	return newFPoint(env, x, y);
}

/* no coordinate offset */
JNIEXPORT jobject JNICALL FN(encryptD)(JNIEnv *env, jobject self, jdouble x, jdouble y) {
	return newFPoint(env, x, y);
}

/* the position code of a place: its E5 coordinates */
JNIEXPORT jstring JNICALL FN(cjtEncode)(JNIEnv *env, jobject self, jint x, jint y) {
	char code[32];
	snprintf(code, sizeof code, "%d,%d", x, y);
	return (*env)->NewStringUTF(env, code);
}

JNIEXPORT void JNICALL FN(composeAudioStream)(JNIEnv *env, jobject self, jstring text) {
}

JNIEXPORT void JNICALL FN(loopGpsData)(JNIEnv *env, jobject self, jint srcType, jdouble x,
		jdouble y, jdouble speed, jdouble angle, jdouble precision, jdouble mileage,
		jint prevMatch, jint segId, jint startIndex, jint ratio, jint matched, jint mapMatch) {
	carX = x;
	carY = y;
	carSpeed = (int) speed;
	carBearing = (int) angle;
}

JNIEXPORT jobject JNICALL FN(getCarInfo)(JNIEnv *env, jobject self) {
	return (*env)->NewObject(env, carInfoClass, carInfoNew, (jint) lround(carX * 1e5),
			(jint) lround(carY * 1e5), carSpeed, carBearing, 0);
}

JNIEXPORT void JNICALL FN(backToCar)(JNIEnv *env, jobject self) {
	centerX = carX;
	centerY = carY;
}

/* the index of the route point that ends the segment at the given distance along the route */
static int segmentAt(double at, double *walked) {
	int i = 1;
	for (*walked = 0; i < routePoints - 1 && *walked + distance(route[i - 1], route[i]) < at; i++) {
		*walked += distance(route[i - 1], route[i]);
	}
	return i;
}

/* puts the car at the given distance along the route, heading along its segment */
static int placeCar(double at) {
	double walked;
	int i = segmentAt(at, &walked);
	double seg = distance(route[i - 1], route[i]);
	double f = seg > 0 ? fmin(1, (at - walked) / seg) : 1;
	carX = route[i - 1][0] + f * (route[i][0] - route[i - 1][0]);
	carY = route[i - 1][1] + f * (route[i][1] - route[i - 1][1]);
	double dx = (route[i][0] - route[i - 1][0]) * metresPerDegLng(carY);
	double dy = (route[i][1] - route[i - 1][1]) * M_PER_DEG_LAT;
	carBearing = (int) lround(fmod(atan2(dx, dy) * 180 / M_PI + 360, 360));
	return i;
}

JNIEXPORT jboolean JNICALL FN(updateRoadBook)(JNIEnv *env, jobject self, jbyteArray data) {
	jsize len = (*env)->GetArrayLength(env, data);
	char *text = malloc(len + 1);
	(*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *) text);
	text[len] = 0;
	int n = 0, x, y, used;
	for (char *p = text; n < MAX_POINTS && sscanf(p, "%d,%d%n", &x, &y, &used) == 2; n++) {
		route[n][0] = x / 1e5;
		route[n][1] = y / 1e5;
		p += used;
		if (*p == ';') p++;
	}
	free(text);
	routePoints = n >= 2 ? n : 0;
	if (!routePoints) return JNI_FALSE;
	routeLength = 0;
	for (int i = 1; i < n; i++) routeLength += distance(route[i - 1], route[i]);
	progress = 0;
	placeCar(0);
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL FN(getHasRoute)(JNIEnv *env, jobject self) {
	return routePoints >= 2;
}

JNIEXPORT void JNICALL FN(routeCancel)(JNIEnv *env, jobject self) { routePoints = 0; }

/* centres the route and takes the closest zoom level that shows all of it */
JNIEXPORT void JNICALL FN(routeOverView)(JNIEnv *env, jobject self) {
	if (routePoints < 2) return;
	double minX = route[0][0], maxX = minX, minY = route[0][1], maxY = minY;
	for (int i = 1; i < routePoints; i++) {
		minX = fmin(minX, route[i][0]); maxX = fmax(maxX, route[i][0]);
		minY = fmin(minY, route[i][1]); maxY = fmax(maxY, route[i][1]);
	}
	centerX = (minX + maxX) / 2;
	centerY = (minY + maxY) / 2;
	for (level = 13; level > 0; level--) {
		if ((maxX - minX) * metresPerDegLng(centerY) / metresPerPixel() < width
				&& (maxY - minY) * M_PER_DEG_LAT / metresPerPixel() < height) break;
	}
}

/* no map matching: real navigation keeps the car where the GPS puts it */
JNIEXPORT void JNICALL FN(navigation)(JNIEnv *env, jobject self, jbyteArray data) {
}

static jobject naviInfo(JNIEnv *env, int next) {
	double car[2] = { carX, carY };
	double left = routeLength - progress;
	int speed = carSpeed > 0 ? carSpeed : simuSpeed;
	jstring road = (*env)->NewStringUTF(env, "");
	return (*env)->NewObject(env, naviInfoClass, naviInfoNew, (jint) lround(carX * 1e5),
			(jint) lround(carY * 1e5), (jint) distance(car, route[next]), (jint) left,
			speed > 0 ? (jint) (left * 3.6 / speed) : 0, road, 0, carBearing, speed, 0,
			left <= 0 ? JNI_TRUE : JNI_FALSE, JNI_FALSE, road, 0, 0, 0, 0);
}

JNIEXPORT jobject JNICALL FN(getNaviInfo)(JNIEnv *env, jobject self) {
	double walked;
	return routePoints < 2 ? NULL : naviInfo(env, segmentAt(progress, &walked));
}

JNIEXPORT void JNICALL FN(setSimuSpeed)(JNIEnv *env, jobject self, jint speed) {
	simuSpeed = speed;
}

/* one jump moves the car `jump` metres at the default 120 km/h, proportionally at others */
JNIEXPORT jobject JNICALL FN(moveOneJump)(JNIEnv *env, jobject self, jint jump) {
	if (routePoints < 2) return NULL;
	progress = fmin(routeLength, progress + jump * simuSpeed / 120.0);
	carSpeed = simuSpeed;
	int next = placeCar(progress);
	centerX = carX;
	centerY = carY;
	return naviInfo(env, next);
}

JNIEXPORT void JNICALL FN(stopSimu)(JNIEnv *env, jobject self) { carSpeed = 0; }
