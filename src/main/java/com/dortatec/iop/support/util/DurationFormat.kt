package com.dortatec.iop.support.util

/**
 * Writes a duration in seconds as days, hours, minutes and seconds, e.g. 5400 gives "1小时30分钟".
 * Parts below [smallestUnit] seconds are dropped, and zero parts are left out.
 */
class DurationFormat(private val smallestUnit: Int) {

    fun format(seconds: Double): String {
        // Any fraction is cut off, so 59.9 counts as 59. Negative input gives no positive part and
        // falls through to the zero text.
        var rest = seconds.toLong()
        val text = StringBuilder()
        for ((size, label) in UNITS) {
            // Units smaller than smallestUnit end the loop, and their remainder is dropped, not
            // rounded. With smallestUnit 60, 3599 gives "59分钟".
            if (size < smallestUnit) break
            val count = rest / size
            rest %= size
            if (count > 0) text.append(count).append(label)
        }
        // With no part shown, the zero uses the smallest unit still allowed, e.g. "0分钟" for 45 s
        // at smallestUnit 60. A smallestUnit above 86400 leaves no such unit and throws here.
        return if (text.isEmpty()) "0" + UNITS.last { it.first >= smallestUnit }.second else text.toString()
    }

    /**
     * The units run largest first, and format() depends on that order for both the cut-off and the
     * fallback label.
     */
    private companion object {
        val UNITS = listOf(86400 to "天", 3600 to "小时", 60 to "分钟", 1 to "秒")
    }
}
