/*
 * Stand-in for the back end's home and list paths. Tables (seed /standin/lists.json):
 * `projects`, the rows that mvp/bean/CommonListResponse describes plus userId (who posted) and
 * isdel; `banners` (HomeBannerResponse); `pages`, the help pages (path, title, body); `uploads`,
 * stored files (name, bytes). proj/getProList pages the projects of a state, type and isdel, newest
 * first; mobile/getbanner lists the banners; /bxp/proj/line.html shows each month's reports and
 * verified ones (state 1) as a table (the home chart's proj/newline is ReportPaths');
 * /bxp/upload/<name> serves a stored upload or, for any other name, a plain PNG in a
 * colour of its own; /bxp/help/... serves the stored help pages.
 */
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.imageio.ImageIO;

public class HomePaths {
    /** The address uploads are served at (the app reaches it through the server setting). */
    public static final String UPLOAD_URL = "http://app.city-portal.example/bxp/upload/";

    public static void register(final StandInServer s) {
        s.seed("/standin/lists.json");
        s.route("/bxp/proj/getProList", r -> StandInServer.ok(proList(s, r)));
        s.route("/bxp/mobile/getbanner", r -> StandInServer.ok(s.table("banners")));
        s.route("/bxp/upload/", r -> {
            Map<String, Object> file = s.find("uploads", "name", r.path.substring("/bxp/upload/".length()));
            return file != null ? file.get("bytes") : placeholder(r.path);
        });
        s.route("/bxp/help/", r -> {
            Map<String, Object> page = s.find("pages", "path", r.path);
            return page == null ? null : html((String) page.get("title"), "<p>" + page.get("body") + "</p>");
        });
        s.route("/bxp/proj/line.html", r -> {
            StringBuilder table = new StringBuilder("<table border=\"1\"><tr><th>月份</th><th>举报</th><th>核实</th></tr>");
            for (Map<String, Object> point : chart(s)) {
                table.append("<tr><td>").append(point.get("cudate")).append("</td><td>").append(point.get("ja"))
                        .append("</td><td>").append(point.get("hs")).append("</td></tr>");
            }
            return html("举报与核实", table.append("</table>").toString());
        });
    }

    /** One page (pagenum from 1, everypage rows) of the projects of the state, type and isdel asked. */
    private static List<Map<String, Object>> proList(StandInServer s, StandInServer.Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : s.table("projects")) {
            if (number(row, "state") == r.getInt("state") && number(row, "type") == r.getInt("type")
                    && number(row, "isdel") == r.getInt("isdel")) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Long.compare(number(b, "cudate"), number(a, "cudate")));
        int size = r.getInt("everypage") > 0 ? r.getInt("everypage") : 10;
        int from = (Math.max(r.getInt("pagenum"), 1) - 1) * size;
        return from >= rows.size() ? new ArrayList<Map<String, Object>>() : rows.subList(from, Math.min(from + size, rows.size()));
    }

    /** Per month (cudate "yyyy-MM-01", oldest first): ja and jb the projects posted, hs those of state 1. */
    private static List<Map<String, Object>> chart(StandInServer s) {
        SimpleDateFormat month = new SimpleDateFormat("yyyy-MM-01");
        month.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        TreeMap<String, Map<String, Object>> points = new TreeMap<>();
        for (Map<String, Object> row : s.table("projects")) {
            String date = month.format(new Date(number(row, "cudate")));
            Map<String, Object> point = points.get(date);
            if (point == null) {
                points.put(date, point = new LinkedHashMap<>());
                point.put("cudate", date);
                point.put("ja", 0L);
                point.put("jb", 0L);
                point.put("hs", 0L);
            }
            point.put("ja", (Long) point.get("ja") + 1);
            point.put("jb", (Long) point.get("jb") + 1);
            if (number(row, "state") == 1) {
                point.put("hs", (Long) point.get("hs") + 1);
            }
        }
        return new ArrayList<>(points.values());
    }

    private static long number(Map<String, Object> row, String column) {
        Object v = row.get(column);
        return v instanceof Number ? ((Number) v).longValue() : v == null ? 0 : Long.parseLong(v.toString());
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    private static byte[] placeholder(String name) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (name.hashCode() & 0xBFBFBF);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
