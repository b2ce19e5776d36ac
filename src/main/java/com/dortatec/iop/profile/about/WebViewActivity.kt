/*
 * Shows one web page or HTML string in the SDK's WebView, using the title, url and isHtml extras
 * from the starting intent.
 */
package com.dortatec.iop.profile.about

import android.os.Bundle
import android.webkit.WebSettings
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.support.clipboard.NetworkUtil
import com.dortatec.iopcommon.R
import com.tencent.smtt.sdk.WebView

class WebViewActivity: GeneralToolbarActivity() {

  private val web_view get() = findViewById<WebView>(R.id.web_view)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_webview)
    enableLeftBackAction()

    intent?.let {
      val url = it.getStringExtra("url")
      val title = it.getStringExtra("title")
      setTitle(title)
      val isHtml = it.getBooleanExtra("isHtml",false)
      web_view.settings.setAppCacheEnabled(true)
      // When offline, cached copies are used even if they are stale; when online, the normal cache
      // rules apply.
      web_view.settings.cacheMode = if (NetworkUtil.INSTANCE.isNetworkAvailable(this@WebViewActivity)) WebSettings.LOAD_DEFAULT else WebSettings.LOAD_CACHE_ELSE_NETWORK
      // With isHtml set, the url extra holds the markup itself, which is rendered with no base
      // URL.
      if (isHtml) web_view.loadDataWithBaseURL(null,url ?: "","text/html","utf-8",null) else web_view.loadUrl(url)
    }
  }

  override fun onDestroy() {
    // Loading is stopped and the view is destroyed before super.onDestroy, which releases the web
    // view before the activity is torn down.
    web_view.stopLoading()
    web_view.destroy()
    super.onDestroy()
  }
}
