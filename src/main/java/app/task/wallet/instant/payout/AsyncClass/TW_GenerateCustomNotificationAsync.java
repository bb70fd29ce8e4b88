/*
 * Builds and posts one system notification from a JSON payload, with a picture fetched from
 * imageUrl. The constructor pulls the points, button name and button colour out of the payload.
 * doInBackground then downloads and decodes the picture on a worker thread and hands the Bitmap,
 * or null, to onPostExecute. There, on the UI thread, "icon" picks the icons, "Notification_Id"
 * picks the id, and style "1" to "6" picks the layout, each branch registering a channel on
 * Android O and later before posting. Any other style posts nothing.
 */
package app.task.wallet.instant.payout.AsyncClass;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.RemoteViews;

import app.task.wallet.instant.payout.Activity.TW_SplashActivity;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.valmenex.PlatformApiHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import org.json.JSONObject;

public class TW_GenerateCustomNotificationAsync extends AsyncTask {

    public final Context context;
    public final String title;
    public final String description;
    public final String imageUrl;
    public final String payload;
    /**
     * pointsText, buttonName and buttonColor are filled only by the constructor and read only by
     * style "5"; they stay null when the payload lacks their keys.
     */
    public String pointsText;
    public String buttonName;
    public String buttonColor;
    public final String style;
    /**
     * This one flag drives both setAutoCancel and setOngoing: true makes the notification
     * unswipeable until a tap clears it, while false makes it swipeable and leaves it in place
     * after a tap.
     */
    public final boolean iSactive;
    /**
     * Holds the last notification built in onPostExecute; it stays null when style matches no
     * branch or building throws.
     */
    public Notification notification = null;

    public TW_GenerateCustomNotificationAsync(Context context, String style, String title, String description, String imageUrl, boolean iSactive, String payload) {
        this.context = context;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.payload = payload;
        this.style = style;
        this.iSactive = iSactive;
        // Each key is read from a fresh parse, in this order: a missing "points" throws before the
        // other two are read, leaving all three null, while a missing "btnColor" still keeps the
        // first two.
        try {
            pointsText = new JSONObject(payload).getString("points");
            buttonName = new JSONObject(payload).getString("btnName");
            buttonColor = new JSONObject(payload).getString("btnColor");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(imageUrl).openConnection());
            connection.setDoInput(true);
            // The connect timeout is 5 * 60 * 1000 = 300000 ms, five minutes; no read timeout is
            // set, so a stalled body read is not bounded here.
            connection.setConnectTimeout(5 * 60 * 1000);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                // decodeStream returns null for data it cannot decode, so a non-image response
                // reaches onPostExecute as null, just as a failed connection does.
                bitmap = BitmapFactory.decodeStream(input);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed above and the connection let go here, whether or not the
            // picture came.
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Null on any failure; onPostExecute casts this to Bitmap unchanged, so every style is
        // still built, with an empty picture, rather than skipped.
        return bitmap;
    }

