package com.dortatec.iop;

import b.d.a.a_2;
import b.d.b.j;

import com.dortatec.iop.base.storage.UserPreferences;

/**
 * A no-argument function object (super(0)). a() delegates to fetchBaseUrl.
 */
final class ApiUrlFetcher extends j implements a_2 {
    public static final ApiUrlFetcher INSTANCE = new ApiUrlFetcher();

    @Override
    public Object a() {
        return fetchBaseUrl();
    }

    /**
     * Returns the token stored in UserPreferences each time it is called. The value is not cached.
     */
    public final String fetchBaseUrl() {
        return UserPreferences.INSTANCE.getToken();
    }

    ApiUrlFetcher() {
        super(0);
    }
}
