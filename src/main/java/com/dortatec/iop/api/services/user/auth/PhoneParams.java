package com.dortatec.iop.api.services.user.auth;

import b.d.b.i;

import com.dortatec.iop.api.core.Params;

public class PhoneParams extends Params {

    public PhoneParams(String phone) {
        i.b(phone, "phone");
        with(this, "phone", phone);
    }
}
