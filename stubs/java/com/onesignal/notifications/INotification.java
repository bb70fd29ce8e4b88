// Stand-in for OneSignal's INotification: one received push, as PushReceiver got it.
package com.onesignal.notifications;

import org.json.JSONObject;

public interface INotification {
    String getTitle();

    String getBody();

    /** Image URL, or null. */
    String getBigPicture();

    /** The push's own data, or null. */
    JSONObject getAdditionalData();
}
