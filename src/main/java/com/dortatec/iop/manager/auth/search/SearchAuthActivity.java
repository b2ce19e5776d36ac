/*
 * Searches one park's access authorization records by the vehicle text typed into the inherited
 * search box, and shows them in a list that loads more pages. The constructor builds an anonymous
 * SearchAuthView and passes it to SearchAuthPresenterImpl. The view's load-more callback and the
 * search override both call presenter.loadRecords with the park code read from the launching
 * intent. Tapping a record opens its detail screen through MgtRouter, and an OK result from that
 * screen runs the search again. onCreate stores parkCode before any load can happen, and onDestroy
 * releases the presenter's subscription.
 */
package com.dortatec.iop.manager.auth.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.dortatec.iop.base.activity.SearchVehicleActivity;
import com.dortatec.iop.manager.MgtRouter;
import com.dortatec.iop.manager.auth.list.AuthRecordAdapter;
import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iopcommon.R;

/**
 * 通行授权
 */
public final class SearchAuthActivity extends SearchVehicleActivity {

    private final SearchAuthPresenter presenter;
    private final SearchAuthView viewDelegate;
    /**
     * Set in onCreate from the "extra-park-code" extra and null before that; every presenter call
     * passes it as the park filter.
     */
    private String parkCode;

    public SearchAuthActivity() {
        final SearchAuthActivity self = this;
        // The view is built before the presenter because the presenter's constructor takes it. The
        // anonymous class reaches presenter and parkCode through self only when callbacks fire,
        // after both fields are assigned.
        viewDelegate = new SearchAuthView() {
            @Override
            public Activity getActivity() {
                return getHostActivity();
            }

            public SearchAuthActivity getHostActivity() {
                return self;
            }

            @Override
            public void onLoadMore() {
                // refresh=false makes the presenter ask for the page after the last one that
                // loaded successfully.
                self.presenter.loadRecords(self.parkCode, self.getInputText(), false);
            }

            @Override
            public boolean isEmpty() {
                // Reports empty only when the base list is empty and the activity also judges the
                // current input valid.
                return super.isEmpty() && self.isValidInput();
            }
        };
        presenter = new SearchAuthPresenter.SearchAuthPresenterImpl(viewDelegate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SearchAuthActivity self = this;
        setInputHint(R.string.hint_search_auth);

        final Intent intent = getIntent();
        final String parkCode;
        // Without a park code nothing could be queried, so the screen closes before any view is
        // inflated.
        if (intent == null || (parkCode = intent.getStringExtra("extra-park-code")) == null) {
            finish();
            return;
        }
        this.parkCode = parkCode;

        final View stub = inflateStub(R.layout.include_load_more);
        // The cast below holds because SearchAuthView.createAdapter always returns an
        // AuthRecordAdapter.
        viewDelegate.initViews(stub);

        ((AuthRecordAdapter) viewDelegate.getAdapter()).setOnItemClick(new Function2<Integer, AuthRecord, Unit>() {
            @Override
            public Unit invoke(Integer index, AuthRecord record) {
                onRecordClick(index, record);
                return Unit.INSTANCE;
            }

            public void onRecordClick(int index, AuthRecord record) {
                Intent intent = MgtRouter.instance.buildAuthDetailIntent(self, record);
                self.startActivityForOkResult(intent, new Function1<Intent, Unit>() {
                    @Override
                    public Unit invoke(Intent it) {
                        onIntentResult(it);
                        return Unit.INSTANCE;
                    }

                    public void onIntentResult(Intent it) {
                        // Re-runs the current search after the detail screen returns OK, so the
                        // list reflects any change made there.
                        self.search(self.getInputText(), self.isValidInput());
                    }
                });
            }
        });
    }

    @Override
    public void search(String vehicle, boolean force) {
        // force=true reloads from page 1; otherwise the list is cleared with no request, for
        // example when the input is not valid.
        if (force) {
            presenter.loadRecords(this.parkCode, vehicle, true);
        } else {
            viewDelegate.updateData(null, true);
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super cancels any pending request, so no result is delivered to a
        // view whose activity is being destroyed.
        presenter.unsubscribe();
        super.onDestroy();
    }
}
