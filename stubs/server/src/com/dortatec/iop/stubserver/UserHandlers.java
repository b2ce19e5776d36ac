// Stand-in for the app's real API server: accounts (login, tokens, SMS codes, passwords, phone),
// messages and the park settings endpoints (park info, spaces, park order).
package com.dortatec.iop.stubserver;

import static com.dortatec.iop.stubserver.Store.b;
import static com.dortatec.iop.stubserver.Store.filter;
import static com.dortatec.iop.stubserver.Store.i;
import static com.dortatec.iop.stubserver.Store.items;
import static com.dortatec.iop.stubserver.Store.obj;
import static com.dortatec.iop.stubserver.Store.pick;
import static com.dortatec.iop.stubserver.Store.s;
import static com.dortatec.iop.stubserver.Store.sortDesc;
import static com.dortatec.iop.stubserver.StubServer.fail;

import com.dortatec.iop.stubserver.StubServer.ApiError;
import com.dortatec.iop.stubserver.StubServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Maps each API path to a handler that reads request fields through Req, then reads and changes in
 * place the JSON users, parks, messages and applies held by Store, and signals errors by throwing
 * fail(...) or ApiError 1056. Passwords are kept as a lowercased digest and compared ignoring
 * case. A phone reset revokes all of that account's tokens, but a password change does not. Read
 * state lives on each message as a read_by list of usernames, and a message with an empty
 * park_code is visible to every user.
 */
final class UserHandlers {

    private UserHandlers() {
    }

    static void register(StubServer s) {
        s.route("/iop/auth/login", false, UserHandlers::login);
        s.route("/iop/auth/send_code", false, UserHandlers::sendCode);
        s.route("/iop/auth/check_phone", false, UserHandlers::checkPhone);
        s.route("/iop/auth/update_password", false, UserHandlers::updatePassword);
        s.route("/iop/auth/get_pass_check", false, UserHandlers::passCheck);
        s.route("/iop/auth/update_phone", true, UserHandlers::updatePhone);
        s.route("/iop/auth/update_phone_and_password", true, UserHandlers::updatePhoneAndPassword);
        s.route("/iop/auth/change_pwd", true, UserHandlers::changePassword);
        s.route("/iop/auth/logout", true, r -> {
            r.server.revokeTokens(s(r.user, "username"), r.str("token"));
            return null;
        });
        s.route("/iop/auth/logout_all", true, r -> {
            r.server.revokeTokens(s(r.user, "username"), null);
            return null;
        });
        s.route("/iop/auth/consent_agree", true, r -> {
            r.user.addProperty("consent_agree", 1);
            return null;
        });
        s.route("/iop/unread_messages", true, UserHandlers::unread);
        s.route("/iop/message_list", true, UserHandlers::messageList);
        s.route("/iop/read_message", true, UserHandlers::readMessage);
        s.route("/iop/park_info", true, r -> pick(r.park(), "park_code", "arm_version", "can_modify", "is_nesting",
                "nesting_form", "support_save_imgs", "use_parking_mall", "nesting_info"));
        s.route("/iop/park/space_statement", true, r -> pick(r.park(), "space_empty", "space_total"));
        s.route("/iop/empark_modify", true, UserHandlers::modifyPark);
        s.route("/iop/setting/parks_order", true, UserHandlers::parksOrder);
    }

    // ---- accounts ----

    private static Object login(Req r) {
        JsonObject user = r.store.user(r.need("username", "请输入用户名"));
        if (user == null || !samePassword(user, r.str("password"))) {
            throw fail("用户名或密码错误");
        }
        return userJson(r, user, r.server.issueToken(s(user, "username")));
    }

    static JsonObject userJson(Req r, JsonObject user, String token) {
        JsonArray parks = new JsonArray();
        for (String code : r.store.parkCodes(user)) {
            parks.add(obj("park_code", code, "parking_name", r.store.parkName(code)));
        }
        JsonObject o = pick(user, "app_power", "phone", "username", "id", "theme", "is_new_user", "is_todo_binding",
                "consent_agree", "config_item");
        o.addProperty("token", token);
        o.add("park_info", parks);
        return o;
    }

    /** The app sends the MD5 hex digest of the password. */
    private static boolean samePassword(JsonObject user, String digest) {
        return !digest.isEmpty() && s(user, "password_md5").equalsIgnoreCase(digest);
    }

    /** Takes a password as its digest, as login sends it. */
    private static void setPassword(JsonObject user, String password) {
        if (password.isEmpty()) {
            throw fail("请输入新密码");
        }
        user.addProperty("password_md5", password.toLowerCase());
        user.addProperty("is_new_user", false);
    }

    private static String phone(Req r) {
        String phone = r.need("phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            throw fail("手机号格式不正确");
        }
        return phone;
    }

    private static Object sendCode(Req r) {
        String phone = phone(r);
        r.server.sendCode(phone);
        return Arrays.asList(phone);
    }

    /** Forget-password mode wants a bound phone (1056 if none); bind mode wants a free one. */
    private static Object checkPhone(Req r) {
        String phone = phone(r);
        JsonObject owner = r.store.userByPhone(phone);
        if (r.num("is_retrieve_password", 0) == 1) {
            if (owner == null) {
                throw new ApiError(1056, "该手机号未绑定账号");
            }
            return obj("nick", s(owner, "username"));
        }
        if (owner != null && owner != r.user) {
            throw fail("该手机号已被其他账号绑定");
        }
        return obj("nick", r.user == null ? "" : s(r.user, "username"));
    }

