package com.dortatec.iop.user;

import android.content.Context;
import android.content.Intent;

import com.dortatec.iop.user.init.ResetInitialPasswordActivity;
import com.dortatec.iop.user.reset.ResetPasswordActivity;

/**
 * 页面跳转协议。
 */
public interface UserRouter {

    /**
     * 打开重置密码页面。
     */
    @com.githang.b.a.b_2(a = ResetPasswordActivity.class)
    Intent openResetPassword(final Context context,
                             @com.githang.b.a.a_2(a = "extra-phone") String phone,
                             @com.githang.b.a.a_2(a = "extra-data") String code,
                             @com.githang.b.a.a_2(a = "extra-name") String name);


    /**
     * 打开重置初始密码页面。
     */
    @com.githang.b.a.b_2(a = ResetInitialPasswordActivity.class)
    void openResetInitialPassword(final Context context, @com.githang.b.a.a_2(a = "extra-name") String name);
}
