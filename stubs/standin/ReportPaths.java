/*
 * Stand-in for the back end's report and check paths (proj/report, proj/sendProList,
 * proj/mysendProList, proj/getPro, proj/qTask, proj/Validate, proj/newline).
 * A posted report becomes a row of `projects` (its files rows of `uploads`, served back at
 * /bxp/upload/<name>) and is put out at once as an open check: a row of `checks` (seed report.json)
 * that carries the project's data and the reward. Grabbing sets the check's userId; the verifying
 * report marks it made (ismake 1). `banned_users` ({userId, reason}) is the users that proj/Validate
 * reports as disabled.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReportPaths {
    static final String UPLOAD_URL = "http://app.city-portal.example/bxp/upload/";
    static final long DAY = 24L * 3600 * 1000;

    public static void register(final StandInServer s) {
        s.seed("/standin/report.json");

        // 举报: text parts and the files (part "projfile")
        s.route("/bxp/proj/report", r -> {
            if (r.getInt("userId") <= 0) return StandInServer.fail("用户信息异常，请重新登录");
            if (empty(r.get("title")) || empty(r.get("mome")) || empty(r.get("address"))) return StandInServer.fail("请填写完整的举报信息");
            if (r.files.isEmpty()) return StandInServer.fail("请上传附件");
            Map<String, Object> row = new LinkedHashMap<>();
            long id = nextId(s.table("projects"), "id");
            row.put("id", id);
            row.put("pId", id);
            row.put("zId", id);
            row.put("awId", 0);
            row.put("type", r.getInt("type"));
            row.put("state", 0);
            row.put("title", r.get("title"));
            row.put("mome", r.get("mome"));
            row.put("address", r.get("address"));
            row.put("lat", r.get("lat"));
            row.put("lon", r.get("lon"));
            row.put("cudate", System.currentTimeMillis());
            row.put("worktime", 0);
            row.put("score", 0);
            row.put("money", 0);
            row.put("projcode", id);
            row.put("likesum", 0);
            row.put("looksum", 0);
            row.put("fstate", 0);
            row.put("ismake", 0);
            row.put("isCollection", 0);
            String[] urls = store(s, r, "report_" + id);
            row.put("imgurl", urls[0]);
            row.put("prjimg", urls[0]);
            row.put("videour", urls[1]);
            row.put("manageurl", "");
            row.put("userId", r.getInt("userId"));
            s.table("projects").add(row);
            // 举报即派出核实
            Map<String, Object> check = new LinkedHashMap<>(row);
            check.put("awId", nextId(s.table("checks"), "awId"));
            check.put("worktime", 24);
            check.put("score", 10);
            check.put("money", 5);
            check.put("userId", 0);
            check.put("reporterId", r.getInt("userId"));
            s.table("checks").add(check);
            return message(StandInServer.ok(null), "举报成功");
        });

        // 待抢的核实任务，按起止序号
        s.route("/bxp/proj/sendProList", r -> {
            List<Map<String, Object>> open = new ArrayList<>();
            for (Map<String, Object> c : s.table("checks")) {
                if (num(c, "userId") == 0) open.add(c);
            }
            return StandInServer.ok(slice(open, r.getInt("beginIndex"), r.getInt("endIndex")));
        });

        // 我领取的核实任务：ismake 为空时全部，分页
        s.route("/bxp/proj/mysendProList", r -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> c : s.table("checks")) {
                if (num(c, "userId") == r.getInt("userId") && r.getInt("userId") > 0
                        && (empty(r.get("ismake")) || String.valueOf(num(c, "ismake")).equals(r.get("ismake")))) {
                    mine.add(c);
                }
            }
            int size = Math.max(r.getInt("everypage"), 1), page = Math.max(r.getInt("pagenum"), 1);
            return StandInServer.ok(slice(mine, (page - 1) * size, page * size));
        });

        // 抢单
        s.route("/bxp/proj/getPro", r -> {
            Map<String, Object> c = s.find("checks", "awId", r.getInt("rId"));
            if (c == null) return StandInServer.fail("任务不存在");
            if (r.getInt("userId") <= 0) return StandInServer.fail("用户信息异常，请重新登录");
            if (num(c, "userId") != 0) return StandInServer.fail("任务已被领取");
            c.put("userId", r.getInt("userId"));
            c.put("grabdate", System.currentTimeMillis());
            c.put("grabaddress", r.get("address"));
            c.put("grablon", r.get("lon"));
            c.put("grablat", r.get("lat"));
            return message(StandInServer.ok(null), "抢单成功");
        });

        // 核实上报：描述、评分、位置和附件
        s.route("/bxp/proj/qTask", r -> {
            Map<String, Object> c = s.find("checks", "awId", r.getInt("Awardid"));
            if (c == null) return StandInServer.fail("任务不存在");
            if (num(c, "userId") != r.getInt("userId") || r.getInt("userId") <= 0) return StandInServer.fail("不是您领取的任务");
            if (num(c, "ismake") != 0) return StandInServer.fail("任务已核实");
            if (empty(r.get("mome")) || r.files.isEmpty()) return StandInServer.fail("请填写核实描述并上传附件");
            String[] urls = store(s, r, "check_" + c.get("awId"));
            c.put("ismake", 1);
            c.put("fstate", 0);
            c.put("checkmome", r.get("mome"));
            c.put("checkscore", r.get("score"));
            c.put("checkaddress", r.get("address"));
            c.put("checkimg", urls[0]);
            c.put("checkvideo", urls[1]);
            c.put("checkdate", System.currentTimeMillis());
            return message(StandInServer.ok(null), "提交成功");
        });

        // 用户状态：flag 0 正常，1 禁用（obj 原因）
        s.route("/bxp/proj/Validate", r -> {
            if (s.find("users", "id", r.getInt("userId")) == null) return StandInServer.fail("用户不存在");
            Map<String, Object> banned = s.find("banned_users", "userId", r.getInt("userId"));
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("flag", banned == null ? "0" : "1");
            status.put("obj", banned == null ? "" : banned.get("reason"));
            return StandInServer.ok(status);
        });

        // 最近七天每天的举报数（jb）、接案数（ja，抢单）和核实数（hs）
        s.route("/bxp/proj/newline", r -> {
            List<Map<String, Object>> days = new ArrayList<>();
            long today = System.currentTimeMillis() / DAY * DAY;
            for (long day = today - 6 * DAY; day <= today; day += DAY) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("cudate", new SimpleDateFormat("MM-dd").format(new Date(day)));
                d.put("jb", count(s.table("projects"), "cudate", day));
                d.put("ja", count(s.table("checks"), "grabdate", day));
                d.put("hs", count(s.table("checks"), "checkdate", day));
                days.add(d);
            }
            return StandInServer.ok(days);
        });
    }

    /** Stores the request's files as uploads named prefix_i.ext; answers the image and the video URLs, each '|'-joined. */
    static String[] store(StandInServer s, StandInServer.Request r, String prefix) {
        StringBuilder images = new StringBuilder(), videos = new StringBuilder();
        int i = 0;
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            String file = f.getKey().substring(f.getKey().indexOf('/') + 1);
            String name = prefix + "_" + (i++) + (file.contains(".") ? file.substring(file.lastIndexOf('.')) : "");
            Map<String, Object> upload = new LinkedHashMap<>();
            upload.put("name", name);
            upload.put("bytes", f.getValue());
            s.table("uploads").add(upload);
            StringBuilder to = name.endsWith(".mp4") ? videos : images;
            to.append(to.length() > 0 ? "|" : "").append(UPLOAD_URL).append(name);
        }
        return new String[]{images.toString(), videos.toString()};
    }

    /** The rows from begin to end (exclusive), newest first. */
    static List<Map<String, Object>> slice(List<Map<String, Object>> rows, int begin, int end) {
        List<Map<String, Object>> newest = new ArrayList<>(rows);
        newest.sort((a, b) -> Long.compare(num(b, "cudate"), num(a, "cudate")));
        return newest.subList(Math.min(Math.max(begin, 0), newest.size()), Math.min(Math.max(end, begin), newest.size()));
    }

    static int count(List<Map<String, Object>> rows, String column, long day) {
        int n = 0;
        for (Map<String, Object> row : rows) {
            if (num(row, column) / DAY * DAY == day) n++;
        }
        return n;
    }

    static long nextId(List<Map<String, Object>> rows, String column) {
        long max = 0;
        for (Map<String, Object> row : rows) max = Math.max(max, num(row, column));
        return max + 1;
    }

    static long num(Map<String, Object> row, String column) {
        Object v = row.get(column);
        return v instanceof Number ? ((Number) v).longValue() : v == null || String.valueOf(v).isEmpty() ? 0 : (long) Double.parseDouble(String.valueOf(v));
    }

    static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    static Map<String, Object> message(Map<String, Object> envelope, String text) {
        envelope.put("returnStr", text);
        return envelope;
    }
}
