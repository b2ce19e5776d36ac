/*
 * Drives the home screen's background work: a timer that fetches unread messages and posts them as
 * a sticky EventBus event, and two one-shot syncs that copy server park lists into local tables.
 * syncMallParks sends the codes of every locally stored User.ParkInfo to MallService and replaces
 * the MallPark table with the answer. syncCoupons replaces the CouponPark table with CouponApi's
 * available parks. Each request's subscription is added to the presenter, and the timer's is also
 * kept in its own field so it can be stopped before a restart.
 */
package com.dortatec.iop.home;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.coupon.CouponApi;
import com.dortatec.iop.api.services.coupon.objects.CouponPark;
import com.dortatec.iop.api.services.message.MessageService;
import com.dortatec.iop.api.services.message.objects.UnreadMessage;
import com.dortatec.iop.api.services.mall.MallService;
import com.dortatec.iop.api.services.mall.request.ParkCodesRequest;
import com.dortatec.iop.api.services.mall.objects.MallPark;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ErrorHandlingSubscriber;
import com.dortatec.iop.base.network.ResponseHandler;
import com.dortatec.iop.database.OrmDatabase;

import rx.Observable;
import rx.Subscription;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 首页。
 *
 *
 */
public interface HomePresenter extends Presenter<HomeView> {

    final class Impl extends Presenter.BasePresenter<HomeView> implements HomePresenter {

        public static final Companion Companion = new Companion(null);


        /**
         * 定时器，每五分钟触发一次，用于获取最新消息
         */
        private Subscription timerSubscription;

        public Impl(final HomeView view) {
            super(view);
        }

        /**
         * 启动定时去获取最新消息的功能
         */
        public void startTimer() {
            // Cancels an earlier timer first, so calling startTimer on every resume does not leave
            // two timers fetching messages.
            unsubscribeIfActive(timerSubscription);
            // An initial delay of 0 makes the first fetch happen at once. Ticks that arrive while
            // the subscriber cannot take them are dropped rather than buffered.
            final Subscription subscription = Observable.interval(0L, 5, TimeUnit.MINUTES)
                    .onBackpressureDrop()
                    .compose(this.<Long>getSchedulerTransformer())
                    .subscribe(new ErrorHandlingSubscriber<Long>(false) {
                        @Override
                        public void handleResponse(final Long item) {
                            fetchMessages();
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull(subscription, "this");
            addSubscription(subscription);
            timerSubscription = subscription;
        }

        private final void fetchMessages() {
            // Each tick starts a separate request whose subscription is added; earlier fetches are
            // not cancelled here.
            final Subscription subscription = ServiceProvider.instance.create(MessageService.class)
                    .getUnreadMessages(new Params())
                    .compose(this.<DataResponse<UnreadMessage>>getSchedulerTransformer())
                    .subscribe(new MessageSubscriber());
            Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
            addSubscription(subscription);
        }


        public static final class Companion {

            private Companion() {
            }

            public Companion(final DefaultConstructorMarker marker) {
                this();
            }
        }

        final class MessageSubscriber extends ResponseHandler<DataResponse<UnreadMessage>> {
            @Override
            protected void onSuccess(final DataResponse<UnreadMessage> response) {
                final EventBus eventBus = EventBus.getDefault();
                final UnreadMessage message = response.getData();
                // A response without data throws a NullPointerException here instead of posting
                // null.
                if (message == null) {
                    Intrinsics.throwNpe();
                }
                // Sticky, so subscribers that register later still receive the latest unread
                // message until HomeActivity removes it on destroy.
                eventBus.postSticky(message);
            }
        }

        /**
         * 将电子商城的停车场信息同步到数据库
         */
        public void syncMallParks() {
            // Joins the code of every stored User.ParkInfo row with commas, with no prefix,
            // postfix or limit. For example, codes P1 and P2 give "P1,P2", and an empty table
            // gives "".
            final String parkCodes = CollectionsKt.joinToString((Iterable) OrmDatabase.instance.queryAll(User.ParkInfo.class), (CharSequence) ",", "", "", -1, "...", (Function1) ParkCodeSelector.instance);
            final Subscription subscription = ServiceProvider.instance.create(MallService.class)
                    .useParkingMall(new ParkCodesRequest().setParkCodes(parkCodes))
                    .compose(this.<DataResponse<List<MallPark>>>getSchedulerTransformer())
                    .subscribe(new MallParkSubscriber());
            Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
            addSubscription(subscription);
        }

        final class MallParkSubscriber extends ResponseHandler<DataResponse<List<MallPark>>> {
            @Override
            protected void onSuccess(final DataResponse<List<MallPark>> response) {
                final List list = response.getData();
                // A null list leaves the stored mall parks untouched; a non-null list, even an
                // empty one, replaces the whole table.
                if (list != null) {
                    OrmDatabase.instance.replaceAll(list, MallPark.class);
                }
            }
        }

        static final class ParkCodeSelector extends Lambda<String> implements Function1<User.ParkInfo, String> {
            public static final ParkCodeSelector instance = new ParkCodeSelector();

            @Override
            public final String invoke(final User.ParkInfo it) {
                // Maps a park to its code for joinToString; a null park throws.
                Intrinsics.checkParameterIsNotNull(it, "it");
                return it.getCode();
            }

            ParkCodeSelector() {
                super(1);
            }
        }

        /**
         * 同步优惠券停车场信息
         */
        public void syncCoupons() {
            // Unlike syncMallParks, this request sends no park codes.
            final Subscription subscription = ServiceProvider.instance.create(CouponApi.class)
                    .availableParks()
                    .compose(this.<DataResponse<List<CouponPark>>>getSchedulerTransformer())
                    .subscribe(new CouponParkSubscriber());
            Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
            addSubscription(subscription);
        }

        final class CouponParkSubscriber extends ResponseHandler<DataResponse<List<CouponPark>>> {
            @Override
            protected void onSuccess(final DataResponse<List<CouponPark>> response) {
                final List list = response.getData();
                // Same rule as for mall parks: null data keeps the table, any list replaces it,
                // and ParkStore.getCouponParks later reads what was written here.
                if (list != null) {
                    OrmDatabase.instance.replaceAll(list, CouponPark.class);
                }
            }
        }

    }


}
