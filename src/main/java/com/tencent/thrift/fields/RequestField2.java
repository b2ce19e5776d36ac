/*
 * Describes a struct whose only Thrift field is id 1 named "req"; findByThriftId turns a wire id
 * into that constant and the getters hand back the id and name.
 */
package com.tencent.thrift.fields;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum RequestField2 implements TFieldIdEnum {
    REQ ((short) 1, "req");

    private static final Map byName = new HashMap();
    static {
        // Constants are built before this block runs, so allOf already holds REQ and byName gets
        // the entry "req" to REQ.
        Iterator iterator = EnumSet.allOf(RequestField2.class).iterator();

        while(iterator.hasNext()) {
            RequestField2 field = (RequestField2)iterator.next();
            byName.put(field.getFieldName(), field);
        }

    }
    private final short _thriftId;
    private final String _fieldName;

    public static RequestField2 findByThriftId(int fieldId) {
        switch(fieldId) {
            case 1:
                return REQ;
            // Unknown ids such as 0 or 2 give null.
            default:
                return null;
        }
    }

    private RequestField2(short thriftId, String fieldName) {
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
