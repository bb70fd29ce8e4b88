/*
 * Loads refer-and-earn data as soon as an instance is constructed. It shows a progress loader,
 * builds a JSON body of stored identifiers, open counters, app and OS versions and device data,
 * and enqueues a Retrofit getInviteAsync call. The callback decrypts the reply into
 * TW_ReferResponseModel and acts on its status string. Depending on the status, it refreshes the
 * stored token, passes the model to TW_ReferandEarnActivity or shows a dialog. It also fires a
 * Firebase in-app event when the reply names one.
 */
package app.task.wallet.instant.payout.AsyncClass;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.task.wallet.instant.payout.APICall.TW_ApisClient;
import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Activity.TW_ReferandEarnActivity;
import app.task.wallet.instant.payout.Model.TW_ApisResponse;
import app.task.wallet.instant.payout.Model.TW_ReferResponseModel;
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
 * All work starts in the constructor; the instance itself is not needed afterwards.
 */
public class TW_GetReferAsync {
    public final Activity activity;
    public final TW_AESCipher cipher;

    public TW_GetReferAsync(final Activity activity){
        this.activity = activity;
        // Here the cipher only decrypts the reply; nothing is encrypted on the way out.
        this.cipher = new TW_AESCipher();
        try {
            // Shown before the body is built so every exit path below has a loader to dismiss.
            TW_CommonMethodsUtils.showProgressLoader(activity);
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("BY8KEX1", TW_SharePreference.getInstance().getString("userId"));
            jsonBody.put("WEWERE", TW_SharePreference.getInstance().getString("userToken"));
            jsonBody.put("YF8CYW6", TW_SharePreference.getInstance().getString("AdID"));
            jsonBody.put("PZ7FHI5", Build.MODEL);
            // The Android release string is included here but not in the profile request.
            jsonBody.put("ASDADA", Build.VERSION.RELEASE);
            jsonBody.put("AD7SII9", TW_SharePreference.getInstance().getString("AppVersion"));
            jsonBody.put("UX5DCA3", TW_SharePreference.getInstance().getInt("totalOpen"));
            jsonBody.put("EM9TCI6", TW_SharePreference.getInstance().getInt("todayOpen"));
            jsonBody.put("AQ5ROZ6", Settings.Secure.getString(activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            // The random number is sent twice: as "RANDOM" in the body and as a separate string
            // argument, so 4821 also travels as "4821".
            int Rand = TW_CommonMethodsUtils.getRandomNumber();
            jsonBody.put("RANDOM", Rand);

            TW_ApisInterface apiInterface = TW_ApisClient.getRetrofit().create(TW_ApisInterface.class);
            // The JSON text is passed as is, while the reply still arrives encrypted.
            Call<TW_ApisResponse> call = apiInterface.getInviteAsync(
                    TW_SharePreference.getInstance().getString("userToken"), String.valueOf(Rand), jsonBody.toString());
            call.enqueue(new Callback<TW_ApisResponse>() {
                @Override
                public void onResponse(Call<TW_ApisResponse> call, Response<TW_ApisResponse> response) {
                    // body() is null for a non-success HTTP code, which makes getEncrypt throw
                    // inside the try below.
                    TW_ApisResponse apisResponse = response.body();
                    try {
                        // Closing the loader first keeps it from staying open when decryption or
                        // parsing fails.
                        TW_CommonMethodsUtils.dismissProgressLoader();
                        String decrypted = new String(cipher.decrypt(apisResponse.getEncrypt()));
                        TW_ReferResponseModel referModel = new Gson().fromJson(decrypted, TW_ReferResponseModel.class);
                        // The early return on status "5" skips the token update and the in-app
                        // trigger as well as the status branches.
                        if (referModel.getStatus().equals("5")) {
                            TW_CommonMethodsUtils.handleSessionExpired(activity);
                            return;
                        }
                        // A non-empty token from the reply overwrites the stored one for the next
                        // request.
                        if(!TW_CommonMethodsUtils.isStringNullOrEmpty(referModel.getUserToken())){
                            TW_SharePreference.getInstance().putString("userToken", referModel.getUserToken());
                        }
                        // Statuses "1" and "2" both pass the model to TW_ReferandEarnActivity; any
                        // other caller sees nothing.
                        if (referModel.getStatus().equals("1")) {
                            if (activity instanceof TW_ReferandEarnActivity) {
                                ((TW_ReferandEarnActivity) activity).showReferData(referModel);
                            }

                        } else if (referModel.getStatus().equals("0")) {
                            // Only status "0" shows the server message in a dialog; unknown
                            // statuses change nothing on screen.
                            TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name), referModel.getMessage(), false);
                        } else if (referModel.getStatus().equals("2")) {
                            if (activity instanceof TW_ReferandEarnActivity) {
                                ((TW_ReferandEarnActivity) activity).showReferData(referModel);
                            }
                        }

                        // Runs for every status except "5" whenever the reply names an event.
                        if (!TW_CommonMethodsUtils.isStringNullOrEmpty(referModel.getTigerInApp())) {
                            FirebaseInAppMessaging.getInstance().triggerEvent(referModel.getTigerInApp());
                        }
                    } catch (Exception e) {
                        // Errors while handling the reply are printed only; no dialog is shown.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<TW_ApisResponse> call, Throwable t) {
                    TW_CommonMethodsUtils.dismissProgressLoader();
                    // Cancelled calls end silently; other failures show the fixed message.
                    if(!call.isCanceled()) {
                        TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name),
                                "Oops! This service is taking too much time to respond. please check your " +
                                        "internet connection & try again.", false);
                    }
                }
            });
        }catch (Exception e){
            // Reached when building the body or creating the call throws; no callback will fire,
            // so the loader is closed here.
            TW_CommonMethodsUtils.dismissProgressLoader();
            e.printStackTrace();
        }
    }
}
