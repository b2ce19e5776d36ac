// Stand-in for NextInputs (com.github.yoojia.inputs): schemes that compare the value with given ones.
package com.github.yoojia.inputs;

public final class ValueScheme {

    private ValueScheme() {
    }

    /** Length from min to max characters, both included. */
    public static Scheme RangeLength(final long min, final long max) {
        return new Scheme(value -> value != null && value.length() >= min && value.length() <= max)
                .msg("长度须在" + min + "到" + max + "个字符之间");
    }

    /** Equal to the loaded value. */
    public static Scheme EqualsTo(final Loader1A<?> loader) {
        return new Scheme(value -> String.valueOf(loader.load()).equals(value)).msg("两次输入不一致");
    }

    /** Not equal to the loaded value. */
    public static Scheme NotEqualsTo(final Loader1A<?> loader) {
        return new Scheme(value -> !String.valueOf(loader.load()).equals(value)).msg("不能与原值相同");
    }
}
