/*
 * Fetches the user's profile as soon as an instance is constructed. It shows a progress loader,
 * builds a JSON body from stored identifiers, open counters, the app version and device data,
 * encrypts it, and enqueues a Retrofit getUserProfile call. The callback decrypts the reply,
 * parses it with Gson into TW_UserProfileModel and branches on its status string. Depending on the
 * status, it saves a refreshed token and the user details in TW_SharePreference, hands the model
 * to TW_ProfileActivity, or shows a dialog. The loader is dismissed on the response, failure and
 * setup-error paths.
 */
package app.task.wallet.instant.payout.AsyncClass;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.task.wallet.instant.payout.APICall.TW_ApisClient;
import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Activity.TW_ProfileActivity;
import app.task.wallet.instant.payout.Model.TW_ApisResponse;
import app.task.wallet.instant.payout.Model.TW_UserProfileModel;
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
 * There is no method to call: constructing the object starts the request, and results reach the
 * app only through preferences and the calling activity.
 */
public class TW_GetProfileAsync {
    public final Activity activity;
    /**
     * One cipher per request both encrypts the outgoing body and, inside the callback, decrypts
     * the reply.
     */
    public final TW_AESCipher cipher;

    public TW_GetProfileAsync(final Activity activity){
        this.activity = activity;
        this.cipher = new TW_AESCipher();
        try {
            // Shown first so the outer catch and both callbacks always have a loader to close.
            TW_CommonMethodsUtils.showProgressLoader(activity);
            JSONObject jsonBody = new JSONObject();
            // Values are read from preferences at call time, so a token saved by an earlier
            // response is the one sent here.
            jsonBody.put("RO1XFY7", TW_SharePreference.getInstance().getString("userId"));
            jsonBody.put("EP8VYJ4", TW_SharePreference.getInstance().getString("userToken"));
            jsonBody.put("EQ3RRF6", TW_SharePreference.getInstance().getInt("totalOpen"));
            jsonBody.put("YH9AVN5", TW_SharePreference.getInstance().getInt("todayOpen"));
            jsonBody.put("IA4UIC4", TW_SharePreference.getInstance().getString("AdID"));
            jsonBody.put("DC3ZET9", TW_SharePreference.getInstance().getString("AppVersion"));
            jsonBody.put("IL7BRT9", Build.MODEL);
            jsonBody.put("FA6HCS6", Settings.Secure.getString(activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            jsonBody.put("FA6HCS6", Settings.Secure.getString(activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID));

            // The same number goes into the body and, as a string, beside it: a value of 4821
            // becomes "RANDOM":4821 inside the encrypted JSON and the argument "4821".
            int Rand = TW_CommonMethodsUtils.getRandomNumber();
            jsonBody.put("RANDOM", Rand);
            TW_ApisInterface apiInterface = TW_ApisClient.getRetrofit().create(TW_ApisInterface.class);
            // The request body is sent encrypted
            Call<TW_ApisResponse> call = apiInterface.getUserProfile(
                    TW_SharePreference.getInstance().getString("userToken"), String.valueOf(Rand),
                    TW_AESCipher.bytesToHex(cipher.encrypt(jsonBody.toString())));
            // enqueue returns at once, so the constructor ends before either callback runs.
            call.enqueue(new Callback<TW_ApisResponse>() {
                @Override
                public void onResponse(Call<TW_ApisResponse> call, Response<TW_ApisResponse> response) {
                    // Retrofit's body() is null for a non-success HTTP code; the resulting
                    // NullPointerException is thrown inside the try below and only printed.
                    TW_ApisResponse apisResponse = response.body();
                    try {
                        // Dismissed before decrypting so the loader closes even when decryption or
                        // parsing throws.
                        TW_CommonMethodsUtils.dismissProgressLoader();
                        String decrypted = new String(cipher.decrypt(apisResponse.getEncrypt()));
                        TW_UserProfileModel mainResModel = new Gson().fromJson(decrypted,
                                TW_UserProfileModel.class);
                        // Status "5" goes only to handleSessionExpired; the token, preferences,
                        // dialogs and in-app trigger in the else branch are skipped.
                        if (mainResModel.getStatus().equals("5")) {
                            TW_CommonMethodsUtils.handleSessionExpired(activity);
                        } else {
                            // Any non-empty token in the reply replaces the stored one, so the
                            // next request sends it.
                            if(!TW_CommonMethodsUtils.isStringNullOrEmpty(mainResModel.getUserToken())){
                                TW_SharePreference.getInstance().putString("userToken", mainResModel.getUserToken());
                            }
                            if (mainResModel.getStatus().equals("1")) {
                                // User details are saved as Gson JSON text, and the earning points
                                // as a separate string, whatever activity made the call.
                                TW_SharePreference.getInstance().putString("UserDetails", new Gson().toJson(mainResModel.getUserDetails()));
                                TW_SharePreference.getInstance().putString("EarnedPoints", mainResModel.getUserDetails().getEarningPoint());
                                // Only TW_ProfileActivity receives the model; other callers get
                                // the stored values alone.
                                if (activity instanceof TW_ProfileActivity) {
                                    ((TW_ProfileActivity) activity).showProfile(mainResModel);
                                }
                            } else if (mainResModel.getStatus().equals("0")) {
                                // Statuses "0" and "2" both show the server's message; any other
                                // status changes nothing on screen.
                                TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name), mainResModel.getMessage(), false);
                            } else if (mainResModel.getStatus().equals("2")) {
                                TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name), mainResModel.getMessage(), false);
                            }
                            if (!TW_CommonMethodsUtils.isStringNullOrEmpty(mainResModel.getTigerInApp())) {
                                FirebaseInAppMessaging.getInstance().triggerEvent(mainResModel.getTigerInApp());
                            }
                        }
                    } catch (Exception e) {
                        // Failures in decrypting, parsing or handling are printed and dropped,
                        // with no dialog for the user.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<TW_ApisResponse> call, Throwable t) {
                    TW_CommonMethodsUtils.dismissProgressLoader();
                    // A cancelled call closes the loader silently; any other failure shows the
                    // fixed message.
                    if(!call.isCanceled()){
                        TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name),
                                "Oops! This service is taking too much time to respond. please check your " +
                                        "internet connection & try again.", false);
                    }
                }
            });
        }catch (Exception e){
            // JSON or encryption errors before enqueue land here; no callback will run, so the
            // loader is closed here.
            e.printStackTrace();
            TW_CommonMethodsUtils.dismissProgressLoader();
        }
    }
}
