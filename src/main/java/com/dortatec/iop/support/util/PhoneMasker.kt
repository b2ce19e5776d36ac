package com.dortatec.iop.support.util

/**
 * Hides the middle of a phone number, e.g. "13812345678" shows as "138****5678".
 */
object PhoneMasker {

    /**
     * Null, or a number shorter than 8 characters, comes back unchanged. Otherwise the first 3 and
     * last 4 characters stay, and any middle length becomes exactly four stars.
     */
    fun maskPhone(phone: String?): String? =
            if (phone == null || phone.length < 8) phone else phone.replaceRange(3, phone.length - 4, "****")
}
