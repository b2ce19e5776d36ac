/*
 * Shows a vehicle search screen for one park's payment records, with results listed through
 * PayRecordListPresenter. onCreate reads the park code and optional start and end times from the
 * launching intent, and finishes at once if there is no park code. The inner listener serves as
 * the view the presenter writes into and also sends the list's paging requests. Both search and
 * setRefreshing call presenter.queryRecords with the stored park code and time range, and
 * onDestroy unsubscribes the presenter.
 */
package com.dortatec.iop.record.payment.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dortatec.iop.api.services.bill.objects.PayRecord;
import com.dortatec.iop.base.activity.SearchVehicleActivity;
import com.dortatec.iop.record.RecordRouter;
import com.dortatec.iop.record.payment.list.PayRecordListPresenter;
import com.dortatec.iop.record.payment.list.PayRecordListView;
import com.dortatec.iopcommon.R;

/**
 * 搜索缴费
 */
public final class SearchPayRecordActivity extends SearchVehicleActivity {

    public static final String START_TIME = "extra-start-time";
    public static final String END_TIME = "extra-end-time";
    public static final Companion Companion = new Companion();

    /**
     * Missing time extras default to the empty string rather than null, so the range passed to
     * queryRecords is never null.
     */
    private String startTime = "";
    private String endTime = "";
    private String parkCode;
    /**
     * Declared before presenter because field initializers run in order, and the presenter is
     * built with this listener.
     */
    private final PayRecordListener listener = new PayRecordListener();
    private final PayRecordListPresenter presenter =
            new PayRecordListPresenter.PayRecordListPresenterImpl(listener);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        if (intent != null) {
            // Without a park code no query can be made, so this extra decides whether the screen
            // stays open.
            final String value = intent.getStringExtra("extra-park-code");
            if (value != null) {
                parkCode = value;
                {
                    final Intent startIntent = getIntent();
                    final String start = startIntent == null ? null : startIntent.getStringExtra(START_TIME);
                    startTime = start == null ? "" : start;
                }
                {
                    final Intent endIntent = getIntent();
                    final String end = endIntent == null ? null : endIntent.getStringExtra(END_TIME);
                    endTime = end == null ? "" : end;
                }

                // Inflates the list layout into the search screen's stub, binds the listener's
                // views to it and switches pull-to-refresh off for this screen.
                final View view = inflateStub(R.layout.fragment_recycler_view);
                listener.initViews(view);
                listener.setRefreshEnabled(false);
                return;
            }
        }
        // Reached when the intent or its park code is missing.
        finish();
    }

    @Override
    public void search(String vehicle, boolean byUser) {
        // A user-triggered search queries for the typed vehicle as a refresh. Any other call skips
        // the network and passes null data to the list as a refresh.
        if (byUser) {
            presenter.queryRecords(startTime, endTime, parkCode, vehicle, true, true);
        } else {
            listener.updateData(null, true);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is stopped before the activity is torn down.
        presenter.unsubscribe();
        super.onDestroy();
    }

    private final class PayRecordListener extends PayRecordListView.PayRecordListBaseView {

        @Override
        public void showMessage(int resId) {
            SearchPayRecordActivity.this.showLoading(resId);
            SearchPayRecordActivity.this.showLoading();
        }

        @Override
        public void hideLoading() {
            SearchPayRecordActivity.this.dismissLoading();
        }

        @Override
        public void onRecordClick(PayRecord record) {
            // The park code is passed along with the record so the detail screen is opened for the
            // same park.
            RecordRouter.INSTANCE.openPayDetail(SearchPayRecordActivity.this, record, parkCode);
        }

        @Override
        public void setRefreshing(boolean isRefresh) {
            // Both refresh and next-page requests arrive here. When the search field input is
            // invalid, finishLoading(isRefresh) closes the pending load without a query; otherwise
            // the current input text is used as the vehicle.
            if (!isLoadAllowed()) {
                finishLoading(isRefresh);
                return;
            }
            presenter.queryRecords(startTime, endTime, parkCode,
                    SearchPayRecordActivity.this.getInputText(), isRefresh, false);
        }

        private boolean isLoadAllowed() {
            // Loading more needs valid input in the search field.
            return SearchPayRecordActivity.this.isValidInput();
        }
    }

    @SuppressWarnings("unused")
    public static final class Companion {

        private Companion() {
        }
    }
}
