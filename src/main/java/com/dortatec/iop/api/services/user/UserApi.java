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

import f.b.a_2;
import f.b.f_2;
import f.b.o;
import f.b.t;

import g.e_2;

import java.util.List;

/**
 * 用户登录服务接口
 */
public interface UserApi {

    /**
     * 重置密码
     */
    @o(a = "/iop/auth/update_password")
    e_2<DataResponse<String>> updatePassword(@a_2 PhonePasswordRequest request);

    /**
     * 登录服务
     */
    @o(a = "/iop/auth/login")
    e_2<DataResponse<User>> login(@a_2 LoginRequest request);

    /**
     * 发送验证码
     */
    @o(a = "/iop/auth/send_code")
    e_2<DataResponse<List<String>>> sendCode(@a_2 PhoneParams request);

    /**
     * This call and those above it have no WithToken mark, since they are used before a login
     * exists.
     */
    @o(a = "/iop/auth/get_pass_check")
    e_2<DataResponse<UserPhone>> getPassCheck(@a_2 Params request);

    /**
     * 更新手机号码
     */
    @WithToken
    @o(a = "/iop/auth/update_phone")
    e_2<Response> updatePhone(@a_2 PhoneRequest request);

    /**
     * 更新手机和密码
     */
    @WithToken
    @o(a = "/iop/auth/update_phone_and_password")
    e_2<DataResponse<String>> updatePhoneAndPassword(@a_2 PasswordRequest request);

    /**
     * 检查手机号是否被注册
     *
     * @param isRetrievePassword 是否为找回密码
     * @param isUsed             是否已被使用
     * @param phone              手机号
     */
    @DataField("nick")
    @f_2(a = "/iop/auth/check_phone")
    e_2<DataResponse<String>> checkPhone(@t(a = "is_retrieve_password") int isRetrievePassword,
                                         @t(a = "is_used") int isUsed,
                                         @t(a = "phone") String phone);

    /**
     * 退出登录
     */
    @WithToken
    @o(a = "/iop/auth/logout")
    e_2<Response> logout(@a_2 Params request);


    /**
     * 全部退出登录
     */
    @WithToken
    @o(a = "/iop/auth/logout_all")
    e_2<Response> logoutAll(@a_2 Params request);

    /**
     * Changes the password of the signed-in account; needs a token, unlike updatePassword.
     */
    @WithToken
    @o(a = "/iop/auth/change_pwd")
    e_2<Response> changePassword(@a_2 ChangePasswordRequest request);

    /**
     * 协议同意
     */
    @WithToken
    @o(a = "/iop/auth/consent_agree")
    e_2<Response> consentAgree(@a_2 Params request);
}
