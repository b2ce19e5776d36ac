/*
 * Stateless singleton event that ApplyDetailPresenter posts on the default EventBus after a review
 * request succeeds.
 */
package com.dortatec.iop.manager.mall;

public final class MallChangedEvent {

    public static final MallChangedEvent INSTANCE = new MallChangedEvent();

    private MallChangedEvent() {
    }
}
