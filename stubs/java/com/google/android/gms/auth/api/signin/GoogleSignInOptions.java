// Stand-in for Google Sign-In's GoogleSignInOptions: what the stand-in account screen
// (AccountPickerActivity) is asked to return. No network.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /** Asks for the account's name only. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false);

    final String serverClientId;
    final boolean emailRequested;

    GoogleSignInOptions(String serverClientId, boolean emailRequested) {
        this.serverClientId = serverClientId;
        this.emailRequested = emailRequested;
    }

    public static final class Builder {
        private String serverClientId;
        private boolean emailRequested;

        public Builder(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
            emailRequested = options.emailRequested;
        }

        /** Without this the returned account has no id token. */
        public Builder requestIdToken(String serverClientId) {
            // Keeps any value, null included; the real builder rejects an empty id or a second,
            // different id.
            this.serverClientId = serverClientId;
            return this;
        }

        /** Without this the returned account has no e-mail address. */
        public Builder requestEmail() {
            emailRequested = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, emailRequested);
        }
    }
}
