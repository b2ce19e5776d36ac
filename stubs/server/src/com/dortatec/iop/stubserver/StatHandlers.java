// Stand-in for the app's real API server: statistics computed from the park records and payments
// (park cards, daily summaries, hourly and daily income and traffic, saturation, durations, free
// releases) and the HTML report pages that daily and weekly report messages link to.
package com.dortatec.iop.stubserver;

import static com.dortatec.iop.stubserver.Store.DAY;
import static com.dortatec.iop.stubserver.Store.b;
import static com.dortatec.iop.stubserver.Store.days;
import static com.dortatec.iop.stubserver.Store.duration;
import static com.dortatec.iop.stubserver.Store.eventTime;
import static com.dortatec.iop.stubserver.Store.i;
import static com.dortatec.iop.stubserver.Store.obj;
import static com.dortatec.iop.stubserver.Store.parse;
import static com.dortatec.iop.stubserver.Store.percent;
import static com.dortatec.iop.stubserver.Store.s;
import static com.dortatec.iop.stubserver.Store.today;
import static com.dortatec.iop.stubserver.Store.within;

import com.dortatec.iop.stubserver.StubServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Computes statistics from the Store's park records and payments for the registered routes, and
 * builds the HTML report pages. dayStats is the shared sum over a date range: exits, charges and
 * free releases by out_time, entries by in_time, abnormal records by event time and payments by
 * pay_time. Park cards, the daily summary and the report pages all call it. The income and traffic
 * charts place times in Buckets, one per hour of a single day or one per day of a range, and add a
 * TOTAL series that sums the others. inParkAt tells whether a car was inside at a given moment,
 * for the saturation and summary counts.
 */
final class StatHandlers {

    /** Name of the series that sums all the others in the income and traffic charts. */
    static final String TOTAL = "合计";
    private static final int[] DURATION_LIMITS = {15, 30, 60, 120, 240, 480, 720, 1440};
    private static final String[] DURATION_NAMES = {"15分钟内", "15-30分钟", "30分钟-1小时", "1-2小时", "2-4小时",
            "4-8小时", "8-12小时", "12-24小时", "24小时以上"};

    private StatHandlers() {
    }

    static void register(StubServer s) {
        s.route("/iop/now/park_card", true, StatHandlers::parkCards);
        s.route("/iop/daily/summary_data_detail", true, StatHandlers::summaryDetail);
        s.route("/iop/daily/summary_data", true, r -> dayStats(r.store, r.parks("park_code"),
                r.need("query_date", "请选择日期"), r.has("query_date_end") ? r.str("query_date_end") : r.str("query_date")));
        s.route("/iop/traffic_report", true, StatHandlers::trafficReport);
        s.route("/iop/statistics/inside_cars", true, StatHandlers::insideCars);
        s.route("/iop/hourly/saturation_statistics", true, StatHandlers::saturation);
        s.route("/iop/hourly/income", true, StatHandlers::income);
        s.route("/iop/hourly/traffic_statistics", true, StatHandlers::traffic);
        s.route("/iop/daily/parks_income_stat", true, StatHandlers::parksIncome);
        s.route("/iop/daily/parking_duration_stat", true, StatHandlers::durations);
        s.route("/iop/daily/free_trend", true, StatHandlers::freeTrend);
        s.route("/iop/daily/free_stat", true, StatHandlers::freeStat);
    }

    // ---- shared sums ----

    private static List<JsonObject> records(Store store, List<String> codes) {
        List<JsonObject> out = new ArrayList<>();
        codes.forEach(c -> out.addAll(store.records(c)));
        return out;
    }

    private static List<JsonObject> payments(Store store, List<String> codes) {
        List<JsonObject> out = new ArrayList<>();
        codes.forEach(c -> out.addAll(store.payments(c)));
        return out;
    }

