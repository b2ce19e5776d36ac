/*
 * Keeps a per-thread SimpleDateFormat: because it extends ThreadLocal, each thread lazily gets its
 * own formatter, built from the pattern in the default locale, so threads never share one
 * formatter's mutable state. All formatting and parsing go through get(). Null input to formatDate
 * or parseDate returns null.
 */
package com.dortatec.iop.support;

import kotlin.jvm.internal.Intrinsics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter extends ThreadLocal {
    private final String pattern;

    public DateFormatter(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public Object initialValue() {
        return this.createFormat();
    }

    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat(this.pattern, Locale.getDefault());
    }

    public final String formatDate(Date date) {
        return date == null ? null : ((SimpleDateFormat) this.get()).format(date);
    }

    public final String formatMillis(long millis) {
        String formatted = ((SimpleDateFormat) this.get()).format(new Date(millis));
        if (formatted == null) {
            Intrinsics.throwNpe();
        }

        return formatted;
    }

    public final Date parseDate(String text) {
        if (text != null) {
            Date date = null;

            try {
                // A parse failure is reported to CrashReporter and returns null instead of
                // throwing.
                date = ((SimpleDateFormat) this.get()).parse(text);
            } catch (ParseException e) {
                CrashReporter.instance.reportException(e);
            }

            return date;
        } else {
            return null;
        }
    }
}
