// Stand-in for the app's real API server: merchant coupons (issue records, recharges, statistics),
// the parking mall (card applications and orders) and the fleet mode.
package com.dortatec.iop.stubserver;

import static com.dortatec.iop.stubserver.Store.b;
import static com.dortatec.iop.stubserver.Store.contains;
import static com.dortatec.iop.stubserver.Store.days;
import static com.dortatec.iop.stubserver.Store.filter;
import static com.dortatec.iop.stubserver.Store.i;
import static com.dortatec.iop.stubserver.Store.items;
import static com.dortatec.iop.stubserver.Store.now;
import static com.dortatec.iop.stubserver.Store.obj;
import static com.dortatec.iop.stubserver.Store.parseEnd;
import static com.dortatec.iop.stubserver.Store.percent;
import static com.dortatec.iop.stubserver.Store.pick;
import static com.dortatec.iop.stubserver.Store.s;
import static com.dortatec.iop.stubserver.Store.sortDesc;
import static com.dortatec.iop.stubserver.Store.within;
import static com.dortatec.iop.stubserver.StubServer.fail;

import com.dortatec.iop.stubserver.StubServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

final class CouponMallHandlers {

    private static final String[] APPLY_EDITABLE = {"owner_name", "address", "email", "mobile"};

    private CouponMallHandlers() {
    }

    static void register(StubServer s) {
        s.route("/iop/ecp/shop_issue_stat", true, CouponMallHandlers::merchantStat);
        s.route("/iop/ecp/issue_stat", true, r -> {
            List<JsonObject> list = issues(r, true);
            return obj("total_count", issued(list), "use_count", used(list));
        });
        s.route("/iop/ecp/issue_mode_trend", true, CouponMallHandlers::modeTrend);
        s.route("/iop/ecp/issue_use_stat", true, CouponMallHandlers::useStat);
        s.route("/iop/ecp/coupon_records", true, CouponMallHandlers::issueRecords);
        s.route("/iop/ecp/recharge_records", true, CouponMallHandlers::rechargeRecords);
        s.route("/iop/ecp/shop_dropdown", true, r -> obj("dropdown", r.park().getAsJsonArray("merchants")));
        s.route("/iop/ecp/available_parks", true, r -> {
            List<JsonObject> parks = new ArrayList<>();
            for (String code : r.store.parkCodes(r.user)) {
                if (b(r.store.park(code), "coupon")) {
                    parks.add(obj("park_code", code, "parking_name", r.store.parkName(code)));
                }
            }
            return obj("dropdown", parks);
        });
        s.route("/iop/card/waite_for_apply", true, r -> applyList(r, true));
        s.route("/iop/card/apply_records", true, r -> applyList(r, false));
        s.route("/iop/setting/use_parking_mall", true, CouponMallHandlers::mallParks);
        s.route("/iop/card/modify_apply", true, CouponMallHandlers::modifyApply);
        s.route("/iop/card/orders", true, CouponMallHandlers::orders);
        s.route("/iop/fleet_mode/list", true, CouponMallHandlers::fleetList);
        s.route("/iop/fleet_mode/add", true, CouponMallHandlers::fleetAdd);
        s.route("/iop/fleet_mode/update", true, CouponMallHandlers::fleetUpdate);
        s.route("/iop/fleet_mode/parks_channel", true, CouponMallHandlers::fleetParks);
    }

    // ---- coupons: issue status 0 not issued, 1 issued, 2 used, 3 failed ----

    /** Issue records of the park, the merchant (clt_id) if named, and the dates if wanted. */
    private static List<JsonObject> issues(Req r, boolean dated) {
        String code = s(r.park(), "park_code");
        return filter(r.store.issues, x -> s(x, "park_code").equals(code)
                && (!r.has("clt_id") || s(x, "clt_id").equals(r.str("clt_id")))
                && (!dated || within(s(x, "ctime"), r.str("query_date_begin"), r.str("query_date_end"))));
    }

    private static int issued(List<JsonObject> list) {
        return filter(list, x -> i(x, "status") == 1 || i(x, "status") == 2).size();
    }

    private static int used(List<JsonObject> list) {
        return filter(list, x -> i(x, "status") == 2).size();
    }

    private static String merchantName(JsonObject park, String id) {
        for (JsonElement m : park.getAsJsonArray("merchants")) {
            if (s(m.getAsJsonObject(), "id").equals(id)) {
                return s(m.getAsJsonObject(), "name");
            }
        }
        return id;
    }

