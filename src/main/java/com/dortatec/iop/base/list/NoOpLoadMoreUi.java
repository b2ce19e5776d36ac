package com.dortatec.iop.base.list;

/**
 * NoOp
 */
public final class NoOpLoadMoreUi implements com.githang.hiloadmore.b_2 {

    /**
     * Every callback is empty, so the load-more container shows no footer state of its own.
     */
    @Override
    public void a() {

    }

    @Override
    public void b() {

    }

    @Override
    public void a(boolean hasMore) {

    }

    @Override
    public void a(int status, int errCode) {

    }
}
