/*
 * Fetches the withdrawal sub-options for a chosen withdraw type and shows them, or the server's
 * message, on the calling screen. The constructor shows a progress loader, builds a JSON body from
 * the type, stored user data and device details, and enqueues the call at once. SubOptionsCallback
 * decrypts the reply with the outer instance's cipher, dismisses the loader, stores any new user
 * token and branches on the status string. On success it can render data only when the caller is a
 * TW_WithDrawSubTypeActivity.
 */
package app.task.wallet.instant.payout.AsyncClass;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.task.wallet.instant.payout.APICall.TW_ApisClient;
import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Activity.TW_WithDrawSubTypeActivity;
import app.task.wallet.instant.payout.Model.TW_ApisResponse;
import app.task.wallet.instant.payout.Model.TW_WithDrawSubtypeResponseModel;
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
 * Requests the withdrawal sub-options for withdrawType as soon as it is constructed.
 * SubOptionsCallback handles the reply.
 */
public class TW_WithDrawSubOptionsAsync {
    /**
     * Any Activity can start this request, so the callback checks the type before rendering
     * results.
     */
    public final Activity activity;
    /**
     * Used here only to decrypt the reply. The request body below is passed as the JSON string it
     * was built as.
     */
    public final TW_AESCipher cipher;

    public TW_WithDrawSubOptionsAsync(final Activity activity, String withdrawType) {

        this.activity = activity;
        this.cipher = new TW_AESCipher();
        try {

            // Dismissed by the catch below, or by whichever callback method Retrofit invokes.
            TW_CommonMethodsUtils.showProgressLoader(activity);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UC2YHY2", withdrawType);
            jsonObject.put("XK4XTZ7", TW_SharePreference.getInstance().getString("userId"));
            jsonObject.put("FGDFGFDS", TW_SharePreference.getInstance().getString("userToken"));
            jsonObject.put("ZS3IVR1", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.put("GFJFGJ", TW_SharePreference.getInstance().getString("AdID"));
            jsonObject.put("VB5346", Build.MODEL);
            jsonObject.put("DFTWE4", Build.VERSION.RELEASE);
            jsonObject.put("G434T4", TW_SharePreference.getInstance().getString("AppVersion"));
            jsonObject.put("GG657", TW_SharePreference.getInstance().getInt("totalOpen"));
            jsonObject.put("G53455Y", TW_SharePreference.getInstance().getInt("todayOpen"));
            // Extra device details from the shared utility, sent alongside the separate model,
            // release and id fields.
            jsonObject.put("GH5475", TW_CommonMethodsUtils.getDeviceData(activity));
            // Appears in the body and again as a decimal string argument: 4821 becomes "4821".
            int randomNumber = TW_CommonMethodsUtils.getRandomNumber();

            jsonObject.put("RANDOM", randomNumber);

            TW_ApisInterface apiService = TW_ApisClient.getRetrofit().create(TW_ApisInterface.class);
            // The token and random number travel as separate arguments as well as inside the JSON
            // text.
            Call<TW_ApisResponse> call = apiService.getWithdrawTypeList(TW_SharePreference.getInstance().getString("userToken"), "" + randomNumber, jsonObject.toString());
            call.enqueue(new SubOptionsCallback(this, activity));
        } catch (Exception e) {
            e.printStackTrace();
            // Building or sending failed. The loader closes and the user sees no message.
            TW_CommonMethodsUtils.dismissProgressLoader();
        }
    }

    /**
     * Holds the outer instance to reach its cipher and activity. The activity field here is the
     * same object and is used only by onFailure.
     */
    static class SubOptionsCallback implements Callback<TW_ApisResponse> {
        public final Activity activity;
        public final TW_WithDrawSubOptionsAsync withDrawSubOptionsAsync;

        public SubOptionsCallback(TW_WithDrawSubOptionsAsync withDrawSubOptionsAsync, Activity activity) {
            this.withDrawSubOptionsAsync = withDrawSubOptionsAsync;
            this.activity = activity;
        }

        @Override
        public void onResponse(Call<TW_ApisResponse> call, Response<TW_ApisResponse> response) {
            TW_ApisResponse apiResponse = response.body();
            try {
                TW_CommonMethodsUtils.dismissProgressLoader();
                // Decrypt Response
                String jsonDecrypt = new String(this.withDrawSubOptionsAsync.cipher.decrypt(apiResponse.getEncrypt()));
                final TW_WithDrawSubtypeResponseModel withDrawSubtypeResponseModel = new Gson().fromJson(jsonDecrypt, TW_WithDrawSubtypeResponseModel.class);

                Activity activity = this.withDrawSubOptionsAsync.activity;
                // Status "5" only triggers session-expiry handling, with no token update, dialog
                // or in-app event. A null status throws into the catch.
                if (withDrawSubtypeResponseModel.getStatus().equals("5")) {
                    TW_CommonMethodsUtils.handleSessionExpired(activity);
                } else {
                    // Stored before the status branches, so a "0" or "2" reply can also replace
                    // the token.
                    if (!TW_CommonMethodsUtils.isStringNullOrEmpty(withDrawSubtypeResponseModel.getUserToken())) {
                        TW_SharePreference.getInstance().putString("userToken", withDrawSubtypeResponseModel.getUserToken());
                    }

                    // Status "1" renders the list only on the sub-type screen. From any other
                    // activity the data is dropped with no message.
                    if (withDrawSubtypeResponseModel.getStatus().equals("1")) {
                        if (activity instanceof TW_WithDrawSubTypeActivity) {
                            ((TW_WithDrawSubTypeActivity) activity).showSubtypeData(withDrawSubtypeResponseModel);
                        }
                    } else if (withDrawSubtypeResponseModel.getStatus().equals("0")) {
                        // Statuses "0" and "2" are handled the same way, showing the server's
                        // message titled with the app name. Any other status shows nothing but
                        // still updates the token and can fire the event.
                        TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name), withDrawSubtypeResponseModel.getMessage(), false);
                    } else if (withDrawSubtypeResponseModel.getStatus().equals("2")) {
                        TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name), withDrawSubtypeResponseModel.getMessage(), false);
                    }
                    // Runs for every status except "5", after the status branch has run.
                    if (!TW_CommonMethodsUtils.isStringNullOrEmpty(withDrawSubtypeResponseModel.getTigerInApp())) {
                        FirebaseInAppMessaging.getInstance().triggerEvent(withDrawSubtypeResponseModel.getTigerInApp());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<TW_ApisResponse> call, Throwable t) {
            TW_CommonMethodsUtils.dismissProgressLoader();
            // Cancelled calls end silently. Other failures show the fixed timeout text, whatever
            // the actual cause.
            if (!call.isCanceled()) {
                TW_CommonMethodsUtils.showAlertDialog(this.activity, this.activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
            }
        }

    }
}
