/*
 * IOException carrying the EditorConnection whose setup failed, built from its cause's message.
 */
package com.tencent.editor;

import java.io.IOException;

public class EditorConnectException extends IOException {
    final EditorConnection connection;

    public EditorConnectException(EditorConnection connection, Throwable cause) {
        super(cause.getMessage());
        this.connection = connection;
    }
}
