/*
 * Part of the backend stand-in (see BackendServer): accounts, SMS codes and the community-user bind.
 */
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class AccountApi {

    static class Account {
        String id;
        String phone;
        String password;
        String name;
        String identityNum;
        Integer communityUserId;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> byId = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    private int nextId = 1001;
    private int nextCommunityUserId = 1;

    AccountApi(BackendServer server) {
        server.route("/anjuwang/login/sendMessage.do", this::sendMessage);
        server.route("/anjuwang/login/register.do", this::register);
        server.route("/anjuwang/login/adminis.do", this::login);
        server.route("/anjuwang/login/findPassword.do", this::findPassword);
        server.route("/anjuwang/login/updMobilePhone.do", this::changePhone);
        server.route("/anjuwang/login/exit.do", this::exit);
        server.route("/user/register", this::bindCommunityUser);
    }

    Account byId(String id) {
        return id == null ? null : byId.get(id);
    }

    Account byPhone(String phone) {
        for (Account account : byId.values()) {
            if (account.phone.equals(phone)) {
                return account;
            }
        }
        return null;
    }

    private static String text(JsonObject data, String key) {
        return data.has(key) && !data.get(key).isJsonNull() ? data.get(key).getAsString() : null;
    }

    /** Whether the code is the last one sent to that phone. */
    boolean issued(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    private static Map<String, Object> idResponse(Account account) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", account.id);
        data.put("applicationName", account.name);
        data.put("mobilePhoneNum", account.phone);
        data.put("identityNum", account.identityNum);
        return data;
    }

    private Object sendMessage(BackendServer.Call call) {
        String phone = text(call.data(), "mobilePhoneNum");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return BackendServer.reply(0, "手机号码有误", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", code);
        return BackendServer.ok(data);
    }

    private Object register(BackendServer.Call call) {
        JsonObject data = call.data();
        String phone = text(data, "mobilePhoneNum");
        if (phone == null || text(data, "vfree3") == null) {
            return BackendServer.reply(0, "手机号和密码不能为空", null);
        }
        if (!issued(phone, text(data, "code"))) {
            return BackendServer.reply(0, "短信验证码错误", null);
        }
        if (byPhone(phone) != null) {
            return BackendServer.reply(2, "该手机号已注册", null);
        }
        Account account = new Account();
        account.id = String.valueOf(nextId++);
        account.phone = phone;
        account.password = text(data, "vfree3");
        account.name = text(data, "applicationName");
        account.identityNum = text(data, "identityNum");
        byId.put(account.id, account);
        return BackendServer.ok(idResponse(account));
    }

    private Object login(BackendServer.Call call) {
        JsonObject data = call.data();
        Account account = byPhone(text(data, "mobilePhoneNum"));
        if (account == null || !account.password.equals(text(data, "vfree3"))) {
            return BackendServer.reply(0, "手机号或密码错误", null);
        }
        return BackendServer.ok(idResponse(account));
    }

    private Object findPassword(BackendServer.Call call) {
        JsonObject data = call.data();
        Account account = byPhone(text(data, "mobilePhoneNum"));
        if (account == null) {
            return BackendServer.reply(0, "该手机号未注册", null);
        }
        if (!issued(account.phone, text(data, "code"))) {
            return BackendServer.reply(0, "短信验证码错误", null);
        }
        if (text(data, "vfree3") == null) {
            return BackendServer.reply(0, "密码不能为空", null);
        }
        account.password = text(data, "vfree3");
        return BackendServer.ok(null);
    }

    private Object changePhone(BackendServer.Call call) {
        JsonObject data = call.data();
        Account account = byId(text(data, "id"));
        String phone = text(data, "mobilePhoneNum");
        if (account == null || !account.phone.equals(text(data, "oldMobilePhone"))) {
            return BackendServer.reply(0, "原手机号有误", null);
        }
        if (!issued(account.phone, text(data, "code"))) {
            return BackendServer.reply(0, "短信验证码错误", null);
        }
        if (phone == null || !phone.equals(text(data, "againMobilePhone"))) {
            return BackendServer.reply(0, "两次输入的手机号不一致", null);
        }
        if (byPhone(phone) != null) {
            return BackendServer.reply(0, "该手机号已注册", null);
        }
        account.phone = phone;
        return BackendServer.ok(null);
    }

    private Object exit(BackendServer.Call call) {
        if (byId(text(call.data(), "id")) == null) {
            return BackendServer.reply(2, "账号未登录，请重新登录", null);
        }
        return BackendServer.ok(null);
    }

    private Object bindCommunityUser(BackendServer.Call call) {
        Account account = byId(text(call.body, "id"));
        if (account == null) {
            return BackendServer.reply(0, "用户不存在", null);
        }
        if (account.communityUserId == null) {
            account.communityUserId = nextCommunityUserId++;
        }
        return BackendServer.ok(account.communityUserId);
    }
}
