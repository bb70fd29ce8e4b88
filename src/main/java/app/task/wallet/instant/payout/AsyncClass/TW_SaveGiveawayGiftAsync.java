/*
 * Submits a giveaway code from the giveaway-code screen and shows the server's gift result there.
 * The constructor shows a progress dialog and builds a JSON body from the code, stored session
 * values and device data. It encrypts that body with the instance's cipher and queues the request.
 * The callbacks pass the reply to getResponse, which decrypts it with the same cipher. The flow
 * follows the payment-details request, with three differences: the body is sent as hex of the
 * encrypted JSON, only a TW_GiveawayCodeActivity is accepted, and a blocked account returns before
 * any in-app event is triggered.
 */
package app.task.wallet.instant.payout.AsyncClass;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;

import app.task.wallet.instant.payout.APICall.TW_ApisClient;
import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Activity.TW_GiveawayCodeActivity;
import app.task.wallet.instant.payout.Model.TW_ApisResponse;
import app.task.wallet.instant.payout.Model.TW_GiveawayGiftModel;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_AESCipher;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TW_SaveGiveawayGiftAsync {
    public final Activity activity;
    public final TW_AESCipher cipher;

    /**
     * Because the parameter type is TW_GiveawayCodeActivity, the later instanceof check passes
     * whenever the activity is non-null.
     */
    public TW_SaveGiveawayGiftAsync(TW_GiveawayCodeActivity activity, String code) {
        this.activity = activity;
        this.cipher = new TW_AESCipher();

        try {
            TW_CommonMethodsUtils.showProgressDialog(activity);

            JSONObject obj = new JSONObject();
            obj.put("PG6SQY7", code);
            obj.put("SG2JFK4", TW_SharePreference.getInstance().getString("userId"));
            obj.put("5FGDFDF", TW_SharePreference.getInstance().getString("userToken"));
            obj.put("45645TR", TW_SharePreference.getInstance().getString("AdID"));
            obj.put("ETER", android.os.Build.MODEL);
            obj.put("56RETGDF", Build.VERSION.RELEASE);
            obj.put("SDFSFSDF", TW_SharePreference.getInstance().getString("AppVersion"));
            obj.put("67TFTGF", TW_SharePreference.getInstance().getInt("totalOpen"));
            obj.put("DFG544", TW_SharePreference.getInstance().getInt("todayOpen"));
            obj.put("FGHFGHT", TW_CommonMethodsUtils.getDeviceData(activity));
            obj.put("IR5GUA1", Settings.Secure.getString(activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID));

            int rand = TW_CommonMethodsUtils.getRandomNumber();
            obj.put("RANDOM", rand);

            TW_ApisInterface apiInterface = TW_ApisClient.getRetrofit().create(TW_ApisInterface.class);

            // The JSON is AES-encrypted and hex-encoded before sending. The random number travels
            // both inside it and as the call's second argument.
            String hashData = TW_AESCipher.bytesToHex(cipher.encrypt(obj.toString()));
            Call<TW_ApisResponse> call = apiInterface.saveGiveAway(TW_SharePreference.getInstance().getString("userToken"),
                    String.valueOf(rand), hashData);

            call.enqueue(new Callback<TW_ApisResponse>() {
                @Override
                public void onResponse(@NonNull Call<TW_ApisResponse> call, @NonNull Response<TW_ApisResponse> response) {
                    // For a non-2xx reply the body is null. getResponse then throws on getEncrypt
                    // and only logs the exception, after the dialog has closed.
                    getResponse(response.body());
                }

                @Override
                public void onFailure(@NotNull Call<TW_ApisResponse> call, @NotNull Throwable t) {
                    TW_CommonMethodsUtils.dismissProgressDialog();
                    // A cancelled call closes the dialog silently, without the timeout alert.
                    if (!call.isCanceled())
                        TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                }
            });

        } catch (Exception e) {
            TW_CommonMethodsUtils.dismissProgressDialog();
            e.printStackTrace();
        }
    }

    private void getResponse(TW_ApisResponse apisResponse) {
        try {
            // Dismissed before decrypting, so a null body or a failed decryption cannot leave the
            // dialog open.
            TW_CommonMethodsUtils.dismissProgressDialog();

            Gson gson = new Gson();
            String response = new String(cipher.decrypt(apisResponse.getEncrypt()));
            TW_GiveawayGiftModel giftModel = gson.fromJson(response, TW_GiveawayGiftModel.class);
            // A null status throws here and is logged by the outer catch, so no result reaches the
            // screen.
            boolean isAccountBlock = giftModel.getStatus().equals("5");

            try {
                if (isAccountBlock) {
                    TW_CommonMethodsUtils.handleSessionExpired(activity);
                    // Returning here skips the in-app trigger below for blocked accounts.
                    return;
                } else {
                    // An empty or missing token in the reply leaves the stored token unchanged.
                    if (!TW_CommonMethodsUtils.isStringNullOrEmpty(giftModel.getUserToken()))
                        TW_SharePreference.getInstance().putString("userToken", giftModel.getUserToken());

                    // There is no success check here: any status other than "5" reaches
                    // showGiftResult, so the activity must read the status itself.
                    if (activity instanceof TW_GiveawayCodeActivity) {
                        ((TW_GiveawayCodeActivity) activity).showGiftResult(giftModel);
                    }
                }
                // Fires after the screen has been updated, and only for replies that are not
                // blocked.
                if (!TW_CommonMethodsUtils.isStringNullOrEmpty(giftModel.getTigerInApp())) {
                    FirebaseInAppMessaging.getInstance().triggerEvent(giftModel.getTigerInApp());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
