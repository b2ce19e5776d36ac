/*
 * Declares the Retrofit endpoints for account handling: login, verification codes, password and
 * phone changes, phone checks, logout and consent. The login, send_code, update_password,
 * get_pass_check and check_phone calls carry no @WithToken marker, while all the others do.
 * checkPhone is the only GET; it passes its arguments as query parameters and is tagged
 * @DataField("nick"). Results come back as Observables of either Response or DataResponse, the
 * latter wrapping the payload type.
 */
package com.dortatec.iop.api.services.user;

import com.dortatec.iop.api.auth.DataField;
import com.dortatec.iop.api.auth.WithToken;
import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.user.auth.ChangePasswordRequest;
import com.dortatec.iop.api.services.user.auth.LoginRequest;
import com.dortatec.iop.api.services.user.auth.PasswordRequest;
import com.dortatec.iop.api.services.user.auth.PhoneParams;
import com.dortatec.iop.api.services.user.auth.PhonePasswordRequest;
import com.dortatec.iop.api.services.user.auth.PhoneRequest;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.api.services.user.objects.UserPhone;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import java.util.List;

/**
 * 用户登录服务接口
 */
public interface UserApi {

    /**
     * 重置密码
     */
    @POST("/iop/auth/update_password")
    Observable<DataResponse<String>> updatePassword(@Body PhonePasswordRequest request);

    /**
     * 登录服务
     */
    @POST("/iop/auth/login")
    Observable<DataResponse<User>> login(@Body LoginRequest request);

    /**
     * 发送验证码
     */
    @POST("/iop/auth/send_code")
    Observable<DataResponse<List<String>>> sendCode(@Body PhoneParams request);

    /**
     * Takes a generic Params body, returns a UserPhone payload and is sent without the token
     * marker.
     */
    @POST("/iop/auth/get_pass_check")
    Observable<DataResponse<UserPhone>> getPassCheck(@Body Params request);

    /**
     * 更新手机号码
     */
    @WithToken
    @POST("/iop/auth/update_phone")
    Observable<Response> updatePhone(@Body PhoneRequest request);

    /**
     * 更新手机和密码
     */
    @WithToken
    @POST("/iop/auth/update_phone_and_password")
    Observable<DataResponse<String>> updatePhoneAndPassword(@Body PasswordRequest request);

    /**
     * 检查手机号是否被注册
     *
     * @param isRetrievePassword 是否为找回密码
     * @param isUsed             是否已被使用
     * @param phone              手机号
     */
    @DataField("nick")
    @GET("/iop/auth/check_phone")
    Observable<DataResponse<String>> checkPhone(@Query("is_retrieve_password") int isRetrievePassword,
                                         @Query("is_used") int isUsed,
                                         @Query("phone") String phone);

    /**
     * 退出登录
     */
    @WithToken
    @POST("/iop/auth/logout")
    Observable<Response> logout(@Body Params request);


    /**
     * 全部退出登录
     */
    @WithToken
    @POST("/iop/auth/logout_all")
    Observable<Response> logoutAll(@Body Params request);

    /**
     * update_password pairs a phone with a new password and carries no token marker, whereas this
     * change_pwd call carries the token marker and takes a ChangePasswordRequest.
     */
    @WithToken
    @POST("/iop/auth/change_pwd")
    Observable<Response> changePassword(@Body ChangePasswordRequest request);

    /**
     * 协议同意
     */
    @WithToken
    @POST("/iop/auth/consent_agree")
    Observable<Response> consentAgree(@Body Params request);
}
