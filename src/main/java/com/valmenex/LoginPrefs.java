/*
 * Static read helpers over the TW_SharePreference singleton, so TW_SharePreference.init must have
 * run before any of them.
 */
package com.valmenex;

import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import com.google.gson.Gson;

/**
 * Typed reads of the TW_SharePreference store.
 */
public final class LoginPrefs {

    /**
     * Parses the JSON stored under key; null when nothing is stored.
     */
    public static <T> T getObject(String key, Gson gson, Class<T> cls) {
        // A missing key reads as "", which Gson parses to null; stored text that isn't valid JSON
        // for cls makes fromJson throw JsonSyntaxException.
        return gson.fromJson(TW_SharePreference.getInstance().getString(key), cls);
    }

    public static boolean getBoolean(String key) {
        return TW_SharePreference.getInstance().getBoolean(key);
    }
}
