// Stand-in for the app's real API server: park (entry/exit) records, vehicle search and trace,
// payments and parking keepers' accounts, unhealthy and suspicious cars.
package com.dortatec.iop.stubserver;

import static com.dortatec.iop.stubserver.Store.b;
import static com.dortatec.iop.stubserver.Store.contains;
import static com.dortatec.iop.stubserver.Store.duration;
import static com.dortatec.iop.stubserver.Store.epoch;
import static com.dortatec.iop.stubserver.Store.eventTime;
import static com.dortatec.iop.stubserver.Store.filter;
import static com.dortatec.iop.stubserver.Store.i;
import static com.dortatec.iop.stubserver.Store.inPark;
import static com.dortatec.iop.stubserver.Store.items;
import static com.dortatec.iop.stubserver.Store.now;
import static com.dortatec.iop.stubserver.Store.obj;
import static com.dortatec.iop.stubserver.Store.pick;
import static com.dortatec.iop.stubserver.Store.s;
import static com.dortatec.iop.stubserver.Store.sortDesc;
import static com.dortatec.iop.stubserver.Store.status;
import static com.dortatec.iop.stubserver.Store.within;
import static com.dortatec.iop.stubserver.StubServer.fail;

import com.dortatec.iop.stubserver.StubServer.Req;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Registers handlers for park records, plate search and trace, online payments, parking keepers'
 * releases and unhealthy cars on the StubServer. Each handler reads its fields through Req and
 * answers from the in-memory Store. recordJson shapes one park record, adding picture URLs, a
 * charge item, the status and a valid_time taken from the plate's authorization. parkRecords sorts
 * newest first and pages either through r.page or through an e_tag cursor, which keeps the records
 * whose event time is below that epoch value. The unhealthy-car routes add to, remove from and
 * read store.unhealthy, and suspiciousCars counts abnormal and free-lift records per plate not
 * already on that list.
 */
final class RecordHandlers {

    private RecordHandlers() {
    }

    static void register(StubServer s) {
        s.route("/iop/traffic/park_records", true, RecordHandlers::parkRecords);
        s.route("/iop/record/match_vpl", true, RecordHandlers::matchVpl);
        s.route("/iop/traffic/vpl_trace", true, RecordHandlers::trace);
        s.route("/iop/online_bill/detail", true, RecordHandlers::onlineBills);
        s.route("/iop/bill_check/charger_stat", true, RecordHandlers::chargerStat);
        s.route("/iop/parkeeper_charge/charge_list", true, RecordHandlers::chargeList);
        s.route("/iop/unhealthy_cars/add_car", true, RecordHandlers::addCar);
        s.route("/iop/unhealthy_cars/remove_car", true, RecordHandlers::removeCar);
        s.route("/iop/unhealthy_cars/car_list", true, RecordHandlers::carList);
        s.route("/iop/unhealthy_cars/records", true, RecordHandlers::unhealthyRecords);
        s.route("/iop/unhealthy_cars/suspicious_cars", true, RecordHandlers::suspiciousCars);
    }

    static String picture(JsonObject r, String side) {
        return s(r, side + "_time").isEmpty() ? "" : "@URL/static/img/" + side + "-" + s(r, "id") + ".png";
    }

    static JsonObject recordJson(Store store, JsonObject r) {
        JsonObject o = pick(r, "id", "park_code", "vpl_number", "vpl_type", "in_time", "in_channel", "out_time", "out_channel");
        JsonObject channel = store.payChannel(s(r, "pay_channel"));
        List<JsonObject> charges = new ArrayList<>();
        if (!s(r, "operator").isEmpty() || channel != null) {
            charges.add(obj("account", store.keeperName(s(r, "operator")), "charge_type",
                    b(r, "is_free_lift") ? "免费放行" : channel == null ? "现场放行" : s(channel, "type_name")));
        }
        JsonObject auth = store.authOf(s(r, "park_code"), s(r, "vpl_number"), eventTime(r));
        for (String key : new String[]{"vpl_type", "in_time", "in_channel", "out_time", "out_channel"}) {
            o.addProperty(key, s(r, key));
        }
        Store.put(o, "calc_charge", i(r, "calc_charge"));
        Store.put(o, "parking_charge", i(r, "parking_charge"));
        Store.put(o, "parking_duration", duration(r));
        Store.put(o, "charge_items_app", charges);
        Store.put(o, "in_picture", picture(r, "in"));
        Store.put(o, "out_picture", picture(r, "out"));
        Store.put(o, "is_free_lift", b(r, "is_free_lift"));
        Store.put(o, "park_name", store.parkName(s(r, "park_code")));
        Store.put(o, "status", status(r));
        Store.put(o, "unusual_detail", i(r, "unusual_detail"));
        Store.put(o, "update_time", String.valueOf(epoch(eventTime(r))));
        Store.put(o, "valid_time", auth == null ? "" : s(auth, "validbtime") + " ~ " + s(auth, "validetime"));
        return o;
    }

