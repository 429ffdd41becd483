/*
 * Stand-in for the back end's money paths (rewards and their withdrawal to a bank card or WeChat,
 * score records, bank cards, WeChat binding). Tables:
 * "rewards" {id, userId, title, mome, money, state (1 can be withdrawn, 2 being paid, 3 paid),
 * cudate, bindType}, "scores" {userid, source, score, cudate}, "bankcards" {username, bankname,
 * banknum, cudate}, "banks" {prefix, bankname} (the bank a card number belongs to), "wechat_bindings"
 * {userId, code, type (1 code issued, 2 to send again, 3 bound), openid} (seed money.json); the
 * areas of the area picker are DetailPaths' (proj/getnewarea). Users, their pay passwords and balances are slice account's
 * table "users"; SMS codes are the ones it keeps in "sms" {phone, code}. A withdrawal is only
 * recorded (state 2, balance lowered): nothing is paid out; while it is, the card or WeChat it goes
 * to cannot be unbound (checkStatus tells it before). WeChat's side of the binding (the user
 * sends the code to the official account) is weChatMessage, which tests call.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MoneyPaths {
    private static final String M = "/bxp/mobile/";
    private static final Random RANDOM = new Random();

    public static void register(final StandInServer s) {
        s.seed("/standin/money.json");

        s.route("/bxp/proj/myCashList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : s.table("rewards")) {
                if (same(row.get("userId"), r.get("uId"))
                        && ("-1".equals(r.get("state")) || same(row.get("state"), r.get("state")))) rows.add(row);
            }
            return StandInServer.ok(page(rows, r.getInt("pagenum"), r.getInt("everypage")));
        });
        s.route("/bxp/proj/getintegraldetaillist", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : s.table("scores")) {
                if (same(row.get("userid"), r.get("userid"))) rows.add(row);
            }
            return StandInServer.ok(page(rows, r.getInt("currentpage"), r.getInt("pageszie")));
        });

        s.route(M + "Withdrawals", r -> withdraw(s, r.getInt("id"), 0));
        s.route(M + "weiXinWithdrawals", r -> withdraw(s, r.getInt("id"), 1));
        s.route(M + "checkStatus", r -> {
            Map<String, Object> u = s.find("users", "loginname", r.get("username"));
            if (u == null) return StandInServer.fail("用户不存在");
            return pending(s, u, r.getInt("type")) ? StandInServer.fail("有正在处理的提现，暂不能解绑") : message("没有正在处理的提现");
        });
        s.route(M + "isbinding", r -> {
            Map<String, Object> u = s.find("users", "id", r.get("userId"));
            if (u == null) return StandInServer.fail("用户不存在");
            if (r.getInt("type") == 0) {
                return bankCard(s, u) != null ? message("已绑定银行卡") : StandInServer.fail("请先绑定银行卡");
            }
            return weChat(s, u) != null ? message("已绑定微信") : StandInServer.fail("请先绑定微信");
        });

        s.route(M + "myBankCard", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : s.table("bankcards")) {
                if (same(row.get("username"), r.get("username"))) rows.add(row);
            }
            return StandInServer.ok(rows);
        });
        s.route(M + "binding", r -> {
            String phone = r.get("username"), number = r.get("BankNum");
            if (s.find("users", "loginname", phone) == null) return StandInServer.fail("用户不存在");
            if (number == null || !number.matches("\\d{16,19}")) return StandInServer.fail("银行卡号应为16到19位数字");
            if (s.find("bankcards", "banknum", number) != null) return StandInServer.fail("该银行卡已绑定");
            if (!takeCode(s, phone, r.get("validate"))) return StandInServer.fail("验证码错误");
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("username", phone);
            card.put("bankname", "银行卡");
            for (Map<String, Object> bank : s.table("banks")) {
                if (number.startsWith(String.valueOf(bank.get("prefix")))) card.put("bankname", bank.get("bankname"));
            }
            card.put("banknum", number);
            card.put("cudate", String.valueOf(System.currentTimeMillis()));
            s.table("bankcards").add(card);
            return message("绑定成功");
        });
        s.route(M + "unBinding", r -> {
            Map<String, Object> card = s.find("bankcards", "banknum", r.get("BankNum"));
            if (card == null || !same(card.get("username"), r.get("username"))) return StandInServer.fail("银行卡不存在");
            if (pending(s, s.find("users", "loginname", r.get("username")), 0)) return StandInServer.fail("有正在处理的提现，暂不能解绑");
            if (!takeCode(s, r.get("username"), r.get("validate"))) return StandInServer.fail("验证码错误");
            s.table("bankcards").remove(card);
            return message("解绑成功");
        });

        s.route(M + "myWeiXin", r -> {
            Map<String, Object> b = s.find("wechat_bindings", "userId", r.get("userID"));
            Map<String, Object> state = new LinkedHashMap<>();
            state.put("type", b == null ? 0L : b.get("type"));
            state.put("code", b == null ? "" : b.get("code"));
            Map<String, Object> answer = StandInServer.ok(state);
            answer.put("returnStr", b == null ? "未绑定微信" : new String[]{"", "请复制绑定码，在微信中发送给公众号",
                    "绑定未完成，请重新发送绑定码", "已绑定微信"}[((Number) b.get("type")).intValue()]);
            return answer;
        });
        s.route(M + "bindingWeChat", r -> {
            if (s.find("users", "id", r.get("userID")) == null) return StandInServer.fail("用户不存在");
            Map<String, Object> b = s.find("wechat_bindings", "userId", r.get("userID"));
            if (b != null && same(b.get("type"), 3)) return StandInServer.fail("已绑定微信");
            s.table("wechat_bindings").remove(b);
            b = new LinkedHashMap<>();
            b.put("userId", (long) r.getInt("userID"));
            b.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
            b.put("type", 1L);
            b.put("openid", "");
            s.table("wechat_bindings").add(b);
            Map<String, Object> answer = StandInServer.ok(b);
            answer.put("returnStr", "绑定码已生成");
            return answer;
        });
        s.route(M + "unBindingWebChat", r -> {
            Map<String, Object> b = s.find("wechat_bindings", "userId", r.get("userID"));
            if (b == null || !same(b.get("type"), 3)) return StandInServer.fail("未绑定微信");
            if (pending(s, s.find("users", "id", r.get("userID")), 1)) return StandInServer.fail("有正在处理的提现，暂不能解绑");
            s.table("wechat_bindings").remove(b);
            return message("解绑成功");
        });
    }

    /** WeChat's side: the user sent this text to the official account; a pending binding code binds. */
    public static boolean weChatMessage(StandInServer s, String openid, String text) {
        Map<String, Object> b = s.find("wechat_bindings", "code", text);
        if (b == null || same(b.get("type"), 3)) return false;
        b.put("type", 3L);
        b.put("openid", openid);
        return true;
    }

    /** Records the withdrawal of a reward to the bound card (type 0) or WeChat (type 1). */
    private static Object withdraw(StandInServer s, int id, int type) {
        Map<String, Object> reward = s.find("rewards", "id", id);
        if (reward == null) return StandInServer.fail("奖励不存在");
        Map<String, Object> u = s.find("users", "id", reward.get("userId"));
        if (u == null) return StandInServer.fail("用户不存在");
        if (!same(reward.get("state"), 1)) return StandInServer.fail("该奖励不能提现");
        double money = ((Number) reward.get("money")).doubleValue();
        double balance = u.get("noreceive") == null ? 0 : ((Number) u.get("noreceive")).doubleValue();
        if (money <= 0) return StandInServer.fail("提现金额必须大于0");
        if (money > balance) return StandInServer.fail("可提现余额不足");
        if (type == 0 ? bankCard(s, u) == null : weChat(s, u) == null) {
            return StandInServer.fail(type == 0 ? "请先绑定银行卡" : "请先绑定微信");
        }
        reward.put("state", 2L);
        reward.put("bindType", (long) type);
        u.put("noreceive", balance - money);
        return message("提现申请已提交");
    }

    /** True while a withdrawal of the user to a card (type 0) or WeChat (type 1) is being paid. */
    private static boolean pending(StandInServer s, Map<String, Object> u, int type) {
        for (Map<String, Object> row : s.table("rewards")) {
            if (u != null && same(row.get("userId"), u.get("id")) && same(row.get("state"), 2) && same(row.get("bindType"), type)) return true;
        }
        return false;
    }

    private static Map<String, Object> bankCard(StandInServer s, Map<String, Object> u) {
        return s.find("bankcards", "username", u.get("loginname"));
    }

    private static Map<String, Object> weChat(StandInServer s, Map<String, Object> u) {
        Map<String, Object> b = s.find("wechat_bindings", "userId", u.get("id"));
        return b != null && same(b.get("type"), 3) ? b : null;
    }

    /** True when the code is the one slice account's SMS path issued to the phone; it is used up then. */
    private static boolean takeCode(StandInServer s, String phone, String code) {
        Map<String, Object> sms = s.find("sms", "phone", phone);
        if (sms == null || code == null || !code.equals(sms.get("code"))) return false;
        s.table("sms").remove(sms);
        return true;
    }

    /** Page 1 is the first; a size of 0 or less means all rows. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, int page, int size) {
        if (size <= 0) size = rows.size();
        int from = Math.max(0, (page - 1) * size);
        return from >= rows.size() ? new ArrayList<Map<String, Object>>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** Compares as whole numbers where both are numbers ("1", 1 and 1.0 are the same), else as text. */
    private static boolean same(Object a, Object b) {
        String x = String.valueOf(a), y = String.valueOf(b);
        try {
            return Double.parseDouble(x) == Double.parseDouble(y);
        } catch (NumberFormatException e) {
            return x.equals(y);
        }
    }

    private static Map<String, Object> message(String message) {
        Map<String, Object> answer = StandInServer.ok(null);
        answer.put("returnStr", message);
        return answer;
    }
}
