// Stand-in for Google Sign-In's GoogleSignInClient: no network; the sign-in intent opens the
// stand-in account screen (AccountPickerActivity) on this device, which keeps no session, so
// signOut has nothing to clear.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(context, AccountPickerActivity.class)
                .putExtra(AccountPickerActivity.EXTRA_SERVER_CLIENT_ID, options.serverClientId)
                .putExtra(AccountPickerActivity.EXTRA_EMAIL_REQUESTED, options.emailRequested);
    }

    public Task<Void> signOut() {
        // Already finished with null here; the real task completes only once Play services has
        // signed out.
        return Tasks.forResult(null);
    }
}
