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
 * Thin delegate over the generated service. Each method rejects null references and then forwards
 * unchanged, so the annotations repeated here must stay in step with AuthApi.
 */
public final class AuthApiImpl implements AuthApi {

    /**
     * Single shared instance; the private constructor prevents others.
     */
    public static final AuthApiImpl INSTANCE = new AuthApiImpl();

    private AuthApiImpl() {
        // NOP.
    }

    /**
     * Built once when INSTANCE is created. Every call below is forwarded to this generated proxy.
     */
    private final AuthApi api = ServiceProvider.INSTANCE.create(AuthApi.class);

    @Override
    @WithToken
    @o(a = "/iop/auth/add")
    public e_2<Response> addAuthRequest(@a_2 Params params) {
        // A null body fails here, before any request is built.
        Intrinsics.checkParameterIsNotNull(params, "params");
        return api.addAuthRequest(params);
    }

    @Override
    @WithToken
    @o(a = "/iop/auth/edit")
    public e_2<Response> editAuth(@a_2 Params params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return api.editAuth(params);
    }

    @Override
    @WithToken
    @o(a = "/iop/auth/recharge")
    public e_2<Response> rechargeAuth(@a_2 Params params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return api.rechargeAuth(params);
    }

    @Override
    @WithToken
    @o(a = "/iop/auth/delete")
    public e_2<Response> deleteAuth(@a_2 Params params) {
        // Delete takes the same untyped Params as the other older endpoints.
        Intrinsics.checkParameterIsNotNull(params, "params");
        return api.deleteAuth(params);
    }

    @Override
    @WithToken
    @o(a = "/iop/authorization_new/add")
    public e_2<Response> addAuthNew(@a_2 AuthAddParams params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return api.addAuthNew(params);
    }

    @Override
    @WithToken
    @o(a = "/iop/auth_new/edit")
    public e_2<Response> editAuthNew(@a_2 AuthEditParams params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return api.editAuthNew(params);
    }

    @Override
    @WithToken
    @o(a = "/iop/auth_new/recharge")
    public e_2<Response> rechargeAuthNew(@a_2 CardQuery params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return api.rechargeAuthNew(params);
    }

    @Override
    @DataField("validetime")
    @f_2(a = "/iop/auth_new/show_validetime")
    public e_2<DataResponse<String>> showValidEndTime(@t(a = "card_id") String id, @t(a = "card_amount") int amount, @t(a = "validbtime") String startTime, @t(a = "park_code") String parkCode) {
        // The int amount is not checked, so zero or negative values are forwarded as given.
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(startTime, "startTime");
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        return api.showValidEndTime(id, amount, startTime, parkCode);
    }

    @Override
    @WithToken
    @o(a = "/iop/authorization/records")
    public e_2<DataResponse<ItemList<AuthRecord>>> queryAuthRecords(@a_2 VplQuery params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return api.queryAuthRecords(params);
    }

    @Override
    @WithToken
    @o(a = "/iop/card_confs")
    public e_2<DataResponse<ItemList<CardConfig>>> queryCardConfs(@a_2 ParkRequest params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return api.queryCardConfs(params);
    }

    @Override
    @WithToken
    @o(a = "/iop/park/channel_info")
    public e_2<DataResponse<ItemList<ChannelInfo>>> queryChannelInfo(@a_2 ParkRequest params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return api.queryChannelInfo(params);
    }

    @Override
    @WithToken
    @o(a = "/iop/park/vpl_types")
    public e_2<DataResponse<ItemList<VplType>>> queryVplTypes(@a_2 ParkRequest params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return api.queryVplTypes(params);
    }

    @Override
    @DataField("error_info")
    @WithToken
    @o(a = "/iop/nesting_authorization/nest_check_valid")
    public e_2<DataResponse<List<AuthFailure>>> checkNestValid(@a_2 NestCheckParams params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return api.checkNestValid(params);
    }

    @Override
    @DataField("tags")
    @WithToken
    @o(a = "/iop/authorization/tags")
    public e_2<DataResponse<String>> queryAuthTags(@a_2 ParkRequest params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return api.queryAuthTags(params);
    }

    @Override
    @f_2(a = "/iop/authorization/check_valid_vpl")
    public e_2<DataResponse<VplCheckResult>> checkValidVpl(@t(a = "auth_model") int authModel, @t(a = "card_id") String cardId, @t(a = "cardno") String cardNo, @t(a = "park_code") String parkCode, @t(a = "validbtime") String startTime, @t(a = "validetime") String endTime, @t(a = "vpl_number_list") String vplList) {
        // cardId and cardNo are not checked and may be null; only these four strings are required.
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(startTime, "startTime");
        Intrinsics.checkParameterIsNotNull(endTime, "endTime");
        Intrinsics.checkParameterIsNotNull(vplList, "vplList");
        return api.checkValidVpl(authModel, cardId, cardNo, parkCode, startTime, endTime, vplList);
    }

    @Override
    @f_2(a = "/iop/authorization/logs")
    public e_2<FlatItemsResponse<AuthLog>> queryAuthLogs(@t(a = "page") int page, @t(a = "page_items") int pageItems, @t(a = "park_code") String parkCode, @t(a = "vpl_number") String plateNumber) {
        // Both strings must be non-null. page and pageItems are passed through without range
        // checks.
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(plateNumber, "plateNumber");
        return api.queryAuthLogs(page, pageItems, parkCode, plateNumber);
    }
}
