/*
 * Validation message display that discards every message, for forms where validation only toggles
 * a button.
 */
package com.dortatec.iop.user.login;

import com.github.yoojia.inputs.Input;
import com.github.yoojia.inputs.MessageDisplay;

final class NoOpInputListener implements MessageDisplay {
    public static final NoOpInputListener INSTANCE = new NoOpInputListener();

    @Override
    public final void show(Input source, String message) {

    }
}
