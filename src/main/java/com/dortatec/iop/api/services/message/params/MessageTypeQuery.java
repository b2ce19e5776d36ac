/*
 * Paged message-list query whose msg_type holds the type's ordinal as text, so WEEKLY_REPORT sends
 * "1".
 */
package com.dortatec.iop.api.services.message.params;

import com.dortatec.iop.api.core.PagedRequest;

public final class MessageTypeQuery extends PagedRequest {

    public final MessageTypeQuery setMessageType(MessageType type) {
        return with(this, "msg_type", String.valueOf(type.ordinal()));
    }
}
