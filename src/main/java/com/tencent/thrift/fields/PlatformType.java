package com.tencent.thrift.fields;

import org.apache.thrift.TEnum;

/**
 * Wire values are the integers given here, not ordinal(), so reordering constants is harmless but
 * changing a number breaks peers.
 */
public enum PlatformType implements TEnum {
    Android(0),
    iOS(1);

    private final int value;

    private PlatformType(int value) {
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
    public static PlatformType findByValue(int value) { 
      // Unknown integers map to null rather than throwing, so callers must handle values newer
      // peers may send.
      switch (value) {
        case 0:
          return Android;
        case 1:
          return iOS;
        default:
          return null;
      }
    }
  }
