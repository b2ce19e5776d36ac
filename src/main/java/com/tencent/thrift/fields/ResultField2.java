/*
 * Describes a struct with one Thrift field, id 0 named "success"; findByThriftId maps a wire id
 * back to that constant and the getters return the id and name.
 */
package com.tencent.thrift.fields;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum ResultField2 implements TFieldIdEnum {
    SUCCESS ((short) 0, "success");

    private static final Map byName = new HashMap();
    static {
        // By the time this block runs SUCCESS exists, so byName gets one entry, "success" to
        // SUCCESS.
        Iterator iterator = EnumSet.allOf(ResultField2.class).iterator();

        while(iterator.hasNext()) {
            ResultField2 field = (ResultField2)iterator.next();
            byName.put(field.getFieldName(), field);
        }

    }
    private final short _thriftId;
    private final String _fieldName;

    public static ResultField2 findByThriftId(int fieldId) {
        switch(fieldId) {
            case 0:
                return SUCCESS;
            default:
                // Ids other than 0 yield null instead of throwing.
                return null;
        }
    }

    private ResultField2(short thriftId, String fieldName) {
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
