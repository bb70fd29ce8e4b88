/*
 * Requests details for one task when constructed with its id. It shows a progress loader, builds a
 * JSON body of stored identifiers, the task id, device and OS data, app version and open counters,
 * and enqueues a Retrofit getTaskDetails call. The callback decrypts the reply into
 * TW_TaskInfoResponseModel and branches on its status string. Depending on the status, it
 * refreshes the stored token, gives the model to TW_TaskInfoActivity or shows the server message
 * in a dialog. It triggers a Firebase in-app event when the reply names one.
 */
package app.task.wallet.instant.payout.AsyncClass;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.task.wallet.instant.payout.APICall.TW_ApisClient;
import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Activity.TW_TaskInfoActivity;
import app.task.wallet.instant.payout.Model.TW_ApisResponse;
import app.task.wallet.instant.payout.Model.TW_TaskInfoResponseModel;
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
 * Constructing the object is the whole operation; results reach the screen only through the
 * callbacks.
 */
public class TW_GetTaskInfoAsync {
    public final Activity activity;
    /**
     * The cipher is used only to decrypt the reply; the request body is not encrypted.
     */
    public final TW_AESCipher cipher;
    /**
     * The activity supplies the loader, the ANDROID_ID lookup, dialog strings and the screen that
     * receives the result.
     */
    public TW_GetTaskInfoAsync(final Activity activity,String TaskId){
        this.activity = activity;
        this.cipher = new TW_AESCipher();
        try {
            // Shown first so the outer catch and both callbacks can dismiss it.
            TW_CommonMethodsUtils.showProgressLoader(activity);
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("QV5SWG5", TW_SharePreference.getInstance().getString("userId"));
            jsonBody.put("QWERFR", TW_SharePreference.getInstance().getString("userToken"));
            // TaskId goes into the body as given; with org.json, a null value removes the key
            // instead of storing null.
            jsonBody.put("CGHGF", TaskId);

            jsonBody.put("TB8TII7", TW_SharePreference.getInstance().getString("AdID"));
            jsonBody.put("TD1AZY0", Build.MODEL);
            jsonBody.put("XBF7HW", Build.VERSION.RELEASE);
            jsonBody.put("ZM9TIH7", TW_SharePreference.getInstance().getString("AppVersion"));
            jsonBody.put("WQ6JEF9", TW_SharePreference.getInstance().getInt("totalOpen"));
            jsonBody.put("NJ7RRV7", TW_SharePreference.getInstance().getInt("todayOpen"));
            // ANDROID_ID is read through the activity's content resolver.
            jsonBody.put("ON8VGI2", Settings.Secure.getString(activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            // The random number is sent both in the body as "RANDOM" and as the string argument,
            // e.g. 4821 and "4821".
            int Rand = TW_CommonMethodsUtils.getRandomNumber();
            jsonBody.put("RANDOM", Rand);

            TW_ApisInterface apiInterface = TW_ApisClient.getRetrofit().create(TW_ApisInterface.class);
            // The body goes out as plain JSON text; only the reply is decrypted below.
            Call<TW_ApisResponse> call = apiInterface.getTaskDetails(
                    TW_SharePreference.getInstance().getString("userToken"), String.valueOf(Rand), jsonBody.toString());
            call.enqueue(new Callback<TW_ApisResponse>() {
                @Override
                public void onResponse(Call<TW_ApisResponse> call, Response<TW_ApisResponse> response) {
                    // For a non-success HTTP code body() is null, so the decrypt step throws and
                    // the catch prints it.
                    TW_ApisResponse apisResponse = response.body();
                    try {
                        // Dismissed before any step that can throw, so a bad reply cannot leave
                        // the loader showing.
                        TW_CommonMethodsUtils.dismissProgressLoader();
                        String decrypted = new String(cipher.decrypt(apisResponse.getEncrypt()));
                        TW_TaskInfoResponseModel mainResModel = new Gson().fromJson(decrypted,
                                TW_TaskInfoResponseModel.class);
                        // Status "5" is handed to handleSessionExpired, and nothing in the else
                        // branch runs.
                        if (mainResModel.getStatus().equals("5")) {
                            TW_CommonMethodsUtils.handleSessionExpired(activity);
                        } else {
                            // A non-empty token in the reply replaces the stored one for later
                            // requests.
                            if(!TW_CommonMethodsUtils.isStringNullOrEmpty(mainResModel.getUserToken())){
                                TW_SharePreference.getInstance().putString("userToken", mainResModel.getUserToken());
                            }
                            if (mainResModel.getStatus().equals("1")) {
                                // Only TW_TaskInfoActivity is handed the task model; other callers
                                // get nothing shown.
                                if (activity instanceof TW_TaskInfoActivity) {
                                    ((TW_TaskInfoActivity) activity).showTaskInfo(mainResModel);
                                }

                            } else if (mainResModel.getStatus().equals("0")) {
                                // Statuses "0" and "2" both show the server message; other
                                // statuses update nothing on screen.
                                TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name), mainResModel.getMessage(), false);
                            } else if (mainResModel.getStatus().equals("2")) {
                                TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name), mainResModel.getMessage(), false);
                            }
                            // The in-app event fires after the status handling for any status
                            // except "5".
                            if (!TW_CommonMethodsUtils.isStringNullOrEmpty(mainResModel.getTigerInApp())) {
                                FirebaseInAppMessaging.getInstance().triggerEvent(mainResModel.getTigerInApp());
                            }
                        }
                    } catch (Exception e) {
                        // Parsing or handling errors are printed and otherwise ignored.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<TW_ApisResponse> call, Throwable t) {
                    TW_CommonMethodsUtils.dismissProgressLoader();
                    // No dialog for a cancelled call; any other failure shows the fixed connection
                    // message.
                    if(!call.isCanceled()) {
                        TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name),
                                "Oops! This service is taking too much time to respond. please check your" +
                                        " internet connection & try again.", false);
                    }
                }
            });
        }catch (Exception e){
            // Errors before enqueue end here; with no callback coming, the loader is closed here.
            TW_CommonMethodsUtils.dismissProgressLoader();
            e.printStackTrace();
        }
    }
}
