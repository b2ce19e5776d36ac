/*
 * A singleton zero-argument function whose invoke returns the token currently stored in
 * UserPreferences; IopApplication passes it to ApiClient as a supplier.
 */
package com.dortatec.iop;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.dortatec.iop.base.storage.UserPreferences;

final class ApiUrlFetcher extends Lambda implements Function0 {
    public static final ApiUrlFetcher INSTANCE = new ApiUrlFetcher();

    @Override
    public Object invoke() {
        return fetchBaseUrl();
    }

    public final String fetchBaseUrl() {
        return UserPreferences.INSTANCE.getToken();
    }

    ApiUrlFetcher() {
        // The 0 given to Lambda is the function's arity, matching Function0.
        super(0);
    }
}
