// Stand-in for the OneSignal SDK (the calls the app makes): no network, no OneSignal account.
// The notification permission is the platform's own (NotificationManagerCompat and, from
// Android 13, the POST_NOTIFICATIONS runtime permission). As with the real SDK, the app's
// Application.onCreate calls initWithContext; until then the permission reads as not granted.
// Pushes arrive through notifications.PushReceiver.
package com.onesignal;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

public final class OneSignal {
    private static final Notifications NOTIFICATIONS = new Notifications();
    private static Context appContext;
    private static Activity resumedActivity;

    private OneSignal() {
    }

    /** Keeps the application and, from then on, its resumed activity (for the permission dialog); once per application. */
    public static synchronized void initWithContext(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (appContext == app) {
            return;
        }
        appContext = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                resumedActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (resumedActivity == activity) {
                    resumedActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Notifications getNotifications() {
        return NOTIFICATIONS;
    }

    public static final class Notifications {
        private Notifications() {
        }

        /** Whether this app may post notifications now. */
        public boolean getPermission() {
            Context context = appContext;
            return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled()
                    && (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(context,
                    Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED);
        }

        /**
         * Answers with the permission state at the time of the call. When it is not granted and the
         * runtime permission can still be asked for (Android 13+), the system dialog is shown over
         * the resumed activity; the person's choice counts from then on. The stand-in never opens
         * the system settings, so fallbackToSettings has no effect.
         */
        public void requestPermission(boolean fallbackToSettings, Continue<Boolean> continuation) {
            boolean granted = getPermission();
            Activity activity = resumedActivity;
            if (!granted && activity != null && !activity.isFinishing() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                // The person's choice comes back to that activity's onRequestPermissionsResult
                // with request code 0; the real SDK asks through an activity of its own, so the
                // app's activity sees no callback.
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
            }
            // Resumes before the dialog is answered, where the real SDK waits for the person's
            // choice.
            continuation.resume(granted);
        }
    }
}
