/*
 * Fetches the details of one help ticket from the server and hands them to the help and contact
 * screen. The constructor does all the work. It shows a progress dialog, builds a JSON body from
 * the caller's param, stored user and app values and device fields, and enqueues a Retrofit call.
 * The encrypted field of the reply is decrypted with the same TW_AESCipher instance, parsed by
 * Gson into TW_HelpQAModel, and routed by its status. The reply may also replace the user token
 * kept in shared preferences.
 */
package app.task.wallet.instant.payout.AsyncClass;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import app.task.wallet.instant.payout.APICall.TW_ApisClient;
import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Activity.TW_HelpContactusActivity;
import app.task.wallet.instant.payout.Model.TW_ApisResponse;
import app.task.wallet.instant.payout.Model.TW_HelpQAModel;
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
 * Creating an instance starts the request. The object keeps no result, so callers only construct
 * it and get the data through the activity.
 */
public class TW_GetTicketDetailsAsync {
    public final Activity activity;
    /**
     * Kept as a field so the callback decrypts with the cipher object created in the constructor.
     */
    public final TW_AESCipher cipher;

    public TW_GetTicketDetailsAsync(Activity execActivity, String param) {
        activity = execActivity;
        cipher = new TW_AESCipher();
        try {
            // The dialog is closed in onResponse, in onFailure, or in the outer catch if the
            // request never starts.
            TW_CommonMethodsUtils.showProgressDialog(execActivity);
            JSONObject getParam_parms = new JSONObject();
            // The caller's param is sent unchanged, next to the stored user id and token.
            getParam_parms.put("UU3BAN3", param);
            getParam_parms.put("CX9HVH5", TW_SharePreference.getInstance().getString("userId"));
            getParam_parms.put("SDFSDF", TW_SharePreference.getInstance().getString("userToken"));
            getParam_parms.put("RF3EAY6", TW_SharePreference.getInstance().getString("AdID"));
            getParam_parms.put("AE0EBS3", Build.MODEL);
            getParam_parms.put("FFDHV78D", Build.VERSION.RELEASE);
            getParam_parms.put("IW5MNK8", TW_SharePreference.getInstance().getString("AppVersion"));
            getParam_parms.put("VP6VZU5", TW_SharePreference.getInstance().getInt("totalOpen"));
            getParam_parms.put("UW2IRI2", TW_SharePreference.getInstance().getInt("todayOpen"));
            getParam_parms.put("PH7WKZ7", Settings.Secure.getString(execActivity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // The same random value goes into the body and is also passed, as a string, as the
            // second call argument.
            int random = TW_CommonMethodsUtils.getRandomNumber();
            getParam_parms.put("RANDOM", random);
            TW_ApisInterface apisService = TW_ApisClient.getRetrofit().create(TW_ApisInterface.class);
            // The stored token is sent both in the body and as the first argument. The body
            // argument is the JSON text from toString().
            Call<TW_ApisResponse> call = apisService.getTicketDetails(TW_SharePreference.getInstance().getString("userToken"), String.valueOf(random), getParam_parms.toString());
            call.enqueue(new Callback<TW_ApisResponse>() {
                @Override
                public void onResponse(Call<TW_ApisResponse> call, Response<TW_ApisResponse> response) {
                    try {
                        TW_ApisResponse apisResponse = response.body();
                        // The dialog is dismissed before decrypting. A null body or a failed
                        // decrypt throws into the catch below, and the dialog is already gone by
                        // then.
                        TW_CommonMethodsUtils.dismissProgressDialog();
                        Gson gson = new Gson();
                        // decrypt returns bytes, which become the JSON text through the platform
                        // default charset.
                        String mainResponseData = new String(cipher.decrypt(apisResponse.getEncrypt()));
                        TW_HelpQAModel ticketModel = gson.fromJson(mainResponseData, TW_HelpQAModel.class);
                        // Status "5" only calls handleSessionExpired. There is no return here, so
                        // the in-app event check below still runs.
                        if (ticketModel.getStatus().equals("5")) {
                            TW_CommonMethodsUtils.handleSessionExpired(activity);
                        } else {
                            // A non-empty token in the reply replaces the stored one, so later
                            // requests send it. An empty or missing token keeps the old one.
                            if (!(TW_CommonMethodsUtils.isStringNullOrEmpty(ticketModel.getUserToken())))
                                TW_SharePreference.getInstance().putString("userToken", ticketModel.getUserToken());
                            Log.e("ticketdetails", "onPostExecute: " + ticketModel.getTicketId());
                            Log.e("ticketdetails::", "onPostExecute: " + ticketModel.getImage());
                            // Status "1" binds the data only when the caller is
                            // TW_HelpContactusActivity. Every other status shows the server
                            // message in a dialog.
                            if (ticketModel.getStatus().equals("1")) {
                                if (activity instanceof TW_HelpContactusActivity)
                                    ((TW_HelpContactusActivity) activity).bindQAData(ticketModel);
                            } else {
                                TW_CommonMethodsUtils.showAlertDialog(
                                        activity,
                                        activity.getString(R.string.app_name),
                                        ticketModel.getMessage(),
                                        false);
                            }
                        }
                        // Runs for every reply that parses, including status "5", and fires the
                        // named Firebase In-App Messaging event.
                        if (!(TW_CommonMethodsUtils.isStringNullOrEmpty(ticketModel.getTigerInApp())))
                            FirebaseInAppMessaging.getInstance().triggerEvent(ticketModel.getTigerInApp());


                    } catch (Exception e) {
                        // Decrypt, parse, or null-status failures end here and are only printed.
                        // The user sees no message.
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call<TW_ApisResponse> call, Throwable t) {
                    TW_CommonMethodsUtils.dismissProgressDialog();
                    // A cancelled call shows nothing. Other failures, such as a timeout or no
                    // network, show the fixed message.
                    if (!call.isCanceled())
                        TW_CommonMethodsUtils.showAlertDialog(
                                activity,
                                activity.getString(R.string.app_name),
                                "Oops! This service is taking too much time to respond. please check your internet connection & try again.",
                                false);
                }
            });

        } catch (Exception e) {
            // Reached if building the JSON or the call throws before enqueue, so the dialog shown
            // above is closed here.
            TW_CommonMethodsUtils.dismissProgressDialog();
            e.printStackTrace();
        }
    }


}
