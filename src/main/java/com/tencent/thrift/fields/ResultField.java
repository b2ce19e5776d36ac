/*
 * Identifies the one field of a Thrift result struct, success with id 0, so Thrift code can map
 * field ids and names to a constant. The static block indexes each constant by its name when the
 * enum class loads.
 */
package com.tencent.thrift.fields;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum ResultField implements TFieldIdEnum {
  SUCCESS((short)0, "success");

  private static final Map<String, ResultField> byName = new HashMap<String, ResultField>();

  static {
    for (ResultField field : EnumSet.allOf(ResultField.class)) {
      byName.put(field.getFieldName(), field);
    }
  }

  /**
   * Find the field constant that matches fieldId, or null if it is not found.
   */
  public static ResultField findByThriftId(int fieldId) {
    // Only id 0 resolves, to SUCCESS; any other id, such as 1, returns null, which callers must
    // handle.
    switch (fieldId) {
      case 0: // SUCCESS
        return SUCCESS;
      default:
        return null;
    }
  }

  private final short _thriftId;
  private final String _fieldName;

  ResultField(short thriftId, String fieldName) {
    _thriftId = thriftId;
    _fieldName = fieldName;
  }

  @Override
  public short getThriftFieldId() {
    return _thriftId;
  }

  @Override
  public String getFieldName() {
    return _fieldName;
  }
}
