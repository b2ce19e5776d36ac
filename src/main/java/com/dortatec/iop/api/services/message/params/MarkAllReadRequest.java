/*
 * Builds the body that marks every message of one type read: msg_type is the type's ordinal, and
 * set_all is 1.
 */
package com.dortatec.iop.api.services.message.params;

import com.dortatec.iop.api.core.Params;

public final class MarkAllReadRequest extends Params {

    public MarkAllReadRequest(MessageType type) {
        super();
        with(this, "msg_type", String.valueOf(type.ordinal()));
        with(this, "set_all", "1");
    }
}