    private static Object merchantStat(Req r) {
        List<JsonObject> all = issues(r, true);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement m : r.park().getAsJsonArray("merchants")) {
            String id = s(m.getAsJsonObject(), "id");
            List<JsonObject> mine = filter(all, x -> s(x, "clt_id").equals(id));
            rows.add(obj("name", s(m.getAsJsonObject(), "name"), "issue_total", issued(mine),
                    "issue_rate", percent(issued(mine), issued(all)), "use_total", used(mine),
                    "use_rate", percent(used(mine), issued(mine))));
        }
        return obj("detail_table", rows);
    }

    /** Issued coupons per day, one series per issue mode (0..4). */
    private static Object modeTrend(Req r) {
        List<String> days = days(r.need("query_date_begin", "请选择日期"), r.str("query_date_end"));
        int[][] counts = new int[5][days.size()];
        for (JsonObject x : issues(r, true)) {
            int k = days.indexOf(s(x, "ctime").substring(0, 10));
            if (k >= 0 && (i(x, "status") == 1 || i(x, "status") == 2)) {
                counts[i(x, "mode")][k]++;
            }
        }
        List<JsonObject> series = new ArrayList<>();
        for (int[] c : counts) {
            JsonArray data = new JsonArray();
            for (int v : c) {
                data.add(v);
            }
            series.add(obj("data", data));
        }
        return obj("xAxis", days, "series", obj("sum", series));
    }

    private static Object useStat(Req r) {
        List<JsonObject> all = issues(r, true);
        List<JsonObject> rows = new ArrayList<>();
        for (int type = 0; type < 5; type++) {
            int t = type;
            List<JsonObject> mine = filter(all, x -> i(x, "type") == t);
            rows.add(obj("type", type, "issue_count", issued(mine), "use_count", used(mine)));
        }
        return obj("stat_table", rows);
    }

    /** ex_type (1 custom, 2 predefined) and type (0..4) filter when given and not -1. */
    private static Object issueRecords(Req r) {
        JsonObject park = r.park();
        List<JsonObject> list = sortDesc(filter(issues(r, false), x -> matches(r, x, "ex_type") && matches(r, x, "type")
                && contains(s(x, "vpl"), r.str("vpl_number"))), x -> s(x, "ctime"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : r.page(list)) {
            JsonObject o = x.deepCopy();
            o.addProperty("send_people", merchantName(park, s(x, "clt_id")));
            out.add(o);
        }
        return items(out);
    }

    private static boolean matches(Req r, JsonObject x, String key) {
        return !r.has(key) || r.num(key, -1) < 0 || i(x, key) == r.num(key, -1);
    }

    private static Object rechargeRecords(Req r) {
        String code = s(r.park(), "park_code");
        List<JsonObject> list = sortDesc(filter(r.store.recharges, x -> s(x, "park_code").equals(code)
                && (!r.has("clt_id") || s(x, "clt_id").equals(r.str("clt_id")))), x -> s(x, "ctime"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : r.page(list)) {
            out.add(pick(x, "type", "name", "face_value", "count", "ctime", "validbtime", "validetime", "ex_type"));
        }
        return items(out);
    }

    // ---- parking mall: apply_status 0 waiting, 1 approved, 2 rejected, 3 expired ----

    private static List<String> mallCodes(Req r) {
        if (r.has("park_code")) {
            return r.codes("park_code");
        }
        return r.parks(r.has("park_code_list") ? "park_code_list" : "park_codes");
    }

    private static Object applyList(Req r, boolean waiting) {
        List<String> codes = mallCodes(r);
        List<JsonObject> list = sortDesc(filter(r.store.applies, a -> codes.contains(s(a, "park_code"))
                && (!waiting || i(a, "apply_status") == 0) && contains(s(a, "vpl"), r.str("vpl"))), a -> s(a, "createon"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : r.page(list)) {
            JsonObject o = a.deepCopy();
            o.remove("park_code");
            o.addProperty("parking_name", r.store.parkName(s(a, "park_code")));
            out.add(o);
        }
        return items(out);
    }

    private static Object mallParks(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (String code : r.parks("park_codes")) {
            JsonObject park = r.store.park(code);
            if (b(park, "use_parking_mall")) {
                int waiting = filter(r.store.applies, a -> s(a, "park_code").equals(code) && i(a, "apply_status") == 0).size();
                out.add(obj("park_code", code, "rentable", b(park, "rentable"), "waite_apply", waiting));
            }
        }
        return obj("use", out);
    }

    /** Edits the owner's details; an apply_status decides a waiting application. */
    private static Object modifyApply(Req r) {
        List<String> parks = r.store.parkCodes(r.user);
        JsonObject apply = null;
        for (JsonObject a : r.store.applies) {
            if (s(a, "id").equals(r.str("id")) && parks.contains(s(a, "park_code"))) {
                apply = a;
            }
        }
        if (apply == null) {
            throw fail("申请记录不存在");
        }
        if (r.has("apply_status")) {
            int status = r.num("apply_status", 0);
            if (status != i(apply, "apply_status") && i(apply, "apply_status") != 0) {
                throw fail("该申请已处理");
            }
            if (status == 1) {
                apply.addProperty("expire_start", s(apply, "pre_expire_start"));
                apply.addProperty("expire_end", s(apply, "pre_expire_end"));
                apply.addProperty("pay_status", true);
            }
            apply.addProperty("apply_status", status);
            apply.addProperty("handle_time", now());
            apply.addProperty("operator", s(r.user, "username"));
            apply.addProperty("notify_flag", true);
        }
        for (String key : APPLY_EDITABLE) {
            if (r.has(key)) {
                apply.addProperty(key, r.str(key));
            }
        }
        apply.addProperty("update_time", now());
        return null;
    }

    /** Card orders, newest first; e_tag is the id of the last order of the previous page. */
    private static Object orders(Req r) {
        List<String> codes = mallCodes(r);
        List<JsonObject> list = sortDesc(filter(r.store.orders, o -> codes.contains(s(o, "park_code"))
                && contains(s(o, "vpl"), r.str("vpl"))), o -> s(o, "createon") + s(o, "id"));
        int from = 0;
        if (r.has("e_tag")) {
            from = list.size();
            for (int k = 0; k < list.size(); k++) {
                if (s(list.get(k), "id").equals(r.str("e_tag"))) {
                    from = k + 1;
                }
            }
        } else {
            from = (Math.max(1, r.num("page", 1)) - 1) * r.num("page_items", 30);
        }
        List<JsonObject> out = new ArrayList<>();
        for (int k = from; k < list.size() && out.size() < r.num("page_items", 30); k++) {
            JsonObject o = pick(list.get(k), "amount", "card_name", "counts", "expire_start", "expire_end", "ico_type");
            o.addProperty("parking_name", r.store.parkName(s(list.get(k), "park_code")));
            out.add(o);
        }
        String eTag = out.isEmpty() ? "" : s(list.get(from + out.size() - 1), "id");
        return obj("items", out, "e_tag", eTag);
    }

    // ---- fleet mode: status 0 not started, 1 running, 2 over ----

    private static JsonObject fleetJson(Store store, JsonObject f) {
        JsonObject o = pick(f, "id", "op_name", "start_time", "end_time", "status", "channel");
        LocalDateTime end = parseEnd(s(f, "end_time"));
        if (i(f, "status") != 2 && end != null && end.isBefore(LocalDateTime.now())) {
            o.addProperty("status", 2);
        }
        JsonArray parks = new JsonArray();
        JsonArray named = new JsonArray();
        for (JsonElement c : f.getAsJsonArray("channel")) {
            String code = s(c.getAsJsonObject(), "park_code");
            parks.add(obj("parking_name", store.parkName(code), "park_code", code));
            // The app shows the channels' names.
            JsonObject ids = c.getAsJsonObject().getAsJsonObject("channel_list");
            JsonObject names = new JsonObject();
            for (String side : new String[]{"in", "out"}) {
                JsonArray list = new JsonArray();
                for (JsonElement ch : channels(store.park(code), side)) {
                    if (ids.getAsJsonArray(side + "_channel").contains(ch.getAsJsonObject().get("id"))) {
                        list.add(ch.getAsJsonObject().get("name"));
                    }
                }
                names.add(side + "_channel", list);
            }
            named.add(obj("park_code", code, "channel_list", names));
        }
        o.add("parks", parks);
        o.add("channel", named);
        return o;
    }

    private static List<String> fleetParkCodes(JsonObject f) {
        List<String> out = new ArrayList<>();
        for (JsonElement c : f.getAsJsonArray("channel")) {
            out.add(s(c.getAsJsonObject(), "park_code"));
        }
        return out;
    }

    private static Object fleetList(Req r) {
        List<String> codes = r.parks("park_codes");
        List<JsonObject> list = sortDesc(filter(r.store.fleets, f -> fleetParkCodes(f).stream().anyMatch(codes::contains)),
                f -> s(f, "start_time"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : r.page(list)) {
            out.add(fleetJson(r.store, f));
        }
        return obj("records", out);
    }

    private static boolean fleetSupported(JsonObject park) {
        String[] v = s(park, "arm_version").split("\\.");
        long value = 0;
        for (int k = 0; k < 4; k++) {
            value = value * 1000 + (k < v.length && v[k].matches("\\d+") ? Long.parseLong(v[k]) : 0);
        }
        return value > 3_005_004_000L;
    }

    private static JsonArray channels(JsonObject park, String side) {
        JsonArray out = new JsonArray();
        JsonArray areas = park.getAsJsonArray("areas");
        for (int k = 0; k < areas.size(); k++) {
            out.add(obj("id", s(park, "park_code") + "-" + side + "-" + (k + 1),
                    "name", s(areas.get(k).getAsJsonObject(), side.equals("in") ? "entrance_name" : "exit_name")));
        }
        return out;
    }

    /** park_channel is JSON text: [{park_code, in_channel:[ids], out_channel:[ids]}]. */
    private static Object fleetAdd(Req r) {
        JsonArray entries;
        try {
            entries = JsonParser.parseString(r.need("park_channel", "请选择车场通道")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw fail("车场通道格式错误");
        }
        JsonArray channel = new JsonArray();
        for (JsonElement item : entries) {
            JsonObject e = item.getAsJsonObject();
            String code = s(e, "park_code");
            if (!r.store.parkCodes(r.user).contains(code)) {
                throw fail("无权访问该停车场");
            }
            JsonObject park = r.store.park(code);
            if (!fleetSupported(park)) {
                throw fail("该停车场版本过低，不支持车队模式");
            }
            JsonObject list = obj("in_channel", known(park, "in", e), "out_channel", known(park, "out", e));
            if (list.getAsJsonArray("in_channel").size() == 0 && list.getAsJsonArray("out_channel").size() == 0) {
                throw fail("请选择出入口通道");
            }
            channel.add(obj("park_code", code, "channel_list", list));
        }
        if (channel.size() == 0) {
            throw fail("请选择车场通道");
        }
        JsonObject fleet = obj("id", r.store.nextId("F"), "op_name", s(r.user, "username"), "start_time", now(),
                "end_time", "", "status", 1, "channel", channel);
        r.store.fleets.add(fleet);
        return s(fleet, "id");
    }

    private static JsonArray known(JsonObject park, String side, JsonObject entry) {
        List<String> ids = new ArrayList<>();
        channels(park, side).forEach(c -> ids.add(s(c.getAsJsonObject(), "id")));
        JsonArray out = new JsonArray();
        JsonElement asked = entry.get(side + "_channel");
        if (asked != null && asked.isJsonArray()) {
            for (JsonElement id : asked.getAsJsonArray()) {
                if (!ids.contains(id.getAsString())) {
                    throw fail("通道不存在：" + id.getAsString());
                }
                out.add(id);
            }
        }
        return out;
    }

    /** status 0 closes a fleet (it ends now), 1 opens it again. */
    private static Object fleetUpdate(Req r) {
        List<String> mine = r.store.parkCodes(r.user);
        for (JsonObject f : r.store.fleets) {
            if (s(f, "id").equals(r.str("id")) && mine.containsAll(fleetParkCodes(f))) {
                boolean open = r.num("status", 0) == 1;
                f.addProperty("status", open ? 1 : 2);
                f.addProperty("end_time", open ? "" : now());
                return s(f, "id");
            }
        }
        throw fail("车队记录不存在");
    }

    private static Object fleetParks(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (String code : r.store.parkCodes(r.user)) {
            JsonObject park = r.store.park(code);
            out.add(obj("park_code", code, "parking_name", s(park, "parking_name"), "version", s(park, "arm_version"),
                    "in_channel", channels(park, "in"), "out_channel", channels(park, "out")));
        }
        return out;
    }
}
