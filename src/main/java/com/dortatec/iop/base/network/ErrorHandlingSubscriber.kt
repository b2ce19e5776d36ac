/*
 * Turns Rx request failures into user feedback. onStart records the current activity, if it is an
 * AppCompatActivity. onError then maps the throwable to a code and, unless silent, shows a dialog
 * or toast for codes 1 to 4 before calling onCompleted. Values pass from onNext to the overridable
 * handleResponse. Classification tries the cause before the throwable itself, and falls back to
 * reporting the throwable and using code 4.
 */
package com.dortatec.iop.base.network

import android.support.v7.app.AppCompatActivity
import com.google.gson.JsonParseException
import com.githang.android.snippet.app.AppManager
import com.dortatec.iop.base.ToastHelper
import com.dortatec.iop.support.CrashReporter
import com.dortatec.iop.widgets.dialog.AppErrorDialogs
import retrofit2.HttpException
import rx.Subscriber
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * 错误处理
 */
abstract class ErrorHandlingSubscriber<T> protected constructor(private val silent: Boolean = false) : Subscriber<T>() {

    /**
     * Held weakly so a pending request does not keep a finished activity alive. It stays null if
     * no AppCompatActivity was current when the request started.
     */
    private var activityRef: WeakReference<AppCompatActivity>? = null

    override fun onStart() {
        super.onStart()
        // The size check means currentActivity is asked only when the manager holds at least one
        // activity.
        val activity = if (AppManager.size() > 0) AppManager.currentActivity() else null
        if (activity is AppCompatActivity) {
            activityRef = WeakReference(activity)
        }
    }

    override fun onError(t: Throwable) {
        try {
            val error = resolveErrorCode(t)

            // Code -1 means cancelled, so nothing is shown. For example, a "Socket closed" message
            // maps to -1, and only onCompleted runs.
            if (!silent && error != -1) {
                showErrorFeedback(error)
            }
            // onCompleted also runs after an error, so cleanup a subclass puts there happens on
            // both paths.
            onCompleted()
        } catch (e: Exception) {
            CrashReporter.instance.reportException(e)
        }

    }

    private fun showErrorFeedback(error: Int) {
        // If the activity was never captured or has since been collected, no feedback appears.
        val activity = activityRef?.get() ?: return
        when (error) {
            1 -> {
                AppErrorDialogs.INSTANCE.showNetworkUnreachable(activity)
            }
            2 -> {
                ToastHelper.INSTANCE.showServerError(activity)
            }
            3 -> {
                AppErrorDialogs.INSTANCE.showPermissionDenied(activity)
            }
            4 -> {
                AppErrorDialogs.INSTANCE.showInternalError(activity)
            }
        }
    }

    override fun onNext(t: T) {
        handleResponse(t)
    }

    /** Receives each value the request delivers; ResponseHandler checks its code. */
    open fun handleResponse(t: T) {
    }

    override fun onCompleted() {

    }

    /**
     * Shows the message as a warning toast only when the subscriber is not silent.
     */
    protected open fun logError(error: Int, message: String) {
        if (!silent) {
            ToastHelper.INSTANCE.showWarning(message)
        }
    }

    protected val isSilent: Boolean
        get() = silent

    /**
     * 错误码: -1 已取消, 1 网络错误, 2 服务端错误或超时, 3 权限被拒, 4 内部错误, -2 未确定
     */
    companion object {

        /**
         * The cause is tried first, so a wrapped UnknownHostException gives 1 even if the outer
         * message matches nothing. If neither the cause nor the throwable gives a known code, the
         * throwable is reported and 4 is returned. Any exception during classification also yields
         * 4.
         */
        private fun resolveErrorCode(e: Throwable): Int {
            try {
                var error: Int = -2
                val cause = e.cause
                if (cause != null) {
                    error = classifyError(cause)
                    if (error != -2) {
                        return error
                    }
                }
                error = classifyError(e)
                if (error != -2) {
                    return error
                }
                CrashReporter.instance.reportException(e)
                return 4
            } catch (ex: Throwable) {
                CrashReporter.instance.reportException(ex)
                return 4
            }

        }

        /**
         * Checks run in a fixed order: JSON parse errors, then cancellation text, then HTTP 5xx,
         * then connection failures, timeouts and permission text. For example, an HttpException
         * with code 503 gives 2, while a 404 falls through to the message checks and gives -2 if
         * none match.
         */
        private fun classifyError(e: Throwable): Int {
            if (e is JsonParseException) {
                CrashReporter.instance.reportException(e)
                return 4
            }
            // A null message becomes the text "null", so the contains checks still run and simply
            // do not match.
            val message = e.message.toString().uppercase(Locale.US)
            if (message.contains("CANCEL")
                || message.contains("SOCKET CLOSED")
                || message.contains("SOCKET IS CLOSED")) {
                return -1
            }

            if (e is HttpException && e.code() >= 500) {
                return 2
            }
            //noinspection PointlessBooleanExpression
            return if (false
                || message.contains("ECONNREFUSED")
                || message.contains("FAILED TO CONNECT")
                || e is java.net.UnknownHostException
                || message.contains("ENETUNREACH")
                || message.contains("EHOSTUNREACH")
                || message.contains("ECONNRESET")
                || message.contains("EAI_NODATA")
                || e is java.io.EOFException
                || e is java.net.ProtocolException
                || e is java.net.SocketException
                || message.contains("EPIPE")
                || message.contains("EINVAL")
                    ) {
                1
            } else if (false
                || e is java.net.SocketTimeoutException
                || message.contains("TIMEOUT")
                || message.contains("ETIMEDOUT")
                    ) {
                2
            } else if (false
                || message.contains("PERMISSION DENIED")
                    ) {
                3
            } else {
                // 未确定
                -2
            }
        }
    }
}
