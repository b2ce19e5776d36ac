// Stand-in for the app's real API server: vehicle authorizations (old and new models), their
// card configs, plate types, channels, tags, checks and logs.
package com.dortatec.iop.stubserver;

import static com.dortatec.iop.stubserver.Store.contains;
import static com.dortatec.iop.stubserver.Store.filter;
import static com.dortatec.iop.stubserver.Store.fmt;
import static com.dortatec.iop.stubserver.Store.i;
import static com.dortatec.iop.stubserver.Store.items;
import static com.dortatec.iop.stubserver.Store.now;
import static com.dortatec.iop.stubserver.Store.obj;
import static com.dortatec.iop.stubserver.Store.parse;
import static com.dortatec.iop.stubserver.Store.parseEnd;
import static com.dortatec.iop.stubserver.Store.pick;
import static com.dortatec.iop.stubserver.Store.plateJson;
import static com.dortatec.iop.stubserver.Store.plates;
import static com.dortatec.iop.stubserver.Store.s;
import static com.dortatec.iop.stubserver.Store.sortDesc;
import static com.dortatec.iop.stubserver.StubServer.fail;

import com.dortatec.iop.stubserver.StubServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

final class AuthHandlers {

    /** Entry settings copied as given; the times go through setTimes. */
    private static final String[] CHANGEABLE = {"share_park", "park_location", "cap_amount", "cap_cycle", "cap_rule",
            "discount"};

    private AuthHandlers() {
    }

    static void register(StubServer s) {
        s.route("/iop/auth/add", true, AuthHandlers::addOld);
        s.route("/iop/auth/edit", true, AuthHandlers::editOld);
        s.route("/iop/auth/recharge", true, AuthHandlers::rechargeOld);
        s.route("/iop/auth/delete", true, AuthHandlers::delete);
        s.route("/iop/authorization_new/add", true, AuthHandlers::addNew);
        s.route("/iop/auth_new/edit", true, AuthHandlers::editNew);
        s.route("/iop/auth_new/recharge", true, AuthHandlers::rechargeNew);
        s.route("/iop/auth_new/show_validetime", true, r -> obj("validetime",
                endOf(r.need("validbtime", "请选择开始时间"), card(r.park(), r.str("card_id")), r.num("card_amount", 1))));
        s.route("/iop/authorization/records", true, AuthHandlers::records);
        s.route("/iop/card_confs", true, r -> items(copies(r.park().getAsJsonArray("card_confs"),
                "card_conf_id", "card_name", "price", "can_multi_cars", "set_start_date")));
        s.route("/iop/park/channel_info", true, r -> items(copies(r.park().getAsJsonArray("areas"),
                "channel_name", "entrance_name", "exit_name")));
        s.route("/iop/park/vpl_types", true, r -> items(copies(r.park().getAsJsonArray("vpl_types"), "card_id", "card_name")));
        s.route("/iop/authorization/tags", true, r -> obj("tags", String.join(",", texts(r.park().getAsJsonArray("tags")))));
        s.route("/iop/nesting_authorization/nest_check_valid", true, AuthHandlers::nestCheck);
        s.route("/iop/authorization/check_valid_vpl", true, AuthHandlers::checkValidVpl);
        s.route("/iop/authorization/logs", true, AuthHandlers::logs);
    }

    // ---- helpers ----

