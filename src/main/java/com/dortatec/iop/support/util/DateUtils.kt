package com.dortatec.iop.support.util

import com.dortatec.iop.support.DateFormatter
import java.util.Calendar
import java.util.Date

/**
 * Date formatters shared by the app and the date operations built on them. The API sends dates as
 * "yyyy-MM-dd" and date-times as "yyyy-MM-dd HH:mm:ss".
 */
object DateUtils {

    val ymdFormatter = DateFormatter("yyyy-MM-dd")
    val dateTimeFormatter = DateFormatter("yyyy-MM-dd HH:mm:ss")
    /**
     * Minute precision, e.g. "yyyy-MM-dd HH:mm".
     */
    val minuteFormatter = DateFormatter("yyyy-MM-dd HH:mm")
    /** Month headers of the stat and record lists. */
    val monthFormatter = DateFormatter("yyyy年MM月")
    /** Day headers of the lists, and dates shown in full. */
    val cnDateFormatter = DateFormatter("yyyy年MM月dd日")
    val formatter4 = DateFormatter("MM-dd")
    val formatter5 = DateFormatter("yyyy.MM.dd")
    val formatter6 = DateFormatter("HH:mm")
    val formatter7 = DateFormatter("MM-dd HH:mm")
    val formatter10 = DateFormatter("MM月dd日")
    /** Chart axis labels: the first and last show month and day, the others only the day. */
    val longFormatter = DateFormatter("M-d")
    /**
     * No leading zero, so day 5 shows "5".
     */
    val shortFormatter = DateFormatter("d")

    /** Durations in seconds, down to the second. */
    val secondsUnit = DurationFormat(1)
    /** Durations in seconds, in days, hours and minutes. */
    val daysUnit = DurationFormat(60)

    /** The date [days] days before today; 0 gives today. */
    @JvmOverloads
    fun daysAgoText(days: Int, formatter: DateFormatter = ymdFormatter): String {
        // Uses the device's default time zone, as every formatter here is fed.
        val calendar = Calendar.getInstance()
        // Adding days to DAY_OF_YEAR rolls over months and years, e.g. one day before the 1st
        // gives the previous month's last day.
        calendar.add(Calendar.DAY_OF_YEAR, -days)
        return formatter.formatMillis(calendar.timeInMillis)
    }

    /** Text in the [from] pattern rewritten in the [to] pattern; null when it does not parse. */
    fun reformat(text: String?, from: DateFormatter, to: DateFormatter): String? =
            to.formatDate(from.parseDate(text))

    /** Epoch millis of the text, 0 when it does not parse. */
    fun parseMillis(text: String?, formatter: DateFormatter): Long =
            formatter.parseDate(text)?.time ?: 0L

    fun formatMillis(millis: Long, formatter: DateFormatter): String = formatter.formatMillis(millis)

    /** Calendar.SUNDAY (1) to Calendar.SATURDAY (7). */
    fun dayOfWeek(millis: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        return calendar.get(Calendar.DAY_OF_WEEK)
    }

    fun isValidDate(text: String?, formatter: DateFormatter): Boolean = formatter.parseDate(text) != null

    /** Whether the text falls on today's date. */
    fun isToday(text: String?, formatter: DateFormatter): Boolean {
        val date = formatter.parseDate(text) ?: return false
        // Compares only the yyyy-MM-dd part, so the time of day is ignored.
        return ymdFormatter.formatDate(date) == ymdFormatter.formatDate(Date())
    }

    /** Whether the text is a date before today, for which an end date gets a tip. */
    fun needsTip(text: String?, formatter: DateFormatter): Boolean {
        val date = formatter.parseDate(text) ?: return false
        // Compared with today's midnight. A time earlier today is not before it, so only earlier
        // dates need a tip.
        return date.before(ymdFormatter.parseDate(daysAgoText(0)))
    }
}
