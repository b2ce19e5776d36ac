/*
 * Selects which verification flow the verify screen and presenter run.
 */
package com.dortatec.iop.user.verify;

public enum VerifyMode {
    /**
     * 忘记密码模式
     */
    FORGET_PASSWORD,

    /**
     * 绑定手机，或更换手机
     */
    BIND_OR_CHANGED_PHONE;
}
