/*
 * Stores a park code under "park_code" and returns the request.
 */
package com.dortatec.iop.api.core;

public final class ParkCodeKt {

    static public final <T extends ParkRequest>
    T withParkCode(T receiver$0, String parkCode) {
        receiver$0.with(receiver$0, "park_code", parkCode);
        return receiver$0;
    }
}
