// Stand-in for OneSignal's INotificationReceivedEvent: handed to the app's service extension.
package com.onesignal.notifications;

import android.content.Context;

public interface INotificationReceivedEvent {
    Context getContext();

    INotification getNotification();

    /** The stand-in then posts nothing itself; the extension shows the push its own way. */
    void preventDefault();
}
