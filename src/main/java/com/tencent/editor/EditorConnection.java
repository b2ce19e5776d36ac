/*
 * Wraps an EditorClient that the constructor builds and connects, exposing an open-state check,
 * typed message sends and an optional close; send and close failures are logged rather than
 * thrown.
 */
package com.tencent.editor;

import android.content.Context;
import android.util.Log;

import java.net.URI;
import java.nio.ByteBuffer;

public class EditorConnection {
    private static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocate(0);
    private final URI uri;
    private final EditorClient client;
    final MessageListener listener;
    Context context;

    public EditorConnection(URI uri, MessageListener listener, Context context) throws EditorConnectException {
        this.listener = listener;
        this.uri = uri;
        this.context = context;
        try {
            final int stupidTimeout = 1000;
            this.client = new EditorClient(this, uri, stupidTimeout, this.context);
            // An InterruptedException from building or connecting is rethrown as an
            // EditorConnectException carrying this instance.
            this.client.connect();
        } catch (InterruptedException e) {
            throw new EditorConnectException(this, e);
        }
    }

    public boolean isConnected() {
        return this.client.isOpen();
    }

    public void sendMessage(String message, int type) {
        EditorConfig.debugEnabled.booleanValue();
        try {
            // Send errors of any kind are only logged under the SA.EditorConnection tag, so
            // callers get no failure signal.
            this.client.send(message, type);
        } catch (Exception e) {
            Log.e("SA.EditorConnection", "sendMessage;error", e);
        }
    }

    public void close(boolean closeInternal) {
        if (client == null) {
            return;
        }
        // When closeInternal is false nothing happens and the client stays open.
        if (closeInternal) {
            try {
                client.close();
            } catch (Exception e) {
                Log.e("SA.EditorConnection", "close;error", e);
            }
        }
    }
}
