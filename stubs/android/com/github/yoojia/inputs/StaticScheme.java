// Stand-in for NextInputs (com.github.yoojia.inputs): schemes that need no value to compare with.
package com.github.yoojia.inputs;

import java.util.regex.Pattern;

public final class StaticScheme {
    private static final Pattern CHINESE_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private StaticScheme() {
    }

    /** Not empty. */
    public static Scheme Required() {
        return new Scheme(value -> value != null && value.length() > 0).msg("此项为必填项");
    }

    /** An 11 digit mainland mobile number. */
    public static Scheme ChineseMobile() {
        return new Scheme(value -> value != null && CHINESE_MOBILE.matcher(value).matches())
                .msg("请输入正确的手机号码");
    }
}
