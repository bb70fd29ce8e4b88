/*
 * Runs at launch. It updates the open counters in TW_SharePreference, records the version name,
 * makes sure an AdID exists and keeps any notification payload. It then starts TW_MainDataAsync,
 * after which openNextScreen routes to the home or login screen and finishes the splash. The
 * shared preferences are the only state, and they are read by the screens opened next.
 */
package app.task.wallet.instant.payout.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.task.wallet.instant.payout.AsyncClass.TW_MainDataAsync;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import java.util.UUID;

/**
 * Launcher screen, also opened by a tapped notification with its payload in the "bundle" extra.
 * It counts the app opens, stores the app version, keeps the payload for the home screen and loads
 * the home data; TW_MainDataAsync then calls openNextScreen.
 */
public class TW_SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        TW_SharePreference pref = TW_SharePreference.getInstance();
        // todayOpen starts again from 1 on the first open of each day.
        String today = TW_CommonMethodsUtils.getCurrentDate();
        // Example: if the last open was on another date, the count becomes 1. A third open on the
        // same date reads 2 and stores 3. openDate must be written after this comparison, or every
        // open would look like the same day.
        pref.putInt("todayOpen", today.equals(pref.getString("openDate")) ? pref.getInt("todayOpen") + 1 : 1);
        pref.putString("openDate", today);
        // totalOpen never resets; it counts every creation of this screen.
        pref.putInt("totalOpen", pref.getInt("totalOpen") + 1);
        try {
            // A failed package lookup only skips the update, leaving any version stored earlier in
            // place.
            pref.putString("AppVersion", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without Play services there is no advertising id: a random id made once stands in for it.
        if (pref.getString("AdID").isEmpty()) {
            pref.putString("AdID", UUID.randomUUID().toString());
        }
        // The payload is stored before the data load starts, so it is already in the preferences
        // when the home screen looks for it.
        keepNotification(getIntent());
        new TW_MainDataAsync(this);
    }

    /** The notification intent uses SINGLE_TOP, so a splash still on screen gets it here. */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        keepNotification(intent);
    }

    /** The home screen reads these two prefs after its data loads and opens the screen named. */
    public void keepNotification(Intent intent) {
        String payload = intent.getStringExtra("bundle");
        // Without a payload, flags left by an earlier notification stay as they were; nothing here
        // clears them.
        if (payload != null) {
            TW_SharePreference.getInstance().putBoolean("isFromNotification", true);
            TW_SharePreference.getInstance().putString("notificationData", payload);
        }
    }

    /** Called once the home data is stored: home when signed in, else the login screen. */
    public void openNextScreen() {
        boolean isLogin = TW_SharePreference.getInstance().getBoolean("isLogin");
        startActivity(new Intent(this, isLogin ? TW_MainActivity.class : TW_LoginActivity.class));
        // Finishing removes the splash so Back from the next screen does not land on it.
        finish();
    }
}