    private static JsonObject phoneOwner(Req r, String phone) {
        JsonObject owner = r.store.userByPhone(phone);
        if (owner == null) {
            throw new ApiError(1056, "该手机号未绑定账号");
        }
        return owner;
    }

    private static Object updatePassword(Req r) {
        String phone = phone(r);
        JsonObject owner = phoneOwner(r, phone);
        r.server.checkCode(phone, r.str("code"), true);
        setPassword(owner, r.str("password"));
        r.server.revokeTokens(s(owner, "username"), null);
        return "密码已重置";
    }

    /** Forget password: the phone bound to an account (1056 if none). */
    private static Object passCheck(Req r) {
        JsonObject user = r.store.user(r.need("username", "请输入账号"));
        if (user == null) {
            throw fail("账号不存在");
        }
        if (s(user, "phone").isEmpty()) {
            throw new ApiError(1056, "该账号未绑定手机号");
        }
        return obj("phone", s(user, "phone"), "username", s(user, "username"));
    }

    private static Object updatePhone(Req r) {
        String phone = phone(r);
        JsonObject owner = r.store.userByPhone(phone);
        if (owner != null && owner != r.user) {
            throw fail("该手机号已被其他账号绑定");
        }
        r.server.checkCode(phone, r.str("code"), true);
        r.user.addProperty("phone", phone);
        r.user.addProperty("is_todo_binding", false);
        return null;
    }

    private static Object updatePhoneAndPassword(Req r) {
        setPassword(r.user, r.str("password"));
        return "密码已修改";
    }

    private static Object changePassword(Req r) {
        if (!samePassword(r.user, r.str("old_password"))) {
            throw fail("原密码错误");
        }
        String password = r.need("new_password", "请输入新密码");
        if (r.has("confirm_password") && !r.str("confirm_password").equals(password)) {
            throw fail("两次输入的新密码不一致");
        }
        setPassword(r.user, password);
        return "密码已修改";
    }

    // ---- messages (msg_type 0 system notification, 1 weekly report, 2 daily report) ----

    private static List<JsonObject> visibleMessages(Req r) {
        List<String> parks = r.store.parkCodes(r.user);
        return filter(r.store.messages, m -> s(m, "park_code").isEmpty() || parks.contains(s(m, "park_code")));
    }

    private static boolean isRead(JsonObject message, JsonObject user) {
        for (JsonElement e : message.getAsJsonArray("read_by")) {
            if (e.getAsString().equals(s(user, "username"))) {
                return true;
            }
        }
        return false;
    }

    private static void markRead(JsonObject message, JsonObject user) {
        if (!isRead(message, user)) {
            message.getAsJsonArray("read_by").add(s(user, "username"));
        }
    }

    private static Object unread(Req r) {
        int[] count = new int[3];
        for (JsonObject m : visibleMessages(r)) {
            if (!isRead(m, r.user)) {
                count[i(m, "msg_type")]++;
            }
        }
        List<String> parks = r.store.parkCodes(r.user);
        int mall = filter(r.store.applies, a -> parks.contains(s(a, "park_code")) && i(a, "apply_status") == 0).size();
        return obj("count", count[0], "weekly_report_count", count[1], "daily_report_count", count[2],
                "parking_mall_count", mall);
    }

    private static Object messageList(Req r) {
        String type = r.need("msg_type", "缺少消息类型");
        List<JsonObject> list = sortDesc(filter(visibleMessages(r), m -> s(m, "msg_type").equals(type)),
                m -> s(m, "publish_time"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : r.page(list)) {
            JsonObject o = pick(m, "id", "title", "publish_time", "msg_type", "content");
            o.addProperty("receive_status", isRead(m, r.user));
            out.add(o);
        }
        return items(out);
    }

    private static Object readMessage(Req r) {
        if (r.has("message_id")) {
            for (JsonObject m : visibleMessages(r)) {
                if (s(m, "id").equals(r.str("message_id"))) {
                    markRead(m, r.user);
                    return null;
                }
            }
            throw fail("消息不存在");
        }
        if (!b(r.p, "set_all") || !r.has("msg_type")) {
            throw fail("缺少消息编号");
        }
        for (JsonObject m : visibleMessages(r)) {
            if (s(m, "msg_type").equals(r.str("msg_type"))) {
                markRead(m, r.user);
            }
        }
        return null;
    }

    // ---- park settings ----

    /** modify_str is JSON text; key "4" sets the number of empty spaces. */
    private static Object modifyPark(Req r) {
        JsonObject park = r.park();
        if (!b(park, "can_modify")) {
            throw fail("该停车场不支持修改");
        }
        JsonObject changes;
        try {
            changes = JsonParser.parseString(r.need("modify_str", "缺少修改内容")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw fail("修改内容格式错误");
        }
        if (!changes.has("4")) {
            throw fail("不支持的修改项");
        }
        int empty = i(changes, "4");
        if (empty < 0 || empty > i(park, "space_total")) {
            throw fail("空位数超出范围");
        }
        park.addProperty("space_empty", empty);
        return null;
    }

    /** park_order lists the user's park codes in the wanted order; parks not named keep their order after them. */
    private static Object parksOrder(Req r) {
        List<String> mine = r.store.parkCodes(r.user);
        List<String> order = new ArrayList<>();
        for (String code : r.list("park_order")) {
            if (!mine.contains(code)) {
                throw fail("无权访问该停车场");
            }
            if (!order.contains(code)) {
                order.add(code);
            }
        }
        for (String code : mine) {
            if (!order.contains(code)) {
                order.add(code);
            }
        }
        JsonArray parks = new JsonArray();
        order.forEach(parks::add);
        r.user.add("parks", parks);
        return null;
    }
}
