package com.dortatec.iop.support.util

import java.text.DecimalFormat

/**
 * Number and money formats. Money arrives in cents (fen).
 */
object NumberFormatter {

    /** Fixed two decimals: 1250 cents show as 12.50. */
    val plainFormat2 = DecimalFormat("0.00")
    /** Up to two decimals: 1250 cents show as 12.5. */
    val plainFormat3 = DecimalFormat("0.##")
    /**
     * The % patterns multiply by 100 and round half-even, so they take a ratio. 0.256 shows as
     * "26%" here.
     */
    val percentFormat = DecimalFormat("0%")
    /**
     * One decimal of the percent: 0.256 shows as "25.6%".
     */
    val percentFormat1 = DecimalFormat("0.0%")
    /**
     * Two decimals of the percent: 0.256 shows as "25.60%".
     */
    val percentFormat2 = DecimalFormat("0.00%")
    val percentFormat3 = DecimalFormat("0.0%")

    /** Cents as yuan with two decimals between a prefix and a suffix, e.g. 1250 gives "¥12.50". */
    @JvmOverloads
    fun formatPrice(cents: Int, prefix: String = "¥", suffix: String = ""): String =
            prefix + DecimalFormat("0.00").format(cents / 100.0) + suffix

    /** Cents as yuan with thousands separators, e.g. 123456 gives "¥1,234.56". */
    fun formatCurrency(cents: Int): String = "¥" + DecimalFormat("#,##0.00").format(cents / 100.0)

    /** Formats a ratio kept within 0..1, so an overfull value shows as 100%; NaN shows as 0. */
    fun formatClamped(format: java.text.NumberFormat, ratio: Float): String =
            format.format(if (ratio.isNaN()) 0.0 else ratio.coerceIn(0f, 1f).toDouble())

    /** Large numbers shortened to ten-thousands, e.g. 12345 gives "1.23万", 123.4 stays "123.4". */
    fun formatShortCount(value: Double): String =
            if (Math.abs(value) >= 10000) DecimalFormat("0.##").format(value / 10000) + "万"
            else DecimalFormat("0.##").format(value)

    /** A discount in percent of the full price as "折", e.g. 85 gives "8.5折". */
    fun formatDiscount(percent: Int): String = DecimalFormat("0.#").format(percent / 10.0) + "折"

    /** An amount stored with a currency sign or unit, e.g. "¥12.50元", as the bare number. */
    fun stripAffixes(amount: String?): String? =
            amount?.trim()?.removePrefix("¥")?.removePrefix("￥")?.removeSuffix("元")?.trim()
}
