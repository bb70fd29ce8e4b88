/*
 * Requests the user's current wallet points and pushes them to the screen that asked. The
 * constructor builds a JSON body from the stored user data, the FCM id and device fields. It
 * encrypts the body with TW_AESCipher, hex-encodes it, and enqueues the Retrofit call without
 * showing a progress dialog. The reply is decrypted with the same cipher and parsed into
 * TW_MainResponseModel. A non-empty earning point value is stored as "EarnedPoints", and then the
 * main or reward screen refreshes. This reply never updates the stored user token.
 */
package app.task.wallet.instant.payout.AsyncClass;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.task.wallet.instant.payout.APICall.TW_ApisClient;
import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Activity.TW_MainActivity;
import app.task.wallet.instant.payout.Activity.TW_RewardActivity;
import app.task.wallet.instant.payout.Model.TW_ApisResponse;
import app.task.wallet.instant.payout.Model.TW_MainResponseModel;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_AESCipher;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TW_GetWalletBalanceAsync {

    public final Activity activity;
    public final TW_AESCipher cipher;

    /**
     * Constructing the object starts the request. Results arrive only through the refresh methods
     * of TW_MainActivity or TW_RewardActivity.
     */
    public TW_GetWalletBalanceAsync(Activity ExecActivity) {
        activity = ExecActivity;
        cipher = new TW_AESCipher();
        try {
            JSONObject getParam_parms = new JSONObject();
            getParam_parms.put("TU9ISM4", TW_SharePreference.getInstance().getString("userId"));  //1
            getParam_parms.put("TW4LAC4", TW_SharePreference.getInstance().getString("userToken"));//2
            getParam_parms.put("WZ6GHN3", TW_SharePreference.getInstance().getString("FCMregId"));//3
            getParam_parms.put("EI0KIJ4", TW_SharePreference.getInstance().getString("AdID"));//4
            getParam_parms.put("ZJ4ZGL5", Build.MODEL);//5
            getParam_parms.put("VI6FXQ8", Build.VERSION.RELEASE);//6
            getParam_parms.put("QQ6OKF5", TW_SharePreference.getInstance().getString("AppVersion"));//7
            getParam_parms.put("IF9PZT2", TW_SharePreference.getInstance().getInt("totalOpen"));// 8
            getParam_parms.put("TR3UKR8", TW_SharePreference.getInstance().getInt("todayOpen")); //9
            getParam_parms.put("KD8ZAH7", TW_CommonMethodsUtils.getDeviceData(activity));//10
            getParam_parms.put("CJ8WKL0", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // The same random value is put in the body and passed as a string in the second call
            // argument.
            int random = TW_CommonMethodsUtils.getRandomNumber();
            getParam_parms.put("RANDOM", random);
            TW_ApisInterface apisService = TW_ApisClient.getRetrofit().create(TW_ApisInterface.class);
            // The body is the JSON encrypted by cipher and hex-encoded with bytesToHex. The token
            // and the random value travel as separate arguments.
            Call<TW_ApisResponse> call = apisService.getWalletBalance(TW_SharePreference.getInstance().getString("userToken"), String.valueOf(random), TW_AESCipher.bytesToHex(cipher.encrypt(getParam_parms.toString())));
            call.enqueue(new Callback<TW_ApisResponse>() {
                @Override
                public void onResponse(Call<TW_ApisResponse> call, Response<TW_ApisResponse> response) {
                    try {
                        // A null body makes getEncrypt throw, which the catch below prints.
                        TW_ApisResponse apisResponse = response.body();
                        Gson gson = new Gson();
                        String mainResponseData = new String(cipher.decrypt(apisResponse.getEncrypt()));
                        TW_MainResponseModel mainResponseModel = gson.fromJson(mainResponseData, TW_MainResponseModel.class);

                        {
                            // Status "5" only calls handleSessionExpired, and no points are
                            // stored.
                            if (mainResponseModel.getStatus().equals("5")) {
                                TW_CommonMethodsUtils.handleSessionExpired(activity);
                            } else {
                                // An empty or missing earning point value changes nothing: there
                                // is no preference write and no screen refresh.
                                if (!(TW_CommonMethodsUtils.isStringNullOrEmpty(mainResponseModel.getEarningPoint()))) {
                                    // Written first, so the preference already holds the new value
                                    // when the refresh methods run.
                                    TW_SharePreference.getInstance().putString("EarnedPoints", mainResponseModel.getEarningPoint());
                                    // On TW_MainActivity, updateMainData runs before loadHomeData.
                                    if (activity instanceof TW_MainActivity) {
                                        ((TW_MainActivity) activity).updateMainData();
                                        ((TW_MainActivity) activity).loadHomeData();
                                    }
                                    // A TW_RewardActivity caller only refreshes its balance.
                                    // Callers of any other type just get the stored value.
                                    if (activity instanceof TW_RewardActivity)
                                        ((TW_RewardActivity) activity).refreshBalance();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Decrypt, parse, or null-status failures are only printed, and the
                        // screens stay as they were.
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<TW_ApisResponse> call, Throwable t) {
                    // No progress dialog was shown, so a failure only shows the alert, and only
                    // when the call was not cancelled.
                    if (!call.isCanceled()) {
                        TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }

                }
            });
        } catch (Exception e) {
            // Errors while building or encrypting the body are only printed, and no call is made.
            e.printStackTrace();
        }
    }


}
