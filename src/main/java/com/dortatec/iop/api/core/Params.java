/*
 * String-keyed request map; with stores one key on the passed receiver and returns it.
 */
package com.dortatec.iop.api.core;

import java.util.HashMap;

public class Params extends HashMap<String, Object> {

    public final <T extends Params> T with(T receiver$0, String key, Object value) {
        receiver$0.put(key, value);
        return receiver$0;
    }
}
