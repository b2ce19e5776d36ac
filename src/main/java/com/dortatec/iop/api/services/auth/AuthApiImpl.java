/*
 * Provides one shared AuthApi whose methods check the arguments they require to be non-null with
 * Kotlin's Intrinsics helper. Each method then forwards the same arguments, unchanged and in the
 * same order, to a Retrofit proxy built once through ServiceProvider. Nothing is cached, retried
 * or transformed here, and the Observable returned is exactly the proxy's. The Retrofit
 * annotations repeated on these overrides are not read when calling through this class; the HTTP
 * mapping comes from the annotations on the AuthApi interface that the proxy was created from.
 */
package com.dortatec.iop.api.services.auth;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.auth.DataField;
import com.dortatec.iop.api.auth.WithToken;
import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.core.ParkRequest;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.FlatItemsResponse;
import com.dortatec.iop.api.response.ItemList;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.auth.objects.AuthFailure;
import com.dortatec.iop.api.services.auth.objects.AuthRecord2;
import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.api.services.auth.objects.CardConfig;
import com.dortatec.iop.api.services.auth.objects.ChannelInfo;
import com.dortatec.iop.api.services.auth.objects.VplCheckResult;
import com.dortatec.iop.api.services.auth.objects.VplType;
import com.dortatec.iop.api.services.auth.request.AuthAddParams;
import com.dortatec.iop.api.services.auth.request.AuthEditParams;
import com.dortatec.iop.api.services.auth.request.CardQuery;
import com.dortatec.iop.api.services.auth.request.NestCheckParams;
import com.dortatec.iop.api.services.auth.request.VplQuery;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import java.util.List;

public final class AuthApiImpl implements AuthApi {

    /**
     * Eagerly built single instance. Because the constructor is private, it is the only one, and
     * callers reach the API through it.
     */
    public static final AuthApiImpl INSTANCE = new AuthApiImpl();

    private AuthApiImpl() {
        // NOP.
    }

    /**
     * Created while INSTANCE is constructed during class initialization, so
     * ServiceProvider.instance must already be usable when this class is first touched. If it is
     * not, the class fails to initialize.
     */
    private final AuthApi api = ServiceProvider.instance.create(AuthApi.class);

    @Override
    @WithToken
    @POST("/iop/auth/add")
    public Observable<Response> addAuthRequest(@Body Params params) {
        // A null body fails fast with an exception here, before any request is built, instead of
        // reaching the proxy.
        Intrinsics.checkParameterIsNotNull(params, "params");
        return api.addAuthRequest(params);
    }

    @Override
    @WithToken
    @POST("/iop/auth/edit")
    public Observable<Response> editAuth(@Body Params params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return api.editAuth(params);
    }

    @Override
    @WithToken
    @POST("/iop/auth/recharge")
    public Observable<Response> rechargeAuth(@Body Params params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return api.rechargeAuth(params);
    }

    @Override
    @WithToken
    @POST("/iop/auth/delete")
    public Observable<Response> deleteAuth(@Body Params params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return api.deleteAuth(params);
    }

    @Override
    @WithToken
    @POST("/iop/authorization_new/add")
    public Observable<Response> addAuthNew(@Body AuthAddParams params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return api.addAuthNew(params);
    }

    @Override
    @WithToken
    @POST("/iop/auth_new/edit")
    public Observable<Response> editAuthNew(@Body AuthEditParams params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return api.editAuthNew(params);
    }

    @Override
    @WithToken
    @POST("/iop/auth_new/recharge")
    public Observable<Response> rechargeAuthNew(@Body CardQuery params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return api.rechargeAuthNew(params);
    }

    @Override
    @DataField("validetime")
    @GET("/iop/auth_new/show_validetime")
    public Observable<DataResponse<String>> showValidEndTime(@Query("card_id") String id, @Query("card_amount") int amount, @Query("validbtime") String startTime, @Query("park_code") String parkCode) {
        // amount is a primitive int and needs no check; the three strings become the card_id,
        // validbtime and park_code query values.
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(startTime, "startTime");
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        return api.showValidEndTime(id, amount, startTime, parkCode);
    }

    @Override
    @WithToken
    @POST("/iop/authorization/records")
    public Observable<DataResponse<ItemList<AuthRecord>>> queryAuthRecords(@Body VplQuery params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return api.queryAuthRecords(params);
    }

    @Override
    @WithToken
    @POST("/iop/card_confs")
    public Observable<DataResponse<ItemList<CardConfig>>> queryCardConfs(@Body ParkRequest params) {
        // The ParkRequest bodies for queryCardConfs, queryChannelInfo, queryVplTypes and
        // queryAuthTags are passed on as-is, and this class adds no park code of its own.
        Intrinsics.checkParameterIsNotNull(params, "params");
        return api.queryCardConfs(params);
    }

    @Override
    @WithToken
    @POST("/iop/park/channel_info")
    public Observable<DataResponse<ItemList<ChannelInfo>>> queryChannelInfo(@Body ParkRequest params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return api.queryChannelInfo(params);
    }

    @Override
    @WithToken
    @POST("/iop/park/vpl_types")
    public Observable<DataResponse<ItemList<VplType>>> queryVplTypes(@Body ParkRequest params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return api.queryVplTypes(params);
    }

    @Override
    @DataField("error_info")
    @WithToken
    @POST("/iop/nesting_authorization/nest_check_valid")
    public Observable<DataResponse<List<AuthFailure>>> checkNestValid(@Body NestCheckParams params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return api.checkNestValid(params);
    }

    @Override
    @DataField("tags")
    @WithToken
    @POST("/iop/authorization/tags")
    public Observable<DataResponse<String>> queryAuthTags(@Body ParkRequest params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return api.queryAuthTags(params);
    }

    @Override
    @GET("/iop/authorization/check_valid_vpl")
    public Observable<DataResponse<VplCheckResult>> checkValidVpl(@Query("auth_model") int authModel, @Query("card_id") String cardId, @Query("cardno") String cardNo, @Query("park_code") String parkCode, @Query("validbtime") String startTime, @Query("validetime") String endTime, @Query("vpl_number_list") String vplList) {
        // cardId and cardNo are not checked and may be null, and Retrofit leaves a null @Query
        // value out of the URL, so either can be omitted. vplList travels as one string, so
        // joining several plates is the caller's job.
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(startTime, "startTime");
        Intrinsics.checkParameterIsNotNull(endTime, "endTime");
        Intrinsics.checkParameterIsNotNull(vplList, "vplList");
        return api.checkValidVpl(authModel, cardId, cardNo, parkCode, startTime, endTime, vplList);
    }

    @Override
    @GET("/iop/authorization/logs")
    public Observable<FlatItemsResponse<AuthRecord2>> queryAuthLogs(@Query("page") int page, @Query("page_items") int pageItems, @Query("park_code") String parkCode, @Query("vpl_number") String plateNumber) {
        // The plate argument is named plateNumber here but is still sent as the vpl_number query
        // key. page and pageItems pass through with no range check.
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(plateNumber, "plateNumber");
        return api.queryAuthLogs(page, pageItems, parkCode, plateNumber);
    }
}
