/*
 * Gathers the stored user id and token, the device id, advertising id, device model, OS release,
 * app version, open counters and a random number into a JSON body, then sends it through Retrofit
 * while a progress loader shows. The reply holds one encrypted field, which is decrypted with this
 * object's cipher and parsed by Gson into a bonus model. Status "5" goes to session-expired
 * handling, while "0", "1" and "2" hand the model to the daily login screen. A non-empty returned
 * token replaces the stored one, and a non-empty in-app value fires a Firebase In-App Messaging
 * event.
 */
package app.task.wallet.instant.payout.AsyncClass;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.task.wallet.instant.payout.APICall.TW_ApisClient;
import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Activity.TW_DailyLoginActivity;
import app.task.wallet.instant.payout.Model.TW_ApisResponse;
import app.task.wallet.instant.payout.Model.TW_EverydayBonusDataModel;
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
 * Sends the daily login request as soon as it is constructed. The reply is handled by
 * DailyLoginCallback, below.
 */
public class TW_GetDailyLoginAsync {

    /**
     * Read back by DailyLoginCallback.onResponse, which dispatches to this screen rather than its
     * own field.
     */
    public final Activity activity;
    /**
     * Created per request so the callback can decrypt the reply with the same instance.
     */
    public final TW_AESCipher cipher;


    public TW_GetDailyLoginAsync(Activity context) {
        this.activity = context;
        this.cipher = new TW_AESCipher();
        try {
            // Every way the request ends dismisses this loader: the catch below when building or
            // enqueueing throws, onFailure, or onResponse.
            TW_CommonMethodsUtils.showProgressLoader(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FHGDF", TW_SharePreference.getInstance().getString("userId"));
            jsonObject.put("FGDFCC", TW_SharePreference.getInstance().getString("userToken"));
            jsonObject.put("ZXN7F7NK", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.put("CVB546CVB", TW_SharePreference.getInstance().getString("AdID"));
            jsonObject.put("ERFEWE", Build.MODEL);
            jsonObject.put("SY7SHSHS", Build.VERSION.RELEASE);
            jsonObject.put("EWREWR", TW_SharePreference.getInstance().getString("AppVersion"));
            jsonObject.put("DFDTG67HJ", TW_SharePreference.getInstance().getInt("totalOpen"));
            jsonObject.put("CVBTYCB34", TW_SharePreference.getInstance().getInt("todayOpen"));
            jsonObject.put("ZXN7F7NK", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // The same number goes both into the body and as a separate call argument.
            int random = TW_CommonMethodsUtils.getRandomNumber();
            jsonObject.put("RANDOM", random);


            TW_ApisInterface apisInterface = TW_ApisClient.getRetrofit().create(TW_ApisInterface.class);
            // The token is passed both here and inside the body; enqueue returns at once, so the
            // constructor ends before any reply.
            Call<TW_ApisResponse> call = apisInterface.getDailyAsync(TW_SharePreference.getInstance().getString("userToken"), String.valueOf(random), jsonObject.toString());
            call.enqueue(new DailyLoginCallback(this, context));

        } catch (Exception e) {
            TW_CommonMethodsUtils.dismissProgressLoader();
            e.printStackTrace();
        }
    }

    /**
     * Static, so it keeps explicit references to the request object and activity instead of an
     * implicit outer instance.
     */
    static class DailyLoginCallback implements Callback<TW_ApisResponse> {
        public final TW_GetDailyLoginAsync async;
        public final Activity activity;

        @Override
        public final void onFailure(Call call, Throwable th) {
            TW_CommonMethodsUtils.dismissProgressLoader();
            // A cancelled call only closes the loader; any other failure also shows an alert.
            if (!call.isCanceled()) {
                TW_CommonMethodsUtils.showAlertDialog(this.activity, this.activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
            }
        }

        @Override
        public final void onResponse(Call call, Response response) {
            TW_ApisResponse apisResponse = (TW_ApisResponse) response.body();
            try {
                TW_CommonMethodsUtils.dismissProgressLoader();
                // decrypt returns bytes, which become a String with the platform charset before
                // Gson parses them; any exception here is only printed, leaving the screen
                // unchanged.
                TW_EverydayBonusDataModel everydayBonusDataModel = new Gson().fromJson(new String(this.async.cipher.decrypt(apisResponse.getEncrypt())), TW_EverydayBonusDataModel.class);
                Activity activity = this.async.activity;
                // Returning here skips the token update and the in-app event.
                if (everydayBonusDataModel.getStatus().equals("5")) {
                    TW_CommonMethodsUtils.handleSessionExpired(activity);
                    return;
                }
                // Saved before dispatch, so anything the screen triggers next reads the refreshed
                // token.
                if (!TW_CommonMethodsUtils.isStringNullOrEmpty(everydayBonusDataModel.getUserToken())) {
                    TW_SharePreference.getInstance().putString("userToken", everydayBonusDataModel.getUserToken());
                }
                // Statuses "1", "0" and "2" all lead to the same call, and only when the activity
                // is TW_DailyLoginActivity; any other status leaves the screen untouched.
                if (everydayBonusDataModel.getStatus().equals("1")) {
                    if (activity instanceof TW_DailyLoginActivity) {
                        ((TW_DailyLoginActivity) activity).showBonusData(everydayBonusDataModel);
                    }
                } else if (everydayBonusDataModel.getStatus().equals("0")) {
                    if (activity instanceof TW_DailyLoginActivity) {
                        ((TW_DailyLoginActivity) activity).showBonusData(everydayBonusDataModel);
                    }
                } else if (everydayBonusDataModel.getStatus().equals("2")) {
                    if (activity instanceof TW_DailyLoginActivity) {
                        ((TW_DailyLoginActivity) activity).showBonusData(everydayBonusDataModel);
                    }
                }
                // Reached for every status except "5".
                if (!TW_CommonMethodsUtils.isStringNullOrEmpty(everydayBonusDataModel.getTigerInApp())) {
                    FirebaseInAppMessaging.getInstance().triggerEvent(everydayBonusDataModel.getTigerInApp());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Built at enqueue time with the same activity as async.activity, so onFailure and
         * onResponse reach one screen.
         */
        public DailyLoginCallback(TW_GetDailyLoginAsync async, Activity activity) {
            this.async = async;
            this.activity = activity;
        }
    }
}
