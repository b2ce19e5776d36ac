package com.dortatec.iop.api.services.auth;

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

/**
 * 授权模块 API
 */
public interface AuthApi {

    /**
     * The body is a loose Params object, so the caller decides every key sent to /iop/auth/add,
     * and nothing here checks field names. The result is the bare Response wrapper with no typed
     * payload, the same as every other write call in this interface.
     */
    @WithToken
    @POST("/iop/auth/add")
    Observable<Response> addAuthRequest(@Body Params params);

    /**
     * Uses the same untyped Params contract as addAuthRequest; editAuthNew is the typed
     * counterpart and takes AuthEditParams.
     */
    @WithToken
    @POST("/iop/auth/edit")
    Observable<Response> editAuth(@Body Params params);

    /**
     * 授权充值
     */
    @WithToken
    @POST("/iop/auth/recharge")
    Observable<Response> rechargeAuth(@Body Params params);

    /**
     * Deletion takes the same untyped Params and has no typed counterpart in this interface, so
     * which record is removed depends only on the keys the caller puts in params.
     */
    @WithToken
    @POST("/iop/auth/delete")
    Observable<Response> deleteAuth(@Body Params params);

    // 新建授权
    @WithToken
    @POST("/iop/authorization_new/add")
    Observable<Response> addAuthNew(@Body AuthAddParams params);

    // 编辑授权
    @WithToken
    @POST("/iop/auth_new/edit")
    Observable<Response> editAuthNew(@Body AuthEditParams params);

    // 授权充值
    @WithToken
    @POST("/iop/auth_new/recharge")
    Observable<Response> rechargeAuthNew(@Body CardQuery params);

    /**
     * 预期结束时间
     */
    @DataField("validetime")
    @GET("/iop/auth_new/show_validetime")
    Observable<DataResponse<String>> showValidEndTime(
            @Query("card_id") String id, @Query("card_amount") int amount,
            @Query("validbtime") String startTime, @Query("park_code") String parkCode);


    /**
     * Posts the filter as a VplQuery body and gets the items back as a DataResponse around an
     * ItemList. queryAuthLogs instead reads history through GET query parameters and the
     * FlatItemsResponse shape.
     */
    @WithToken
    @POST("/iop/authorization/records")
    Observable<DataResponse<ItemList<AuthRecord>>> queryAuthRecords(@Body VplQuery params);

    /**
     * 获取授权时效配置
     */
    @WithToken
    @POST("/iop/card_confs")
    Observable<DataResponse<ItemList<CardConfig>>> queryCardConfs(@Body ParkRequest params);

    /**
     * 获取通道信息
     */
    @WithToken
    @POST("/iop/park/channel_info")
    Observable<DataResponse<ItemList<ChannelInfo>>> queryChannelInfo(@Body ParkRequest params);

    /**
     * 获取车场的可支持车牌类型
     */
    @WithToken
    @POST("/iop/park/vpl_types")
    Observable<DataResponse<ItemList<VplType>>> queryVplTypes(@Body ParkRequest params);

    /**
     * 检查嵌套时间范围
     */
    @DataField("error_info")
    @WithToken
    @POST("/iop/nesting_authorization/nest_check_valid")
    Observable<DataResponse<List<AuthFailure>>> checkNestValid(@Body NestCheckParams params);

    /**
     * 获取车辆授权的标签
     */
    @DataField("tags")
    @WithToken
    @POST("/iop/authorization/tags")
    Observable<DataResponse<String>> queryAuthTags(@Body ParkRequest params);

    /**
     * 检查有效车牌
     */
    @GET("/iop/authorization/check_valid_vpl")
    Observable<DataResponse<VplCheckResult>> checkValidVpl(
            @Query("auth_model") int authModel, @Query("card_id") String cardId,
            @Query("cardno") String cardNo, @Query("park_code") String parkCode,
            @Query("validbtime") String startTime, @Query("validetime") String endTime,
            @Query("vpl_number_list") String vplList);

    /**
     * 查看授权历史纪录
     */
    @GET("/iop/authorization/logs")
    Observable<FlatItemsResponse<AuthRecord2>> queryAuthLogs(
            @Query("page") int page, @Query("page_items") int pageItems,
            @Query("park_code") String parkCode, @Query("vpl_number") String vplNumber);
}
