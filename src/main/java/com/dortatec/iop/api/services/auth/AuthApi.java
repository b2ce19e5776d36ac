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
import com.dortatec.iop.api.services.auth.objects.AuthLog;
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

import f.b.a_2;
import f.b.f_2;
import f.b.o;
import f.b.t;

import g.e_2;

import java.util.List;

/**
 * 授权模块 API
 */
public interface AuthApi {

    /**
     * Authorization call through the older endpoint, sent with a token and an untyped Params body.
     * The AuthAddParams variant below targets a different path.
     */
    @WithToken
    @o(a = "/iop/auth/add")
    e_2<Response> addAuthRequest(@a_2 Params params);

    /**
     * Older edit endpoint, taking untyped Params; editAuthNew posts a typed AuthEditParams to a
     * separate path.
     */
    @WithToken
    @o(a = "/iop/auth/edit")
    e_2<Response> editAuth(@a_2 Params params);

    /**
     * 授权充值
     */
    @WithToken
    @o(a = "/iop/auth/recharge")
    e_2<Response> rechargeAuth(@a_2 Params params);

    /**
     * Delete goes through the older path family and also requires a token.
     */
    @WithToken
    @o(a = "/iop/auth/delete")
    e_2<Response> deleteAuth(@a_2 Params params);

    // 新建授权
    @WithToken
    @o(a = "/iop/authorization_new/add")
    e_2<Response> addAuthNew(@a_2 AuthAddParams params);

    // 编辑授权
    @WithToken
    @o(a = "/iop/auth_new/edit")
    e_2<Response> editAuthNew(@a_2 AuthEditParams params);

    // 授权充值
    @WithToken
    @o(a = "/iop/auth_new/recharge")
    e_2<Response> rechargeAuthNew(@a_2 CardQuery params);

    /**
     * 预期结束时间
     */
    @DataField("validetime")
    @f_2(a = "/iop/auth_new/show_validetime")
    e_2<DataResponse<String>> showValidEndTime(
            @t(a = "card_id") String id, @t(a = "card_amount") int amount,
            @t(a = "validbtime") String startTime, @t(a = "park_code") String parkCode);


    /**
     * Records are queried with a VplQuery body, and the result comes back as an item list inside
     * the data envelope.
     */
    @WithToken
    @o(a = "/iop/authorization/records")
    e_2<DataResponse<ItemList<AuthRecord>>> queryAuthRecords(@a_2 VplQuery params);

    /**
     * 获取授权时效配置
     */
    @WithToken
    @o(a = "/iop/card_confs")
    e_2<DataResponse<ItemList<CardConfig>>> queryCardConfs(@a_2 ParkRequest params);

    /**
     * 获取通道信息
     */
    @WithToken
    @o(a = "/iop/park/channel_info")
    e_2<DataResponse<ItemList<ChannelInfo>>> queryChannelInfo(@a_2 ParkRequest params);

    /**
     * 获取车场的可支持车牌类型
     */
    @WithToken
    @o(a = "/iop/park/vpl_types")
    e_2<DataResponse<ItemList<VplType>>> queryVplTypes(@a_2 ParkRequest params);

    /**
     * 检查嵌套时间范围
     */
    @DataField("error_info")
    @WithToken
    @o(a = "/iop/nesting_authorization/nest_check_valid")
    e_2<DataResponse<List<AuthFailure>>> checkNestValid(@a_2 NestCheckParams params);

    /**
     * 获取车辆授权的标签
     */
    @DataField("tags")
    @WithToken
    @o(a = "/iop/authorization/tags")
    e_2<DataResponse<String>> queryAuthTags(@a_2 ParkRequest params);

    /**
     * 检查有效车牌
     */
    @f_2(a = "/iop/authorization/check_valid_vpl")
    e_2<DataResponse<VplCheckResult>> checkValidVpl(
            @t(a = "auth_model") int authModel, @t(a = "card_id") String cardId,
            @t(a = "cardno") String cardNo, @t(a = "park_code") String parkCode,
            @t(a = "validbtime") String startTime, @t(a = "validetime") String endTime,
            @t(a = "vpl_number_list") String vplList);

    /**
     * 查看授权历史纪录
     */
    @f_2(a = "/iop/authorization/logs")
    e_2<FlatItemsResponse<AuthLog>> queryAuthLogs(
            @t(a = "page") int page, @t(a = "page_items") int pageItems,
            @t(a = "park_code") String parkCode, @t(a = "vpl_number") String vplNumber);
}