    @Override
    public final void onPostExecute(Object o) {
        super.onPostExecute(o);

        try {

            // The payload is parsed again here; if it is not valid JSON, or lacks "icon" or
            // "Notification_Id", getString throws and the catch at the end drops the whole
            // notification.
            JSONObject object = new JSONObject(payload);

            // Defaults are ic_coin as the large icon and ic_start_name as the small one, kept when
            // "icon" is empty or names none of the eleven values tested below.
            Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_coin);
            int smalliconDrawble = R.drawable.ic_start_name;
            // Each branch re-reads "icon" and compares it exactly, so "Fire" or " fire" falls
            // through to the defaults; the first match sets both icons to the same drawable.
            if (!TW_CommonMethodsUtils.isStringNullOrEmpty(object.getString("icon")) && object.getString("icon").equals("fire")) {
                iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_chingari);
                smalliconDrawble = R.drawable.ic_chingari;
            } else if (!TW_CommonMethodsUtils.isStringNullOrEmpty(object.getString("icon")) && object.getString("icon").equals("playtime")) {
                iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_playtime);
                smalliconDrawble = R.drawable.ic_playtime;
            } else if (!TW_CommonMethodsUtils.isStringNullOrEmpty(object.getString("icon")) && object.getString("icon").equals("paytm")) {
                iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_paytm);
                smalliconDrawble = R.drawable.ic_paytm;
            } else if (!TW_CommonMethodsUtils.isStringNullOrEmpty(object.getString("icon")) && object.getString("icon").equals("upi")) {
                iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_upi);
                smalliconDrawble = R.drawable.ic_upi;
            } else if (!TW_CommonMethodsUtils.isStringNullOrEmpty(object.getString("icon")) && object.getString("icon").equals("code")) {
                iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_redeem_code);
                smalliconDrawble = R.drawable.ic_redeem_code;
            } else if (!TW_CommonMethodsUtils.isStringNullOrEmpty(object.getString("icon")) && object.getString("icon").equals("whatsapp")) {
                iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_whatsapp1);
                smalliconDrawble = R.drawable.ic_whatsapp1;
            } else if (!TW_CommonMethodsUtils.isStringNullOrEmpty(object.getString("icon")) && object.getString("icon").equals("success")) {
                iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_success_payment);
                smalliconDrawble = R.drawable.ic_success_payment;
            } else if (!TW_CommonMethodsUtils.isStringNullOrEmpty(object.getString("icon")) && object.getString("icon").equals("free")) {
                iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_free);
                smalliconDrawble = R.drawable.ic_free;
            } else if (!TW_CommonMethodsUtils.isStringNullOrEmpty(object.getString("icon")) && object.getString("icon").equals("fast_withdraw")) {
                iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_fast_withdraw);
                smalliconDrawble = R.drawable.ic_fast_withdraw;
            } else if (!TW_CommonMethodsUtils.isStringNullOrEmpty(object.getString("icon")) && object.getString("icon").equals("instant_withdraw")) {
                iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_instant_withdraw);
                smalliconDrawble = R.drawable.ic_instant_withdraw;
            } else if (!TW_CommonMethodsUtils.isStringNullOrEmpty(object.getString("icon")) && object.getString("icon").equals("loot_now")) {
                iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_loot_now);
                smalliconDrawble = R.drawable.ic_loot_now;
            }


            Intent notificationClickIntent = new Intent(context, TW_SplashActivity.class);
            // The raw payload string travels as the "bundle" extra, so the splash screen receives
            // exactly what this notification was built from.
            notificationClickIntent.putExtra("bundle", payload);
            // With CLEAR_TOP and SINGLE_TOP, a splash activity already in the task is reused and
            // the activities above it are closed, instead of a new copy being stacked.
            notificationClickIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            int notificationId;
            // A numeric id such as "42" is parsed to 42; an empty or blank value falls back to a
            // random id from 0 to 499, and a non-numeric one throws NumberFormatException, so
            // nothing is posted.
            if (new JSONObject(payload).getString("Notification_Id") != null && new JSONObject(payload).getString("Notification_Id").trim().length() > 0) {
                notificationId = Integer.parseInt(new JSONObject(payload).getString("Notification_Id"));
            } else {
                notificationId = new Random().nextInt(500);
            }

            // The id doubles as the request code, so notifications with different ids keep
            // separate PendingIntents, while a repeated id reuses one and FLAG_UPDATE_CURRENT
            // swaps in the new payload extra.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, notificationClickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // matches treats its argument as a regular expression over the whole string, so only
            // exactly "1" takes this branch; "01" or "1 " does not.
            if (style.matches("1")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On Android O and later a notification needs a channel; it comes from
                    // PlatformApiHelper with the title passed in, and vibration is switched on
                    // before the channel is registered.
                    NotificationChannel channel = PlatformApiHelper.createFcmFallbackChannel(title);
                    channel.enableVibration(true);
                    notificationManager.createNotificationChannel(channel);
                    // Style "1" is the stock big-picture notification: the downloaded bitmap
                    // expands under the title, with the description as summary and the icon bitmap
                    // chosen above as the large icon.
                    notification = new Notification.Builder(context).setContentTitle(title).setContentText(description).setSmallIcon(smalliconDrawble).setContentIntent(pendingIntent).setLargeIcon(iconBitmap).setAutoCancel(iSactive).setOngoing(iSactive).setChannelId(channel.getId()).setStyle(new Notification.BigPictureStyle().bigPicture((Bitmap) o).setSummaryText(description)).build();
                } else {
                    // Before Android O no channel is set, and this builder passes description only
                    // as the big-picture summary, not as content text.
                    notification = new Notification.Builder(context).setContentTitle(title).setSmallIcon(smalliconDrawble).setContentIntent(pendingIntent).setLargeIcon(iconBitmap).setAutoCancel(iSactive).setOngoing(iSactive).setStyle(new Notification.BigPictureStyle().bigPicture((Bitmap) o).setSummaryText(description)).build();
                }
                // Default vibration and sound bits are added to the built notification before it
                // is posted under notificationId, replacing any earlier one with the same id.
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.defaults |= Notification.DEFAULT_SOUND;
                notificationManager.notify(notificationId, notification);
            } else if (style.matches("2")) {
                // Style "2" uses custom layouts, notification_top when collapsed and
                // notification_top_big when expanded, both carrying title, description and the
                // downloaded picture.
                RemoteViews vtop = new RemoteViews(context.getPackageName(),
                        R.layout.notification_top);
                vtop.setTextViewText(R.id.txtNotiTitle, title);
                vtop.setTextViewText(R.id.txtNotiDesc, description);
                vtop.setImageViewBitmap(R.id.ivNotiImageBig, (Bitmap) o);

                RemoteViews vExpTop = new RemoteViews(context.getPackageName(),
                        R.layout.notification_top_big);
                vExpTop.setTextViewText(R.id.txtNotiTitleBig, title);
                vExpTop.setTextViewText(R.id.txtNotiDescBig, description);
                vExpTop.setImageViewBitmap(R.id.ivNotiImageBig, (Bitmap) o);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = PlatformApiHelper.createFcmFallbackChannel(title);
                    channel.enableVibration(true);
                    notificationManager.createNotificationChannel(channel);
                    notification = new Notification.Builder(context).setContentTitle(title).setContent(vtop).setCustomBigContentView(vExpTop).setSmallIcon(smalliconDrawble).setContentIntent(pendingIntent).setAutoCancel(iSactive).setOngoing(iSactive).setChannelId(channel.getId()).build();
                } else {
                    // Before Android O only the collapsed custom view is set, together with the
                    // large icon, and there is no expanded layout.
                    notification = new Notification.Builder(context).setContentTitle(title).setContent(vtop).setSmallIcon(smalliconDrawble).setContentIntent(pendingIntent).setLargeIcon(iconBitmap).setAutoCancel(iSactive).setOngoing(iSactive).build();
                }

                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.defaults |= Notification.DEFAULT_SOUND;
                notificationManager.notify(notificationId, notification);
            } else if (style.matches("3")) {

                // Style "3" matches style "2" except that the expanded view uses
                // notification_btm_big.
                RemoteViews vtop = new RemoteViews(context.getPackageName(),
                        R.layout.notification_top);
                vtop.setTextViewText(R.id.txtNotiTitle, title);
                vtop.setTextViewText(R.id.txtNotiDesc, description);
                vtop.setImageViewBitmap(R.id.ivNotiImageBig, (Bitmap) o);

                RemoteViews vbottom = new RemoteViews(context.getPackageName(),
                        R.layout.notification_btm_big);
                vbottom.setTextViewText(R.id.txtNotiTitleBig, title);
                vbottom.setTextViewText(R.id.txtNotiDescBig, description);
                vbottom.setImageViewBitmap(R.id.ivNotiImageBig, (Bitmap) o);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = PlatformApiHelper.createFcmFallbackChannel(title);
                    channel.enableVibration(true);
                    notificationManager.createNotificationChannel(channel);
                    notification = new Notification.Builder(context).setContentTitle(title).setContent(vtop).setCustomBigContentView(vbottom).setSmallIcon(smalliconDrawble).setContentIntent(pendingIntent).setAutoCancel(iSactive).setOngoing(iSactive).setChannelId(channel.getId()).build();
                } else {
                    notification = new Notification.Builder(context).setContentTitle(title).setContent(vtop).setSmallIcon(smalliconDrawble).setContentIntent(pendingIntent).setLargeIcon(iconBitmap).setAutoCancel(iSactive).setOngoing(iSactive).build();
                }

                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.defaults |= Notification.DEFAULT_SOUND;
                notificationManager.notify(notificationId, notification);
            } else if (style.matches("4")) {

                // Style "4" shows only the picture when collapsed, in notification_only_image, and
                // the notification_btm_big layout with title and description when expanded.
                RemoteViews vtop = new RemoteViews(context.getPackageName(),
                        R.layout.notification_only_image);
                vtop.setImageViewBitmap(R.id.ivSmallImage, (Bitmap) o);

                RemoteViews vbottom = new RemoteViews(context.getPackageName(),
                        R.layout.notification_btm_big);
                vbottom.setTextViewText(R.id.txtNotiTitleBig, title);
                vbottom.setTextViewText(R.id.txtNotiDescBig, description);
                vbottom.setImageViewBitmap(R.id.ivNotiImageBig, (Bitmap) o);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = PlatformApiHelper.createFcmFallbackChannel(title);
                    channel.enableVibration(true);
                    notificationManager.createNotificationChannel(channel);
                    notification = new Notification.Builder(context).setContentTitle(title).setContent(vtop).setCustomBigContentView(vbottom).setSmallIcon(smalliconDrawble).setContentIntent(pendingIntent).setAutoCancel(iSactive).setOngoing(iSactive).setChannelId(channel.getId()).build();
                } else {
                    notification = new Notification.Builder(context).setContentTitle(title).setContent(vtop).setSmallIcon(smalliconDrawble).setContentIntent(pendingIntent).setLargeIcon(iconBitmap).setAutoCancel(iSactive).setOngoing(iSactive).build();
                }

                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.defaults |= Notification.DEFAULT_SOUND;
                notificationManager.notify(notificationId, notification);
            } else if (style.matches("5")) {
                // Style "5" uses the notification_task layout for both the collapsed and expanded
                // views, filling in the points, button text and button colour read by the
                // constructor when present.
                RemoteViews vbottom = new RemoteViews(context.getPackageName(),
                        R.layout.notification_task);
                vbottom.setTextViewText(R.id.txtNotiTitleBig, title);
                vbottom.setTextViewText(R.id.txtNotiDescBig, description);

                // A null or empty value leaves that view as the layout defines it rather than
                // clearing it.
                if (!TW_CommonMethodsUtils.isStringNullOrEmpty(pointsText)) {
                    vbottom.setTextViewText(R.id.txtPoint, pointsText);
                }

                if (!TW_CommonMethodsUtils.isStringNullOrEmpty(buttonName)) {
                    vbottom.setTextViewText(R.id.txtInstall, buttonName);
                }

                if (!TW_CommonMethodsUtils.isStringNullOrEmpty(buttonColor)) {
                    // The colour arrives without its hash, so "FF5722" becomes "#FF5722"; an
                    // invalid value makes parseColor throw, and the catch then drops the
                    // notification.
                    vbottom.setInt(R.id.txtInstall, "setBackgroundColor", Color.parseColor("#" + buttonColor));
                }

                vbottom.setImageViewBitmap(R.id.ivNotiImageBig, (Bitmap) o);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = PlatformApiHelper.createFcmFallbackChannel(title);
                    channel.enableVibration(true);
                    notificationManager.createNotificationChannel(channel);
                    notification = new Notification.Builder(context).setContentTitle(title).setContent(vbottom).setCustomBigContentView(vbottom).setSmallIcon(smalliconDrawble).setContentIntent(pendingIntent).setAutoCancel(iSactive).setOngoing(iSactive).setChannelId(channel.getId()).build();
                } else {
                    // Before Android O the shared layout is set only as the collapsed view, and
                    // the large icon is added.
                    notification = new Notification.Builder(context).setContentTitle(title).setContent(vbottom).setSmallIcon(smalliconDrawble).setContentIntent(pendingIntent).setLargeIcon(iconBitmap).setAutoCancel(iSactive).setOngoing(iSactive).build();
                }

                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.defaults |= Notification.DEFAULT_SOUND;
                notificationManager.notify(notificationId, notification);
            } else if (style.matches("6")) {
                // Style "6" has a single collapsed custom view, notification_top, and no expanded
                // layout on any Android version.
                RemoteViews vtop = new RemoteViews(context.getPackageName(),
                        R.layout.notification_top);
                vtop.setTextViewText(R.id.txtNotiTitle, title);
                vtop.setTextViewText(R.id.txtNotiDesc, description);
                vtop.setImageViewBitmap(R.id.ivNotiImageBig, (Bitmap) o);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = PlatformApiHelper.createFcmFallbackChannel(title);
                    channel.enableVibration(true);
                    notificationManager.createNotificationChannel(channel);
                    notification = new Notification.Builder(context).setContentTitle(title).setContent(vtop).setSmallIcon(smalliconDrawble).setContentIntent(pendingIntent).setAutoCancel(iSactive).setOngoing(iSactive).setChannelId(channel.getId()).build();
                } else {
                    notification = new Notification.Builder(context).setContentTitle(title).setContent(vtop).setSmallIcon(smalliconDrawble).setContentIntent(pendingIntent).setLargeIcon(iconBitmap).setAutoCancel(iSactive).setOngoing(iSactive).build();
                }

                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.defaults |= Notification.DEFAULT_SOUND;
                notificationManager.notify(notificationId, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
