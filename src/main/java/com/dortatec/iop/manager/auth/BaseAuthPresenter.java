/*
 * Checks whether plates may be authorized and reports the outcome to AuthView.showError as a
 * message plus the caller's errorCode. authorize chooses between two server checks: for the OLD
 * auth model in a park that ParkStore supports, it runs a nesting check with the card, plates and
 * nesting info; in every other case it calls checkValidVpl with the mode's value. Both paths turn
 * a VplFailType into text through its message resource and register their subscription with the
 * presenter. AuthDefaults.authorize substitutes -1 for errorCode when bit 256 of its mask is set
 * and then delegates to the instance method.
 */
package com.dortatec.iop.manager.auth;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.ParkCodeKt;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.auth.AuthApi;
import com.dortatec.iop.api.services.auth.objects.VplFailType;
import com.dortatec.iop.api.services.auth.objects.AuthFailure;
import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.api.services.auth.objects.VplCheckResult;
import com.dortatec.iop.api.services.auth.request.NestCheckParams;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;
import com.dortatec.iop.database.ParkStore;
import com.dortatec.iop.support.AndroidExtensionsKt;

import org.jetbrains.annotations.NotNull;

import rx.Subscriber;
import rx.Subscription;

import java.util.List;

public interface BaseAuthPresenter<T extends AuthView> extends Presenter<T> {

    /**
     * errorCode is not part of either request; it is handed back unchanged with each showError
     * call.
     */
    void authorize(@NotNull AuthRecord.AuthModel authMode,
                   @NotNull String plateList,
                   String cardNo,
                   @NotNull String parkCode,
                   String nestingInfo,
                   @NotNull String cardId,
                   @NotNull String startTime,
                   @NotNull String endTime,
                   int errorCode);

    static final class AuthDefaults {

        public static void authorize(BaseAuthPresenter $this, AuthRecord.AuthModel authMode, String plateList, String cardNo, String parkCode, String nestingInfo, String cardId, String startTime, String endTime, int errorCode, int i, Object o) {
            // A non-null last argument is refused with UnsupportedOperationException before any
            // call is made.
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkValidTime");
            } else {
                int errorCode2;
                // For example, mask 256 with errorCode 5 calls authorize with -1, while mask 0
                // keeps 5.
                if ((i & 256) != 0) {
                    errorCode2 = -1;
                } else {
                    errorCode2 = errorCode;
                }
                $this.authorize(authMode, plateList, cardNo, parkCode, nestingInfo, cardId, startTime, endTime, errorCode2);
            }
        }
    }

    class Impl<T extends AuthView> extends Presenter.BasePresenter<T> implements BaseAuthPresenter<T> {
        /**
         * Ctor.
         *
         * @param view View of presenter.
         */
        public Impl(T view) {
            super(view);
        }

        @Override
        public void authorize(@NotNull AuthRecord.AuthModel authMode, @NotNull String plateList, String cardNo, @NotNull String parkCode,
                              String nestingInfo, @NotNull String cardId, @NotNull String startTime, @NotNull String endTime,
                              int errorCode) {
            // Both conditions are needed for the nesting check; OLD mode in an unsupported park,
            // or any other mode, goes to checkValidVpl.
            if (authMode == AuthRecord.AuthModel.OLD && ParkStore.instance.isParkSupported(parkCode)) {
                // cardNo and plateList are set first, then the park code, then the nesting info
                // with the time window and cardId.
                final NestCheckParams nestCheckParams = ((NestCheckParams) ParkCodeKt.withParkCode(
                        new NestCheckParams()
                                .setCardNo(cardNo)
                                .setVplNumbers(plateList), parkCode))
                        .addNestingInfo(nestingInfo, startTime, endTime, cardId);
                // 套牌车检测
                final Subscription subscription = ServiceProvider.instance.create(AuthApi.class)
                        .checkNestValid(nestCheckParams)
                        .compose(getSchedulerTransformer())
                        .subscribe((Subscriber<DataResponse<List<AuthFailure>>>) new ResponseHandler<DataResponse<List<AuthFailure>>>() {
                            @Override
                            protected void onSuccess(@NotNull DataResponse<List<AuthFailure>> response) {
                                // Throws on a null response before anything is read from it.
                                Intrinsics.checkParameterIsNotNull(response, "response");
                                String message = null;
                                // Only the first failure is turned into text; a null or empty list
                                // leaves message null, and showError is still called.
                                if (response.getData() != null && !response.getData().isEmpty()) {
                                    AuthFailure authFailure = (AuthFailure) response.getData().get(0);
                                    VplFailType error = authFailure.getFailType();
                                    if (error != null) {
                                        message = AndroidExtensionsKt.getString2(error.getMsgResId());
                                    }
                                }
                                ((AuthView) Impl.this.getView()).showError(message, errorCode);
                            }
                        });
                // Throws if subscribe returned null, before anything is registered.
                Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
                addSubscription(subscription);
            } else {
                // The mode is sent as authMode.getValue(), together with the card, the time window
                // and the plates.
                final Subscription subscription = ServiceProvider.instance
                        .create(AuthApi.class)
                        .checkValidVpl(authMode.getValue(), cardId, cardNo, parkCode, startTime, endTime, plateList)
                        .compose(getSchedulerTransformer())
                        .subscribe((Subscriber<DataResponse<VplCheckResult>>) new ResponseHandler<DataResponse<VplCheckResult>>() {
                            protected void onSuccess(@NotNull DataResponse<VplCheckResult> response) {
                                String string = null;
                                Intrinsics.checkParameterIsNotNull(response, "response");
                                VplCheckResult checkResult = response.getData();
                                // A null result skips showError entirely, whereas the nesting path
                                // calls it even when there is no data.
                                if (checkResult != null) {
                                    // A passing check reaches showError with a null message, and
                                    // so does a failing one that has no failType.
                                    if (!checkResult.getCanAuthorize()) {
                                        VplFailType error = checkResult.getFailType();
                                        if (error != null) {
                                            string = AndroidExtensionsKt.getString2(error.getMsgResId());
                                        }
                                    }
                                    ((AuthView) Impl.this.getView()).showError(string, errorCode);
                                }
                            }
                        });
                Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
                addSubscription(subscription);
            }
        }
    }
}
