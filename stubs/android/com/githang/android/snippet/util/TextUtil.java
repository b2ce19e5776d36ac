// Stand-in for githang androidsnippet's TextUtil.
package com.githang.android.snippet.util;

public final class TextUtil {
    private TextUtil() {
    }

    /** Joins the items that are neither null nor empty, with {@code separator} between them. */
    public static String join(CharSequence separator, Object... items) {
        StringBuilder joined = new StringBuilder();
        for (Object item : items) {
            if (item == null || item.toString().isEmpty()) {
                continue;
            }
            if (joined.length() > 0) {
                joined.append(separator);
            }
            joined.append(item);
        }
        return joined.toString();
    }
}
