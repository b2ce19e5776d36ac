/*
 * Helpers for plate strings: a validity check, and a copy to the system clipboard that shows a
 * toast when done.
 */
package com.dortatec.iop.support.clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.dortatec.iop.base.ToastHelper
import com.dortatec.iop.support.AndroidExtensionsKt
import com.dortatec.iopcommon.R

/**
 * Null, empty or longer than 8 characters counts as invalid, so a 9-character plate returns true.
 */
fun isInvalidPlate(plate: String?) = plate == null || plate.isEmpty() || plate.length > 8

fun copyToClipboard(context: Context, text: CharSequence) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText(AndroidExtensionsKt.getString2(R.string.plate), text)
    clipboard.setPrimaryClip(clip)
    ToastHelper.INSTANCE.showText(R.string.copy_success)
}
