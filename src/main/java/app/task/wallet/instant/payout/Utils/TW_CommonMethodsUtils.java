/*
 * Static helpers shared by screens and network callbacks. They build non-cancelable dialogs, keep
 * at most one progress loader and one progress dialog in static fields, route server screen
 * numbers to Activities, end the session by clearing the stored login keys, and format points,
 * dates and images. Every show and dismiss goes through two guards: one skips the call when the
 * Activity's window is gone, the other swallows the failure. Logout and account deletion go
 * through confirm, which runs its callback only after the user taps the yes button.
 */
package app.task.wallet.instant.payout.Utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Activity.TW_DailyLoginActivity;
import app.task.wallet.instant.payout.Activity.TW_GiveawayCodeActivity;
import app.task.wallet.instant.payout.Activity.TW_HelpFQAActivity;
import app.task.wallet.instant.payout.Activity.TW_LoginActivity;
import app.task.wallet.instant.payout.Activity.TW_PointHistoryActivity;
import app.task.wallet.instant.payout.Activity.TW_ProfileActivity;
import app.task.wallet.instant.payout.Activity.TW_ReferandEarnActivity;
import app.task.wallet.instant.payout.Activity.TW_RewardActivity;
import app.task.wallet.instant.payout.Activity.TW_ScanActivity;
import app.task.wallet.instant.payout.Activity.TW_ScanAndPayActivity;
import app.task.wallet.instant.payout.Activity.TW_TaskInfoActivity;
import app.task.wallet.instant.payout.Activity.TW_TaskListActivity;
import app.task.wallet.instant.payout.Activity.TW_WalletActivity;
import app.task.wallet.instant.payout.Activity.TW_WebViewActivity;
import app.task.wallet.instant.payout.Activity.TW_WithDrawActivity;
import app.task.wallet.instant.payout.Activity.TW_WithDrawSubTypeActivity;
import app.task.wallet.instant.payout.AsyncClass.TW_ApiCallback;
import app.task.wallet.instant.payout.Model.TW_ApisResponse;
import app.task.wallet.instant.payout.Model.TW_MainResponseModel;
import app.task.wallet.instant.payout.R;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.valmenex.CloseDialogClickListener;
import com.valmenex.LoginPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

import retrofit2.Call;

/**
 * Helpers every screen and Async shares: dialogs, loaders, the screen router, session end and
 * small formatting jobs. Dialog helpers are called from network callbacks, so they show nothing
 * (and throw nothing) once the Activity is finishing.
 */
public class TW_CommonMethodsUtils {
    /**
     * Used with matcher(..).matches(), the whole input must be exactly ten digits, so "9876543210"
     * passes and "+919876543210" or a nine-digit number fails.
     */
    public static final Pattern mobileNumberPattern = Pattern.compile("\\d{10}");

    /**
     * Static, so a later callback can close a loader that another screen opened; each field holds
     * its Dialog, and through it the Activity, until the matching dismiss method clears it.
     */
    private static Dialog progressLoader;
    private static Dialog progressDialog;

