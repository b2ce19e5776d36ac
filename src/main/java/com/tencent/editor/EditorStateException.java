/*
 * Message-only EditorException subclass used to signal editor state errors.
 */
package com.tencent.editor;

public class EditorStateException extends EditorException {
    public EditorStateException(String message) {
        super(message);
    }
}
