/*
 * Lists the one Thrift field, id 1 named "req", of an arguments struct, so a field id read from
 * the wire can be mapped to a constant with findByThriftId, and a constant gives back its id and
 * name.
 */
package com.tencent.thrift.fields;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum RequestArgField implements TFieldIdEnum {
    REQ ((short) 1, "req");

    private static final Map byName = new HashMap();
    static {
        // Runs once the constants exist, so byName maps "req" to REQ.
        Iterator iterator = EnumSet.allOf(RequestArgField.class).iterator();

        while(iterator.hasNext()) {
            RequestArgField field = (RequestArgField)iterator.next();
            byName.put(field.getFieldName(), field);
        }

    }
    private final short _thriftId;
    private final String _fieldName;

    public static RequestArgField findByThriftId(int fieldId) {
        switch(fieldId) {
            case 1:
                return REQ;
            // Every id but 1 gives null, not an exception.
            default:
                return null;
        }
    }

    private RequestArgField(short thriftId, String fieldName) {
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
