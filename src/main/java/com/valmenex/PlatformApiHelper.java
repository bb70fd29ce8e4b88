/*
 * Static wrappers for Android O calls: notification channel lookup and creation, resetting
 * BitmapFactory.Options fields, rect clip-out on a Canvas, and a date-time formatter. Each call
 * holds no state of its own.
 */
package com.valmenex;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.RectF;

import java.nio.file.FileSystemException;
import java.time.format.DateTimeFormatter;

/**
 * Helper for Android O+ APIs.
 */
public abstract class PlatformApiHelper {

    /**
     * getNotificationChannel returns null when no channel with this id has been registered on the
     * manager.
     */
    public static NotificationChannel getGmsAvailabilityChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    /**
     * Uses the same id that createFcmFallbackChannel builds, so this finds that channel once it
     * has been registered.
     */
    public static NotificationChannel getFcmFallbackChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    /**
     * Low importance lets the channel's notifications show without making sound.
     */
    public static NotificationChannel createApkDownloadChannel(CharSequence name) {
        return new NotificationChannel("APK_DOWNLOAD_CHANNEL", name, NotificationManager.IMPORTANCE_LOW);
    }

    /**
     * Clearing outConfig and outColorSpace lets a reused Options object drop values left from an
     * earlier decode.
     */
    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static FileSystemException newFileSystemException(String file) {
        return new FileSystemException(file);
    }

    public static NotificationChannel createFcmFallbackChannel(String name) {
        return new NotificationChannel("fcm_fallback_notification_channel", name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static DateTimeFormatter createIsoDateTimeFormatter() {
        // The quoted T is a literal separator, and Z prints the zone offset as sign plus four
        // digits with no colon.
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    /**
     * Removes the rectangle from the clip, so later drawing on this canvas skips the area inside
     * it.
     */
    public static void clipOutRect(Canvas canvas, RectF rectF) {
        canvas.clipOutRect(rectF);
    }

    public static void noOp() {
    }
}
