/*
 * Checked base exception for editor errors, taking a message and an optional cause.
 */
package com.tencent.editor;

public class EditorException extends Exception {
    public EditorException(String message) {
        super(message);
    }
    public EditorException(String message, Throwable tr) {
        super(message, tr);
    }
}
