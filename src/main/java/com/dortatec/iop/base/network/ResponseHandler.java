/*
 * Dispatches a server response on its code: success codes go to the subclass's onSuccess, and when
 * isSilent is false, code 401 opens the login screen while any other code is logged with its
 * message. Subclasses only supply onSuccess.
 */
package com.dortatec.iop.base.network;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.user.login.LoginActivity;

public abstract class ResponseHandler<T extends Response> extends ErrorHandlingSubscriber<T> {
    public ResponseHandler() {
        super(false);
    }

    @Override
    public void handleResponse(T resp) {
        Intrinsics.checkParameterIsNotNull(resp, "resp");
        // Only codes 1, 1001 and 1002 reach onSuccess; an exception thrown there goes to
        // onError instead of escaping.
        if (showErrorFeedback(resp.getCode())) {
            try {
                onSuccess(resp);
            } catch (Exception e) {
                onError(e);
            }
        } else if (!isSilent()) {
            // A 401 opens the login screen and logs nothing.
            if (resp.getCode() == 401) {
                LoginActivity.Companion.openLogin();
            } else {
                // A null or empty server message is replaced by a fixed fallback text, so logError
                // always gets something to show.
                String errorMessage = TextUtils.isEmpty(resp.getMessage()) ? "请求失败，服务端未知原因" : resp.getMessage();
                logError(resp.getCode(), errorMessage);
            }
        }
    }

    protected abstract void onSuccess(T response);

    // Codes for which the response is handed to onSuccess
    protected final boolean showErrorFeedback(int code) {
        return code == 1 || code == 1001 || code == 1002;
    }
}
