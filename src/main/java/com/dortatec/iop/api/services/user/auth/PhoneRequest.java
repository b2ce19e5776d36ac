package com.dortatec.iop.api.services.user.auth;

import b.d.b.i;

public class PhoneRequest extends PhoneParams {

    public PhoneRequest(String phone) {
        super(phone);
        i.b(phone, "phone");
    }
}
