// Stand-in for Google Play services' ApiExceptionUtil: turns a failed Status into an ApiException.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class ApiExceptionUtil {
    private ApiExceptionUtil() {
    }

    public static ApiException fromStatus(Status status) {
        // Never returns a ResolvableApiException, unlike Play services.
        return new ApiException(status);
    }
}
