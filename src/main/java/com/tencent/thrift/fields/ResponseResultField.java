/*
 * Lists the single Thrift field of a result struct, id 0 named "success"; findByThriftId maps a
 * wire field id to that constant and the getters supply its id and name.
 */
package com.tencent.thrift.fields;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum ResponseResultField implements TFieldIdEnum {
    SUCCESS ((short) 0, "success");

    private static final Map byName = new HashMap();
    static {
        // Enum constants are built before this block runs, so byName ends with "success" mapped to
        // SUCCESS.
        Iterator iterator = EnumSet.allOf(ResponseResultField.class).iterator();

        while(iterator.hasNext()) {
            ResponseResultField field = (ResponseResultField)iterator.next();
            byName.put(field.getFieldName(), field);
        }

    }
    private final short _thriftId;
    private final String _fieldName;

    public static ResponseResultField findByThriftId(int fieldId) {
        switch(fieldId) {
            case 0:
                return SUCCESS;
            // Any id other than 0, for example 1, returns null.
            default:
                return null;
        }
    }

    private ResponseResultField(short thriftId, String fieldName) {
        this._thriftId = thriftId;
        this._fieldName = fieldName;
    }

    @Override
    public short getThriftFieldId() {
        return this._thriftId;
    }

    @Override
    public String getFieldName() {
        return this._fieldName;
    }
}
