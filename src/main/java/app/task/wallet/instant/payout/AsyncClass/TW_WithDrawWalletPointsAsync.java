package app.task.wallet.instant.payout.AsyncClass;

import app.task.wallet.instant.payout.APICall.TW_ApisClient;
import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Activity.TW_WithDrawSubTypeActivity;
import app.task.wallet.instant.payout.Model.TW_ApisResponse;
import app.task.wallet.instant.payout.Model.TW_WithDrawPoints;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_AESCipher;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Redeems points to one withdraw option (id, type) with the checked input as soon as it is built;
 * the reply goes to the activity's onWithdrawResult.
 */
public class TW_WithDrawWalletPointsAsync {

    public final TW_WithDrawSubTypeActivity activity;
    public final TW_AESCipher cipher;

    public TW_WithDrawWalletPointsAsync(TW_WithDrawSubTypeActivity activity, String id, String type, String input) {
        this.activity = activity;
        cipher = new TW_AESCipher();
        try {
            TW_CommonMethodsUtils.showProgressDialog(activity);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("type", type);
            jsonObject.put("input", input);
            int random = TW_CommonMethodsUtils.getRandomNumber();
            jsonObject.put("RANDOM", random);
            TW_ApisInterface apisService = TW_ApisClient.getRetrofit().create(TW_ApisInterface.class);
            Call<TW_ApisResponse> call = apisService.redeemPoints(TW_SharePreference.getInstance().getString("userToken"), String.valueOf(random), jsonObject.toString());
            call.enqueue(new Callback<TW_ApisResponse>() {
                @Override
                public void onResponse(Call<TW_ApisResponse> call, Response<TW_ApisResponse> response) {
                    try {
                        TW_CommonMethodsUtils.dismissProgressDialog();
                        String json = new String(cipher.decrypt(response.body().getEncrypt()));
                        TW_WithDrawPoints withDrawPoints = new Gson().fromJson(json, TW_WithDrawPoints.class);
                        // Status "5" ends the session; every other status is shown by the screen.
                        if (withDrawPoints.getStatus().equals("5")) {
                            TW_CommonMethodsUtils.handleSessionExpired(activity);
                        } else {
                            activity.onWithdrawResult(withDrawPoints);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<TW_ApisResponse> call, Throwable t) {
                    TW_CommonMethodsUtils.dismissProgressDialog();
                    if (!call.isCanceled())
                        TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name),
                                "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                }
            });
        } catch (Exception e) {
            TW_CommonMethodsUtils.dismissProgressDialog();
            e.printStackTrace();
        }
    }
}
