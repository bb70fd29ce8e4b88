package app.task.wallet.instant.payout.AsyncClass;

import app.task.wallet.instant.payout.APICall.TW_ApisClient;
import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Activity.TW_RewardActivity;
import app.task.wallet.instant.payout.Model.TW_ApisResponse;
import app.task.wallet.instant.payout.Model.TW_EarningOptionsScreenModel;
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
 * Requests the sections of the earning options screen (SWAN) as soon as the object is built and
 * hands them to showEarningOptions. Guests get the sections too.
 */
public class TW_GetEanringOptionsScreenAsync {
    public final TW_RewardActivity activity;
    public final TW_AESCipher cipher;

    public TW_GetEanringOptionsScreenAsync(TW_RewardActivity activity) {
        this.activity = activity;
        this.cipher = new TW_AESCipher();
        try {
            TW_CommonMethodsUtils.showProgressLoader(activity);
            JSONObject jsonBody = new JSONObject();
            int random = TW_CommonMethodsUtils.getRandomNumber();
            jsonBody.put("RANDOM", random);
            TW_ApisInterface apiInterface = TW_ApisClient.getRetrofit().create(TW_ApisInterface.class);
            Call<TW_ApisResponse> call = apiInterface.getRewardScreenData(TW_SharePreference.getInstance().getString("userToken"),
                    String.valueOf(random), TW_AESCipher.bytesToHex(cipher.encrypt(jsonBody.toString())));
            call.enqueue(new Callback<TW_ApisResponse>() {
                @Override
                public void onResponse(Call<TW_ApisResponse> call, Response<TW_ApisResponse> response) {
                    try {
                        TW_CommonMethodsUtils.dismissProgressLoader();
                        TW_EarningOptionsScreenModel model = new Gson().fromJson(new String(cipher.decrypt(response.body().getEncrypt())), TW_EarningOptionsScreenModel.class);
                        if (model.getStatus().equals("5")) {
                            TW_CommonMethodsUtils.handleSessionExpired(activity);
                            return;
                        }
                        if (!TW_CommonMethodsUtils.isStringNullOrEmpty(model.getUserToken())) {
                            TW_SharePreference.getInstance().putString("userToken", model.getUserToken());
                        }
                        if (model.getStatus().equals("1")) {
                            activity.showEarningOptions(model);
                        } else {
                            TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name), model.getMessage(), false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<TW_ApisResponse> call, Throwable t) {
                    TW_CommonMethodsUtils.dismissProgressLoader();
                    if (!call.isCanceled()) {
                        TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            TW_CommonMethodsUtils.dismissProgressLoader();
            e.printStackTrace();
        }
    }
}