    /** Money, payments, entries, exits, free and abnormal releases of the parks between two dates. */
    static JsonObject dayStats(Store store, List<String> codes, String begin, String end) {
        int calc = 0;
        int in = 0;
        int out = 0;
        int free = 0;
        int abnormal = 0;
        for (JsonObject r : records(store, codes)) {
            boolean left = within(s(r, "out_time"), begin, end);
            calc += left ? i(r, "calc_charge") : 0;
            in += within(s(r, "in_time"), begin, end) ? 1 : 0;
            out += left ? 1 : 0;
            free += left && b(r, "is_free_lift") ? 1 : 0;
            abnormal += i(r, "unusual_detail") != 0 && within(eventTime(r), begin, end) ? 1 : 0;
        }
        int paid = 0;
        int times = 0;
        for (JsonObject p : payments(store, codes)) {
            if (within(s(p, "pay_time"), begin, end)) {
                paid += i(p, "pay_amount");
                times++;
            }
        }
        return obj("calc_charge", calc, "parking_charge", paid, "pay_times", times, "in_amount", in, "out_amount", out,
                "free_total", free, "exception_total", abnormal);
    }

    private static boolean inParkAt(JsonObject r, LocalDateTime t) {
        LocalDateTime in = parse(s(r, "in_time"));
        LocalDateTime out = parse(s(r, "out_time"));
        return in != null && !in.isAfter(t) && (out == null || out.isAfter(t));
    }

    private static float change(int now, int before) {
        return before == 0 ? (now == 0 ? 0f : 100f) : percent(now - before, before);
    }

