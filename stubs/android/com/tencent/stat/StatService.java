// Stand-in for Tencent MTA statistics com.tencent.stat.StatService: records each event it is
// handed in memory (nothing is sent); getRecordedEvents() reads them back.
package com.tencent.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class StatService {

    /** One recorded call: type is "kv", "resume" or "pause"; name is the event id or page class. */
    public static final class Event {
        public final String type;
        public final String name;
        public final Properties properties;

        Event(String type, String name, Properties properties) {
            this.type = type;
            this.name = name;
            this.properties = properties;
        }
    }

    private static final List<Event> EVENTS = new ArrayList<>();

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        record(new Event("kv", eventId, properties));
    }

    public static void onResume(Context context) {
        record(new Event("resume", context.getClass().getName(), null));
    }

    public static void onPause(Context context) {
        record(new Event("pause", context.getClass().getName(), null));
    }

    private static void record(Event event) {
        synchronized (EVENTS) {
            EVENTS.add(event);
        }
    }

    /** A copy of the events recorded so far, oldest first. */
    public static List<Event> getRecordedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
