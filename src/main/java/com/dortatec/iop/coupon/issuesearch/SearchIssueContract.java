/*
 * Presenter contract for the vehicle search of issued coupons, with its implementation. Each load
 * asks CouponApi for a page of 30 records in the park, filtered by vehicle, category and usage
 * type with no keyword, and delivers the items to IssueSearchListView. The page field is shared
 * between calls and moves only after a successful response.
 */
package com.dortatec.iop.coupon.issuesearch;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.ItemList;
import com.dortatec.iop.api.services.coupon.CouponApi;
import com.dortatec.iop.api.services.coupon.objects.IssueRecord;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

import rx.Subscription;

import kotlin.jvm.internal.Intrinsics;

public interface SearchIssueContract extends Presenter<IssueSearchListView> {
    void loadIssues(String parkCode, Integer category, Integer usageType, String vehicle, boolean refresh);

    public final class SearchIssuePresenter extends Presenter.BasePresenter<IssueSearchListView> implements SearchIssueContract {
        /**
         * Last page that loaded successfully; it is 1 before any load.
         */
        private int page = 1;

        public SearchIssuePresenter(IssueSearchListView issueSearchListView) {
            super(issueSearchListView);
            Intrinsics.checkParameterIsNotNull(issueSearchListView, "view");
        }

        /**
         * Static setter that the response callback uses to store the page that just arrived.
         */
        public static final void setPage(SearchIssuePresenter searchIssuePresenter, int page) {
            searchIssuePresenter.page = page;
        }

        @Override
        public void loadIssues(String parkCode, Integer category, Integer usageType, String vehicle, final boolean refresh) {
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            Intrinsics.checkParameterIsNotNull(vehicle, "vehicle");
            unsubscribe();
            // Example: refresh always asks for page 1, and after page 2 succeeds a load-more asks
            // for 3. A failed refresh leaves the old page value in place.
            final int nextPage = refresh ? 1 : 1 + this.page;
            // Unlike the record list, the keyword argument is null and the vehicle text goes in
            // the last slot.
            Subscription subscription = ServiceProvider.instance.create(CouponApi.class).issueRecords(parkCode, null, category, usageType, nextPage, 30, vehicle).compose(this.<DataResponse<ItemList<IssueRecord>>>getSchedulerTransformer()).subscribe(new ResponseHandler<DataResponse<ItemList<IssueRecord>>>() {
                @Override
                protected void onSuccess(DataResponse<ItemList<IssueRecord>> dataResponse) {
                    Intrinsics.checkParameterIsNotNull(dataResponse, "response");
                    IssueSearchListView view = SearchIssuePresenter.this.getView();
                    ItemList<IssueRecord> itemList = dataResponse.getData();
                    // A response without data passes null items, and refresh is passed through
                    // unchanged.
                    view.updateData(itemList != null ? itemList.getItems() : null, refresh);
                    // Updated only on success, so a failed request is retried with the same page
                    // number.
                    SearchIssuePresenter.setPage(SearchIssuePresenter.this, nextPage);
                }

                @Override
                protected void logError(int code, String message) {
                    Intrinsics.checkParameterIsNotNull(message, "message");
                    super.logError(code, message);
                    // Errors reported by the server end the load-more state with the request's
                    // refresh flag, while onError always passes false.
                    SearchIssuePresenter.this.getView().setLoadMoreFinished(refresh);
                }

                @Override
                public void onError(Throwable th) {
                    Intrinsics.checkParameterIsNotNull(th, "t");
                    super.onError(th);
                    SearchIssuePresenter.this.getView().setLoadMoreFinished(false);
                }
            });
            Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
            addSubscription(subscription);
        }
    }
}
