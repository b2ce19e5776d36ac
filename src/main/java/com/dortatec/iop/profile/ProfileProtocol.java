package com.dortatec.iop.profile;

import android.content.Context;
import android.content.Intent;

import com.dortatec.iop.profile.about.AboutAppActivity;
import com.dortatec.iop.profile.about.WebViewActivity;
import com.dortatec.iop.profile.modifypassword.ModifyPasswordActivity;
import com.dortatec.iop.profile.notification.SystemNotificationActivity;
import com.dortatec.iop.profile.phonestate.BindPhoneStateActivity;

public interface ProfileProtocol {

    // 修改密码
    @com.githang.b.a.b_2(a = ModifyPasswordActivity.class)
    Intent startModifyPassword(Context context);

    // 系统消息
    @com.githang.b.a.b_2(a = SystemNotificationActivity.class)
    void startSystemNotifications(Context context);

    // 关于我们
    @com.githang.b.a.b_2(a = AboutAppActivity.class)
    void startAboutApp(Context context);

    // 绑定手机
    @com.githang.b.a.b_2(a = BindPhoneStateActivity.class)
    void startBindPhone(Context context);

    // 启动WebView
    @com.githang.b.a.b_2(a = WebViewActivity.class)
    void startWebView(Context context,
                      @com.githang.b.a.a_2(a = "title") String title,
                      @com.githang.b.a.a_2(a = "url") String url,
                      @com.githang.b.a.a_2(a = "isHtml") boolean isHtml);

    /**
     * Supplies the default for isHtml when a caller omits it.
     */
    final class ProfileProtocolDefaults {
        @com.githang.b.a.b_2(a = WebViewActivity.class)
        public static void startWebView(ProfileProtocol profileProtocol, Context context,
                                        String title,
                                        String url,
                                        boolean isHtml,
                                        int i, Object o) {
            // A non-null marker means a super call, which this path cannot support.
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: startWebView");
            }
            // Bit 8 marks the fourth argument (isHtml) as omitted; it then defaults to false.
            if ((i & 8) != 0) {
                isHtml = false;
            }
            profileProtocol.startWebView(context, title, url, isHtml);
        }
    }
}
