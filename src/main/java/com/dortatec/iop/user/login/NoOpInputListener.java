package com.dortatec.iop.user.login;

import com.github.a.b.d_2;
import com.github.a.b.i;

/**
 * Drops every validation message so the login form shows none.
 */
final class NoOpInputListener implements i {
    public static final NoOpInputListener INSTANCE = new NoOpInputListener();

    @Override
    public final void a(d_2 source, String message) {

    }
}
