// Stand-in for Aliyun Sophix com.taobao.sophix.listener.PatchLoadStatusListener: told the outcome of
// each patch query (see SophixManager for the codes this stand-in reports).
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
