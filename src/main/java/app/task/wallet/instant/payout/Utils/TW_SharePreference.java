/*
 * Wraps one private SharedPreferences file for the whole process. init builds the single instance,
 * which getInstance returns to callers. Every getter returns a fixed default for a missing key,
 * and writes use apply, so the next read sees the value at once while the disk write happens in
 * the background.
 */
package app.task.wallet.instant.payout.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference store. TW_Application hands it the app context before any screen runs;
 * com.valmenex.LoginPrefs reads the same store.
 */
public class TW_SharePreference {
    /**
     * Null until init runs; getInstance before TW_Application.onCreate returns null, and calling a
     * method on it then throws NullPointerException.
     */
    private static TW_SharePreference instance;
    private final SharedPreferences preferences;

    private TW_SharePreference(Context context) {
        preferences = context.getSharedPreferences("TW_SharePreference", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Stores the application context so the instance never holds an Activity; calling init
        // again replaces the instance.
        instance = new TW_SharePreference(context.getApplicationContext());
    }

    public static TW_SharePreference getInstance() {
        return instance;
    }

    /**
     * A missing key reads as "", never null. Putting null removes the key.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates the in-memory map before returning, so a getString right after sees the
        // new value even though the disk write comes later.
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        // 0 for a missing key; a key stored under another type makes SharedPreferences throw
        // ClassCastException.
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    /**
     * The user's balance as the server last sent it; "0" until one is stored.
     */
    public String getEarnedPoints() {
        // A separate default from getString, so a cleared balance reads "0" rather than "".
        return preferences.getString("EarnedPoints", "0");
    }
}
