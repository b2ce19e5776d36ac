package com.dortatec.iop.record.tracking.search;

import com.dortatec.iop.base.list.Presenter;

public interface SearchPresenter extends Presenter<SearchView> {

    /**
     * Adds no behaviour of its own; everything comes from the base presenter bound to the given
     * view.
     */
    final class SearchPresenterImpl extends Presenter.BasePresenter<SearchView> implements SearchPresenter {

        public SearchPresenterImpl(final SearchView view) {
            super(view);
        }
    }

}