    /**
     * Treats null and "" alike; whitespace such as " " counts as not empty.
     */
    public static boolean isStringNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * A fresh number for each request's "RANDOM" value and Secret header.
     */
    public static int getRandomNumber() {
        // nextInt(900000) gives 0 to 899999, so the result always has six digits, from 100000 to
        // 999999.
        return 100000 + new Random().nextInt(900000);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * No analytics service is bundled, so events go to the log.
     */
    public static void logEvent(Context context, String event, String label) {
        Log.i("TW_Event", event + ": " + label);
    }

    private static Dialog newDialog(Activity activity, int layout) {
        // requestWindowFeature must come before setContentView, or Android throws when the feature
        // is requested after content is set.
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // Back presses and outside taps then do nothing, so every layout built here needs a button
        // that dismisses its dialog.
        dialog.setCancelable(false);
        return dialog;
    }

    private static void show(Activity activity, Dialog dialog) {
        try {
            // isDestroyed is checked as well as isFinishing because a destroyed Activity's window
            // token no longer accepts windows; a BadTokenException that slips through is a
            // RuntimeException and is caught below.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                dialog.show();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static void dismiss(Dialog dialog) {
        try {
            // The isShowing check lets callers dismiss the same dialog twice, or one that was
            // never shown, without effect.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (RuntimeException e) {
            // The window is already gone with its Activity.
            e.printStackTrace();
        }
    }

    /**
     * A modal message with one OK. finishActivity closes the Activity on OK as well.
     */
    public static void showAlertDialog(Activity activity, String title, String message, boolean finishActivity) {
        Dialog dialog = newDialog(activity, R.layout.popup_message_notify);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvMessage)).setText(message);
        dialog.findViewById(R.id.btnOk).setOnClickListener(view -> {
            // The dialog is dismissed before finish so its window isn't leaked when the Activity
            // is torn down.
            dismiss(dialog);
            if (finishActivity) {
                activity.finish();
            }
        });
        show(activity, dialog);
    }

    /**
     * Same layout and behaviour as the alert; only the name differs for callers.
     */
    public static void showSuccessDialog(Activity activity, String title, String message, boolean finishActivity) {
        showAlertDialog(activity, title, message, finishActivity);
    }

    /**
     * One loader at a time; dismissProgressLoader may run before it is shown or more than once.
     */
    public static void showProgressLoader(Activity activity) {
        // Dismissing first stops a second call from leaving the earlier loader on screen with no
        // reference left to close it.
        dismissProgressLoader();
        progressLoader = newDialog(activity, R.layout.progressloader);
        show(activity, progressLoader);
    }

    public static void dismissProgressLoader() {
        dismiss(progressLoader);
        // Clearing the field makes a second dismiss a no-op and releases the Activity the loader
        // belonged to.
        progressLoader = null;
    }

    /**
     * A separate slot from the loader, with the same layout, so the two are shown and closed
     * independently.
     */
    public static void showProgressDialog(Activity activity) {
        dismissProgressDialog();
        progressDialog = newDialog(activity, R.layout.progressloader);
        show(activity, progressDialog);
    }

    public static void dismissProgressDialog() {
        dismiss(progressDialog);
        progressDialog = null;
    }

    /**
     * Opens the screen the server names by number. Each screen reads only its own extras; task
     * details take the id when no task id is given.
     */
    public static void openScreen(Activity activity, String screenNo, String title, String url, String id, String taskId) {
        Class<?> screen;
        // String.valueOf turns a null screenNo into "null", which falls to default instead of
        // making the String switch throw NullPointerException.
        switch (String.valueOf(screenNo)) {
            case "1": screen = TW_WebViewActivity.class; break;
            // Screen 2 leaves the app through openUrl and starts no Activity here.
            case "2": openUrl(activity, url); return;
            case "3": screen = TW_TaskListActivity.class; break;
            // Example: openScreen(a, "4", t, u, "17", null) sends taskId "17"; a given taskId is
            // kept.
            case "4": screen = TW_TaskInfoActivity.class; taskId = taskId == null ? id : taskId; break;
            case "5": screen = TW_DailyLoginActivity.class; break;
            case "6": screen = TW_GiveawayCodeActivity.class; break;
            case "7": screen = TW_RewardActivity.class; break;
            case "8": screen = TW_WalletActivity.class; break;
            case "9": screen = TW_WithDrawActivity.class; break;
            case "10": screen = TW_ReferandEarnActivity.class; break;
            case "11": screen = TW_PointHistoryActivity.class; break;
            case "12": screen = TW_ProfileActivity.class; break;
            case "13": screen = TW_HelpFQAActivity.class; break;
            // Screen 56 opens the scan screen once the stored isShowScanAndPayInfo flag is true
            // and the scan-and-pay screen otherwise; the flag reads false until it is set.
            case "56": screen = LoginPrefs.getBoolean("isShowScanAndPayInfo") ? TW_ScanActivity.class : TW_ScanAndPayActivity.class; break;
            // Unknown numbers, and null, open nothing.
            default: return;
        }
        // Every extra is put whatever the screen; "Title" and "title" carry the same value, "type"
        // carries id, and null values are stored as null.
        activity.startActivity(new Intent(activity, screen).putExtra("URL", url).putExtra("Title", title)
                .putExtra("type", id).putExtra("title", title).putExtra("taskId", taskId));
    }

