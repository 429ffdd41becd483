/*
 * Stand-in for the back end's account paths (mobile/*: login, register, SMS codes, passwords, pay
 * password, user data and avatar, WeChat sign-in and phone binding, balances, logout, app version)
 * and for WeChat's two web calls (sns/oauth2/access_token, sns/userinfo). Users live in the table
 * "users" (seed account.json); SMS codes the server issues are kept in "sms" {phone, code}, where a
 * test reads them (no SMS is sent); WeChat accounts that can sign in are in "wechat" {code, openid,
 * unionid, nickname, sex, headimgurl}; an uploaded avatar goes to "uploads" {name, bytes}, served
 * under /bxp/upload/; the latest app version is in "appversion", its package at /bxp/download/.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AccountPaths {
    private static final String M = "/bxp/mobile/";
    private static final Random RANDOM = new Random();

    public static void register(final StandInServer s) {
        s.seed("/standin/account.json");

        s.route(M + "user_Login", r -> {
            Map<String, Object> u = phoneUser(s, r.get("username"));
            if (u == null) return StandInServer.fail("用户不存在");
            if (!String.valueOf(u.get("password")).equals(plain(r.get("password")))) return StandInServer.fail("密码错误");
            u.put("channelid", r.get("channelid"));
            u.put("online", true);
            return ok(u, "登录成功");
        });
        s.route(M + "user_Register", r -> {
            String phone = r.get("username");
            if (phoneUser(s, phone) != null) return StandInServer.fail("该手机号已注册");
            if (!takeCode(s, phone, r.get("validate"))) return StandInServer.fail("验证码错误");
            Map<String, Object> u = new LinkedHashMap<>();
            long id = 0;
            for (Map<String, Object> row : s.table("users")) id = Math.max(id, ((Number) row.get("id")).longValue());
            u.put("id", id + 1);
            u.put("loginname", phone);
            u.put("password", plain(r.get("password")));
            u.put("paypassword", "");
            u.put("nickname", r.get("nickName"));
            u.put("photo", "");
            u.put("sex", 0L);
            u.put("integral", 0L);
            u.put("address", "");
            u.put("email", "");
            u.put("unionid", "");
            u.put("cumulative", 0.0);
            u.put("noreceive", 0.0);
            u.put("channelid", r.get("channelid"));
            s.table("users").add(u);
            return ok(u, "注册成功");
        });
        StandInServer.Handler sendCode = r -> {
            String phone = r.get("phone");
            if (phone == null || !phone.matches("1[3-9]\\d{9}")) return StandInServer.fail("手机号码不合法");
            s.table("sms").removeIf(row -> phone.equals(row.get("phone")));
            Map<String, Object> sms = new LinkedHashMap<>();
            sms.put("phone", phone);
            sms.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
            s.table("sms").add(sms);
            return message("验证码已发送");
        };
        s.route(M + "getValidate", sendCode);
        s.route(M + "regainValidate", sendCode);
        s.route(M + "retrievepassword", r -> retrieve(s, r, "password"));
        s.route(M + "retrievepaypassword", r -> retrieve(s, r, "paypassword"));
        s.route(M + "change_password", r -> change(s, r, "password"));
        s.route(M + "change_paypassword", r -> change(s, r, "paypassword"));
        s.route(M + "setpaypassword", r -> {
            Map<String, Object> u = s.find("users", "id", r.get("userID"));
            if (u == null) return StandInServer.fail("用户不存在");
            u.put("paypassword", plain(r.get("password")));
            return message("支付密码设置成功");
        });
        s.route(M + "getpaypassword", r -> {
            Map<String, Object> u = s.find("users", "id", r.get("userId"));
            if (u == null || String.valueOf(u.get("paypassword")).isEmpty()) return StandInServer.fail("未设置支付密码");
            return message("已设置支付密码");
        });
        s.route(M + "Verificationpaypassword", r -> {
            Map<String, Object> u = s.find("users", "id", r.get("userID"));
            if (u == null || !String.valueOf(u.get("paypassword")).equals(plain(r.get("paypassword")))) {
                return StandInServer.fail("支付密码错误");
            }
            return message("支付密码正确");
        });
        s.route(M + "getuser", r -> {
            Map<String, Object> u = s.find("users", "id", r.get("userID"));
            return u == null ? StandInServer.fail("用户不存在") : ok(u, "");
        });
        s.route(M + "user_update", r -> {
            Map<String, Object> u = s.find("users", "id", r.get("userId"));
            if (u == null) return StandInServer.fail("用户不存在");
            u.put("sex", (long) r.getInt("sex"));
            u.put("nickname", r.get("nickname"));
            u.put("address", r.get("address"));
            u.put("email", r.get("email"));
            return ok(u, "修改成功");
        });
        s.route(M + "updateUserImg", r -> {
            Map<String, Object> u = s.find("users", "id", r.get("userid"));
            if (u == null) return StandInServer.fail("用户不存在");
            if (r.files.isEmpty()) return StandInServer.fail("没有上传图片");
            Map.Entry<String, byte[]> file = r.files.entrySet().iterator().next();
            String name = "avatar_" + u.get("id") + "_" + System.currentTimeMillis() + "_" + file.getKey().substring(file.getKey().indexOf('/') + 1);
            Map<String, Object> upload = new LinkedHashMap<>();
            upload.put("name", name);
            upload.put("bytes", file.getValue());
            s.table("uploads").add(upload);
            u.put("photo", "http://" + r.host + "/bxp/upload/" + name);
            return ok(u, "头像上传成功");
        });
        s.route(M + "wechat_Register", r -> {
            String unionid = r.get("unionid");
            if (unionid == null || unionid.isEmpty()) return StandInServer.fail("微信授权失败");
            Map<String, Object> u = s.find("users", "unionid", unionid);
            if (u == null) {
                long id = 0;
                for (Map<String, Object> row : s.table("users")) id = Math.max(id, ((Number) row.get("id")).longValue());
                u = new LinkedHashMap<>();
                u.put("id", id + 1);
                u.put("loginname", "");
                u.put("password", "");
                u.put("paypassword", "");
                u.put("nickname", r.get("nickname"));
                u.put("photo", r.get("headimgurl"));
                // WeChat: 1 male, 2 female; the app: 0 male, other female
                u.put("sex", "1".equals(r.get("sex")) ? 0L : 1L);
                u.put("integral", 0L);
                u.put("address", "");
                u.put("email", "");
                u.put("unionid", unionid);
                u.put("cumulative", 0.0);
                u.put("noreceive", 0.0);
                s.table("users").add(u);
            }
            u.put("channelid", r.get("channelid"));
            u.put("online", true);
            return ok(u, "登录成功");
        });
        s.route(M + "wechat_update", r -> {
            Map<String, Object> u = s.find("users", "id", r.get("uId"));
            if (u == null) return StandInServer.fail("用户不存在");
            String phone = r.get("phone");
            Map<String, Object> other = phoneUser(s, phone);
            if (other != null && other != u) return StandInServer.fail("该手机号已被绑定");
            if (!takeCode(s, phone, r.get("validate"))) return StandInServer.fail("验证码错误");
            u.put("loginname", phone);
            u.put("password", plain(r.get("password")));
            u.put("channelid", r.get("channelid"));
            u.put("online", true);
            return ok(u, "绑定成功");
        });
        s.route(M + "myaccount", r -> {
            Map<String, Object> u = s.find("users", "id", r.get("userId"));
            if (u == null) return StandInServer.fail("用户不存在");
            Map<String, Object> account = new LinkedHashMap<>();
            account.put("Cumulative", u.get("cumulative"));
            account.put("integral", u.get("integral"));
            account.put("Noreceive", u.get("noreceive"));
            return StandInServer.ok(account);
        });
        s.route(M + "deleteUser", r -> {
            Map<String, Object> u = s.find("users", "id", r.get("userId"));
            if (u == null) return StandInServer.fail("用户不存在");
            u.put("online", false);
            return message("退出成功");
        });
        s.route(M + "getappversion", r -> {
            Map<String, Object> latest = s.table("appversion").get(0);
            if (compare(String.valueOf(latest.get("versioncode")), r.get("version")) <= 0) return message("已是最新版本");
            Map<String, Object> answer = StandInServer.ok(latest);
            answer.put("returnStr", "发现新版本");
            return answer;
        });
        s.route("/bxp/download/xumguiyang.apk", r -> apk(String.valueOf(s.table("appversion").get(0).get("versioncode"))));

        s.route("/sns/oauth2/access_token", r -> {
            Map<String, Object> w = r.get("code") == null ? null : s.find("wechat", "code", r.get("code"));
            if (w == null) return wxError(40029, "invalid code");
            w.remove("code");
            w.put("access_token", UUID.randomUUID().toString());
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("access_token", w.get("access_token"));
            token.put("expires_in", 7200);
            token.put("openid", w.get("openid"));
            token.put("scope", "snsapi_userinfo");
            token.put("unionid", w.get("unionid"));
            return token;
        });
        s.route("/sns/userinfo", r -> {
            Map<String, Object> w = s.find("wechat", "openid", r.get("openid"));
            if (w == null || r.get("access_token") == null || !r.get("access_token").equals(w.get("access_token"))) {
                return wxError(40001, "invalid credential");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            for (String key : new String[]{"openid", "nickname", "sex", "headimgurl", "unionid"}) info.put(key, w.get(key));
            return info;
        });
    }

    /** The user with this phone (login name), or null. */
    private static Map<String, Object> phoneUser(StandInServer s, String phone) {
        return phone == null || phone.isEmpty() ? null : s.find("users", "loginname", phone);
    }

    /** True when the code is the one issued to the phone; the code is used up then. */
    private static boolean takeCode(StandInServer s, String phone, String code) {
        Map<String, Object> sms = s.find("sms", "phone", phone);
        if (sms == null || code == null || !code.equals(sms.get("code"))) return false;
        s.table("sms").remove(sms);
        return true;
    }

    private static Object retrieve(StandInServer s, StandInServer.Request r, String column) {
        Map<String, Object> u = phoneUser(s, r.get("username"));
        if (u == null) return StandInServer.fail("用户不存在");
        if (!takeCode(s, r.get("username"), r.get("validate"))) return StandInServer.fail("验证码错误");
        u.put(column, plain(r.get("password")));
        return message("密码重置成功");
    }

    private static Object change(StandInServer s, StandInServer.Request r, String column) {
        Map<String, Object> u = s.find("users", "id", r.get("userID"));
        if (u == null) return StandInServer.fail("用户不存在");
        if (!String.valueOf(u.get(column)).equals(plain(r.get("oldpassword")))) return StandInServer.fail("原密码错误");
        u.put(column, plain(r.get("newpassword")));
        return message("密码修改成功");
    }

    /**
     * The app sends a password as Base64 of "password:" (DataUtil.encryptPassword pads short ones
     * with zeros after the colon); a value that is not in that form is taken as it is.
     */
    static String plain(String sent) {
        if (sent == null) return "";
        try {
            String decoded = new String(Base64.getDecoder().decode(sent), StandardCharsets.UTF_8);
            if (decoded.lastIndexOf(':') >= 0) return decoded.substring(0, decoded.lastIndexOf(':'));
        } catch (IllegalArgumentException e) {
            // not Base64: as sent
        }
        return sent;
    }

    /** The user as LoginResponse carries it (no passwords). */
    private static Map<String, Object> ok(Map<String, Object> u, String message) {
        Map<String, Object> login = new LinkedHashMap<>();
        for (String key : new String[]{"id", "loginname", "nickname", "photo", "sex", "integral", "address", "email", "unionid"}) {
            login.put(key, u.get(key));
        }
        Map<String, Object> answer = StandInServer.ok(login);
        answer.put("returnStr", message);
        return answer;
    }

    private static Map<String, Object> message(String message) {
        Map<String, Object> answer = StandInServer.ok(null);
        answer.put("returnStr", message);
        return answer;
    }

    private static Map<String, Object> wxError(int code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("errcode", code);
        error.put("errmsg", message);
        return error;
    }

    /** Compares dotted version names part by part as numbers. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static int num(String part) {
        return part.matches("\\d+") ? Integer.parseInt(part) : 0;
    }

    /** A small package (a zip with a note) standing in for the new version's APK. */
    private static byte[] apk(String version) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(("stand-in update package, version " + version).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
