/*
 * Reviews a mall application by sending modifyApply with its id and either the APPROVED or the
 * BE_REJECTED status. On success, it posts MallChangedEvent on the default EventBus and tells the
 * view the current record was approved or rejected. It then moves on to the record after this one
 * in the caller's list, shown after a 500 ms delay, or shows the empty state. The view's loading
 * indicator wraps the request, and both subscriptions go through addSubscription.
 */
package com.dortatec.iop.manager.mall.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.mall.MallService;
import com.dortatec.iop.api.services.mall.request.ModifyApplyRequest;
import com.dortatec.iop.api.services.mall.objects.ApplyRecord;
import com.dortatec.iop.api.services.mall.objects.ApplyStatus;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ErrorHandlingSubscriber;
import com.dortatec.iop.base.network.ResponseHandler;
import com.dortatec.iop.manager.mall.MallChangedEvent;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请详情
 *
 */
public interface ApplyDetailPresenter extends Presenter<ApplyDetailView> {

    final class ApplyDetailPresenterImpl extends BasePresenter<ApplyDetailView> implements ApplyDetailPresenter {

        public ApplyDetailPresenterImpl(ApplyDetailView view) {
            super(view);
        }

        @Override
        public void approveRecord(final String id, final List<ApplyRecord> preRecords) {
            Intrinsics.checkParameterIsNotNull(id, "id");
            // The callback runs only after the server accepts the change, so onApproved never
            // fires for a failed request.
            submitReview(preRecords, id, ApplyStatus.APPROVED, new Function1<Unit, Unit>() {
                @Override
                public Unit invoke(Unit unit) {
                    notifyApproved(unit);
                    return Unit.INSTANCE;
                }

                private void notifyApproved(Unit it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    getView().onApproved(id);
                }
            });
        }

        @Override
        public void rejectRecord(final String id, final List<ApplyRecord> preRecords) {
            Intrinsics.checkParameterIsNotNull(id, "id");
            // Same flow as approveRecord, but with BE_REJECTED, and the view is told through
            // onRejected.
            submitReview(preRecords, id, ApplyStatus.BE_REJECTED, new Function1<Unit, Unit>() {
                @Override
                public Unit invoke(Unit unit) {
                    notifyRejected(unit);
                    return Unit.INSTANCE;
                }

                private void notifyRejected(Unit it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    getView().onRejected(id);
                }
            });
        }

        /**
         * The callback is what tells the view whether the record was approved or rejected. The
         * next-record step is shared by both paths.
         */
        private void submitReview(final List<ApplyRecord> list, final String id, ApplyStatus applyStatus, final Function1<? super Unit, Unit> callback) {
            final Subscription subscription = ServiceProvider.instance.create(MallService.class)
                    .modifyApply(new ModifyApplyRequest().setId(id).setApplyStatus(applyStatus))
                    .compose(getSchedulerTransformer())
                    .subscribe(new ResponseHandler<Response>() {
                        @Override
                        public void onStart() {
                            // The loading indicator is shown before super.onStart and dismissed
                            // before super.onCompleted, so the view is updated before the base
                            // handler's own handling.
                            getView().showLoading2();
                            super.onStart();
                        }

                        @Override
                        protected void onSuccess(Response response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            // The change event goes out first, then the callback updates the
                            // current record on screen, and only then does the screen move on to
                            // the next record.
                            EventBus.getDefault().post(MallChangedEvent.INSTANCE);

                            callback.invoke(Unit.INSTANCE);

                            selectAndShowRecord(list, id);
                        }

                        @Override
                        public void onCompleted() {
                            getView().dismissLoading2();
                            super.onCompleted();
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
            addSubscription(subscription);
        }


        /**
         * Finds the reviewed id with a linear scan, leaving index at -1 when the id is absent.
         * Example: with ids A, B, C and B just reviewed, index is 1, which is less than the last
         * index 2, so C is shown. With C reviewed, 2 is not less than 2, so showEmpty runs. With
         * an empty list, the last index is -1, so showEmpty runs too.
         */
        private void selectAndShowRecord(List<ApplyRecord> list, String id) {
            if (list != null) {
                final List<ApplyRecord> data = list;
                int index = -1;
                int i = 0;
                for (ApplyRecord item : data) {
                    if (Intrinsics.areEqual((Object) item.getId(), (Object) id)) {
                        index = i;
                        break;
                    }
                    i++;
                }

                // Show the record after the current one, or the first one if the current one was not found
                if (index < CollectionsKt.getLastIndex(data)) {
                    // With index -1, this picks element 0. The record is emitted after 500 ms and
                    // delivered on the Android main thread before showRecord touches the view.
                    final Subscription subscription = Observable.just(data.get(index + 1))
                            .delay(500L, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ErrorHandlingSubscriber<ApplyRecord>(false) {
                                @Override
                                public void handleResponse(final ApplyRecord record) {
                                    Intrinsics.checkParameterIsNotNull(record, "record");
                                    getView().showRecord(record);
                                }
                            });
                    Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
                    // Tracked like the request itself, so the delayed switch to the next record is
                    // registered with the presenter too.
                    addSubscription(subscription);
                    return;
                }
            }

            // Reached when the list is null or empty, or when the reviewed record was the last one
            // in it.
            getView().showEmpty();

        }

    }

    void approveRecord(String id, List<ApplyRecord> preRecords);

    void rejectRecord(String id, List<ApplyRecord> preRecords);
}
