/*
 * Sends a UPI id to the server for validation and hands the decoded reply to the scan screen. The
 * constructor shows a progress loader, packs the id with stored user data and device details into
 * JSON, encrypts it with its own cipher and enqueues the call at once, so no further call is
 * needed. UpiValidationCallback reaches the cipher and screen through the outer instance and
 * dismisses the loader on either outcome. On a reply it may replace the stored user token and fire
 * an in-app messaging event.
 */
package app.task.wallet.instant.payout.AsyncClass;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import app.task.wallet.instant.payout.APICall.TW_ApisClient;
import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Activity.TW_ScanActivity;
import app.task.wallet.instant.payout.Model.TW_ApisResponse;
import app.task.wallet.instant.payout.Model.TW_GiveawayGiftModel;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_AESCipher;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Builds and sends the UPI validation request as soon as it is constructed. UpiValidationCallback
 * handles the reply.
 */
public class TW_ValidateUpiAsync {

    /**
     * The scan screen that started the request. The callback casts it back to TW_ScanActivity,
     * which holds because the constructor only accepts that type.
     */
    public final Activity activity;
    /**
     * One cipher per request, kept so the callback decrypts the reply with the same instance that
     * encrypted the body.
     */
    public final TW_AESCipher cipher;

    public TW_ValidateUpiAsync(TW_ScanActivity activity, String UpiId) {
        this.activity = activity;
        this.cipher = new TW_AESCipher();
        try {

            // Shown before any work. The catch below, onResponse and onFailure each dismiss it, so
            // every outcome closes it.
            TW_CommonMethodsUtils.showProgressLoader(activity);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("TZ0KME6", UpiId);
            jsonObject.put("NI7LTC6", TW_SharePreference.getInstance().getString("userId"));
            jsonObject.put("ASDASD", TW_SharePreference.getInstance().getString("userToken"));
            jsonObject.put("ASDWE12S", TW_SharePreference.getInstance().getString("AdID"));
            jsonObject.put("BNMBYHBT", Build.MODEL);
            jsonObject.put("WERET", Build.VERSION.RELEASE);
            jsonObject.put("FNCMYO", TW_SharePreference.getInstance().getString("AppVersion"));
            jsonObject.put("ASAWADS", TW_SharePreference.getInstance().getInt("totalOpen"));
            jsonObject.put("EDGDF", TW_SharePreference.getInstance().getInt("todayOpen"));
            jsonObject.put("SXDCERGT", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // The same number goes into the body and, as a decimal string, into a separate call
            // argument: 4821 becomes "4821".
            int randomNumber = TW_CommonMethodsUtils.getRandomNumber();
            jsonObject.put("RANDOM", randomNumber);

            TW_ApisInterface apiService = TW_ApisClient.getRetrofit().create(TW_ApisInterface.class);
            Log.e("TAG", "TW_ValidateUpiAsync: " + TW_AESCipher.bytesToHex(cipher.encrypt(jsonObject.toString())));
            // The body is the cipher output as hex text, and the stored token is also passed on
            // its own.
            Call<TW_ApisResponse> call = apiService.validateUpiId(TW_SharePreference.getInstance().getString("userToken"), "" + randomNumber, TW_AESCipher.bytesToHex(cipher.encrypt(jsonObject.toString())));
            // Enqueue returns at once, so the constructor finishes before any result exists and
            // the reply arrives later on the callback.
            call.enqueue(new UpiValidationCallback(this, activity));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building or sending, such as from a JSON put or encryption, ends
            // here: the loader closes and the user sees no message.
            TW_CommonMethodsUtils.dismissProgressLoader();
        }
    }

    /**
     * Static nested class, so it reaches the cipher and screen only through the outer instance
     * passed in.
     */
    static class UpiValidationCallback implements Callback<TW_ApisResponse> {
        public final Activity activity;
        public final TW_ValidateUpiAsync validateUpiAsync;

        public UpiValidationCallback(TW_ValidateUpiAsync validateUpiAsync, TW_ScanActivity activity) {
            this.validateUpiAsync = validateUpiAsync;
            this.activity = activity;
        }

        @Override
        public void onResponse(Call<TW_ApisResponse> call, Response<TW_ApisResponse> response) {
            TW_ApisResponse apiResponse = response.body();
            try {
                TW_CommonMethodsUtils.dismissProgressLoader();
                // Decrypt Response
                String jsonDecrypt = new String(this.validateUpiAsync.cipher.decrypt(apiResponse.getEncrypt()));
                final TW_GiveawayGiftModel giveawayGiftModel = new Gson().fromJson(jsonDecrypt, TW_GiveawayGiftModel.class);

                Activity activity = this.validateUpiAsync.activity;
                // Status "5" goes to handleSessionExpired alone. No token is stored, onUpiValidated is not
                // called and no in-app event fires. A null status throws and is swallowed by the
                // catch.
                if (giveawayGiftModel.getStatus().equals("5")) {
                    TW_CommonMethodsUtils.handleSessionExpired(activity);
                } else {
                    // A non-empty token in the reply replaces the stored one, so later requests
                    // that read userToken send the new value.
                    if (!TW_CommonMethodsUtils.isStringNullOrEmpty(giveawayGiftModel.getUserToken())) {
                        TW_SharePreference.getInstance().putString("userToken", giveawayGiftModel.getUserToken());
                    }
                    ((TW_ScanActivity) activity).onUpiValidated(giveawayGiftModel);

                    // Fires only when the reply names an event, and only after the screen has been
                    // told.
                    if (!TW_CommonMethodsUtils.isStringNullOrEmpty(giveawayGiftModel.getTigerInApp())) {
                        FirebaseInAppMessaging.getInstance().triggerEvent(giveawayGiftModel.getTigerInApp());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<TW_ApisResponse> call, Throwable t) {
            TW_CommonMethodsUtils.dismissProgressLoader();
            // A cancelled call ends silently. Any other failure shows the fixed timeout text,
            // whatever its actual cause. this.activity is the same object as the outer instance's
            // activity.
            if (!call.isCanceled()) {
                TW_CommonMethodsUtils.showAlertDialog(this.activity, this.activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
            }
        }

    }
}
