/*
 * Load-more UI handler whose four callbacks all do nothing, so the load-more containers get a
 * handler that reacts to no state change.
 */
package com.dortatec.iop.base.list;

/**
 * NoOp
 */
public final class NoOpLoadMoreUi implements com.githang.hiloadmore.LoadMoreUIHandler {

    @Override
    public void onPrepare() {

    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onComplete(boolean hasMore) {

    }

    @Override
    public void onPositionChange(int status, int errCode) {

    }
}
