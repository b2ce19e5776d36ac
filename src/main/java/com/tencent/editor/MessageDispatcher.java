/*
 * Implements MessageListener by turning each call into a Message on the owner's handler, so the
 * work runs on that handler's thread. Events use what 2, results 6, status 4 and stop 13, with the
 * JSON in obj and the priority, result code or sequence in arg1.
 */
package com.tencent.editor;

import android.os.Message;

import org.json.JSONObject;

class MessageDispatcher implements MessageListener {

    private final SessionManager owner;

    MessageDispatcher(SessionManager owner) {
        this.owner = owner;
    }

    @Override
    public void sendEvent(final JSONObject event, final int priority) {
        final Message m = owner.handler.obtainMessage(2);
        m.obj = event;
        m.arg1 = priority;
        owner.handler.sendMessage(m);
    }

    @Override
    public void sendResult(final JSONObject result, final int resultCode) {
        final Message m = owner.handler.obtainMessage(6);
        m.obj = result;
        m.arg1 = resultCode;
        owner.handler.sendMessage(m);
    }

    @Override
    public void sendStatus(final JSONObject metadata, final int seq) {
        final Message m = owner.handler.obtainMessage(4);
        m.obj = metadata;
        m.arg1 = seq;
        owner.handler.sendMessage(m);
    }

    @Override
    public void stopSending() {
        // The static flag is cleared at once, before the queued stop message is handled.
        SessionManager.sending = false;
        final Message m = owner.handler.obtainMessage(13);
        owner.handler.sendMessage(m);
    }
}
