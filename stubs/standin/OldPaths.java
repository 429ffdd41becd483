/*
 * Stand-in for the back end's paths as the older version's screens call them (http/api/*, sent by
 * http/HttpIntentService as multipart posts) and in the shapes its parsers (http/parse/*) read.
 * The older client talks to the same back end as the program: it reads and changes the same
 * tables (users, projects, checks, comments, favorites, messages, rewards, bankcards,
 * wechat_bindings, sms, uploads). Where the older client sends or reads a path otherwise, the
 * program's handler is wrapped: its list rows get the older keys (revertnum, videourl, audiourl,
 * bigclass, smallclass; on a note's replies isCollection and integral), a bank card binds without
 * an SMS code (the older form sends none), the WeChat binding answers its code as returnObj, the
 * older gender (true/false) is the program's sex (0/1), a grab list asks by page and page size,
 * a failure of the profile paths is returnFlag -1 (HttpConstant.HTTP_REST_RESULT_FAILED), a
 * refusal of the pay password, card, withdrawal and WeChat paths carries {flag, obj} in returnObj
 * (where ErrorModelParse reads the message), and a user without a WeChat binding is a refusal.
 * Its own paths: phone validation (member/Validate.jspx), system messages (mobile/getsysmsg),
 * note search and pages (mobile/search_topic*.jspx), note scores (mobile/*topic_score*.jspx), the
 * older avatar address. Tables of its own (seed old.json): note_types {type, name} (a note's
 * bigclass), topic_scores {topicid, userid, score, content, cudate}.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OldPaths {
    private static final String M = "/bxp/mobile/";

    public static void register(final StandInServer s) {
        s.seed("/standin/old.json");

        for (String list : new String[]{"/bxp/proj/getProList", "/bxp/proj/myProList", "/bxp/proj/mysendProList"}) {
            final StandInServer.Handler h = s.handler(list);
            s.route(list, r -> notes(s, h.handle(r)));
        }
        // the older grab list asks for page beginIndex of endIndex rows
        final StandInServer.Handler tasks = s.handler("/bxp/proj/sendProList");
        s.route("/bxp/proj/sendProList", r -> {
            if (older(r)) {
                int page = Math.max(r.getInt("beginIndex"), 1), size = r.getInt("endIndex");
                r.params.put("beginIndex", String.valueOf((page - 1) * size));
                r.params.put("endIndex", String.valueOf(page * size));
            }
            return notes(s, tasks.handle(r));
        });
        // taking a task on and its upload: the older client reads a refusal from returnObj {flag, obj}
        for (String task : new String[]{"/bxp/proj/getPro", "/bxp/proj/qTask"}) {
            final StandInServer.Handler h = s.handler(task);
            s.route(task, r -> {
                @SuppressWarnings("unchecked")
                Map<String, Object> answer = (Map<String, Object>) h.handle(r);
                if (older(r) && !"0".equals(answer.get("returnFlag"))) {
                    Map<String, Object> error = new LinkedHashMap<>();
                    error.put("flag", answer.get("returnFlag"));
                    error.put("obj", answer.get("returnStr"));
                    answer.put("returnObj", error);
                }
                return answer;
            });
        }
        // a note's replies: whether the asking user collected the note, each replier's points
        final StandInServer.Handler details = s.handler("/bxp/proj/projDetails");
        s.route("/bxp/proj/projDetails", r -> {
            Map<String, Object> answer = rows(details.handle(r));
            boolean collected = false;
            for (Map<String, Object> f : s.table("favorites")) {
                collected |= same(f.get("userId"), r.get("userId")) && same(f.get("zId"), r.get("Id"));
            }
            for (Map<String, Object> row : list(answer)) {
                Map<String, Object> user = s.find("users", "id", num(row.get("userId")));
                row.put("isCollection", collected ? "1" : "0");
                row.put("integral", user == null ? 0 : user.get("integral"));
                row.putIfAbsent("audiourl", "");
            }
            return answer;
        });

        // a posted note's voice recordings (.amr) are its audiourl, not images
        final StandInServer.Handler report = s.handler("/bxp/proj/report");
        s.route("/bxp/proj/report", r -> {
            int before = s.table("projects").size();
            Object answer = report.handle(r);
            if (s.table("projects").size() > before) {
                Map<String, Object> note = s.table("projects").get(before);
                String[] media = media(String.valueOf(note.get("imgurl")), "");
                note.put("imgurl", media[0]);
                note.put("prjimg", media[0]);
                note.put("audiourl", media[1]);
            }
            return answer;
        });
        // a reply's photos, voice and video (part projfile) are stored and served with it
        final StandInServer.Handler reply = s.handler("/bxp/proj/ordinaryReport");
        s.route("/bxp/proj/ordinaryReport", r -> {
            int before = s.table("comments").size();
            Object answer = reply.handle(r);
            if (s.table("comments").size() > before) {
                Map<String, Object> c = s.table("comments").get(before);
                String[] urls = ReportPaths.store(s, r, "reply_" + c.get("id"));
                String[] media = media(urls[0], urls[1]);
                c.put("imgurl", media[0]);
                c.put("audiourl", media[1]);
                c.put("videourl", media[2]);
            }
            return answer;
        });

        // the older bank card form has no SMS code: it binds with the card number alone
        final StandInServer.Handler bind = s.handler(M + "binding");
        s.route(M + "binding", r -> {
            if (older(r) && r.get("validate") == null && r.get("username") != null) {
                s.table("sms").removeIf(row -> r.get("username").equals(row.get("phone")));
                Map<String, Object> sms = new LinkedHashMap<>();
                sms.put("phone", r.get("username"));
                sms.put("code", "card:" + r.get("BankNum"));
                s.table("sms").add(sms);
                r.params.put("validate", "card:" + r.get("BankNum"));
            }
            return bind.handle(r);
        });
        // the older screens keep the WeChat name with the binding and read the code as returnObj
        final StandInServer.Handler weChat = s.handler(M + "bindingWeChat");
        s.route(M + "bindingWeChat", r -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> answer = (Map<String, Object>) weChat.handle(r);
            Map<String, Object> b = s.find("wechat_bindings", "userId", r.getInt("userID"));
            if ("0".equals(answer.get("returnFlag")) && b != null) {
                b.put("webchat", r.get("webchat"));
                b.put("username", r.get("username"));
                if (older(r)) answer.put("returnObj", b.get("code"));
            }
            return answer;
        });
        s.route(M + "unBindingWeChat", s.handler(M + "unBindingWebChat"));
        final StandInServer.Handler myWeChat = s.handler(M + "myWeiXin");
        s.route(M + "myWeiXin", r -> {
            Map<String, Object> answer = rows(myWeChat.handle(r));
            Map<String, Object> b = s.find("wechat_bindings", "userId", r.getInt("userID"));
            if (older(r) && b == null) return fail("未绑定微信");
            if (answer.get("returnObj") instanceof Map && b != null) {
                @SuppressWarnings("unchecked")
                Map<String, Object> state = (Map<String, Object>) answer.get("returnObj");
                state.put("webchat", b.get("webchat"));
                state.put("username", b.get("username"));
            }
            return answer;
        });
        // the older screens read a refusal's message from returnObj {flag, obj} (http/parse/ErrorModelParse)
        for (String path : new String[]{M + "setpaypassword", M + "Verificationpaypassword", M + "isbinding", M + "binding",
                M + "Withdrawals", M + "weiXinWithdrawals", M + "checkStatus", M + "bindingWeChat", M + "unBindingWeChat"}) {
            final StandInServer.Handler h = s.handler(path);
            s.route(path, r -> refusal(r, h.handle(r)));
        }
        // rewards as the older money detail lists them
        final StandInServer.Handler cash = s.handler("/bxp/proj/myCashList");
        s.route("/bxp/proj/myCashList", r -> {
            Map<String, Object> answer = rows(cash.handle(r));
            for (Map<String, Object> row : list(answer)) {
                row.put("payTime", time(row.get("cudate")));
                long state = num(row.get("state"));
                row.put("payStatus", state == 1 ? "可提现" : state == 2 ? "提现中" : state == 3 ? "已提现" : "");
            }
            return answer;
        });
        // profile: gender true (男) is sex 0; the older screens read a failure as -1
        final StandInServer.Handler update = s.handler(M + "user_update");
        s.route(M + "user_update", r -> {
            if ("true".equals(r.get("sex")) || "false".equals(r.get("sex"))) r.params.put("sex", "true".equals(r.get("sex")) ? "0" : "1");
            return failed(r, update.handle(r));
        });
        final StandInServer.Handler avatar = s.handler(M + "updateUserImg");
        s.route(M + "updateUserImg", r -> failed(r, avatar.handle(r)));
        // the older profile tab puts its avatar folder before the stored photo address
        final StandInServer.Handler uploads = s.handler("/bxp/upload/");
        s.route("/bxp/r/cms/www/blue/bbs_member/img/face/", r -> {
            r.path = "/bxp/upload/" + r.path.substring(r.path.lastIndexOf('/') + 1);
            return uploads.handle(r);
        });

        // a phone number checked with the SMS code the server sent becomes the user's login name
        s.route("/bxp/member/Validate.jspx", r -> {
            String phone = r.get("phone");
            Map<String, Object> u = s.find("users", "id", r.getInt("userid"));
            Map<String, Object> sms = s.find("sms", "phone", phone);
            Map<String, Object> other = s.find("users", "loginname", phone);
            if (u == null) return fail("用户不存在");
            if (sms == null || !String.valueOf(sms.get("code")).equals(r.get("validate"))) return fail("验证码错误");
            if (other != null && other != u) return fail("该手机号已被其他账号使用");
            s.table("sms").remove(sms);
            u.put("loginname", phone);
            return message("验证成功");
        });

        // system messages (messages of user 0 or the user) and the review results of the user's reports
        s.route(M + "getsysmsg", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : s.table("projects")) {
                if (same(p.get("userId"), r.get("userId")) && (num(p.get("state")) == 1 || num(p.get("state")) == 2)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("type", 0);
                    m.put("state", num(p.get("state")));
                    m.put("title", p.get("title"));
                    m.put("projcode", p.get("projcode"));
                    m.put("cudate", time(p.get("cudate")));
                    rows.add(m);
                }
            }
            for (Map<String, Object> msg : s.table("messages")) {
                if (num(msg.get("userId")) == 0 || same(msg.get("userId"), r.get("userId"))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("type", 2);
                    m.put("state", 0);
                    m.put("content", msg.get("meaaageContent"));
                    m.put("cudate", msg.get("meaaageTime"));
                    rows.add(m);
                }
            }
            return StandInServer.ok(page(rows, r.getInt("pager"), r.getInt("number")));
        });

        // note search: title or text holds the keyword, posted between fromtime and totime
        s.route(M + "search_topic.jspx", r -> {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long from = empty(r.get("fromtime")) ? 0 : f.parse(r.get("fromtime")).getTime();
            long to = empty(r.get("totime")) ? Long.MAX_VALUE : f.parse(r.get("totime")).getTime();
            String keyword = r.get("keyword") == null ? "" : r.get("keyword");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : s.table("projects")) {
                long at = num(p.get("cudate"));
                if (at >= from && at <= to && num(p.get("isdel")) == 0
                        && (String.valueOf(p.get("title")).contains(keyword) || String.valueOf(p.get("mome")).contains(keyword))) {
                    rows.add(p);
                }
            }
            rows.sort((a, b) -> Long.compare(num(b.get("cudate")), num(a.get("cudate"))));
            return notes(s, StandInServer.ok(rows));
        });
        // every published note, newest first, by page
        s.route(M + "search_topic_page.jspx", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : s.table("projects")) {
                if (num(p.get("state")) == 1 && num(p.get("isdel")) == 0) rows.add(p);
            }
            rows.sort((a, b) -> Long.compare(num(b.get("cudate")), num(a.get("cudate"))));
            return notes(s, StandInServer.ok(page(rows, r.getInt("pagecount"), r.getInt("pagesize"))));
        });

        // a note's average score, and the user's own score and comment
        s.route(M + "search_topic_score.jspx", r -> {
            double sum = 0;
            int n = 0;
            Map<String, Object> score = new LinkedHashMap<>();
            score.put("score", 0);
            score.put("content", "");
            for (Map<String, Object> t : s.table("topic_scores")) {
                if (!same(t.get("topicid"), r.get("topicid"))) continue;
                sum += ((Number) t.get("score")).doubleValue();
                n++;
                if (same(t.get("userid"), r.get("userid"))) {
                    score.put("score", t.get("score"));
                    score.put("content", t.get("content"));
                }
            }
            score.put("aveScore", n == 0 ? 0 : sum / n);
            return StandInServer.ok(score);
        });
        s.route(M + "add_topic_score.jspx", r -> {
            if (s.find("projects", "id", r.getInt("topicid")) == null) return fail("内容不存在");
            if (s.find("users", "id", r.getInt("userid")) == null) return fail("请先登录");
            if (empty(r.get("content"))) return fail("评论内容不能为空");
            if (r.get("score") == null || Double.parseDouble(r.get("score")) <= 0) return fail("请选择评价分数");
            s.table("topic_scores").removeIf(t -> same(t.get("topicid"), r.get("topicid")) && same(t.get("userid"), r.get("userid")));
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("topicid", (long) r.getInt("topicid"));
            t.put("userid", (long) r.getInt("userid"));
            t.put("score", Double.parseDouble(r.get("score")));
            t.put("content", r.get("content"));
            t.put("cudate", System.currentTimeMillis());
            s.table("topic_scores").add(t);
            return message("评价成功");
        });
    }

    /** '|'-joined upload URLs as the older screens show them: images, voice recordings (.amr), videos. */
    private static String[] media(String images, String videos) {
        List<String> pictures = new ArrayList<>(), voices = new ArrayList<>();
        for (String url : images.split("\\|")) {
            if (!url.isEmpty()) (url.endsWith(".amr") ? voices : pictures).add(url);
        }
        return new String[]{String.join("|", pictures), String.join("|", voices), videos};
    }

    /** The older client posts every request as multipart (HttpIntentService's MultipartEntity). */
    private static boolean older(StandInServer.Request r) {
        String type = r.headers.get("content-type");
        return type != null && type.startsWith("multipart/");
    }

    /** Copies the answer's rows (the stored ones stay as they are), so keys can be added to them. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> rows(Object answer) {
        Map<String, Object> copy = new LinkedHashMap<>((Map<String, Object>) answer);
        Object obj = copy.get("returnObj");
        if (obj instanceof List) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : (List<Map<String, Object>>) obj) rows.add(new LinkedHashMap<>(row));
            copy.put("returnObj", rows);
        } else if (obj instanceof Map) {
            copy.put("returnObj", new LinkedHashMap<>((Map<String, Object>) obj));
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> answer) {
        return answer.get("returnObj") instanceof List ? (List<Map<String, Object>>) answer.get("returnObj") : new ArrayList<Map<String, Object>>();
    }

    /** Notes as the older parsers read them: replies counted, the video under videourl, the kind as bigclass. */
    private static Map<String, Object> notes(StandInServer s, Object answer) {
        Map<String, Object> copy = rows(answer);
        for (Map<String, Object> row : list(copy)) {
            int replies = 0;
            for (Map<String, Object> c : s.table("comments")) {
                if (same(c.get("pId"), row.get("id"))) replies++;
            }
            Map<String, Object> kind = s.find("note_types", "type", num(row.get("type")));
            row.put("revertnum", replies);
            row.putIfAbsent("videourl", row.get("videour") == null ? "" : row.get("videour"));
            row.putIfAbsent("audiourl", "");
            row.putIfAbsent("bigclass", kind == null ? "" : kind.get("name"));
            row.putIfAbsent("smallclass", row.get("title"));
        }
        return copy;
    }

    /** A refusal to the older client carries its message in returnObj as well. */
    @SuppressWarnings("unchecked")
    private static Object refusal(StandInServer.Request r, Object answer) {
        Map<String, Object> m = (Map<String, Object>) answer;
        if (older(r) && !"0".equals(m.get("returnFlag")) && m.get("returnObj") == null) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("flag", m.get("returnFlag"));
            error.put("obj", m.get("returnStr"));
            m.put("returnObj", error);
        }
        return m;
    }

    /** A failure of the program's answer as the older screens read it: returnFlag -1. */
    @SuppressWarnings("unchecked")
    private static Object failed(StandInServer.Request r, Object answer) {
        Map<String, Object> m = (Map<String, Object>) answer;
        if (older(r) && "1".equals(m.get("returnFlag"))) m.put("returnFlag", "-1");
        return m;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> m = StandInServer.fail(message);
        m.put("returnFlag", "-1");
        return m;
    }

    private static Map<String, Object> message(String message) {
        Map<String, Object> m = StandInServer.ok(null);
        m.put("returnStr", message);
        return m;
    }

    /** Page (from 1) of size rows; everything when either is not given. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, int page, int size) {
        if (page <= 0 || size <= 0) return rows;
        int from = Math.min(rows.size(), (page - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static String time(Object millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(num(millis)));
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && num(a) == num(b);
    }

    private static long num(Object v) {
        if (v == null || "".equals(v)) return 0;
        try {
            return v instanceof Number ? ((Number) v).longValue() : (long) Double.parseDouble(v.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }
}
