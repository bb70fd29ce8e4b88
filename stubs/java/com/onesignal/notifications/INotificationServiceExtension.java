// Stand-in for OneSignal's INotificationServiceExtension: the app's hook for each received push.
// Named by the application's manifest meta-data "com.onesignal.NotificationServiceExtension"
// (the class's full name); it needs a public no-argument constructor.
package com.onesignal.notifications;

public interface INotificationServiceExtension {
    void onNotificationReceived(INotificationReceivedEvent event);
}
