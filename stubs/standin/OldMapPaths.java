/*
 * Stand-in for the older version's grid search service (paths under /ggh/action/, which the
 * http.api GetGridsBy*Api classes call): grids of the table "grids" (seed oldmap.json, cells near
 * the places of places.json; each has its outline as lons/lats, closed) found by keyword, by road or
 * by the point they hold, 30 a page from pageNo 1, answered as {"data": [grid, ...]}.
 */
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class OldMapPaths {
    static final int PAGE = 30;

    public static void register(final StandInServer s) {
        s.seed("/standin/oldmap.json");
        // a keyword of plain ASCII is a grid code, any other a grid or road name
        s.route("/ggh/action/queryGriddingByKeyword", r -> {
            String kw = r.get("keywords");
            boolean code = kw != null && kw.length() == kw.getBytes("UTF-8").length;
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> g : s.table("grids")) {
                if (code ? has(g, "bgcode", kw) : has(g, "bgname", kw) || has(g, "roads", kw)) found.add(g);
            }
            return page(found, r.getInt("pageNo"));
        });
        s.route("/ggh/action/queryRoadByKeyword", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> g : s.table("grids")) if (has(g, "roads", r.get("keywords"))) found.add(g);
            return page(found, r.getInt("pageNo"));
        });
        // the first grid whose outline holds the point
        s.route("/ggh/action/queryGriddingByLonlat", r -> {
            double x = Double.parseDouble(r.get("lonx")), y = Double.parseDouble(r.get("laty"));
            for (Map<String, Object> g : s.table("grids")) {
                if (holds((List<?>) g.get("lons"), (List<?>) g.get("lats"), x, y)) return data(Collections.singletonList(g));
            }
            return data(Collections.emptyList());
        });
    }

    private static boolean has(Map<String, Object> grid, String column, String kw) {
        return kw != null && !kw.isEmpty() && grid.get(column) != null && String.valueOf(grid.get(column)).contains(kw);
    }

    private static Map<String, Object> page(List<Map<String, Object>> found, int pageNo) {
        int from = Math.max(pageNo - 1, 0) * PAGE;
        return data(from >= found.size() ? Collections.emptyList() : found.subList(from, Math.min(from + PAGE, found.size())));
    }

    private static Map<String, Object> data(List<?> grids) {
        return Collections.singletonMap("data", grids);
    }

    /** Ray casting over the outline's corners. */
    private static boolean holds(List<?> lons, List<?> lats, double x, double y) {
        boolean in = false;
        for (int i = 0, j = lons.size() - 1; i < lons.size(); j = i++) {
            double xi = ((Number) lons.get(i)).doubleValue(), yi = ((Number) lats.get(i)).doubleValue();
            double xj = ((Number) lons.get(j)).doubleValue(), yj = ((Number) lats.get(j)).doubleValue();
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) in = !in;
        }
        return in;
    }
}
