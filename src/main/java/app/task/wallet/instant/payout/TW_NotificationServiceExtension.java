/*
 * Takes each incoming OneSignal push, stops the library from showing it, and passes the title,
 * body, big picture, the "style" and "isActive" values and the full data object as text to an
 * async builder that posts the notification itself.
 */
package app.task.wallet.instant.payout;

import app.task.wallet.instant.payout.AsyncClass.TW_GenerateCustomNotificationAsync;

import com.onesignal.notifications.INotification;
import com.onesignal.notifications.INotificationReceivedEvent;
import com.onesignal.notifications.INotificationServiceExtension;

import org.json.JSONObject;

/**
 * OneSignal's hook for each received push (manifest meta-data
 * "com.onesignal.NotificationServiceExtension"): the push is posted in the app's own layout by
 * TW_GenerateCustomNotificationAsync instead of OneSignal's plain one. Its data carries "style"
 * ("1" to "6"), "isActive" and the payload keys the notification and the splash read.
 */
public class TW_NotificationServiceExtension implements INotificationServiceExtension {
    @Override
    public void onNotificationReceived(INotificationReceivedEvent event) {
        INotification push = event.getNotification();
        // getAdditionalData is null for a push sent without data; an empty object keeps optString
        // and optBoolean working, so "style" then reads "" and "isActive" reads false.
        JSONObject data = push.getAdditionalData() == null ? new JSONObject() : push.getAdditionalData();
        // preventDefault stops OneSignal from also displaying the push, so the user sees only the
        // one the async builder posts.
        event.preventDefault();
        new TW_GenerateCustomNotificationAsync(event.getContext(), data.optString("style"), push.getTitle(), push.getBody(),
                push.getBigPicture(), data.optBoolean("isActive"), data.toString()).execute();
    }
}
