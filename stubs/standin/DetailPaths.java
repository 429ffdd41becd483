/*
 * Stand-in for the back end's paths of the entry detail, the "my" lists, evaluation and research
 * screens: comments of an entry (proj/projDetails) with reply (proj/ordinaryReport) and likes
 * (proj/like), collecting (proj/shoucang, proj/delcang, proj/mycang), the user's own reports
 * (proj/myProList), messages, the evaluation areas and posts (proj/getnewarea,
 * proj/addevaluation, mobile/submitopinion) and the questionnaire (mobile/activity,
 * mobile/problemList, mobile/submit, mobile/historyList, mobile/Prize). Tables (seed detail.json):
 * comments, likes, favorites, messages, questions, papers, answers, areas, evaluations, opinions;
 * it reads and updates the rows of `projects` (slice home) and reads `users` (slice account).
 */
package standin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DetailPaths {
    /** Answers with this score or more get grade 4 or 5: excellent, and a prize to claim. */
    private static final int PRIZE_GRADE = 4;

    public static void register(final StandInServer s) {
        s.seed("/standin/detail.json");

        s.route("/bxp/proj/projDetails", r -> {
            int userId = r.getInt("userId");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : s.table("comments")) {
                if (num(c.get("pId")) != r.getInt("Id")) continue;
                Map<String, Object> row = new LinkedHashMap<>(c);
                row.put("isPraise", liked(s, userId, num(c.get("id"))) ? 1 : 0);
                rows.add(row);
            }
            rows.sort((a, b) -> Long.compare(num(a.get("rownum")), num(b.get("rownum"))));
            Map<String, Object> project = s.find("projects", "id", r.getInt("Id"));
            if (project != null && r.getInt("pagenum") <= 1) project.put("looksum", num(project.get("looksum")) + 1);
            return StandInServer.ok(page(rows, r.getInt("pagenum"), r.getInt("everypage")));
        });

        // A reply: a comment on the entry pId, on the next floor.
        s.route("/bxp/proj/ordinaryReport", r -> {
            String mome = r.get("mome");
            if (mome == null || mome.trim().isEmpty()) return StandInServer.fail("请输入回复内容");
            Map<String, Object> user = s.find("users", "id", r.getInt("userId"));
            if (user == null) return StandInServer.fail("请先登录");
            int floor = 0;
            for (Map<String, Object> c : s.table("comments")) {
                if (num(c.get("pId")) == r.getInt("pId")) floor = Math.max(floor, (int) num(c.get("rownum")));
            }
            long now = System.currentTimeMillis();
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", nextId(s.table("comments")));
            c.put("pId", r.getInt("pId"));
            c.put("userId", r.getInt("userId"));
            c.put("rownum", floor + 1);
            c.put("nickname", user.get("nickname") != null ? user.get("nickname") : user.get("loginname"));
            c.put("photo", user.get("photo"));
            c.put("title", r.get("title"));
            c.put("mome", mome);
            c.put("address", r.get("address"));
            c.put("lat", r.get("lat"));
            c.put("lon", r.get("lon"));
            c.put("lastlreporttime", now);
            c.put("cudate", now);
            c.put("likesum", 0);
            c.put("imgurl", "");
            c.put("videourl", "");
            s.table("comments").add(c);
            return ok(null, "回复成功");
        });

        // Toggles the user's like of a comment and its likesum.
        s.route("/bxp/proj/like", r -> {
            int userId = r.getInt("userId");
            Map<String, Object> c = s.find("comments", "id", r.getInt("Id"));
            if (userId <= 0) return StandInServer.fail("请先登录");
            if (c == null) return StandInServer.fail("评论不存在");
            boolean liked = liked(s, userId, r.getInt("Id"));
            if (liked) {
                remove(s.table("likes"), userId, "id", r.getInt("Id"));
            } else {
                Map<String, Object> like = new LinkedHashMap<>();
                like.put("userId", userId);
                like.put("id", r.getInt("Id"));
                s.table("likes").add(like);
            }
            c.put("likesum", num(c.get("likesum")) + (liked ? -1 : 1));
            return ok(null, liked ? "已取消点赞" : "点赞成功");
        });

        s.route("/bxp/proj/shoucang", r -> {
            int userId = r.getInt("userId");
            if (userId <= 0) return StandInServer.fail("请先登录");
            if (s.find("projects", "id", r.getInt("zId")) == null) return StandInServer.fail("内容不存在");
            if (!favorite(s, userId, r.getInt("zId"))) {
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("userId", userId);
                f.put("zId", r.getInt("zId"));
                f.put("cudate", System.currentTimeMillis());
                s.table("favorites").add(f);
            }
            return ok(null, "收藏成功");
        });

        s.route("/bxp/proj/delcang", r -> {
            if (r.getInt("userId") <= 0) return StandInServer.fail("请先登录");
            remove(s.table("favorites"), r.getInt("userId"), "zId", r.getInt("zId"));
            return ok(null, "已取消收藏");
        });

        // The user's favourites, last collected first.
        s.route("/bxp/proj/mycang", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> f : s.table("favorites")) {
                Map<String, Object> project = s.find("projects", "id", f.get("zId"));
                if (num(f.get("userId")) != r.getInt("userId") || project == null) continue;
                Map<String, Object> row = new LinkedHashMap<>(project);
                row.put("isCollection", 100);
                rows.add(0, row);
            }
            return StandInServer.ok(page(rows, r.getInt("pagenum"), r.getInt("everypage")));
        });

        // The entries the user posted, of the type, in the state ("" for every state), newest first.
        s.route("/bxp/proj/myProList", r -> {
            String state = r.get("state");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : s.table("projects")) {
                if (num(p.get("userId")) == r.getInt("userId") && num(p.get("type")) == r.getInt("type")
                        && (state == null || state.isEmpty() || num(p.get("state")) == Integer.parseInt(state))) {
                    rows.add(p);
                }
            }
            rows.sort((a, b) -> Long.compare(num(b.get("cudate")), num(a.get("cudate"))));
            return StandInServer.ok(page(rows, r.getInt("pagenum"), r.getInt("everypage")));
        });

        s.route("/bxp/proj/getnewarea", r -> StandInServer.ok(s.table("areas")));

        // An evaluation of an area: unsatisfied ones (satisfaction 0) carry the reason as condition.
        s.route("/bxp/proj/addevaluation", r -> {
            if (s.find("areas", "id", r.getInt("area")) == null) return StandInServer.fail("请选择评价区域");
            String condition = r.get("condition");
            if (r.getInt("satisfaction") == 0 && (condition == null || condition.trim().isEmpty())) {
                return StandInServer.fail("请填写不满意的原因");
            }
            s.table("evaluations").add(row(r, "userid", "satisfaction", "condition", "area", "way", "opinion"));
            return ok(null, "评价成功");
        });

        s.route("/bxp/mobile/submitopinion", r -> {
            String content = r.get("content");
            if (content == null || content.trim().isEmpty()) return StandInServer.fail("请输入您的意见和建议");
            s.table("opinions").add(row(r, "userid", "title", "content", "areacode"));
            return ok(null, "提交成功，感谢您的意见");
        });

        // The questionnaire is open while it has questions; the answer is the person's last result.
        s.route("/bxp/mobile/activity", r -> {
            if (s.table("questions").isEmpty()) return StandInServer.fail("暂无调研活动");
            List<Map<String, Object>> mine = answers(s, r);
            return StandInServer.ok(mine.isEmpty() ? null : result(mine.get(0)));
        });

        // The questions, the questionnaire's title as the message.
        s.route("/bxp/mobile/problemList", r -> {
            List<Map<String, Object>> questions = new ArrayList<>();
            for (Map<String, Object> q : s.table("questions")) {
                Map<String, Object> row = new LinkedHashMap<>(q);
                row.remove("right");
                questions.add(row);
            }
            Map<String, Object> m = StandInServer.ok(questions);
            m.put("returnStr", s.table("papers").isEmpty() ? "" : s.table("papers").get(0).get("title"));
            return m;
        });

        // Answer: [{"answer":"A","eid":"<question id>"}, ...]; scored by the share of right answers.
        s.route("/bxp/mobile/submit", r -> {
            List<Map<String, Object>> questions = s.table("questions");
            List<Map<String, Object>> given = s.gson.fromJson(r.get("Answer") == null ? "[]" : r.get("Answer"),
                    new com.google.gson.reflect.TypeToken<List<Map<String, Object>>>() { }.getType());
            Map<String, String> byQuestion = new LinkedHashMap<>();
            for (Map<String, Object> a : given) byQuestion.put(String.valueOf(a.get("eid")), String.valueOf(a.get("answer")));
            int right = 0;
            for (Map<String, Object> q : questions) {
                String a = byQuestion.get(String.valueOf(num(q.get("id"))));
                if (a == null || a.isEmpty()) return StandInServer.fail("请答完所有题目");
                if (a.equals(q.get("right"))) right++;
            }
            int score = questions.isEmpty() ? 0 : Math.round(100f * right / questions.size());
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("id", nextId(s.table("answers")));
            answer.put("UserCode", r.get("UserCode"));
            answer.put("Imei", r.get("Imei"));
            answer.put("address", r.get("address"));
            answer.put("Answer", r.get("Answer"));
            answer.put("num", r.get("num"));
            answer.put("score", score);
            answer.put("grade", String.valueOf(score / 20));
            answer.put("cudate", System.currentTimeMillis());
            answer.put("prize", 0);
            s.table("answers").add(answer);
            return ok(result(answer), "提交成功");
        });

        s.route("/bxp/mobile/historyList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> a : answers(s, r)) rows.add(result(a));
            return StandInServer.ok(page(rows, r.getInt("pagenum"), r.getInt("everypage")));
        });

        // Claims the prize of the person's last unclaimed excellent result: 10 points to the user.
        s.route("/bxp/mobile/Prize", r -> {
            for (Map<String, Object> a : answers(s, r)) {
                if (Integer.parseInt((String) a.get("grade")) >= PRIZE_GRADE && num(a.get("prize")) == 0) {
                    a.put("prize", 1);
                    Map<String, Object> user = s.find("users", "id", r.get("UserCode"));
                    if (user != null) user.put("integral", num(user.get("integral")) + 10);
                    return ok(null, "领取成功");
                }
            }
            return StandInServer.fail("没有可领取的奖励");
        });

        // The messages: APIService posts getMyMessage to mobile/user_Login with a userId and no
        // username. Such requests get the user's messages and the system ones (userId 0); the
        // others go on to the login route, so AccountPaths registers before this class.
        final StandInServer.Handler login = s.handler("/bxp/mobile/user_Login");
        s.route("/bxp/mobile/user_Login", r -> {
            if (r.get("username") != null) return login == null ? null : login.handle(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : s.table("messages")) {
                if (num(m.get("userId")) == 0 || num(m.get("userId")) == r.getInt("userId")) list.add(0, m);
            }
            Map<String, Object> messages = new LinkedHashMap<>();
            messages.put("messageBeanList", page(list, r.getInt("pager"), r.getInt("number")));
            return StandInServer.ok(messages);
        });
    }

    private static Map<String, Object> ok(Object returnObj, String message) {
        Map<String, Object> m = StandInServer.ok(returnObj);
        m.put("returnStr", message);
        return m;
    }

    /** Rows of page pagenum (from 1) of everypage rows; everything when either is not given. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, int pagenum, int everypage) {
        if (pagenum <= 0 || everypage <= 0) return rows;
        int from = Math.min(rows.size(), (pagenum - 1) * everypage);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + everypage)));
    }

    private static long num(Object value) {
        if (value == null || "".equals(value)) return 0;
        return value instanceof Number ? ((Number) value).longValue() : (long) Double.parseDouble(value.toString());
    }

    private static int nextId(List<Map<String, Object>> table) {
        long max = 0;
        for (Map<String, Object> row : table) max = Math.max(max, num(row.get("id")));
        return (int) max + 1;
    }

    private static Map<String, Object> row(StandInServer.Request r, String... names) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String name : names) row.put(name, r.get(name));
        row.put("cudate", System.currentTimeMillis());
        return row;
    }

    private static boolean liked(StandInServer s, int userId, long commentId) {
        for (Map<String, Object> like : s.table("likes")) {
            if (num(like.get("userId")) == userId && num(like.get("id")) == commentId) return true;
        }
        return false;
    }

    private static boolean favorite(StandInServer s, int userId, int zId) {
        for (Map<String, Object> f : s.table("favorites")) {
            if (num(f.get("userId")) == userId && num(f.get("zId")) == zId) return true;
        }
        return false;
    }

    private static void remove(List<Map<String, Object>> table, int userId, String column, int value) {
        for (Iterator<Map<String, Object>> it = table.iterator(); it.hasNext(); ) {
            Map<String, Object> row = it.next();
            if (num(row.get("userId")) == userId && num(row.get(column)) == value) it.remove();
        }
    }

    /** The person's answers, newest first: the same UserCode and Imei. */
    private static List<Map<String, Object>> answers(StandInServer s, StandInServer.Request r) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> a : s.table("answers")) {
            if (String.valueOf(a.get("UserCode")).equals(String.valueOf(r.get("UserCode")))
                    && String.valueOf(a.get("Imei")).equals(String.valueOf(r.get("Imei")))) {
                mine.add(0, a);
            }
        }
        return mine;
    }

    /** An answer as the app reads it (CheackReceiveResponse, HistoryJoinRespone). */
    private static Map<String, Object> result(Map<String, Object> answer) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String key : new String[]{"id", "address", "cudate", "grade", "score"}) m.put(key, answer.get(key));
        return m;
    }
}
