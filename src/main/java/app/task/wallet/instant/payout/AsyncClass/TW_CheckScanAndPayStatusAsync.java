/*
 * Asks the server for the status of one payment and passes the decoded reply to
 * TW_ScanAndPayActivity. All the work happens in the constructor. It builds a JSON object from the
 * payment id, stored user values, device values and a random number, then encrypts it with
 * TW_AESCipher and hex-encodes it. It enqueues a Retrofit getPaymentStatus call with the stored
 * token and the random number as separate arguments. The reply's encrypted field is decrypted with
 * the same cipher instance and parsed into TW_FinalWithdrawPointsResponseModel. The activity must
 * be a TW_ScanAndPayActivity, because the success path casts it.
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

public class TW_CheckScanAndPayStatusAsync {

    public final Activity activity;
    /**
     * One cipher instance encrypts the request and later decrypts the reply in the callback.
     */
    public final TW_AESCipher cipher;

    public TW_CheckScanAndPayStatusAsync(Activity activity,String paymentId) {
        this.activity = activity;
        cipher = new TW_AESCipher();
        try {
            JSONObject params = new JSONObject();
            params.put("DQ0YUH0", paymentId);
            params.put("TE5GOC1", TW_SharePreference.getInstance().getString("userId"));
            params.put("LKJTGYU", TW_SharePreference.getInstance().getString("userToken"));
            params.put("ASDWE12S", TW_SharePreference.getInstance().getString("AdID"));
            params.put("BNMBYHBT", Build.MODEL);
            params.put("WERET", android.os.Build.VERSION.RELEASE);
            params.put("FNCMYO", TW_SharePreference.getInstance().getString("AppVersion"));
            params.put("ASAWADS", TW_SharePreference.getInstance().getInt("totalOpen"));
            params.put("EDGDF", TW_SharePreference.getInstance().getInt("todayOpen"));
            params.put("SXDCERGT", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // The same number goes into the encrypted body and, as a string, into the call's
            // second argument. For example, 4821 is sent as "RANDOM":4821 and as "4821".
            int random = TW_CommonMethodsUtils.getRandomNumber();
            params.put("RANDOM", random);
            TW_ApisInterface apiService =
                    TW_ApisClient.getRetrofit().create(TW_ApisInterface.class);
            // Arguments are the token, the random number as text, and the hex form of the
            // encrypted JSON.
            Call<TW_ApisResponse> call =
                    apiService.getPaymentStatus(TW_SharePreference.getInstance().getString("userToken"),
                            String.valueOf(random),
                            TW_AESCipher.bytesToHex(cipher.encrypt(params.toString())));
            call.enqueue(new Callback<TW_ApisResponse>() {
                @Override
                public void onResponse(Call<TW_ApisResponse> call, Response<TW_ApisResponse> response) {
                    try {
                        // A reply with no body makes the decrypt below throw; the catch only
                        // prints it and no dialog is shown.
                        final TW_ApisResponse apisResponse = response.body();
                        final String jsonData = new String(cipher.decrypt(apisResponse.getEncrypt()));
                        Gson gson = new Gson();
                        final TW_FinalWithdrawPointsResponseModel responseModel =
                                gson.fromJson(jsonData, TW_FinalWithdrawPointsResponseModel.class);
                        // Status "5" goes only to handleSessionExpired. Any other status stores a
                        // new token if present and passes the model to the activity.
                        if (responseModel.getStatus().equals("5")) {
                            TW_CommonMethodsUtils.handleSessionExpired(activity);
                        } else {
                            // A token is replaced only when the reply carries a non-empty one, so
                            // later requests use the newest token.
                            if (!TW_CommonMethodsUtils.isStringNullOrEmpty(responseModel.getUserToken())) {
                                TW_SharePreference.getInstance().putString("userToken", responseModel.getUserToken());
                            }
                            ((TW_ScanAndPayActivity) activity).updatePaymentStatus(responseModel);
                            // A non-empty value is used as the name of a Firebase In-App Messaging
                            // event, fired after the activity has been updated.
                            if (!TW_CommonMethodsUtils.isStringNullOrEmpty(responseModel.getTigerInApp())) {
                                FirebaseInAppMessaging.getInstance().triggerEvent(responseModel.getTigerInApp());
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<TW_ApisResponse> call, Throwable t) {
                    // A cancelled call shows nothing; other failures show one fixed alert.
                    if (!call.isCanceled()) {
                        TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });

        } catch (Exception ex) {
            // An error while building the request means no call is sent and the user sees no
            // message.
            ex.printStackTrace();
        }
    }
}
