// Stand-in for Firebase In-App Messaging: no campaigns and no network; a triggered event is
// logged (tag "FIAM") so a run shows which events the app fires.
package com.google.firebase.inappmessaging;

import android.util.Log;

public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();

    private FirebaseInAppMessaging() {
    }

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void triggerEvent(String eventName) {
        Log.i("FIAM", "triggerEvent: " + eventName);
    }
}
