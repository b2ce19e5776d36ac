/*
 * Request body that marks a single message read by sending its id as message_id.
 */
package com.dortatec.iop.api.services.message.params;

import com.dortatec.iop.api.core.Params;

/**
 * 标记消息已读
 */
public final class ReadMessageRequest extends Params {

    public ReadMessageRequest(String id) {
        super();
        with(this, "message_id", id);
    }
}
