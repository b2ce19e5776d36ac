/*
 * Declares the presenter for the issue record list and implements it. Each load requests one page
 * of 30 records for a park through CouponApi and hands the items to IssueRecordView. The page
 * field is shared across calls and moves only after a successful response, so a failed load-more
 * asks for the same page again. Callers pass refresh true for the first page and false to fetch
 * the next one.
 */
package com.dortatec.iop.coupon.issuerecord;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.ItemList;
import com.dortatec.iop.api.services.coupon.CouponApi;
import com.dortatec.iop.api.services.coupon.objects.IssueRecord;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

import rx.Subscription;

import kotlin.jvm.internal.Intrinsics;

public interface IssueRecordContract extends Presenter<IssueRecordView> {
    void loadRecords(String parkCode, String keyword, Integer category, Integer usageType, boolean refresh);

    public final class IssueRecordPresenter extends Presenter.BasePresenter<IssueRecordView> implements IssueRecordContract {
        /**
         * Last page that loaded successfully; it starts at 1, so a load-more before any refresh
         * asks for page 2.
         */
        private int page = 1;

        public IssueRecordPresenter(IssueRecordView issueRecordView) {
            super(issueRecordView);
            Intrinsics.checkParameterIsNotNull(issueRecordView, "view");
        }

        /**
         * Static setter that the response callback uses to record the page that just arrived.
         */
        public static final void setPage(IssueRecordPresenter issueRecordPresenter, int page) {
            issueRecordPresenter.page = page;
        }

        @Override
        public void loadRecords(String parkCode, String keyword, Integer category, Integer usageType, final boolean refresh) {
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            unsubscribe();
            // Example: after pages 1 and 2 have loaded, page is 2, so a load-more asks for 3,
            // while any refresh asks for 1.
            final int nextPage = refresh ? 1 : this.page + 1;
            // No plate filter: the vehicle argument is null
            Subscription subscription = ServiceProvider.instance.create(CouponApi.class).issueRecords(parkCode, keyword, category, usageType, nextPage, 30, null).compose(this.<DataResponse<ItemList<IssueRecord>>>getSchedulerTransformer()).subscribe(new ResponseHandler<DataResponse<ItemList<IssueRecord>>>() {
                @Override
                protected void onSuccess(DataResponse<ItemList<IssueRecord>> dataResponse) {
                    Intrinsics.checkParameterIsNotNull(dataResponse, "response");
                    IssueRecordView view = IssueRecordPresenter.this.getView();
                    ItemList<IssueRecord> itemList = dataResponse.getData();
                    // A response without data passes null items, and the refresh flag is passed
                    // through unchanged.
                    view.updateData(itemList != null ? itemList.getItems() : null, refresh);
                    // Set only here, after the view has the data, so both error paths leave page
                    // untouched.
                    IssueRecordPresenter.setPage(IssueRecordPresenter.this, nextPage);
                }

                @Override
                protected void logError(int code, String message) {
                    Intrinsics.checkParameterIsNotNull(message, "message");
                    super.logError(code, message);
                    // Errors reported by the server end loading with the same refresh flag the
                    // request used.
                    IssueRecordPresenter.this.getView().finishLoading(refresh);
                }

                @Override
                public void onError(Throwable th) {
                    Intrinsics.checkParameterIsNotNull(th, "t");
                    super.onError(th);
                    // Other failures always pass false, unlike logError.
                    IssueRecordPresenter.this.getView().finishLoading(false);
                }
            });
            Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
            addSubscription(subscription);
        }
    }
}
