/*
 * Loads pages of report messages of one type and marks them read, pushing each successful result
 * to a ReportListView. Every request is built as an Rx stream from MessageService and passed
 * through the base presenter's scheduler transformer. Its subscription is then handed to
 * addSubscription. Paging state lives in currentPage, which only a successful load changes, so a
 * failed request leaves the next load-more aiming at the same page.
 */
package com.dortatec.iop.report.list;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.PagedRequestKt;
import com.dortatec.iop.api.response.FlatItemsResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.message.MessageService;
import com.dortatec.iop.api.services.message.objects.Message;
import com.dortatec.iop.api.services.message.params.MarkAllReadRequest;
import com.dortatec.iop.api.services.message.params.MessageType;
import com.dortatec.iop.api.services.message.params.MessageTypeQuery;
import com.dortatec.iop.api.services.message.params.ReadMessageRequest;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

import rx.Subscription;

public interface ReportListPresenter extends Presenter<ReportListView> {

    void loadReports(MessageType type, boolean refresh);

    void markReportRead(String id, int position);

    void markAllReportsRead(MessageType type);

    final class ReportListPresenterImpl extends Presenter.BasePresenter<ReportListView> implements ReportListPresenter {

        /**
         * Last page that loaded successfully; it starts at 1, so the first load-more request asks
         * for page 2.
         */
        private int currentPage = 1;

        public ReportListPresenterImpl(ReportListView view) {
            super(view);
        }

        @Override
        public void loadReports(MessageType type, final boolean refresh) {
            // A refresh always asks for page 1; otherwise the request is for the next page. For
            // example, with currentPage 3 a load-more requests page 4, and with 30 items per page
            // that covers items 91 to 120.
            final int pageToStore = refresh ? 1 : currentPage + 1;
            final MessageTypeQuery query = ((MessageTypeQuery) PagedRequestKt.withPageItems(
                    PagedRequestKt.withPage(new MessageTypeQuery(), pageToStore), 30))
                    .setMessageType(type);

            final Subscription d = ServiceProvider.instance
                    .create(MessageService.class)
                    .getMessageList(query)
                    .compose(getSchedulerTransformer())
                    .subscribe(new ResponseHandler<FlatItemsResponse<Message>>() {
                        @Override
                        protected void onSuccess(FlatItemsResponse<Message> response) {
                            getView().updateData(response.getItems(), refresh);
                            // Advanced only after the view has the data; if the request fails,
                            // currentPage keeps its value and the same page is requested again
                            // next time.
                            currentPage = pageToStore;
                        }

                        // Both the error-code path and the throwable path end the view's loading
                        // state, so the indicator stops whichever way the request fails.
                        @Override
                        protected void logError(int errno, String message) {
                            super.logError(errno, message);
                            getView().finishLoading(refresh);
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            getView().finishLoading(refresh);
                        }
                    });
            addSubscription(d);
        }

        @Override
        public void markReportRead(String id, final int itemPosition) {
            final Subscription d = ServiceProvider.instance
                    .create(MessageService.class)
                    .readMessage(new ReadMessageRequest(id))
                    .compose(getSchedulerTransformer())
                    .subscribe(new ResponseHandler<Response>() {
                        @Override
                        protected void onSuccess(Response response) {
                            // Uses the position captured when the request was made. Failures have
                            // no override here, so the item stays unread in the view.
                            getView().markRead(itemPosition);
                        }
                    });

            addSubscription(d);
        }

        @Override
        public void markAllReportsRead(MessageType type) {
            final Subscription d = ServiceProvider.instance
                    .create(MessageService.class)
                    .readAllMessages(new MarkAllReadRequest(type))
                    .compose(getSchedulerTransformer())
                    .subscribe(new ResponseHandler<Response>() {
                        @Override
                        protected void onSuccess(Response response) {
                            getView().markAllRead();
                        }
                    });
            addSubscription(d);
        }
    }
}
