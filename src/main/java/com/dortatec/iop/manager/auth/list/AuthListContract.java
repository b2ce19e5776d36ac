/*
 * Loads a park's authorization records page by page and deletes single records, reporting results
 * to the AuthListView. The presenter remembers in page the last page that loaded successfully. A
 * first load asks for page 1 and a later load asks for the page after the remembered one, so a
 * failed load leaves page unchanged and the next attempt asks for the same page again. Records are
 * normalized before the view receives them, and both failure callbacks end the view's loading
 * state.
 */
package com.dortatec.iop.manager.auth.list;

import android.text.TextUtils;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.ParkCodeKt;
import com.dortatec.iop.api.core.ParkRequest;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.ItemList;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.auth.AuthApi;
import com.dortatec.iop.api.services.auth.request.AuthRequestApiImpl;
import com.dortatec.iop.api.services.auth.request.VplQuery;
import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import rx.Subscriber;
import rx.Subscription;

/**
 * 授权记录列表
 *
 */
public interface AuthListContract extends Presenter<AuthListView> {

    /**
     * 加载停车场授权记录
     *
     * @param parkCode  停车场编码
     * @param firstLoad 是否首次加载
     * @param queryType 排序方式
     */
    void loadRecords(String parkCode, boolean firstLoad, String queryType);

    /**
     * 删除授权
     *
     * @param record 授权记录
     */
    void deleteRecord(AuthRecord record);

    final class AuthListPresenterImpl extends BasePresenter<AuthListView> implements AuthListContract {

        /**
         * Last page number that loaded successfully; starts at 1 and is written by setPage from
         * the load success handler.
         */
        private int page = 1;

        public AuthListPresenterImpl(AuthListView view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }

        @Override
        public void loadRecords(final String parkCode, final boolean firstLoad, String queryType) {
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            Intrinsics.checkParameterIsNotNull(queryType, "queryType");
            int requestPage = 1;

            unsubscribe();

            // 页码只在请求成功后更新
            if (!firstLoad) {
                // With page at 3, a non-first load requests page 4; page itself becomes 4 only
                // once that response succeeds.
                requestPage = page + 1;
            }

            // Fifteen items per page, matching the 15 that AuthListFragment returns from
            // getPageSize.
            final VplQuery query = ((VplQuery) ParkCodeKt.withParkCode((ParkRequest) new VplQuery(), parkCode))
                    .setPage(requestPage)
                    .setPageItems(15);
            // TextUtils.isEmpty is true for an empty string, so an empty queryType adds no sort
            // keys.
            if (!TextUtils.isEmpty(queryType)) {
                // VplQuery is used directly as a Map, so the sort keys become entries of the same
                // query object that is sent; sort_field is fixed to validetime and only sort_type
                // comes from queryType.
                Map<String, Object> map = (Map) query;
                map.put("sort_type", queryType);
                map.put("sort_field", "validetime");
            }
            // Copied into a final local so the anonymous handler records the page this response
            // belongs to.
            final int finalPage = requestPage;
            final Subscription newSubscription = ServiceProvider.instance.create(AuthApi.class)
                    .queryAuthRecords(query)
                    .compose(getSchedulerTransformer())
                    .subscribe((Subscriber<? super DataResponse<ItemList<AuthRecord>>>) new ResponseHandler<DataResponse<ItemList<AuthRecord>>>() {

                        @Override
                        protected void onSuccess(final DataResponse<ItemList<AuthRecord>> response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            setPage(AuthListPresenterImpl.this, finalPage);

                            List<AuthRecord> items;
                            final ItemList<AuthRecord> data = response.getData();
                            if (data != null && (items = data.getItems()) != null) {
                                for (final AuthRecord record : items) {
                                    // Share counts below 1 are raised to 1, so a record with 0 or
                                    // -1 shared spaces shows 1; the records are changed in place
                                    // before the view sees them.
                                    if (record.getSharePark() < 1) {
                                        record.setSharePark(1);
                                    }
                                }
                            } else {
                                // A missing data object or item list reaches updateData as null,
                                // still with the same firstLoad flag.
                                items = null;
                            }

                            getView().updateData(items, firstLoad);
                        }

                        @Override
                        protected void logError(int errCode, String message) {
                            Intrinsics.checkParameterIsNotNull(message, "message");
                            // After the base handler logs the code and message, the view's loading
                            // state for this load is ended.
                            super.logError(errCode, message);

                            // 加载完成
                            getView().finishLoading(firstLoad);
                        }

                        @Override
                        public void onError(Throwable t) {
                            Intrinsics.checkParameterIsNotNull(t, "t");
                            super.onError(t);

                            // 加载完成
                            getView().finishLoading(firstLoad);
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull(newSubscription, "it");
            addSubscription(newSubscription);
        }

        @Override
        public void deleteRecord(AuthRecord record) {
            Intrinsics.checkParameterIsNotNull(record, "record");
            // The delete request carries only the record's auth id; on success the view's
            // onDeleteSuccess runs, which in AuthListFragment shows a toast and refreshes the
            // list.
            final Subscription newSubscription = ServiceProvider.instance.create(AuthApi.class)
                    .deleteAuth(AuthRequestApiImpl.INSTANCE.getAuth(record.getAuthId()))
                    .compose(getSchedulerTransformer())
                    .subscribe((Subscriber<? super Response>) new ResponseHandler<Response>() {

                        @Override
                        protected void onSuccess(Response response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            getView().onDeleteSuccess();
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull(newSubscription, "it");
            addSubscription(newSubscription);
        }

        /**
         * Static writer for page, called from the load success handler with the page that was
         * requested.
         */
        public static final void setPage(AuthListPresenterImpl presenter, int page) {
            presenter.page = page;
        }
    }

}
