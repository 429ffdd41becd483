/*
 * Stand-in for the map data service of the map engine com.dorteren.mapapi (utils/NetWorkUtil,
 * paths under /mapapi/): route planning answers the road book of the line from the start
 * through the via point (when one is given) to the end, as "lngE5,latE5;..." that the native
 * core's stand-in reads; the navigation cache it clears is none, as the server keeps none.
 */
package standin;

public class MapPaths {
    public static void register(StandInServer server) {
        server.route("/mapapi/route", r -> {
            StringBuilder book = new StringBuilder().append(r.getInt("sx")).append(',').append(r.getInt("sy"));
            if (r.getInt("vx") != 0 || r.getInt("vy") != 0) {
                // the via point comes in E6 units
                book.append(';').append(r.getInt("vx") / 10).append(',').append(r.getInt("vy") / 10);
            }
            return book.append(';').append(r.getInt("ex")).append(',').append(r.getInt("ey")).toString();
        });
        server.route("/mapapi/clearNaviCache", r -> "");
    }
}