    /** query_type (ParkQueryType): 0 all, 1 in the park, 2 left, 3 any abnormal, 5 no entry, 6 stays long, 7 free, 8 abnormal passage. */
    private static Predicate<JsonObject> queryType(int type) {
        switch (type) {
            case 1:
                return Store::inPark;
            case 2:
                return r -> !s(r, "out_time").isEmpty();
            case 3:
                return r -> i(r, "unusual_detail") != 0;
            case 5:
                return r -> i(r, "unusual_detail") == 2;
            case 6:
                return r -> i(r, "unusual_detail") == 3;
            case 7:
                return r -> b(r, "is_free_lift");
            case 8:
                return r -> i(r, "unusual_detail") == 1;
            default:
                return r -> true;
        }
    }

    /** By id (one record, with valid_time), or filtered and paged; e_tag is the update_time the last page ended at. */
    private static Object parkRecords(Req r) {
        List<String> codes = r.codes("park_code");
        List<JsonObject> list = new ArrayList<>();
        for (String code : codes) {
            list.addAll(r.store.records(code));
        }
        List<JsonObject> page;
        if (r.has("id")) {
            page = filter(list, x -> s(x, "id").equals(r.str("id")));
        } else {
            list = filter(list, queryType(r.num("query_type", 0)).and(x -> contains(s(x, "vpl_number"), r.str("full_vpl_number"))
                    && (!r.has("query_date_begin") && !r.has("query_date_end")
                    || within(eventTime(x), r.str("query_date_begin"), r.str("query_date_end")))));
            list.sort((x, y) -> Long.compare(epoch(eventTime(y)), epoch(eventTime(x))));
            if (r.has("e_tag")) {
                if (!r.str("e_tag").matches("\\d+")) {
                    throw fail("e_tag 格式错误");
                }
                long cursor = Long.parseLong(r.str("e_tag"));
                page = filter(list, x -> epoch(eventTime(x)) < cursor);
                page = page.subList(0, Math.min(page.size(), r.num("page_items", 30)));
            } else {
                page = r.page(list);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : page) {
            out.add(recordJson(r.store, x));
        }
        return obj("support_save_imgs", codes.stream().anyMatch(code -> b(r.store.park(code), "support_save_imgs")), "items", out);
    }

    /** Plates seen or authorized in the park (each of the user's parks when park_code is empty) that contain key_words. */
    private static Object matchVpl(Req r) {
        String key = r.str("key_words");
        Set<String> plates = new LinkedHashSet<>();
        for (String code : r.has("park_code") ? List.of(s(r.park(), "park_code")) : r.store.parkCodes(r.user)) {
            for (JsonObject x : sortDesc(r.store.records(code), Store::eventTime)) {
                plates.add(s(x, "vpl_number"));
            }
            for (JsonObject a : filter(r.store.auths, a -> s(a, "park_code").equals(code))) {
                plates.addAll(Store.plates(a));
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (String plate : plates) {
            if (contains(plate, key) && out.size() < r.num("limit", 10)) {
                out.add(obj("vpl", plate));
            }
        }
        return out;
    }

    /** One summary per park (the asked one, else each of the user's parks) where the plate was seen or is authorized. */
    private static Object trace(Req r) {
        String plate = r.need("vpl_number", "请输入车牌号");
        List<JsonObject> out = new ArrayList<>();
        for (String code : r.has("park_code") ? r.codes("park_code") : r.store.parkCodes(r.user)) {
            List<JsonObject> recs = sortDesc(filter(r.store.records(code), x -> s(x, "vpl_number").equals(plate)), Store::eventTime);
            JsonObject auth = r.store.authOf(code, plate, now());
            if (recs.isEmpty() && auth == null) {
                continue;
            }
            long seconds = 0;
            int charge = 0;
            for (JsonObject x : recs) {
                seconds += duration(x);
                charge += i(x, "parking_charge");
            }
            JsonObject authOut = auth == null ? null : AuthHandlers.authJson(r.store, auth);
            out.add(obj("abnormal_times", filter(recs, x -> i(x, "unusual_detail") != 0).size(),
                    "auth_type", auth == null ? "临时车" : s(auth, "card_typename"),
                    "in_park", recs.stream().anyMatch(Store::inPark),
                    "last_img", recs.isEmpty() ? "" : picture(recs.get(0), s(recs.get(0), "in_time").isEmpty() ? "out" : "in"),
                    "park_times", recs.size(), "phone", s(auth, "phone"), "remain_days", i(authOut, "remain_days"),
                    "total_charge", charge / 100f, "total_duration", seconds, "username", s(auth, "username"),
                    "vpl_number", plate, "park_name", r.store.parkName(code)));
        }
        return out;
    }

    /** Online payments: all channels but cash (charge_type 1). */
    private static Object onlineBills(Req r) {
        String code = s(r.park(), "park_code");
        List<JsonObject> list = sortDesc(filter(r.store.payments(code), p -> i(p, "charge_type") != 1
                && contains(s(p, "vpl_number"), r.str("vpl_number"))
                && within(s(p, "pay_time"), r.str("query_date_begin"), r.str("query_date_end"))), p -> s(p, "pay_time"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : r.page(list)) {
            JsonObject o = pick(p, "id", "charge_type", "discount", "in_time", "out_time", "pay_amount", "pay_time", "vpl_number");
            o.addProperty("arm_ack", 1);
            o.addProperty("channel_order", "ORD" + s(p, "record") + s(p, "channel_id").replace("channel-", "C"));
            o.addProperty("in_picture", "@URL/static/img/in-" + s(p, "record") + ".png");
            o.addProperty("out_picture", "@URL/static/img/out-" + s(p, "record") + ".png");
            out.add(o);
        }
        return items(out);
    }

    /** Records let out by a parking keeper within the asked dates. */
    private static List<JsonObject> keeperRecords(Req r) {
        String code = s(r.park(), "park_code");
        return sortDesc(filter(r.store.records(code), x -> !s(x, "operator").isEmpty()
                && within(s(x, "out_time"), r.str("query_date_begin"), r.str("query_date_end"))), x -> s(x, "out_time"));
    }

    private static Object chargerStat(Req r) {
        Map<String, JsonObject> byKeeper = new LinkedHashMap<>();
        int free = 0;
        int receivable = 0;
        int received = 0;
        for (JsonObject x : keeperRecords(r)) {
            JsonObject k = byKeeper.computeIfAbsent(s(x, "operator"), a -> obj("charger_account", a, "charger_name",
                    r.store.keeperName(a), "calc_charge", 0, "parking_charge", 0, "free_times", 0, "vpl_count", 0,
                    "start_time", s(x, "out_time"), "end_time", s(x, "out_time")));
            add(k, "calc_charge", i(x, "calc_charge"));
            add(k, "parking_charge", i(x, "parking_charge"));
            add(k, "free_times", b(x, "is_free_lift") ? 1 : 0);
            add(k, "vpl_count", 1);
            k.addProperty("start_time", s(x, "out_time"));
            free += b(x, "is_free_lift") ? 1 : 0;
            receivable += i(x, "calc_charge");
            received += i(x, "parking_charge");
        }
        return obj("items", r.page(new ArrayList<>(byKeeper.values())),
                "summary", obj("free_open_count", free, "receivable", receivable, "received", received));
    }

    private static void add(JsonObject o, String key, int amount) {
        o.addProperty(key, i(o, key) + amount);
    }

    private static Object chargeList(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : r.page(keeperRecords(r))) {
            String type = b(x, "is_free_lift") ? "免费放行" : i(x, "unusual_detail") != 0 ? "异常放行"
                    : i(x, "calc_charge") > 0 ? "收费放行" : "正常放行";
            out.add(obj("op_type", type, "parkeeper", s(x, "operator"), "parkeeper_name", r.store.keeperName(s(x, "operator")),
                    "real_income", i(x, "parking_charge"), "receivable", i(x, "calc_charge"), "vpl", s(x, "vpl_number")));
        }
        return items(out);
    }

    // ---- unhealthy cars (type 1..5, UnhealthyType) ----

    private static List<JsonObject> unhealthyOf(Req r, String code) {
        return filter(r.store.unhealthy, u -> s(u, "park_code").equals(code));
    }

    private static Object addCar(Req r) {
        String code = s(r.park(), "park_code");
        String plate = r.need("vpl", "请输入车牌号");
        int type = r.num("type", 0);
        if (type < 1 || type > 5) {
            throw fail("请选择不良类型");
        }
        if (unhealthyOf(r, code).stream().anyMatch(u -> s(u, "vpl_number").equals(plate))) {
            throw fail("该车辆已在不良车辆名单中");
        }
        r.store.unhealthy.add(obj("id", r.store.nextId("U"), "park_code", code, "vpl_number", plate, "type", type,
                "memo", r.str("memo"), "create_time", now()));
        return null;
    }

    private static Object removeCar(Req r) {
        String code = s(r.park(), "park_code");
        if (!r.store.unhealthy.removeIf(u -> s(u, "park_code").equals(code) && s(u, "id").equals(r.str("id")))) {
            throw fail("不良车辆不存在");
        }
        return null;
    }

    private static Object carList(Req r) {
        List<JsonObject> list = sortDesc(filter(unhealthyOf(r, s(r.park(), "park_code")),
                u -> contains(s(u, "vpl_number"), r.str("vpl"))), u -> s(u, "create_time"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : r.page(list)) {
            out.add(pick(u, "id", "create_time", "memo", "type", "vpl_number"));
        }
        return items(out);
    }

    /** The park records of the park's unhealthy cars. */
    private static Object unhealthyRecords(Req r) {
        String code = s(r.park(), "park_code");
        Set<String> plates = new LinkedHashSet<>();
        unhealthyOf(r, code).forEach(u -> plates.add(s(u, "vpl_number")));
        List<JsonObject> list = sortDesc(filter(r.store.records(code), x -> plates.contains(s(x, "vpl_number"))
                && contains(s(x, "vpl_number"), r.str("vpl"))
                && (!r.has("start_time") && !r.has("end_time") || within(eventTime(x), r.str("start_time"), r.str("end_time")))),
                Store::eventTime);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : r.page(list)) {
            long minutes = duration(x) / 60;
            JsonObject o = pick(x, "id", "park_code", "vpl_number", "vpl_type");
            Store.put(o, "in_time", s(x, "in_time"));
            Store.put(o, "calc_charge", i(x, "calc_charge"));
            Store.put(o, "parking_charge", i(x, "parking_charge"));
            Store.put(o, "parking_duration", (minutes / 60) + "小时" + (minutes % 60) + "分");
            Store.put(o, "status", status(x));
            out.add(o);
        }
        return items(out);
    }

    /** Plates with no-entry (no_in), long-stay (no_out), free-lift and abnormal-passage records, not yet listed as unhealthy. */
    private static Object suspiciousCars(Req r) {
        String code = s(r.park(), "park_code");
        Set<String> listed = new LinkedHashSet<>();
        unhealthyOf(r, code).forEach(u -> listed.add(s(u, "vpl_number")));
        Map<String, int[]> counts = new LinkedHashMap<>();
        for (JsonObject x : sortDesc(r.store.records(code), Store::eventTime)) {
            int unusual = i(x, "unusual_detail");
            boolean free = b(x, "is_free_lift");
            String plate = s(x, "vpl_number");
            if ((unusual != 0 || free) && !listed.contains(plate) && contains(plate, r.str("vpl"))) {
                int[] c = counts.computeIfAbsent(plate, p -> new int[4]);
                c[0] += unusual == 2 ? 1 : 0;
                c[1] += unusual == 3 ? 1 : 0;
                c[2] += free ? 1 : 0;
                c[3] += unusual == 1 ? 1 : 0;
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            int[] c = e.getValue();
            out.add(obj("id", "S-" + code + "-" + e.getKey(), "vpl", e.getKey(), "no_in", c[0], "no_out", c[1],
                    "free_access", c[2], "free_open", c[3]));
        }
        return items(r.page(out));
    }
}
