/*
 * Builds and sends the requests behind the authorization edit screen, reading the form values from
 * the AuthEditView at the moment each request is built. addMallCardAuth asks the server for the
 * end time that matches a card, an authorization type, a park and the view's current start time,
 * then writes the answer back into the view. saveAuthRecord sends one of two request shapes,
 * chosen by whether the record is a new authorization. It shows a loading state while the request
 * runs and clears the form on success. Both methods route their observables through
 * getSchedulerTransformer and register the subscription with the base presenter.
 */
package com.dortatec.iop.manager.auth.edit;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.ParkCodeKt;
import com.dortatec.iop.api.core.ParkRequest;
import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.auth.AuthApi;
import com.dortatec.iop.api.services.auth.AuthApiImpl;
import com.dortatec.iop.api.services.auth.request.AuthEditParams;
import com.dortatec.iop.api.services.auth.request.AuthQuery;
import com.dortatec.iop.api.services.auth.request.AuthRequestApiImpl;
import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;
import com.dortatec.iop.database.ParkStore;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public interface AuthEditContract extends Presenter<AuthEditView> {

    final class AuthEditPresenterImpl extends BasePresenter<AuthEditView> implements AuthEditContract {

        /**
         * Holds only the latest end-time lookup, so each call to addMallCardAuth can pass the
         * previous one to unsubscribeIfActive before overwriting it.
         */
        private Subscription pendingRequest;

        public AuthEditPresenterImpl(AuthEditView view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }

        /**
         * 查询新增授权到期时间
         *
         * @param mallCardId 卡号
         * @param cardType   授权类型
         * @param parkCode   停车场编码
         */
        public void addMallCardAuth(String mallCardId, int cardType, String parkCode) {
            Intrinsics.checkParameterIsNotNull(mallCardId, "mallCardId");
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            unsubscribeIfActive(pendingRequest);
            // The start time is read from the view when the lookup begins, so the returned end
            // time answers for the start date the form held at that moment.
            pendingRequest = ServiceProvider.instance.create(AuthApi.class)
                    .showValidEndTime(mallCardId, cardType, getView().getStartTime(), parkCode)
                    .compose(getSchedulerTransformer())
                    .subscribe((Subscriber<? super DataResponse<String>>) new ResponseHandler<DataResponse<String>>() {

                        @Override
                        protected void onSuccess(DataResponse<String> response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            AuthEditView view = getView();
                            String endTime = response.getData();
                            // A reply without data leaves the view's current end time untouched
                            // rather than clearing it.
                            if (endTime != null) {
                                view.setEndTime(endTime);
                            }
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull(pendingRequest, "this");
            addSubscription(pendingRequest);
        }

        /**
         * 保存授权记录
         *
         * @param original 原始授权记录
         * @param vplList  授权车牌列表
         */
        public void saveAuthRecord(AuthRecord original, List<String> vplList) {
            Intrinsics.checkParameterIsNotNull(original, "original");
            Intrinsics.checkParameterIsNotNull(vplList, "vplList");

            // Raw Observable because the two branches get their requests from different API
            // methods; both are subscribed with the same Response handler below.
            Observable request;
            // A new authorization sends flat AuthEditParams with a comma-joined tag string. An
            // existing one sends an AuthQuery nested inside addNestedAuth params, where the tags
            // stay a list and the record's in/out areas and cap settings are added.
            if (original.isNewAuth()) {
                // withParkCode sets the record's park code on the params, and the cast restores
                // the AuthEditParams type so the setter chain can continue; tags are joined with
                // "," and no limit, so ["a","b"] becomes "a,b" and an empty selection becomes an
                // empty string.
                AuthEditParams params = ((AuthEditParams) ParkCodeKt.withParkCode((ParkRequest) new AuthEditParams()
                        .setCardNo(original.getCardNo()), original.getParkCode()))
                        .setNewVpl(vplList)
                        .setParkLocation(getView().getParkLocationNumber())
                        .setUsername(getView().getUsername())
                        .setPhone(getView().getPhoneNumber())
                        .setAddress(getView().getAddress())
                        .setSharePark(getView().getSharedSpaceCount())
                        .setMemo(getView().getMemo())
                        .setTags(CollectionsKt.joinToString((Iterable) getView().getSelectedTags2(), ",", "", "", -1, "...", null))
                        .setValidBeginTime(getView().getStartTime())
                        .setValidEndTime(getView().getEndTime());

                request = AuthApiImpl.INSTANCE.editAuthNew(params);
            } else {
                // The query starts from the park that ParkStore finds by the record's code and is
                // filtered to this record's auth id, type and park; the validity window, shared
                // spaces, location and tags come from the form.
                AuthQuery query = new AuthQuery(ParkStore.instance.findParkByCode(original.getParkCode()))
                        .filterAuthId(original.getAuthId())
                        .filterAuthType(original.getCardType())
                        .filterParkCode(original.getParkCode())
                        .setValidBeginTime(getView().getStartTime())
                        .setValidEndTime(getView().getEndTime())
                        .setSharePark(Integer.valueOf(getView().getSharedSpaceCount()))
                        .setParkLocation(getView().getParkLocationNumber())
                        .setTags(getView().getSelectedTags2());

                // 去掉拆分后的空项
                List<String> inAreas = new ArrayList<>();
                // Splitting "A,,B," yields "A", "", "B", "" and the length check keeps only "A"
                // and "B"; an empty inArea splits to one empty string and becomes an empty list;
                // the out areas below are filtered the same way.
                for (String area : StringsKt.split(original.getInArea(), new String[]{","}, false, 0)) {
                    if (area.length() > 0) {
                        inAreas.add(area);
                    }
                }
                List<String> outAreas = new ArrayList<>();
                for (String area : StringsKt.split(original.getOutArea(), new String[]{","}, false, 0)) {
                    if (area.length() > 0) {
                        outAreas.add(area);
                    }
                }
                // The numeric form values are boxed with Integer.valueOf because these setters
                // take Integer objects.
                query = query.setInArea(inAreas)
                        .setOutArea(outAreas)
                        .setCapAmount(Integer.valueOf(getView().getCapsLimit()))
                        .setCapCycle(Integer.valueOf(getView().getCapsCycle()))
                        .setCapRule(Integer.valueOf(getView().getCapsChargeRuleIndex()))
                        .setDiscount(getView().getDiscountRate());

                //请求参数
                Params params = AuthRequestApiImpl.INSTANCE.addNestedAuth(getView().getUsername(), vplList, new AuthQuery[]{query},
                        getView().getPhoneNumber(), getView().getAddress(), getView().getMemo());

                // The single query is wrapped in a one-element array and sent together with the
                // username, plates and contact fields.
                request = AuthApiImpl.INSTANCE.editAuth(params);
            }
            // Both branches share this handler: onStart shows the loading indicator before the
            // request runs and onCompleted hides it.
            Subscription subscription = request
                    .compose(getSchedulerTransformer())
                    .subscribe((Subscriber<? super Response>) new ResponseHandler<Response>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            getView().dismissLoading2();
                        }

                        @Override
                        protected void onSuccess(Response response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            // The form is cleared from the success callback, after the server has
                            // accepted the save.
                            getView().clearForm();
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull(subscription, "if (original.isNewAuthMo\u2026 }\n                    })");
            // Unlike the end-time lookup, this subscription is not kept in a field; it goes to
            // bindSubscription together with the presenter.
            bindSubscription(subscription, this);
        }
    }

}
