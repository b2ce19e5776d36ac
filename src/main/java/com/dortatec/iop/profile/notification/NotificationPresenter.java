/*
 * Pages through system notifications and marks single messages as read. loadMessages requests the
 * next page of 30 SYSTEM_NOTIFICATION messages and passes the items to the view. The stored page
 * number advances only after success, and the view's pull animation is stopped on completion.
 * deleteMessage sends a read request for one id. Both subscriptions go to addSubscription.
 */
package com.dortatec.iop.profile.notification;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.PagedRequest;
import com.dortatec.iop.api.core.PagedRequestKt;
import com.dortatec.iop.api.response.FlatItemsResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.message.MessageService;
import com.dortatec.iop.api.services.message.params.MessageType;
import com.dortatec.iop.api.services.message.params.MessageTypeQuery;
import com.dortatec.iop.api.services.message.params.ReadMessageRequest;
import com.dortatec.iop.api.services.message.objects.Message;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.list.ViewInitializer;
import com.dortatec.iop.base.network.ResponseHandler;

import rx.Subscriber;
import rx.Subscription;

import java.util.List;

public interface NotificationPresenter extends Presenter<NotificationView> {

    final class NotificationPresenterImpl extends BasePresenter<NotificationView> implements NotificationPresenter {
        /**
         * The last page loaded successfully; it starts at 0, so the first request asks for page 1.
         */
        private int page;

        public NotificationPresenterImpl(NotificationView notificationView) {
            super(notificationView);
        }

        /**
         * Static, so the anonymous response handler can move the counter after a successful
         * response.
         */
        public static final void setPage(NotificationPresenterImpl notificationPresenterImpl, int page) {
            notificationPresenterImpl.page = page;
        }

        @Override
        public void loadMessages() {
            // The next page is computed here but stored only on success, so a failed request asks
            // for the same page next time. Example: page is 0, so page 1 is requested; after
            // success page becomes 1, and the next call asks for 2.
            final int page = this.page + 1;
            // The query is built in steps: page number, then 30 items per page, then the
            // system-notification type filter.
            Subscription it = ServiceProvider.instance.create(MessageService.class).getMessageList(
                    ((MessageTypeQuery) PagedRequestKt.withPageItems(PagedRequestKt.withPage((PagedRequest) new MessageTypeQuery(), page), 30)).setMessageType(MessageType.SYSTEM_NOTIFICATION)).compose(this.<FlatItemsResponse<Message>>getSchedulerTransformer())
                    .subscribe((Subscriber) new ResponseHandler<FlatItemsResponse<Message>>() {
                        @Override
                        protected void onSuccess(FlatItemsResponse<Message> flatItemsResponse) {
                            Intrinsics.checkParameterIsNotNull(flatItemsResponse, "response");
                            List<Message> items = flatItemsResponse.getItems();
                            getView().showMessages(items);
                            // Items are passed to the view before the counter advances.
                            NotificationPresenterImpl.setPage(NotificationPresenterImpl.this, page);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // Ends the view's pull-to-load animation once the stream completes.
                            getView().stopRefresh();
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull((Object) it, "it");
            addSubscription(it);
        }

        @Override
        public void deleteMessage(String id) {
            Intrinsics.checkParameterIsNotNull(id, "id");
            // Sends a ReadMessageRequest for the id; MessageDeleteCallback does nothing further on
            // success.
            Subscription it = ServiceProvider.instance.create(MessageService.class).readMessage(new ReadMessageRequest(id))
                    .compose(this.<Response>getSchedulerTransformer()).subscribe((Subscriber) new MessageDeleteCallback());
            Intrinsics.checkExpressionValueIsNotNull((Object) it, "it");
            addSubscription(it);
        }
    }

    void deleteMessage(String id);

    void loadMessages();
}
