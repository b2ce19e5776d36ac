package com.dortatec.iop.support.util

/**
 * Text for display, with "-" in place of a missing or empty value.
 */
object DashOnEmpty {

    /**
     * Whitespace-only text is kept. Only null or empty becomes "-".
     */
    fun orDash(text: CharSequence?): String = if (text.isNullOrEmpty()) "-" else text.toString()
}
