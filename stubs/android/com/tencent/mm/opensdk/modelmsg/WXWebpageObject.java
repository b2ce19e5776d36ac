// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk) WXWebpageObject: a shared web page.
package com.tencent.mm.opensdk.modelmsg;

public final class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
