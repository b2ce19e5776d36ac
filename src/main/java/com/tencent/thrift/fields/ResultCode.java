package com.tencent.thrift.fields;

import org.apache.thrift.TEnum;

/**
 * Each code's integer is what travels on the wire; Ok is 0 and any nonzero value denotes a failure
 * kind.
 */
public enum ResultCode implements TEnum {
    Ok(0),
    ErrorInternal(1),
    ErrorSession(2),
  	ErrorDebugNotStart(3);

    private final int value;

    private ResultCode(int value) {
      this.value = value;
    }

    /**
     * Get the integer value of this enum value, as defined in the Thrift IDL.
     */
    @Override
    public int getValue() {
      return value;
    }

    /**
     * Find the enum type by its integer value, as defined in the Thrift IDL.
     * @return null if the value is not found.
     */
    public static ResultCode findByValue(int value) { 
      // This switch must list every constant with its integer; a constant added above but not here
      // decodes as null.
      switch (value) {
        case 0:
          return Ok;
        case 1:
          return ErrorInternal;
        case 2:
          return ErrorSession;
        case 3:
          return ErrorDebugNotStart;
        default:
          return null;
      }
    }
  }
