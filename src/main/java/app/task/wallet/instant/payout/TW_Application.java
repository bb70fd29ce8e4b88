/*
 * Runs once per process, before any Activity or service, so the preference store and OneSignal are
 * ready when screens and push handlers first use them.
 */
package app.task.wallet.instant.payout;

import android.app.Application;

import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import com.onesignal.OneSignal;

/**
 * Gives TW_SharePreference the app context before any screen reads a preference, and starts
 * OneSignal so that its permission requests and pushes have a context.
 */
public class TW_Application extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        TW_SharePreference.init(this);
        OneSignal.initWithContext(this);
    }
}
