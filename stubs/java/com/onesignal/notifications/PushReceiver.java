// Stand-in for OneSignal's push delivery (no network, no FCM): a push arrives as an explicit
// broadcast to this receiver with the string extras "title", "body", "bigPicture" and "custom"
// (a JSON object, the additional data). It is handed to the app's INotificationServiceExtension
// (manifest meta-data "com.onesignal.NotificationServiceExtension"); unless that calls
// preventDefault, a plain notification with the title and body is posted that opens the app.
package com.onesignal.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "onesignal_default";

    @Override
    public void onReceive(Context context, Intent intent) {
        OneSignal.initWithContext(context);
        String title = intent.getStringExtra("title");
        String body = intent.getStringExtra("body");
        String bigPicture = intent.getStringExtra("bigPicture");
        String custom = intent.getStringExtra("custom");
        JSONObject data;
        try {
            data = custom == null ? null : new JSONObject(custom);
        } catch (JSONException e) {
            Log.w("OneSignal", "push data is not a JSON object: " + custom);
            data = null;
        }
        INotification notification = notification(title, body, bigPicture, data);
        boolean[] prevented = {false};
        INotificationServiceExtension extension = extension(context);
        if (extension != null) {
            extension.onNotificationReceived(new INotificationReceivedEvent() {
                @Override
                public Context getContext() {
                    return context;
                }

                @Override
                public INotification getNotification() {
                    return notification;
                }

                @Override
                public void preventDefault() {
                    prevented[0] = true;
                }
            });
        }
        if (!prevented[0] && OneSignal.getNotifications().getPermission()) {
            // Only the title and body are shown; bigPicture reaches the extension alone, where
            // OneSignal would show the image in the notification.
            post(context, title, body);
        }
    }

    private static INotification notification(String title, String body, String bigPicture, JSONObject data) {
        return new INotification() {
            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public String getBody() {
                return body;
            }

            @Override
            public String getBigPicture() {
                return bigPicture;
            }

            @Override
            public JSONObject getAdditionalData() {
                return data;
            }
        };
    }

    private static INotificationServiceExtension extension(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            String name = meta == null ? null : meta.getString("com.onesignal.NotificationServiceExtension");
            return name == null ? null
                    : (INotificationServiceExtension) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Log.w("OneSignal", "no notification service extension", e);
            return null;
        }
    }

    private static void post(Context context, String title, String body) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true);
        if (open != null) {
            // Tapping opens the launch activity and nothing more; with OneSignal, click listeners
            // would also hear of the push and get its data.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
        }
        try {
            manager.notify((int) (System.currentTimeMillis() & 0x7fffffff), builder.build());
        } catch (SecurityException e) {
            Log.w("OneSignal", "notification not allowed", e);
        }
    }
}
