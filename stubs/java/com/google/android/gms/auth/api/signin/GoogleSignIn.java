// Stand-in for Google Sign-In's GoogleSignIn: hands out the stand-in client. No network.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    /**
     * Unlike the real GoogleSignIn, there is no getLastSignedInAccount here.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }
}
