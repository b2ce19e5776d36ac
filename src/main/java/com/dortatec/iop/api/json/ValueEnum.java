/*
 * Lets an enum expose an int value; ValueEnumAdapterFactory picks out enums that implement it.
 */
package com.dortatec.iop.api.json;

public interface ValueEnum {

    public int getValue();
}
