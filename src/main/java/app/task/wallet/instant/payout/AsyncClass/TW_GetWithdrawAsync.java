/*
 * Fetches the list of withdrawal types for TW_WithDrawActivity. The constructor shows a progress
 * dialog and builds a JSON body from the stored user id and token, the Android ID and other device
 * and app fields. It then enqueues the Retrofit call, passing that JSON text. The reply is
 * decrypted with the same cipher into TW_WithdrawTypeResponseModel. Status "1" passes the model to
 * the screen, "0" and "2" show the server message, and "5" goes to session-expiry handling. A
 * non-empty token in the reply replaces the stored one.
 */
package app.task.wallet.instant.payout.AsyncClass;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.task.wallet.instant.payout.APICall.TW_ApisClient;
import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Activity.TW_WithDrawActivity;
import app.task.wallet.instant.payout.Model.TW_ApisResponse;
import app.task.wallet.instant.payout.Model.TW_WithdrawTypeResponseModel;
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

public class TW_GetWithdrawAsync {

    public final Activity activity;
    public final TW_AESCipher cipher;

    /**
     * Constructing the object starts the request. The withdrawal types reach the screen only
     * through showWithdrawTypes.
     */
    public TW_GetWithdrawAsync(Activity execActivity) {
        activity = execActivity;
        cipher = new TW_AESCipher();

        try {
            // The dialog is closed in onResponse, in onFailure, or in the outer catch.
            TW_CommonMethodsUtils.showProgressDialog(execActivity);
            JSONObject getParam_parms = new JSONObject();
            getParam_parms.put("LV5NJW7", TW_SharePreference.getInstance().getString("userId"));
            getParam_parms.put("ZU0HUI2", TW_SharePreference.getInstance().getString("userToken"));
            //device data
            getParam_parms.put("KW3CHG1", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));

            getParam_parms.put("IP2EQV1", TW_SharePreference.getInstance().getString("AdID"));
            getParam_parms.put("KJ1RPA0", Build.MODEL);
            getParam_parms.put("NG8LGP8", Build.VERSION.RELEASE);
            getParam_parms.put("NG8TYN6", TW_SharePreference.getInstance().getString("AppVersion"));
            getParam_parms.put("TB9ORK4", TW_SharePreference.getInstance().getInt("totalOpen"));
            getParam_parms.put("JB0ACE6", TW_SharePreference.getInstance().getInt("todayOpen"));
            getParam_parms.put("SX1VRE7", TW_CommonMethodsUtils.getDeviceData(activity));
            getParam_parms.put("P63GVCDY", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));

            //device data
            int random = TW_CommonMethodsUtils.getRandomNumber();
            // The same random value also goes, as a string, into the second call argument.
            getParam_parms.put("RANDOM", random);
            TW_ApisInterface apisService = TW_ApisClient.getRetrofit().create(TW_ApisInterface.class);
            // The token is passed both in the body and as the first argument. The body argument is
            // the JSON text itself.
            Call<TW_ApisResponse> call = apisService.getWithdrawalType(TW_SharePreference.getInstance().getString("userToken"), String.valueOf(random), getParam_parms.toString());
            call.enqueue(new Callback<TW_ApisResponse>() {
                @Override
                public void onResponse(Call<TW_ApisResponse> call, Response<TW_ApisResponse> response) {
                    try {
                        TW_ApisResponse apisResponse = response.body();
                        // The dialog is dismissed before decrypting, so a null body or a failed
                        // decrypt, caught below, still closes it.
                        TW_CommonMethodsUtils.dismissProgressDialog();
                        Gson gson = new Gson();
                        String mainResponseData = new String(cipher.decrypt(apisResponse.getEncrypt()));
                        TW_WithdrawTypeResponseModel withdrawTypeModel = gson.fromJson(mainResponseData, TW_WithdrawTypeResponseModel.class);

                        if (withdrawTypeModel.getStatus().equals("5")) {
                            TW_CommonMethodsUtils.handleSessionExpired(activity);
                            // Returning here skips the token update and the in-app event trigger
                            // at the end.
                            return;
                        } else {
                            // Only a non-empty token replaces the stored one. An empty or missing
                            // token keeps the old value.
                            if (!(TW_CommonMethodsUtils.isStringNullOrEmpty(withdrawTypeModel.getUserToken())))
                                TW_SharePreference.getInstance().putString("userToken", withdrawTypeModel.getUserToken());
                            if (withdrawTypeModel.getStatus().equals("1")) {
                                // Status "1" reaches the screen only when the caller is
                                // TW_WithDrawActivity. Any other caller sees nothing.
                                if (activity instanceof TW_WithDrawActivity)
                                    ((TW_WithDrawActivity) activity).showWithdrawTypes(withdrawTypeModel);
                            } else if (withdrawTypeModel.getStatus().equals("0")) {
                                // Statuses "0" and "2" are handled the same way, by showing the
                                // server message. Statuses other than these, "1" and "5" show
                                // nothing.
                                TW_CommonMethodsUtils.showAlertDialog(
                                        activity,
                                        activity.getString(R.string.app_name),
                                        withdrawTypeModel.getMessage(),
                                        false);
                            } else if (withdrawTypeModel.getStatus().equals("2")) {
                                TW_CommonMethodsUtils.showAlertDialog(
                                        activity,
                                        activity.getString(R.string.app_name),
                                        withdrawTypeModel.getMessage(),
                                        false);
                            }
                        }
                        // Reached for every parsed reply except status "5". It fires the named
                        // Firebase In-App Messaging event when one is given.
                        if (!(TW_CommonMethodsUtils.isStringNullOrEmpty(withdrawTypeModel.getTigerInApp())))
                            FirebaseInAppMessaging.getInstance().triggerEvent(withdrawTypeModel.getTigerInApp());

                    } catch (Exception e) {
                        // Decrypt, parse, or null-status failures are only printed, and the user
                        // sees no message.
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<TW_ApisResponse> call, Throwable t) {
                    TW_CommonMethodsUtils.dismissProgressDialog();
                    // A cancelled call shows no alert. Any other failure shows the fixed network
                    // message.
                    if (!call.isCanceled())
                        TW_CommonMethodsUtils.showAlertDialog(
                                activity,
                                activity.getString(R.string.app_name),
                                "Oops! This service is taking too much time to respond. please check your internet connection & try again.",
                                false);
                }
            });
        } catch (Exception e) {
            // Reached when building the body or the call throws, so no request started. The dialog
            // is closed after printing.
            e.printStackTrace();
            TW_CommonMethodsUtils.dismissProgressDialog();
        }
    }


}
