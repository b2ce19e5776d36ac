/*
 * Handles the response to the read request sent by NotificationPresenter.deleteMessage. A
 * successful response is accepted with no further action; other outcomes are left to the base
 * ResponseHandler.
 */
package com.dortatec.iop.profile.notification;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.base.network.ResponseHandler;

public final class MessageDeleteCallback extends ResponseHandler<Response> {
    /**
     * Package-private, so only classes in this package create it.
     */
    MessageDeleteCallback() {
    }

    @Override
    protected void onSuccess(Response response) {
        Intrinsics.checkParameterIsNotNull(response, "response");
    }
}
