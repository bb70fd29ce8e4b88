// Stand-in for Firebase Auth's FirebaseAuth: no network, no server check; signing in with a Google
// credential reads the account (e-mail, name, photo) from the stand-in id token made by
// AccountPickerActivity (Base64 URL-safe JSON) and keeps it in memory until signOut.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Fails (with the cause) when the credential carries no readable id token. */
    public Task<FirebaseUser> signInWithCredential(AuthCredential credential) {
        try {
            JSONObject claims = new JSONObject(new String(
                    Base64.decode(credential.idToken, Base64.URL_SAFE), StandardCharsets.UTF_8));
            String picture = claims.optString("picture", "");
            FirebaseUser user = new FirebaseUser(claims.optString("email", null),
                    claims.optString("name", null), picture.isEmpty() ? null : Uri.parse(picture));
            synchronized (this) {
                currentUser = user;
            }
            return Tasks.forResult(user);
        } catch (Exception e) {
            // Firebase fails with FirebaseAuthInvalidCredentialsException instead, so handlers for
            // that type miss this.
            return Tasks.forException(new IllegalArgumentException("invalid id token", e));
        }
    }

    public synchronized FirebaseUser getCurrentUser() {
        // Null in each new process; Firebase restores the last user from disk.
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