    /**
     * Opens the URL outside the app.
     */
    public static void openUrl(Activity activity, String url) {
        try {
            // The catch takes ActivityNotFoundException, thrown when no app handles the link, so
            // such a link does nothing instead of crashing the screen.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null with no active network; a connected network still says
        // nothing about whether the server answers.
        return network != null && network.isConnected();
    }

    /**
     * Tells a guest that this needs a login and offers the login screen.
     */
    public static void showLoginDialog(Activity activity) {
        Dialog dialog = newDialog(activity, R.layout.popup_login);
        dialog.findViewById(R.id.btnLogin).setOnClickListener(view -> {
            dismiss(dialog);
            // The login screen is started on top of this one, so back returns here.
            activity.startActivity(new Intent(activity, TW_LoginActivity.class));
        });
        // Cancel only closes the dialog.
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new CloseDialogClickListener(dialog));
        show(activity, dialog);
    }

    /**
     * Ends the session: forgets the login and opens the login screen as a fresh task. Callers may
     * go on after it.
     */
    public static void handleSessionExpired(Activity activity) {
        TW_SharePreference preference = TW_SharePreference.getInstance();
        // Putting null removes each key, so later getString reads give "" and getEarnedPoints
        // gives "0".
        preference.putBoolean("isLogin", false);
        for (String key : new String[]{"userToken", "userId", "UserDetails", "EarnedPoints"}) {
            preference.putString(key, null);
        }
        // NEW_TASK with CLEAR_TASK removes every Activity of the task, so back can't return to a
        // signed-in screen.
        activity.startActivity(new Intent(activity, TW_LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * Asks in popup_logout, then runs onYes.
     */
    private static void confirm(Activity activity, String message, String yes, Runnable onYes) {
        // popup_logout is the shared yes/no layout; its message and yes label are set per use.
        Dialog dialog = newDialog(activity, R.layout.popup_logout);
        ((TextView) dialog.findViewById(R.id.tvMessage)).setText(message);
        TextView yesButton = dialog.findViewById(R.id.btnlogout);
        yesButton.setText(yes);
        yesButton.setOnClickListener(view -> {
            // The dialog closes before onYes runs, so a callback that shows a loader or leaves the
            // screen doesn't leave it open behind.
            dismiss(dialog);
            onYes.run();
        });
        dialog.findViewById(R.id.btnnotNow).setOnClickListener(new CloseDialogClickListener(dialog));
        show(activity, dialog);
    }

    public static void logout(Activity activity) {
        confirm(activity, "Are you sure you want to logout?", "Logout", () -> handleSessionExpired(activity));
    }

    /**
     * Asks, then posts KIWI; the server's "1" (deleted) and "5" (no such user) both end the session.
     */
    public static void deleteAccount(Activity activity) {
        // The request is sent only after the user confirms; TW_ApiCallback's LOADER mode and its
        // send are used as given.
        confirm(activity, "Delete your account? Your points and history will be lost.", "Delete", () ->
                new TW_ApiCallback<Object>(activity, Object.class, TW_ApiCallback.LOADER) {
                    @Override
                    protected void onStatus(Object reply, String status, String message) {
                        // Only status "1" ends the session here; any other status that reaches
                        // onStatus is shown as an alert, and a null message is shown blank.
                        if (status.equals("1")) {
                            handleSessionExpired(activity);
                        } else {
                            alert(message == null ? "" : message);
                        }
                    }

                    @Override
                    public void onFailure(Call<TW_ApisResponse> call, Throwable t) {
                        // On a transport failure the callback's dismiss runs before the connection
                        // message is shown.
                        dismiss();
                        alert("Please check your internet connection & try again.");
                    }
                }.send(TW_ApisInterface::deleteAccount, true));
    }

    /**
     * The update prompt. A forced update can't be put off; each button opens its own link.
     */
    public static void showUpdateDialog(Activity activity, String isForceUpdate, String apkUrl, String appVersion, String appUrl, String updateMessage) {
        Dialog dialog = newDialog(activity, R.layout.popup_update_app);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText("Version " + appVersion + " is available");
        ((TextView) dialog.findViewById(R.id.tvMessage)).setText(updateMessage);
        // The direct-download button is hidden when no APK link is given, which leaves the store
        // button.
        dialog.findViewById(R.id.btnUpdate).setVisibility(isStringNullOrEmpty(apkUrl) ? View.GONE : View.VISIBLE);
        dialog.findViewById(R.id.btnUpdate).setOnClickListener(view -> openUrl(activity, apkUrl));
        dialog.findViewById(R.id.btnUpdateonPlaystore).setOnClickListener(view -> openUrl(activity, appUrl));
        // Only isForceUpdate "1" hides Not Now; with the dialog non-cancelable the user is then
        // left with the update buttons. null or any other value shows it.
        dialog.findViewById(R.id.btnNotNow).setVisibility("1".equals(isForceUpdate) ? View.GONE : View.VISIBLE);
        dialog.findViewById(R.id.btnNotNow).setOnClickListener(new CloseDialogClickListener(dialog));
        show(activity, dialog);
    }

    /**
     * The rate-us prompt after a withdrawal. Rating it marks the review given, so it is asked once;
     * four stars or more go on to the store page.
     */
    public static void showRateUsDialog(TW_WithDrawSubTypeActivity activity) {
        Dialog dialog = newDialog(activity, R.layout.popup_give_review);
        RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
        dialog.findViewById(R.id.tvRateUs).setOnClickListener(view -> {
            // A zero rating keeps the dialog open with a prompt and does not mark the review
            // given.
            if (ratingBar.getRating() == 0) {
                showToast(activity, activity.getString(R.string.rate_us_please_message));
                return;
            }
            // Stored before the branch, so a low rating also counts as given.
            TW_SharePreference.getInstance().putBoolean("isReviewGiven", true);
            dismiss(dialog);
            // Example: 3.5 stars shows the toast and stays in the app; 4 or 5 open the store
            // listing for this package.
            if (ratingBar.getRating() >= 4) {
                openUrl(activity, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            } else {
                showToast(activity, activity.getString(R.string.oh_we_need_to_do_better));
            }
        });
        show(activity, dialog);
    }

    /**
     * Window styling; it touches only the Window, so it may run before setContentView.
     */
    public static void setupActivity(Activity activity) {
        activity.getWindow().setStatusBarColor(activity.getColor(R.color.colorPrimaryDark));
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token lets the keyboard close whatever field in the window has focus.
        manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Loads and plays the animation at url.
     */
    public static void setLottieAnimation(LottieAnimationView view, String url) {
        // A null or empty url leaves the view as it was.
        if (!isStringNullOrEmpty(url)) {
            view.setAnimationFromUrl(url);
            view.playAnimation();
        }
    }

    /**
     * Counts the shown number up from 0 to points.
     */
    public static void animatePoints(TextView textView, String points) {
        try {
            // Example: "250" counts 0 to 250 over one second; "1.5", "" or null can't be parsed
            // and is set as given.
            ValueAnimator animator = ValueAnimator.ofInt(0, Integer.parseInt(points));
            animator.setDuration(1000);
            animator.addUpdateListener(animation -> textView.setText(String.valueOf(animation.getAnimatedValue())));
            animator.start();
        } catch (NumberFormatException e) {
            textView.setText(points);
        }
    }

    private static void pulse(View view) {
        // Grows by 15% over 150 ms, then shrinks back over 150 ms.
        view.animate().scaleX(1.15f).scaleY(1.15f).setDuration(150)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(150)).start();
    }

    /**
     * After a win popup closes, the points chip pulses to show where the points went.
     */
    public static void animateEarnedPoints(Activity activity, View from, View to) {
        pulse(to);
    }

    public static void animateClick(Activity activity, View view) {
        pulse(view);
    }

    /**
     * The task balance's points from HomeData, shown after the earned points.
     */
    public static String getTaskBalanceText() {
        TW_MainResponseModel homeData = LoginPrefs.getObject("HomeData", new Gson(), TW_MainResponseModel.class);
        // Any missing level reads as "0", so a guest without HomeData sees zero.
        if (homeData == null || homeData.getTaskBalance() == null || homeData.getTaskBalance().getPoints() == null) {
            return "0";
        }
        return homeData.getTaskBalance().getPoints();
    }

    /**
     * Points in rupees: points / pointValue, two decimals at most, after prefix.
     */
    public static String formatPointsAsAmount(String points, String pointValue, String prefix) {
        try {
            // Example: "1234" over "100" gives 12.34; "1250" gives 12.5 after stripTrailingZeros;
            // "1200" gives 12, where toPlainString avoids "1.2E+1". RoundingMode.DOWN truncates,
            // so "12399" over "1000" gives 12.39, not 12.40.
            return prefix + new BigDecimal(points).divide(new BigDecimal(pointValue), 2, RoundingMode.DOWN)
                    .stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            // A zero pointValue throws ArithmeticException, and null or non-numeric text throws
            // too; each gives prefix plus "0".
            return prefix + "0";
        }
    }

    /**
     * A server date "yyyy-MM-dd HH:mm:ss" as "dd MMM yyyy, hh:mm a"; anything else comes back
     * unchanged.
     */
    public static String formatDate(String serverDate) {
        try {
            // New formatters on each call because SimpleDateFormat isn't thread-safe;
            // Locale.ENGLISH keeps month names and AM/PM in English on any device.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(serverDate);
            return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(date);
        } catch (Exception e) {
            // A null, empty or differently shaped date is returned as it came.
            return serverDate;
        }
    }

    public static String getCurrentDate() {
        // Today in the device's default time zone, as year-month-day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    /**
     * The extra device value some request bodies carry.
     */
    public static String getDeviceData(Context context) {
        return Build.MANUFACTURER;
    }

    /**
     * A readable copy of the picked content in the cache folder; null when it can't be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // Each pick overwrites the same cache file, so a second pick replaces the first's content
        // under the path returned before.
        File file = new File(context.getCacheDir(), "picked_image");
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            // REPLACE_EXISTING lets the copy overwrite the earlier pick; a null stream from
            // openInputStream makes Files.copy throw, and the catch returns null.
            Files.copy(input, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Nothing to prepare: the receipt is shared through the FileProvider.
     */
    public static void prepareForCapture() {
    }

    public static Bitmap getBitmapFromView(View view, int bgColor) {
        // Math.max(1, ...) because createBitmap throws for zero width or height, as with a view
        // not yet laid out; drawColor fills first so transparent parts of the view come out in
        // bgColor.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(bgColor);
        view.draw(canvas);
        return bitmap;
    }

    public static File saveImage(Activity activity, Bitmap bitmap) {
        // Fixed name, overwritten each time; on a write failure the file is still returned,
        // possibly empty or partial.
        File file = new File(activity.getCacheDir(), "receipt.png");
        try (OutputStream output = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static void shareImage(Activity activity, File image, String text) {
        try {
            // getUriForFile throws IllegalArgumentException unless a FileProvider with authority
            // packageName + ".provider" exposes the cache folder; the read grant lets the
            // receiving app open that URI, and any failure is caught below.
            Intent shareIntent = new Intent(Intent.ACTION_SEND).setType("image/png")
                    .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", image))
                    .putExtra(Intent.EXTRA_TEXT, text).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(shareIntent, "Share"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