    private static List<JsonObject> copies(JsonArray array, String... keys) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(pick(e.getAsJsonObject(), keys));
        }
        return out;
    }

    private static List<String> texts(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(item.getAsString());
            }
        } else if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) {
            out.add(e.getAsString());
        }
        return out;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (s(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject card(JsonObject park, String cardId) {
        JsonObject card = find(park.getAsJsonArray("card_confs"), "card_conf_id", cardId);
        if (card == null) {
            throw fail("授权卡类型不存在");
        }
        return card;
    }

    /**
     * The last second of a card bought for amount periods from the day of the second after begin
     * (so a current end goes on the next day; a begin before today counts from today), in begin's shape.
     */
    private static String endOf(String begin, JsonObject card, int amount) {
        LocalDateTime from = parse(begin);
        if (from == null) {
            throw fail("开始时间格式错误");
        }
        if (amount < 1) {
            throw fail("购买数量必须大于0");
        }
        LocalDate day = from.plusSeconds(1).toLocalDate();
        LocalDateTime end = (day.isBefore(LocalDate.now()) ? LocalDate.now() : day).plusDays((long) i(card, "days") * amount).atStartOfDay().minusSeconds(1);
        return begin.trim().length() <= 10 ? end.toLocalDate().toString() : fmt(end);
    }

    /** An auth of the user's parks, found by key; fails when there is none. */
    private static JsonObject auth(Req r, String key, String value) {
        List<String> parks = r.store.parkCodes(r.user);
        for (JsonObject a : r.store.auths) {
            if (!value.isEmpty() && s(a, key).equals(value) && parks.contains(s(a, "park_code"))) {
                return a;
            }
        }
        throw fail("授权记录不存在");
    }

    /** Another auth of the park (and depot) holding one of the plates in an overlapping time range. */
    private static JsonObject overlap(Req r, String park, String depot, List<String> plates, String begin, String end,
                                      String selfKey, String selfValue) {
        LocalDateTime from = parse(begin);
        LocalDateTime to = parseEnd(end);
        for (JsonObject a : r.store.auths) {
            boolean self = !selfValue.isEmpty() && s(a, selfKey).equals(selfValue);
            boolean sameDepot = depot.isEmpty() || s(a, "depot_id").isEmpty() || s(a, "depot_id").equals(depot);
            if (self || !s(a, "park_code").equals(park) || !sameDepot) {
                continue;
            }
            LocalDateTime aFrom = parse(s(a, "validbtime"));
            LocalDateTime aTo = parseEnd(s(a, "validetime"));
            boolean timesMeet = (to == null || aFrom == null || !aFrom.isAfter(to))
                    && (from == null || aTo == null || !aTo.isBefore(from));
            for (String plate : plates) {
                if (timesMeet && plates(a).contains(plate)) {
                    return a;
                }
            }
        }
        return null;
    }

    private static void log(Req r, JsonObject a, String type, String status) {
        List<String> plates = plates(a);
        r.store.authLogs.add(obj("park_code", s(a, "park_code"), "auth_id", s(a, "auth_id"),
                "vpl_number", plates.isEmpty() ? "" : plates.get(0), "createon", now(), "validbtime", s(a, "validbtime"),
                "validetime", s(a, "validetime"), "log_type", type, "card_status", status,
                "card_typename", s(a, "card_typename")));
    }

    private static JsonObject newAuth(Req r, JsonObject park, int model, String username, List<String> plates) {
        String time = now();
        JsonObject a = obj("auth_id", r.store.nextId("A"), "park_code", s(park, "park_code"), "auth_model", model,
                "cardno", r.store.nextId(model == 1 ? "N" : "O"), "vpl_number", plateJson(plates), "username", username,
                "phone", r.str("phone"), "address", r.str("address"), "email", "", "balance", 0, "balance_unit", "元",
                "cap_amount", "0", "cap_cycle", "0", "cap_rule", 0, "card_amount", 1, "coupon_auth", false,
                "createon", time, "discount", 100, "in_area", "", "out_area", "", "mall_card_id", "",
                "mall_card_price", 0, "memo", r.str("memo"), "park_location", "", "share_park", 0, "tags", "",
                "depot_id", "", "depot_name", "", "updateon", time, "operator", s(r.user, "username"));
        r.store.auths.add(a);
        return a;
    }

    /** Copies the nesting entry's settings that are present into the auth. */
    private static void applyEntry(JsonObject park, JsonObject a, JsonObject e) {
        for (String key : CHANGEABLE) {
            if (e.has(key) && !e.get(key).isJsonNull()) {
                a.add(key, e.get(key).deepCopy());
            }
        }
        for (String key : new String[]{"tags", "in_area", "out_area"}) {
            if (e.has(key)) {
                a.addProperty(key, String.join(",", texts(e.get(key))));
            }
        }
        if (!s(e, "auth_type").isEmpty()) {
            JsonObject type = find(park.getAsJsonArray("vpl_types"), "card_id", s(e, "auth_type"));
            if (type == null) {
                throw fail("授权类型不存在");
            }
            a.addProperty("card_type", s(type, "card_id"));
            a.addProperty("card_typename", s(type, "card_name"));
        }
        if (!s(e, "depot_id").isEmpty()) {
            JsonObject depot = find(park.getAsJsonArray("nesting_info"), "depot_id", s(e, "depot_id"));
            a.addProperty("depot_id", s(e, "depot_id"));
            a.addProperty("depot_name", s(depot, "depot_name"));
        }
    }

    /** Keeps a pass's times in the full form, whatever form the app sent. */
    private static void setTimes(JsonObject a, String begin, String end) {
        a.addProperty("validbtime", fmt(parse(begin)));
        a.addProperty("validetime", fmt(parseEnd(end)));
    }

    private static void checkTimes(String begin, String end) {
        LocalDateTime from = parse(begin);
        LocalDateTime to = parseEnd(end);
        if (from == null || to == null || !to.isAfter(from)) {
            throw fail("授权结束时间必须晚于开始时间");
        }
    }

    static JsonObject authJson(Store store, JsonObject a) {
        JsonObject o = a.deepCopy();
        LocalDateTime end = parseEnd(s(a, "validetime"));
        o.addProperty("arm_version", s(store.park(s(a, "park_code")), "arm_version"));
        o.addProperty("is_expire", end != null && end.isBefore(LocalDateTime.now()));
        o.addProperty("remain_days", end == null ? 0 : Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), end.toLocalDate())));
        return o;
    }

    // ---- old model: /iop/auth/* with an AuthQuery list under nesting_info ----

    private static Object addOld(Req r) {
        JsonObject park = r.park();
        String username = r.need("username", "请输入车主姓名");
        List<String> plates = r.list("vpl_number");
        if (plates.isEmpty()) {
            throw fail("请输入车牌号");
        }
        JsonArray entries = r.array("nesting_info");
        if (entries.size() == 0) {
            entries.add(new JsonObject());
        }
        for (JsonElement item : entries) {
            JsonObject e = item.getAsJsonObject();
            if (s(e, "auth_type").isEmpty()) {
                throw fail("请选择授权类型");
            }
            String begin = s(e, "validbtime").isEmpty() ? now() : s(e, "validbtime");
            if (parse(begin) == null) {
                throw fail("开始时间格式错误");
            }
            String end = s(e, "validetime").isEmpty()
                    ? fmt(parse(begin).plusDays(Math.max(1, i(e, "recharge"))).minusSeconds(1)) : s(e, "validetime");
            checkTimes(begin, end);
            JsonObject other = overlap(r, s(park, "park_code"), s(e, "depot_id"), plates, begin, end, "auth_id", "");
            if (other != null) {
                throw fail("车牌已有时间重叠的授权：" + s(other, "username"));
            }
            JsonObject a = newAuth(r, park, 0, username, plates);
            applyEntry(park, a, e);
            setTimes(a, begin, end);
            a.addProperty("mall_card_price", r.num("amount", 0));
            log(r, a, "新增授权", "正常");
        }
        return null;
    }

    private static Object editOld(Req r) {
        JsonArray entries = r.array("nesting_info");
        if (entries.size() == 0) {
            throw fail("缺少授权信息");
        }
        for (JsonElement item : entries) {
            JsonObject e = item.getAsJsonObject();
            JsonObject a = auth(r, "auth_id", s(e, "auth_id"));
            JsonObject park = r.store.park(s(a, "park_code"));
            List<String> plates = r.list("vpl_number").isEmpty() ? plates(a) : r.list("vpl_number");
            String begin = s(e, "validbtime").isEmpty() ? s(a, "validbtime") : s(e, "validbtime");
            String end = s(e, "validetime").isEmpty() ? s(a, "validetime") : s(e, "validetime");
            checkTimes(begin, end);
            if (overlap(r, s(a, "park_code"), s(a, "depot_id"), plates, begin, end, "auth_id", s(a, "auth_id")) != null) {
                throw fail("车牌已有时间重叠的授权");
            }
            applyEntry(park, a, e);
            setTimes(a, begin, end);
            a.addProperty("vpl_number", plateJson(plates));
            for (String key : new String[]{"username", "phone", "address", "memo"}) {
                if (r.p.has(key)) {
                    a.addProperty(key, r.str(key));
                }
            }
            a.addProperty("updateon", now());
            log(r, a, "修改授权", "正常");
        }
        return null;
    }

    private static Object rechargeOld(Req r) {
        JsonObject a = auth(r, "auth_id", r.need("auth_id", "缺少授权编号"));
        LocalDateTime end = parseEnd(r.need("end_time", "请选择结束时间"));
        if (end == null || !end.isAfter(parseEnd(s(a, "validetime")))) {
            throw fail("续费后的结束时间必须晚于当前结束时间");
        }
        a.addProperty("validetime", fmt(end));
        a.addProperty("card_amount", i(a, "card_amount") + 1);
        a.addProperty("updateon", now());
        log(r, a, "续费", "正常");
        return null;
    }

    private static Object delete(Req r) {
        JsonObject a = auth(r, "auth_id", r.need("auth_id", "缺少授权编号"));
        r.store.auths.remove(a);
        log(r, a, "删除授权", "已删除");
        return null;
    }

    // ---- new model: card configs, card numbers ----

    private static Object addNew(Req r) {
        JsonObject park = r.park();
        JsonObject card = card(park, r.need("card_id", "请选择授权卡类型"));
        String username = r.need("username", "请输入车主姓名");
        List<String> plates = r.list("vpl_number_list");
        if (plates.isEmpty()) {
            throw fail("请输入车牌号");
        }
        if (plates.size() > 1 && !Store.b(card, "can_multi_cars")) {
            throw fail("该授权卡类型不支持一卡多车");
        }
        String begin = r.has("validbtime") ? r.str("validbtime") : s(card, "set_start_date");
        begin = begin.isEmpty() ? now() : begin;
        String end = endOf(begin, card, r.num("card_amount", 1));
        if (overlap(r, s(park, "park_code"), "", plates, begin, end, "cardno", "") != null) {
            throw fail("车牌已有时间重叠的授权");
        }
        JsonObject a = newAuth(r, park, 1, username, plates);
        for (String key : new String[]{"park_location", "share_park", "tags", "card_amount"}) {
            if (r.p.has(key)) {
                a.add(key, r.p.get(key).deepCopy());
            }
        }
        a.addProperty("card_type", s(card, "card_conf_id"));
        a.addProperty("card_typename", s(card, "card_name"));
        a.addProperty("mall_card_id", s(card, "card_conf_id"));
        a.addProperty("mall_card_price", i(card, "price"));
        setTimes(a, begin, end);
        log(r, a, "新增授权", "正常");
        return null;
    }

    private static Object editNew(Req r) {
        JsonObject a = auth(r, "cardno", r.need("cardno", "缺少卡号"));
        List<String> plates = r.has("new_vpl") ? r.list("new_vpl") : plates(a);
        if (plates.isEmpty()) {
            throw fail("请输入车牌号");
        }
        String begin = r.has("validbtime") ? r.str("validbtime") : s(a, "validbtime");
        String end = r.has("validetime") ? r.str("validetime") : s(a, "validetime");
        checkTimes(begin, end);
        if (overlap(r, s(a, "park_code"), "", plates, begin, end, "cardno", s(a, "cardno")) != null) {
            throw fail("车牌已有时间重叠的授权");
        }
        for (String key : new String[]{"park_location", "username", "phone", "address", "share_park", "memo", "tags"}) {
            if (r.p.has(key)) {
                a.add(key, r.p.get(key).deepCopy());
            }
        }
        a.addProperty("vpl_number", plateJson(plates));
        setTimes(a, begin, end);
        a.addProperty("updateon", now());
        log(r, a, "修改授权", "正常");
        return null;
    }

    /** Adds card_amount periods after the current end (or from today when it has expired). */
    private static Object rechargeNew(Req r) {
        JsonObject a = auth(r, "cardno", r.need("cardno", "缺少卡号"));
        JsonObject card = card(r.store.park(s(a, "park_code")), s(a, "card_type"));
        int amount = r.num("card_amount", 0);
        LocalDateTime end = parseEnd(s(a, "validetime"));
        // endOf holds the rule: from the day of the second after the end, or from today once that day has passed.
        a.addProperty("validetime", endOf(fmt(end == null ? LocalDate.now().atStartOfDay() : end), card, amount));
        a.addProperty("card_amount", i(a, "card_amount") + amount);
        a.addProperty("updateon", now());
        log(r, a, "续费", "正常");
        return null;
    }

    // ---- queries and checks ----

    private static Object records(Req r) {
        String code = s(r.park(), "park_code");
        String key = r.str("vpl_number");
        List<JsonObject> list = sortDesc(filter(r.store.auths, a -> s(a, "park_code").equals(code)
                && (contains(String.join(",", plates(a)), key) || contains(s(a, "username"), key))), a -> s(a, "createon"));
        // sort_type "1" puts the latest sort_field first, "0" the earliest.
        String field = r.str("sort_field");
        if (!field.isEmpty()) {
            list = sortDesc(list, a -> s(a, field));
            if ("0".equals(r.str("sort_type"))) {
                java.util.Collections.reverse(list);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : r.page(list)) {
            out.add(authJson(r.store, a));
        }
        return items(out);
    }

    /** vpl_check.fail_type: 3 end time passed, 1 overlapping auth of the same card, 2 of another card. */
    private static Object checkValidVpl(Req r) {
        JsonObject park = r.park();
        String begin = r.need("validbtime", "请选择开始时间");
        String end = r.need("validetime", "请选择结束时间");
        JsonObject check = obj("can_auth", true);
        LocalDateTime to = parseEnd(end);
        JsonObject other = overlap(r, s(park, "park_code"), "", r.list("vpl_number_list"), begin, end,
                r.has("cardno") ? "cardno" : "auth_id", r.str("cardno"));
        Integer failType = to == null || to.isBefore(LocalDateTime.now()) ? Integer.valueOf(3)
                : other == null ? null : s(other, "card_type").equals(r.str("card_id")) ? Integer.valueOf(1) : Integer.valueOf(2);
        if (failType != null) {
            check = obj("can_auth", false, "fail_type", failType);
        }
        return obj("vpl_check", check);
    }

    /** nesting_info is JSON text: [{depot_id, validbtime, validetime, card_id}]. */
    private static Object nestCheck(Req r) {
        JsonObject park = r.park();
        List<JsonObject> errors = new ArrayList<>();
        for (JsonElement item : r.array("nesting_info")) {
            JsonObject e = item.getAsJsonObject();
            LocalDateTime to = parseEnd(s(e, "validetime"));
            if (to == null || to.isBefore(LocalDateTime.now())) {
                errors.add(obj("fail_type", 3));
            } else if (overlap(r, s(park, "park_code"), s(e, "depot_id"), r.list("vpl_number_list"),
                    s(e, "validbtime"), s(e, "validetime"), "cardno", r.str("cardno")) != null) {
                errors.add(obj("fail_type", 1));
            }
        }
        return obj("error_info", errors);
    }

    private static Object logs(Req r) {
        List<String> codes = r.codes("park_code");
        String plate = r.str("vpl_number");
        List<JsonObject> list = sortDesc(filter(r.store.authLogs, l -> codes.contains(s(l, "park_code"))
                && contains(s(l, "vpl_number"), plate)), l -> s(l, "createon"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : r.page(list)) {
            JsonObject o = pick(l, "createon", "validbtime", "validetime", "log_type", "card_status", "card_typename");
            o.addProperty("parking_name", r.store.parkName(s(l, "park_code")));
            out.add(o);
        }
        return items(out);
    }
}
