/*
 * Shares a web page link through the WeChat open SDK. The API object is created and registered
 * with the app id on first use. Each share builds a webpage message with a title, a description
 * and an optional thumbnail, then sends it to the scene given.
 */
package com.dortatec.iop.wxapi

import android.graphics.Bitmap
import com.dortatec.iop.IopApplication
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信分享
 */
object WeChatApi {

    private const val APP_ID = "YOUR_WECHAT_APP_ID"

    val api: IWXAPI by lazy {
        // registerApp runs once, inside the lazy initializer, so every later use gets an already
        // registered API object.
        WXAPIFactory.createWXAPI(IopApplication.GLOBAL, APP_ID, true).apply { registerApp(APP_ID) }
    }

    /**
     * scene: 0 chat session, 1 moments
     */
    fun share(title: String?, url: String?, description: String?, thumb: Bitmap?, scene: Int): Boolean {
        val message = WXMediaMessage(WXWebpageObject().apply { webpageUrl = url })
        message.title = title
        message.description = description
        thumb?.let { message.setThumbImage(it) }
        val req = SendMessageToWX.Req()
        // The current time makes each transaction string distinct, so replies can be told apart.
        req.transaction = "webpage" + System.currentTimeMillis()
        req.message = message
        req.scene = scene
        // The result says whether the SDK accepted the request, not whether the share was
        // completed.
        return api.sendReq(req)
    }
}
