package com.dortatec.iop.support.image

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.dortatec.iop.support.CrashReporter
import java.net.URL
import java.util.concurrent.Executors

/**
 * Loads a picture from its URL off the main thread and shows it in an ImageView.
 */
object ImageLoader {

    /**
     * At most two downloads run at once; further requests wait in the queue.
     */
    private val executor = Executors.newFixedThreadPool(2)
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Shows the card placeholder until the picture arrives, and keeps it when there is none.
     */
    fun loadWithFallback(context: Context, url: String?, imageView: ImageView) {
        // The placeholder is set first, so it shows during the download and stays when the URL is
        // null or empty.
        imageView.setImageResource(com.dortatec.iopcommon.R.drawable.vector_parking_card)
        load(context, url, imageView)
    }

    fun load(context: Context, url: String?, imageView: ImageView) {
        if (url.isNullOrEmpty()) {
            // Clearing the tag drops any download still pending for this view.
            imageView.tag = null
            return
        }
        // The view remembers the URL it waits for, so a recycled row never shows an older picture.
        imageView.tag = url
        executor.execute {
            try {
                val bitmap = URL(url).openStream().use { BitmapFactory.decodeStream(it) }
                mainHandler.post {
                    // Checked on the main thread, so only the most recent URL given to this view
                    // may set its picture.
                    if (imageView.tag == url) {
                        imageView.setImageBitmap(bitmap)
                    }
                }
            } catch (e: Exception) {
                // A failed download is only reported; the view keeps what it already shows.
                CrashReporter.instance.reportException(e)
            }
        }
    }
}