    private static JsonObject holidays(Store store, List<String> days) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : store.holidays.entrySet()) {
            if (days.contains(e.getKey())) {
                o.add(e.getKey(), e.getValue());
            }
        }
        return o;
    }

    private static JsonArray ints(int[] values) {
        JsonArray a = new JsonArray();
        for (int v : values) {
            a.add(v);
        }
        return a;
    }

    // ---- endpoints ----

    private static Object parkCards(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (String code : r.store.parkCodes(r.user)) {
            JsonObject park = r.store.park(code);
            JsonObject o = dayStats(r.store, List.of(code), today(), today());
            o.remove("in_amount");
            o.remove("out_amount");
            o.addProperty("is_online", b(park, "is_online"));
            o.addProperty("park_code", code);
            o.addProperty("parking_name", s(park, "parking_name"));
            o.addProperty("parking_amount", r.store.records(code).stream().filter(Store::inPark).count());
            o.addProperty("space_total", i(park, "space_total"));
            out.add(o);
        }
        return obj("parks", out);
    }

    /** One day; loop_ratio compares the income with the day before, relative_ratio with a week before (percent). */
    private static Object summaryDetail(Req r) {
        JsonObject park = r.park();
        List<String> codes = List.of(s(park, "park_code"));
        LocalDate day = parse(r.need("query_date", "请选择日期")).toLocalDate();
        JsonObject o = dayStats(r.store, codes, day.toString(), day.toString());
        int income = i(o, "parking_charge");
        o.addProperty("loop_ratio", change(income, i(dayStats(r.store, codes, day.minusDays(1).toString(), day.minusDays(1).toString()), "parking_charge")));
        o.addProperty("relative_ratio", change(income, i(dayStats(r.store, codes, day.minusDays(7).toString(), day.minusDays(7).toString()), "parking_charge")));
        LocalDateTime end = day.plusDays(1).atStartOfDay().minusSeconds(1);
        LocalDateTime at = end.isAfter(LocalDateTime.now()) ? LocalDateTime.now() : end;
        o.addProperty("parking_amount", r.store.records(s(park, "park_code")).stream().filter(x -> inParkAt(x, at)).count());
        o.addProperty("space_total", i(park, "space_total"));
        return o;
    }

    /** The car group a plate type counts under in the daily traffic report. */
    private static String group(String vplType) {
        switch (vplType) {
            case "临时车":
                return "tempory_car";
            case "月租车":
                return "month_car";
            case "免费车":
            case "员工车":
                return "free_car";
            case "储时车":
                return "hours_car";
            case "储值车":
                return "fee_car";
            default:
                return "other_car";
        }
    }

    private static Object trafficReport(Req r) {
        List<String> codes = r.parks("park_code_list");
        List<String> days = days(r.need("query_date_begin", "请选择日期"), r.str("query_date_end"));
        List<String> names = new ArrayList<>();
        codes.forEach(c -> names.add(r.store.parkName(c)));
        List<JsonObject> rows = new ArrayList<>();
        for (String day : days) {
            JsonObject row = obj("time", day + " 00:00:00", "parking_name", String.join(",", names), "in", 0, "out", 0);
            for (String g : new String[]{"fee_car", "free_car", "hours_car", "month_car", "other_car", "tempory_car"}) {
                row.addProperty(g + "_in", 0);
                row.addProperty(g + "_out", 0);
            }
            for (JsonObject x : records(r.store, codes)) {
                for (String side : new String[]{"in", "out"}) {
                    if (s(x, side + "_time").startsWith(day)) {
                        String key = group(s(x, "vpl_type")) + "_" + side;
                        row.addProperty(side, i(row, side) + 1);
                        row.addProperty(key, i(row, key) + 1);
                    }
                }
            }
            rows.add(row);
        }
        return obj("holidays", holidays(r.store, days), "table_data", rows);
    }

    private static Object insideCars(Req r) {
        JsonObject park = r.park();
        Map<String, Integer> byType = new LinkedHashMap<>();
        int total = 0;
        for (JsonObject x : r.store.records(s(park, "park_code"))) {
            if (Store.inPark(x)) {
                byType.merge(s(x, "vpl_type"), 1, Integer::sum);
                total++;
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> e : byType.entrySet()) {
            rows.add(obj("type_name", e.getKey(), "in_amount", e.getValue(), "is_temp", e.getKey().equals("临时车"),
                    "rate", percent(e.getValue(), total)));
        }
        return obj("in_total", total, "space_total", i(park, "space_total"), "table_data", rows);
    }

    /** Cars inside at the end of each hour of the day, and that as a percentage of the spaces. */
    private static Object saturation(Req r) {
        JsonObject park = r.park();
        LocalDate day = parse(r.need("query_date", "请选择日期")).toLocalDate();
        int[] inside = new int[24];
        JsonArray saturation = new JsonArray();
        List<JsonObject> rows = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            LocalDateTime t = day.atTime(h, 59, 59);
            int auth = 0;
            int temp = 0;
            for (JsonObject x : r.store.records(s(park, "park_code"))) {
                if (!t.isAfter(LocalDateTime.now()) && inParkAt(x, t)) {
                    if (s(x, "vpl_type").equals("临时车")) {
                        temp++;
                    } else {
                        auth++;
                    }
                }
            }
            inside[h] = auth + temp;
            saturation.add(percent(inside[h], i(park, "space_total")));
            rows.add(obj("hour", String.format("%02d:00", h), "auth_amount", auth, "temp_amount", temp, "total_amount", auth + temp));
        }
        return obj("series", obj("in_amount", ints(inside), "saturation", saturation), "table_data", rows);
    }

    /** Buckets: the 24 hours (duration_type "hour", or a single query_date), else the days of the range. */
    private static final class Buckets {
        final boolean hourly;
        final String begin;
        final String end;
        final List<String> days;

        Buckets(Req r) {
            begin = r.has("query_date_begin") ? r.str("query_date_begin") : r.need("query_date", "请选择日期");
            end = r.has("query_date_end") ? r.str("query_date_end") : begin;
            hourly = "hour".equals(r.str("duration_type")) || !r.has("query_date_begin") && !"day".equals(r.str("duration_type"));
            days = days(begin, end);
        }

        int size() {
            return hourly ? 24 : days.size();
        }

        /** The bucket of a time, or -1 when outside the range. */
        int index(String time) {
            LocalDateTime t = parse(time);
            if (t == null || !within(time, begin, end)) {
                return -1;
            }
            return hourly ? t.getHour() : days.indexOf(t.toLocalDate().format(DAY));
        }
    }

    /** Payments per channel and bucket, over the named parks (all of the user's when none is named). */
    private static Object income(Req r) {
        Buckets buckets = new Buckets(r);
        Map<String, int[][]> byChannel = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        int[][] total = new int[2][buckets.size()];
        for (JsonObject p : payments(r.store, r.parks("park_code"))) {
            int k = buckets.index(s(p, "pay_time"));
            if (k >= 0) {
                int[][] c = byChannel.computeIfAbsent(s(p, "channel_id"), id -> new int[2][buckets.size()]);
                names.put(s(p, "channel_id"), s(p, "type_name"));
                c[0][k] += i(p, "pay_amount");
                c[1][k]++;
                total[0][k] += i(p, "pay_amount");
                total[1][k]++;
            }
        }
        int amount = sum(total[0]);
        int times = sum(total[1]);
        List<JsonObject> series = new ArrayList<>();
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, int[][]> e : byChannel.entrySet()) {
            int[][] c = e.getValue();
            series.add(obj("type_name", names.get(e.getKey()), "pay_amount", ints(c[0]), "pay_times", ints(c[1])));
            rows.add(obj("type_name", names.get(e.getKey()), "channel_id", e.getKey(), "pay_amount", sum(c[0]),
                    "pay_times", sum(c[1]), "amount_ratio", percent(sum(c[0]), amount), "times_ratio", percent(sum(c[1]), times)));
        }
        series.add(obj("type_name", TOTAL, "pay_amount", ints(total[0]), "pay_times", ints(total[1])));
        return obj("series", series, "table_data", rows);
    }

    private static int sum(int[] values) {
        int total = 0;
        for (int v : values) {
            total += v;
        }
        return total;
    }

    private static Object traffic(Req r) {
        Buckets buckets = new Buckets(r);
        Map<String, int[][]> byType = new LinkedHashMap<>();
        int[][] total = new int[2][buckets.size()];
        for (JsonObject x : r.store.records(s(r.park(), "park_code"))) {
            for (int side = 0; side < 2; side++) {
                int k = buckets.index(s(x, side == 0 ? "in_time" : "out_time"));
                if (k >= 0) {
                    byType.computeIfAbsent(s(x, "vpl_type"), t -> new int[2][buckets.size()])[side][k]++;
                    total[side][k]++;
                }
            }
        }
        List<JsonObject> series = new ArrayList<>();
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, int[][]> e : byType.entrySet()) {
            int[][] c = e.getValue();
            series.add(obj("vpl_type", e.getKey(), "in_flow", ints(c[0]), "out_flow", ints(c[1])));
            rows.add(obj("vpl_type", e.getKey(), "in_amount", sum(c[0]), "in_ratio", percent(sum(c[0]), sum(total[0])),
                    "out_amount", sum(c[1]), "out_ratio", percent(sum(c[1]), sum(total[1]))));
        }
        series.add(obj("vpl_type", TOTAL, "in_flow", ints(total[0]), "out_flow", ints(total[1])));
        return obj("series", series, "table_data", rows);
    }

    /** Income and payment count per day over the parks (all of the user's when none is named). */
    private static Object parksIncome(Req r) {
        List<String> days = days(r.need("query_date_begin", "请选择日期"), r.str("query_date_end"));
        int[] amount = new int[days.size()];
        int[] times = new int[days.size()];
        for (JsonObject p : payments(r.store, r.parks("park_code"))) {
            int k = days.indexOf(s(p, "pay_time").length() >= 10 ? s(p, "pay_time").substring(0, 10) : "");
            if (k >= 0) {
                amount[k] += i(p, "pay_amount");
                times[k]++;
            }
        }
        return obj("holidays", holidays(r.store, days), "xaxis", days,
                "series", List.of(obj("data", ints(amount), "pay_times", ints(times))));
    }

    /** Cars that left, per day and per parking-time band (type1..type9), and the bands with a total row. */
    private static Object durations(Req r) {
        List<String> days = days(r.need("query_date_begin", "请选择日期"), r.str("query_date_end"));
        int[][] counts = new int[days.size()][DURATION_NAMES.length];
        int[] bands = new int[DURATION_NAMES.length];
        int total = 0;
        for (JsonObject x : r.store.records(s(r.park(), "park_code"))) {
            int k = s(x, "out_time").length() >= 10 && !s(x, "in_time").isEmpty() ? days.indexOf(s(x, "out_time").substring(0, 10)) : -1;
            if (k >= 0) {
                long minutes = duration(x) / 60;
                int band = 0;
                while (band < DURATION_LIMITS.length && minutes >= DURATION_LIMITS[band]) {
                    band++;
                }
                counts[k][band]++;
                bands[band]++;
                total++;
            }
        }
        List<JsonObject> detail = new ArrayList<>();
        for (int d = 0; d < days.size(); d++) {
            JsonObject row = obj("time", days.get(d), "total", sum(counts[d]));
            for (int band = 0; band < DURATION_NAMES.length; band++) {
                row.addProperty("type" + (band + 1), counts[d][band]);
            }
            detail.add(row);
        }
        List<JsonObject> sums = new ArrayList<>();
        for (int band = 0; band < DURATION_NAMES.length; band++) {
            sums.add(obj("duration_name", DURATION_NAMES[band], "vpl_count", bands[band], "rate", percent(bands[band], total)));
        }
        sums.add(obj("duration_name", TOTAL, "vpl_count", total, "rate", total == 0 ? 0 : 100));
        return obj("detail_table", detail, "sum_table", sums);
    }

    private static List<JsonObject> freeReleases(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : r.store.records(s(r.park(), "park_code"))) {
            if (b(x, "is_free_lift") && within(s(x, "out_time"), r.str("query_date_begin"), r.str("query_date_end"))) {
                out.add(x);
            }
        }
        return out;
    }

    private static Object freeTrend(Req r) {
        List<String> days = days(r.need("query_date_begin", "请选择日期"), r.str("query_date_end"));
        int[] counts = new int[days.size()];
        for (JsonObject x : freeReleases(r)) {
            int k = days.indexOf(s(x, "out_time").substring(0, 10));
            if (k >= 0) {
                counts[k]++;
            }
        }
        return obj("series", ints(counts), "xAxis", days);
    }

    private static Object freeStat(Req r) {
        List<JsonObject> free = freeReleases(r);
        Map<String, Integer> byKeeper = new LinkedHashMap<>();
        Map<String, Integer> byReason = new LinkedHashMap<>();
        for (JsonObject x : free) {
            byKeeper.merge(r.store.keeperName(s(x, "operator")), 1, Integer::sum);
            byReason.merge(s(x, "free_reason").isEmpty() ? "其他" : s(x, "free_reason"), 1, Integer::sum);
        }
        List<JsonObject> keepers = new ArrayList<>();
        byKeeper.forEach((k, n) -> keepers.add(obj("charger", k, "vpl_count", n, "rate", percent(n, free.size()))));
        List<JsonObject> reasons = new ArrayList<>();
        byReason.forEach((k, n) -> reasons.add(obj("reason", k, "vpl_count", n, "rate", percent(n, free.size()))));
        return obj("charger_table", keepers, "reason_table", reasons);
    }

    // ---- pages that messages link to ----

    /** /report/daily|weekly?park_code=&date= (a weekly report covers seven days from date), or a plain static page. */
    static String page(Store store, String path, JsonObject p) {
        String title = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
        StringBuilder body = new StringBuilder();
        if (path.startsWith("/report/")) {
            String code = s(p, "park_code");
            LocalDateTime from = parse(s(p, "date"));
            if (store.park(code) == null || from == null) {
                return "<html><body><p>报表不存在</p></body></html>";
            }
            String begin = from.toLocalDate().toString();
            String end = from.toLocalDate().plusDays(title.equals("weekly") ? 6 : 0).toString();
            JsonObject st = dayStats(store, List.of(code), begin, end);
            title = store.parkName(code) + (title.equals("weekly") ? "周报 " + begin + " ~ " + end : "日报 " + begin);
            body.append("<table>");
            String[][] rows = {{"入场车次", "in_amount"}, {"出场车次", "out_amount"}, {"应收(分)", "calc_charge"},
                    {"实收(分)", "parking_charge"}, {"支付笔数", "pay_times"}, {"免费放行", "free_total"}, {"异常放行", "exception_total"}};
            for (String[] row : rows) {
                body.append("<tr><td>").append(row[0]).append("</td><td>").append(i(st, row[1])).append("</td></tr>");
            }
            body.append("</table>");
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
                + body + "</body></html>";
    }
}
