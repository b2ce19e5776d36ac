// Stand-in for the app's real API server: the in-memory data behind the stub server, loaded from
// the seed file (stubserver/seed.json) plus the JSON, date and paging helpers the handlers share.
package com.dortatec.iop.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class Store {

    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final Pattern REL = Pattern.compile("@([DM])([+-]\\d+)");

    final List<JsonObject> parks, users, records, auths, authLogs, issues, recharges, messages, fleets,
            applies, orders, unhealthy, payChannels, keepers;
    final JsonObject holidays;
    private int seq = 1;

    Store(JsonObject root) {
        root = (JsonObject) relative(root);
        parks = list(root, "parks");
        users = list(root, "users");
        records = list(root, "park_records");
        auths = list(root, "auths");
        authLogs = list(root, "auth_logs");
        issues = list(root, "coupon_issues");
        recharges = list(root, "coupon_recharges");
        messages = list(root, "messages");
        fleets = list(root, "fleets");
        applies = list(root, "apply_records");
        orders = list(root, "orders");
        unhealthy = list(root, "unhealthy_cars");
        payChannels = list(root, "pay_channels");
        keepers = list(root, "keepers");
        holidays = root.getAsJsonObject("holidays");
        for (JsonObject u : users) {
            u.addProperty("password_md5", md5(s(u, "password")));
        }
    }

    /** Reads the seed from the classpath ("/stubserver/seed.json"), else from stubs/server/data. */
    static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in != null) {
                return new Store(parse(new InputStreamReader(in, StandardCharsets.UTF_8)));
            }
            Path file = Paths.get(System.getProperty("stubserver.seed", "stubs/server/data/stubserver/seed.json"));
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                return new Store(parse(reader));
            }
        } catch (IOException e) {
            throw new IllegalStateException("stub server seed not found", e);
        }
    }

    private static JsonObject parse(Reader reader) {
        return JsonParser.parseReader(reader).getAsJsonObject();
    }

    private static List<JsonObject> list(JsonObject root, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : root.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Seed dates are relative: "@D-2" is the day two days ago, "@M-90" the time 90 minutes ago. */
    private static JsonElement relative(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                out.add(relativeText(m.getKey()), relative(m.getValue()));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(relative(item));
            }
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(relativeText(e.getAsString()));
        }
        return e;
    }

    private static String relativeText(String text) {
        Matcher m = REL.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int n = Integer.parseInt(m.group(2));
            String value = m.group(1).equals("D") ? LocalDate.now().plusDays(n).format(DAY)
                    : LocalDateTime.now().plusMinutes(n).format(DT);
            m.appendReplacement(sb, value);
        }
        m.appendTail(sb);
        return sb.toString();
    }

    synchronized String nextId(String prefix) {
        return prefix + (9000 + seq++);
    }

    // ---- JSON helpers ----

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String key) {
        String v = s(o, key);
        try {
            return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String key) {
        String v = s(o, key);
        return v.equals("1") || v.equalsIgnoreCase("true");
    }

    /** Builds an object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            put(o, (String) kv[k], kv[k + 1]);
        }
        return o;
    }

    static void put(JsonObject o, String key, Object v) {
        if (v instanceof JsonElement) {
            o.add(key, (JsonElement) v);
        } else if (v instanceof Number) {
            o.addProperty(key, (Number) v);
        } else if (v instanceof Boolean) {
            o.addProperty(key, (Boolean) v);
        } else if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object item : (List<?>) v) {
                a.add(item instanceof JsonElement ? (JsonElement) item : new JsonPrimitive(String.valueOf(item)));
            }
            o.add(key, a);
        } else if (v != null) {
            o.addProperty(key, v.toString());
        }
    }

    /** Copies the named keys (those present) into a new object. */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (src.has(k)) {
                o.add(k, src.get(k).deepCopy());
            }
        }
        return o;
    }

    static JsonObject items(List<?> list) {
        return obj("items", list);
    }

    static <T> List<T> filter(List<T> list, Predicate<T> p) {
        return list.stream().filter(p).collect(Collectors.toList());
    }

    static <T> List<T> sortDesc(List<T> list, Function<T, String> key) {
        List<T> out = new ArrayList<>(list);
        out.sort(Comparator.comparing(key).reversed());
        return out;
    }

    static boolean contains(String text, String part) {
        return part == null || part.isEmpty() || text.toUpperCase().contains(part.toUpperCase());
    }

    static float percent(long part, long whole) {
        return whole == 0 ? 0f : Math.round(part * 10000f / whole) / 100f;
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- dates ----

    static LocalDateTime parse(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        String t = text.trim().replace('/', '-').replace('T', ' ');
        try {
            if (t.length() <= 10) {
                return LocalDate.parse(t, DAY).atStartOfDay();
            }
            return LocalDateTime.parse(t.length() == 16 ? t + ":00" : t.substring(0, 19), DT);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The end of a range: a bare date means the whole day. */
    static LocalDateTime parseEnd(String text) {
        LocalDateTime t = parse(text);
        return t != null && text.trim().length() <= 10 ? t.plusDays(1).minusSeconds(1) : t;
    }

    static boolean within(String time, String begin, String end) {
        LocalDateTime t = parse(time);
        if (t == null) {
            return false;
        }
        LocalDateTime from = parse(begin);
        LocalDateTime to = parseEnd(end);
        return (from == null || !t.isBefore(from)) && (to == null || !t.isAfter(to));
    }

    static String fmt(LocalDateTime t) {
        return t == null ? "" : t.format(DT);
    }

    static String now() {
        return fmt(LocalDateTime.now());
    }

    static String today() {
        return LocalDate.now().format(DAY);
    }

    static long epoch(String time) {
        LocalDateTime t = parse(time);
        return t == null ? 0 : t.atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /** Every day from begin to end inclusive, as yyyy-MM-dd (at most 400 days). */
    static List<String> days(String begin, String end) {
        List<String> out = new ArrayList<>();
        LocalDateTime from = parse(begin);
        LocalDateTime to = parse(end == null || end.isEmpty() ? begin : end);
        if (from == null || to == null) {
            return out;
        }
        for (LocalDate d = from.toLocalDate(); !d.isAfter(to.toLocalDate()) && out.size() < 400; d = d.plusDays(1)) {
            out.add(d.format(DAY));
        }
        return out;
    }

    // ---- lookups and derived data ----

    JsonObject user(String username) {
        for (JsonObject u : users) {
            if (s(u, "username").equals(username)) {
                return u;
            }
        }
        return null;
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject u : users) {
            if (!phone.isEmpty() && s(u, "phone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    JsonObject park(String code) {
        for (JsonObject p : parks) {
            if (s(p, "park_code").equals(code)) {
                return p;
            }
        }
        return null;
    }

    String parkName(String code) {
        return s(park(code), "parking_name");
    }

    List<String> parkCodes(JsonObject user) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : user.getAsJsonArray("parks")) {
            out.add(e.getAsString());
        }
        return out;
    }

    /** 1 in the park, 2 left, 3 abnormal (ParkRecordStatus). */
    static int status(JsonObject r) {
        return i(r, "unusual_detail") != 0 ? 3 : s(r, "out_time").isEmpty() ? 1 : 2;
    }

    static boolean inPark(JsonObject r) {
        return s(r, "out_time").isEmpty() && !s(r, "in_time").isEmpty();
    }

    /** The time a record last changed: its exit, else its entry. */
    static String eventTime(JsonObject r) {
        return s(r, "out_time").isEmpty() ? s(r, "in_time") : s(r, "out_time");
    }

    /** Parking time in seconds, up to now for a car still inside. */
    static long duration(JsonObject r) {
        LocalDateTime in = parse(s(r, "in_time"));
        LocalDateTime out = s(r, "out_time").isEmpty() ? LocalDateTime.now() : parse(s(r, "out_time"));
        return in == null || out == null ? 0 : Math.max(0, java.time.Duration.between(in, out).getSeconds());
    }

    List<JsonObject> records(String parkCode) {
        return filter(records, r -> s(r, "park_code").equals(parkCode));
    }

    JsonObject payChannel(String id) {
        for (JsonObject c : payChannels) {
            if (s(c, "channel_id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    String keeperName(String account) {
        for (JsonObject k : keepers) {
            if (s(k, "account").equals(account)) {
                return s(k, "name");
            }
        }
        return account;
    }

    /** Payments are the paid park records: one per record with a pay channel. */
    List<JsonObject> payments(String parkCode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : records(parkCode)) {
            JsonObject channel = payChannel(s(r, "pay_channel"));
            if (channel != null && i(r, "parking_charge") > 0) {
                out.add(obj("id", "PAY" + s(r, "id"), "park_code", parkCode, "vpl_number", s(r, "vpl_number"),
                        "channel_id", s(channel, "channel_id"), "type_name", s(channel, "type_name"),
                        "charge_type", i(channel, "charge_type"), "pay_amount", i(r, "parking_charge"),
                        "discount", i(r, "calc_charge") - i(r, "parking_charge"), "pay_time", s(r, "out_time"),
                        "in_time", s(r, "in_time"), "out_time", s(r, "out_time"), "record", s(r, "id")));
            }
        }
        return out;
    }

    /** The auth of a plate in a park that is valid at the given time, if any. */
    JsonObject authOf(String parkCode, String plate, String at) {
        for (JsonObject a : auths) {
            if (s(a, "park_code").equals(parkCode) && plates(a).contains(plate)
                    && within(at, s(a, "validbtime"), s(a, "validetime"))) {
                return a;
            }
        }
        return null;
    }

    /** The plates of an auth, stored as the JSON text [["plate",""],...]. */
    static List<String> plates(JsonObject auth) {
        List<String> out = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(s(auth, "vpl_number")).getAsJsonArray()) {
                if (e.isJsonArray() && e.getAsJsonArray().size() > 0) {
                    out.add(e.getAsJsonArray().get(0).getAsString());
                }
            }
        } catch (RuntimeException ignored) {
            // not a plate list: no plates
        }
        return out;
    }

    static String plateJson(List<String> plates) {
        JsonArray a = new JsonArray();
        for (String p : plates) {
            JsonArray pair = new JsonArray();
            pair.add(p);
            pair.add("");
            a.add(pair);
        }
        return a.toString();
    }
}
