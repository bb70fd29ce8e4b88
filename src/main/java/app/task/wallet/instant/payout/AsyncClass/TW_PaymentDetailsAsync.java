/*
 * Fetches the details for one payment id from the server and hands them to the scan-and-pay
 * screen. The constructor does all the work: it shows a progress dialog, builds a JSON body from
 * the id, stored session values and device fields, and queues the request. The Retrofit callback
 * sends the reply to getPaymentDetailResponse. That method decrypts the reply with the same cipher
 * instance and refreshes the stored user token. It then handles a blocked account, passes the
 * parsed model to the activity, or shows the server's message. Every path that ends the work
 * dismisses the progress dialog.
 */
package app.task.wallet.instant.payout.AsyncClass;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;

import app.task.wallet.instant.payout.APICall.TW_ApisClient;
import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Activity.TW_ScanAndPayDetailsActivity;
import app.task.wallet.instant.payout.Model.TW_ApisResponse;
import app.task.wallet.instant.payout.Model.TW_EarnedPointHistoryModel;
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

public class TW_PaymentDetailsAsync {
    /**
     * Kept so the asynchronous callbacks can reach the screen after the constructor has returned.
     */
    public final Activity activity;
    public final TW_AESCipher cipher;

    public TW_PaymentDetailsAsync(Activity activity, String payId) {
        this.activity = activity;
        this.cipher = new TW_AESCipher();

        try {
            // The dialog is shown before anything can fail, so each later exit must dismiss it:
            // the catch below, onFailure, or the response handler.
            TW_CommonMethodsUtils.showProgressDialog(activity);

            JSONObject obj = new JSONObject();
            obj.put("UH2CUR9", payId);
            obj.put("SV3NDE0", TW_SharePreference.getInstance().getString("userId"));
            obj.put("SDFSDF", TW_SharePreference.getInstance().getString("userToken"));
            obj.put("T7HS87HSGA", TW_SharePreference.getInstance().getString("AdID"));
            obj.put("LS8HS6GAAF", android.os.Build.MODEL);
            obj.put("LJKSDF", Build.VERSION.RELEASE);
            obj.put("SBVYSBTAA", TW_SharePreference.getInstance().getString("AppVersion"));
            obj.put("K8JS6GSFVA", TW_SharePreference.getInstance().getInt("totalOpen"));
            obj.put("J87JS8SG", TW_SharePreference.getInstance().getInt("todayOpen"));
            obj.put("EDRFTG", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));

            // The same random number goes into the body and, as a string, into the call's second
            // argument, so the two values always match.
            int rand = TW_CommonMethodsUtils.getRandomNumber();
            obj.put("RANDOM", rand);

            TW_ApisInterface apiInterface = TW_ApisClient.getRetrofit().create(TW_ApisInterface.class);

            // This request body is sent as plain JSON, not encrypted
            Call<TW_ApisResponse> call = apiInterface.paymentDetails(TW_SharePreference.getInstance().getString("userToken"),
                    String.valueOf(rand),
                    obj.toString());
            // The call is enqueued, so the constructor returns before any reply arrives.
            call.enqueue(new Callback<TW_ApisResponse>() {
                @Override
                public void onResponse(@NonNull Call<TW_ApisResponse> call, @NonNull Response<TW_ApisResponse> response) {
                    // Retrofit also calls onResponse for non-2xx statuses, where body() is null.
                    // The handler then throws on getEncrypt, logs the exception and shows no
                    // alert.
                    getPaymentDetailResponse(response.body());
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
            // Only reached if building the JSON or the call throws before any request is made.
            TW_CommonMethodsUtils.dismissProgressDialog();
            e.printStackTrace();
        }
    }

    private void getPaymentDetailResponse(TW_ApisResponse apisResponse) {
        try {
            // Dismissed first, so the dialog still closes when a null body or a decryption error
            // makes a later step throw.
            TW_CommonMethodsUtils.dismissProgressDialog();

            Gson gson = new Gson();
            String response = new String(cipher.decrypt(apisResponse.getEncrypt()));
            TW_EarnedPointHistoryModel paymentDetails = gson.fromJson(response, TW_EarnedPointHistoryModel.class);
            // Status is compared as a string. "5" takes the blocked path, "1" is success, and any
            // other value shows the server message. A null status throws and is caught by the
            // outer handler.
            boolean isAccountBlock = paymentDetails.getStatus().equals("5");

            try {
                if (isAccountBlock) {
                    TW_CommonMethodsUtils.handleSessionExpired(activity);
                } else {
                    // Only a non-empty token overwrites the stored one, so a reply without a token
                    // keeps the current session token.
                    if (!TW_CommonMethodsUtils.isStringNullOrEmpty(paymentDetails.getUserToken()))
                        TW_SharePreference.getInstance().putString("userToken", paymentDetails.getUserToken());

                    if (paymentDetails.getStatus().equals("1")) {
                        // The constructor accepts any Activity, so a success reply is dropped
                        // silently for screens of other types.
                        if (activity instanceof TW_ScanAndPayDetailsActivity) {
                            ((TW_ScanAndPayDetailsActivity) activity).setPaymentDetails(paymentDetails);
                        }

                    } else {
                        TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name), paymentDetails.getMessage(), false);
                    }
                }
                // Runs after either branch, including the blocked-account path.
                if (!TW_CommonMethodsUtils.isStringNullOrEmpty(paymentDetails.getTigerInApp())) {
                    FirebaseInAppMessaging.getInstance().triggerEvent(paymentDetails.getTigerInApp());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
