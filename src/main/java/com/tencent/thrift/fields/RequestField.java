/*
 * Identifies the one field of a Thrift request struct, req with id 1, so Thrift code can map field
 * ids and names to a constant. The static block indexes each constant by its name when the enum
 * class loads.
 */
package com.tencent.thrift.fields;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum RequestField implements TFieldIdEnum {
  REQ((short)1, "req");

  private static final Map<String, RequestField> byName = new HashMap<String, RequestField>();

  static {
    for (RequestField field : EnumSet.allOf(RequestField.class)) {
      byName.put(field.getFieldName(), field);
    }
  }

  /**
   * Find the field constant that matches fieldId, or null if it is not found.
   */
  public static RequestField findByThriftId(int fieldId) {
    // Only id 1 resolves, to REQ; any other id, such as 0, returns null, which callers must
    // handle.
    switch (fieldId) {
      case 1: // REQ
        return REQ;
      default:
        return null;
    }
  }

  private final short _thriftId;
  private final String _fieldName;

  RequestField(short thriftId, String fieldName) {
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
