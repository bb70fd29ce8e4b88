package app.task.wallet.instant.payout.AsyncClass;

import androidx.annotation.NonNull;

import app.task.wallet.instant.payout.APICall.TW_ApisClient;
import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Activity.TW_DailyLoginActivity;
import app.task.wallet.instant.payout.Model.TW_ApisResponse;
import app.task.wallet.instant.payout.Model.TW_EverydayBonusDataModel;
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
 * Claims the daily bonus of one day. The request is sent from the constructor; the server credits
 * its own value for that day and the reply goes to TW_DailyLoginActivity.handleClaimResult.
 */
public class TW_SaveEverydayLoginAsync {
    public final TW_DailyLoginActivity activity;
    public final TW_AESCipher cipher;

    public TW_SaveEverydayLoginAsync(TW_DailyLoginActivity activity, String dayPoints, String dayId) {
        this.activity = activity;
        this.cipher = new TW_AESCipher();
        try {
            TW_CommonMethodsUtils.showProgressLoader(activity);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dayId", dayId);
            jsonObject.put("dayPoints", dayPoints);
            int random = TW_CommonMethodsUtils.getRandomNumber();
            jsonObject.put("RANDOM", random);

            TW_ApisInterface apisInterface = TW_ApisClient.getRetrofit().create(TW_ApisInterface.class);
            Call<TW_ApisResponse> call = apisInterface.saveDailyBonus(TW_SharePreference.getInstance().getString("userToken"), String.valueOf(random), jsonObject.toString());
            call.enqueue(new Callback<TW_ApisResponse>() {
                @Override
                public void onResponse(@NonNull Call<TW_ApisResponse> call, @NonNull Response<TW_ApisResponse> response) {
                    getResponse(response.body());
                }

                @Override
                public void onFailure(@NonNull Call<TW_ApisResponse> call, @NonNull Throwable t) {
                    TW_CommonMethodsUtils.dismissProgressLoader();
                    if (!call.isCanceled())
                        TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                }
            });
        } catch (Exception e) {
            TW_CommonMethodsUtils.dismissProgressLoader();
            e.printStackTrace();
        }
    }

    private void getResponse(TW_ApisResponse apisResponse) {
        try {
            TW_CommonMethodsUtils.dismissProgressLoader();
            TW_EverydayBonusDataModel model = new Gson().fromJson(new String(cipher.decrypt(apisResponse.getEncrypt())), TW_EverydayBonusDataModel.class);
            if (model.getStatus().equals("5")) {
                TW_CommonMethodsUtils.handleSessionExpired(activity);
                return;
            }
            if (!TW_CommonMethodsUtils.isStringNullOrEmpty(model.getUserToken()))
                TW_SharePreference.getInstance().putString("userToken", model.getUserToken());
            // A refused claim shows the server's message; the day states are refreshed either way.
            if (model.getStatus().equals("0"))
                TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name), model.getMessage(), false);
            activity.handleClaimResult(model);
            if (!TW_CommonMethodsUtils.isStringNullOrEmpty(model.getTigerInApp()))
                FirebaseInAppMessaging.getInstance().triggerEvent(model.getTigerInApp());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
