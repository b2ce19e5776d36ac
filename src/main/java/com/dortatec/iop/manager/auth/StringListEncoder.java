/*
 * Encodes a list of strings as JSON, turning each entry into a two-element row whose second slot
 * is an empty string. Rows are built in list order and serialized through GsonHelper.
 */
package com.dortatec.iop.manager.auth;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.json.GsonHelper;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class StringListEncoder {

    public static final StringListEncoder INSTANCE = new StringListEncoder();

    private StringListEncoder() {
    }


    @NotNull
    public final String toJson(@NotNull List<String> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        String[][] array = new String[list.size()][];
        for (int i = 0; i < array.length; i++) {
            // Pre-filling with empty strings makes the second slot "" rather than null.
            array[i] = new String[]{"", ""};
        }
        final String[][] arr = (String[][]) array;
        final int length = arr.length;
        for (int i = 0; i < length; i++) {
            // For ["a","b"] the rows become {"a",""} and {"b",""}; an empty list gives an empty
            // outer array.
            arr[i][0] = list.get(i);
        }
        return GsonHelper.INSTANCE.toJson(arr);
    }
}
