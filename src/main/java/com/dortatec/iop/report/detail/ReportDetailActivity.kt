/*
 * Shows one report message in an embedded web view and lets daily and weekly reports be shared to
 * WeChat. onCreate reads a Message from the "extra-data" intent extra and finishes at once if
 * there is none. Otherwise it sets the title, adds the share icon for those two report types,
 * configures the web view and loads message.lastPart. The message field is assigned only on that
 * path, so the share callbacks rely on onCreate having stored it.
 */
package com.dortatec.iop.report.detail

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ProgressBar
import com.dortatec.iopcommon.R.id as ViewIds
import com.dortatec.iop.api.services.message.params.MessageType
import com.dortatec.iop.api.services.message.objects.Message
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.widgets.dialog.AppErrorDialogs
import com.dortatec.iop.wxapi.WeChatApi
import com.dortatec.iopcommon.R
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class ReportDetailActivity : GeneralToolbarActivity() {

    /**
     * Created lazily on the first tap of the share icon, so screens for other message types never
     * build the dialog; both callbacks go through shareToWeChat with different scene values.
     */
    private val shareMenu by lazy {
        ShareDialogFragment().apply {
            setListener(object : ShareDialogFragment.ShareListener {
                // Scene 0: chat session, scene 1: moments
                override fun onSendToWechat() {
                    shareToWeChat(0)
                }

                override fun onSendToMoments() {
                    shareToWeChat(1)
                }
            })
        }
    }

    private lateinit var message: Message

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_detail)

        // The `is Message` check below also rejects a null extra, because null is not an instance
        // of any type.
        val msg: Parcelable? = this.intent?.getParcelableExtra("extra-data")

        if (msg is Message) {
            message = msg
            title = message.title
            enableLeftBackAction()
            if (message.type == MessageType.DAILY_REPORT || message.type == MessageType.WEEKLY_REPORT) {
                setRightIconAction(R.drawable.ic_share) { shareMenu.show(supportFragmentManager, shareMenu.tag) }
            }
            setupWebView()
            findViewById<WebView>(ViewIds.web_view).loadUrl(message.lastPart)
        } else {
            finish()
        }
    }

    private fun setupWebView() {
        findViewById<WebView>(ViewIds.web_view).settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }

        findViewById<WebView>(ViewIds.web_view).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                try {
                    // Returning false lets the web view load http and https pages itself; a null
                    // url throws at `!!` and is caught below, which also returns false.
                    if (url!!.startsWith("http:") || url.startsWith("https:")) {
                        return false
                    }

                    // Otherwise allow the OS to handle it
                    if (url.startsWith("scheme:")) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                } catch (e: Exception) {
                    return false
                }
                return false
            }
        }

        findViewById<WebView>(ViewIds.web_view).webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                findViewById<ProgressBar>(ViewIds.progress_bar).progress = newProgress
                // The bar hides once loading reaches 100 percent; any lower value, for example 40,
                // shows it again at that progress.
                findViewById<ProgressBar>(ViewIds.progress_bar).visibility = if (newProgress == 100) View.GONE else View.VISIBLE
                super.onProgressChanged(view, newProgress)
            }
        }
    }

    private fun shareToWeChat(scene: Int) {
        if (!checkWeChatAvailable()) return
        // The share thumbnail is the bundled app icon, decoded again on each share.
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_shared_app)
        WeChatApi.share(
                message.title,
                null,
                message.content,
                bitmap,
                scene
        )
    }

    /**
     * Checks installation first and API support second, and at the first failure shows the
     * matching error dialog and returns false.
     */
    private fun checkWeChatAvailable(): Boolean {
        if (!WeChatApi.api.isWXAppInstalled) {
            AppErrorDialogs.INSTANCE.showWechatNotInstalled(this)
            return false
        }
        if (!WeChatApi.api.isWXAppSupportAPI) {
            AppErrorDialogs.INSTANCE.showWechatUnsupported(this)
            return false
        }
        return true
    }

    override fun onDestroy() {
        findViewById<WebView>(ViewIds.web_view).stopLoading()
        findViewById<WebView>(ViewIds.web_view).destroy()
        super.onDestroy()
    }
}
