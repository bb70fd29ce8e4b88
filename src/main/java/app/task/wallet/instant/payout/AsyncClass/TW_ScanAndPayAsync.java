/*
 * Builds an encrypted scan-and-pay withdraw request in the constructor, sends it asynchronously
 * with Retrofit, and passes the decrypted reply back to the calling TW_ScanAndPayActivity. The
 * request JSON joins the caller's payment fields with stored session values and device details. It
 * is encrypted with this instance's TW_AESCipher and hex-encoded, and the same cipher decrypts the
 * reply. On success the stored userToken may be replaced before the activity's
 * handleWithdrawResponse runs, while a status of "5" goes to the session-expired handler instead.
 * The work starts as soon as the object is constructed, and no other method needs calling.
 */
package app.task.wallet.instant.payout.AsyncClass;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.task.wallet.instant.payout.APICall.TW_ApisClient;
import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Activity.TW_ScanAndPayActivity;
import app.task.wallet.instant.payout.Model.TW_ApisResponse;
import app.task.wallet.instant.payout.Model.TW_FinalWithdrawPointsResponseModel;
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

public class TW_ScanAndPayAsync {
    /**
     * Used both to encrypt the request and to decrypt the reply in the callback, so both sides
     * share one cipher instance.
     */
    public final TW_AESCipher cipher;
    /**
     * Stored as a plain Activity, and the callback casts it back to TW_ScanAndPayActivity; that
     * cast holds because the constructor only accepts that type.
     */
    public final Activity activity;

    public TW_ScanAndPayAsync(final TW_ScanAndPayActivity activity, String pointUserName, String productCurrency, String productAmount,
                              String finalAmount, String withdrawEmail, String withdrawToken) {
        this.activity = activity;
        cipher = new TW_AESCipher();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ZN5YHJ5", pointUserName);
            jsonObject.put("XC4SEE0", productCurrency);
            jsonObject.put("QZ8MUC2", productAmount);
            jsonObject.put("AD7YLH3", finalAmount);
            jsonObject.put("DL0NDD0", withdrawEmail);
            jsonObject.put("OL4QUM3", withdrawToken);
            jsonObject.put("XD9TZO2", TW_SharePreference.getInstance().getString("userId"));
            jsonObject.put("QV1TLT7", TW_SharePreference.getInstance().getString("userToken"));
            jsonObject.put("GD4VYL4", TW_SharePreference.getInstance().getString("AdID"));
            jsonObject.put("MY0KKX4", android.os.Build.MODEL);
            jsonObject.put("WERET", Build.VERSION.RELEASE);
            jsonObject.put("FNCMYO", TW_SharePreference.getInstance().getString("AppVersion"));
            jsonObject.put("ASAWADS", TW_SharePreference.getInstance().getInt("totalOpen"));
            jsonObject.put("EDGDF", TW_SharePreference.getInstance().getInt("todayOpen"));
            // The device identifier is read through the given activity's content resolver.
            String android_id = Settings.Secure.getString(activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            jsonObject.put("QK3BCC8", android_id);
            // The same random number goes into the encrypted payload and, as a string, into the
            // call's second argument, so both carry a matching value.
            int randomNumber = TW_CommonMethodsUtils.getRandomNumber();
            jsonObject.put("RANDOM", randomNumber);
            TW_ApisInterface apiService = TW_ApisClient.getRetrofit().create(TW_ApisInterface.class);
            // The stored userToken is passed in clear beside the hex form of the encrypted JSON
            // string.
            Call<TW_ApisResponse> call = apiService.scanAndPay(TW_SharePreference.getInstance().getString("userToken"),
                    String.valueOf(randomNumber), TW_AESCipher.bytesToHex(cipher.encrypt(jsonObject.toString())));
            // enqueue returns at once, and the callbacks run later, after the constructor has
            // already finished.
            call.enqueue(new Callback<TW_ApisResponse>() {
                @Override
                public void onResponse(Call<TW_ApisResponse> call, Response<TW_ApisResponse> response) {
                    try {
                        TW_ApisResponse twServerResponse = response.body();
                        // The body carries one encrypted string, which is decrypted with the same
                        // cipher and parsed by Gson into the withdraw model.
                        String encryptedResult = twServerResponse.getEncrypt();
                        String decrypt = new String(cipher.decrypt(encryptedResult));
                        Gson gson = new Gson();
                        TW_FinalWithdrawPointsResponseModel response_withdraw = gson.fromJson(decrypt,
                                TW_FinalWithdrawPointsResponseModel.class);
                        // Status "5" is treated as an expired session, and in that case the
                        // activity's withdraw handler is not called.
                        if (response_withdraw.getStatus().equals("5")) {
                            TW_CommonMethodsUtils.handleSessionExpired(activity);
                        } else {
                            // A non-empty token in the reply replaces the stored userToken before
                            // the activity sees the result, so later requests use the refreshed
                            // value.
                            if (!TW_CommonMethodsUtils.isStringNullOrEmpty(response_withdraw.getUserToken())) {
                                TW_SharePreference.getInstance().putString("userToken", response_withdraw.getUserToken());
                            }
                            ((TW_ScanAndPayActivity) activity).handleWithdrawResponse(response_withdraw);
                            // A non-empty getTigerInApp value is used as an event name for
                            // Firebase In-App Messaging and is triggered only after the activity
                            // has handled the response.
                            if (!TW_CommonMethodsUtils.isStringNullOrEmpty(response_withdraw.getTigerInApp()))
                                FirebaseInAppMessaging.getInstance().triggerEvent(response_withdraw.getTigerInApp());
                        }
                    } catch (Exception e) {
                        // Any exception while reading, decrypting or parsing the reply is only
                        // printed, so the activity receives no result.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<TW_ApisResponse> call, Throwable t) {
                    // A cancelled call shows nothing, while any other failure shows an alert
                    // titled with the app name.
                    if (!call.isCanceled()) {
                        TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // An exception anywhere before enqueue is printed, and no call is sent.
            e.printStackTrace();
        }
    }
}
