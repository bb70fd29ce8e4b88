package app.task.wallet.instant.payout.AsyncClass;

import android.app.Activity;
import android.content.Intent;

import app.task.wallet.instant.payout.APICall.TW_ApisClient;
import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Activity.TW_MainActivity;
import app.task.wallet.instant.payout.Activity.TW_RewardActivity;
import app.task.wallet.instant.payout.Model.TW_ApisResponse;
import app.task.wallet.instant.payout.Model.TW_MainResponseModel;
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
 * Claims the points of a finished quick task (SPARROWHAWK) as soon as the object is built. On
 * success the new balance is stored, the calling screen drops the task, and QUICK_TASK_RESULT tells
 * the home screen (which may be behind the reward screen) to drop it too.
 */
public class TW_SaveQuickTaskAsync {

    public final Activity activity;
    public final String id;
    public final TW_AESCipher cipher;

    public TW_SaveQuickTaskAsync(Activity activity, String points, String id) {
        this.activity = activity;
        this.id = id;
        cipher = new TW_AESCipher();
        try {
            JSONObject params = new JSONObject();
            params.put("id", id);
            params.put("points", points);
            int random = TW_CommonMethodsUtils.getRandomNumber();
            params.put("RANDOM", random);
            TW_ApisInterface apisService = TW_ApisClient.getRetrofit().create(TW_ApisInterface.class);
            Call<TW_ApisResponse> call = apisService.saveQuickTask(TW_SharePreference.getInstance().getString("userToken"), String.valueOf(random), TW_AESCipher.bytesToHex(cipher.encrypt(params.toString())));
            call.enqueue(new Callback<TW_ApisResponse>() {
                @Override
                public void onResponse(Call<TW_ApisResponse> call, Response<TW_ApisResponse> response) {
                    try {
                        TW_MainResponseModel reply = new Gson().fromJson(new String(cipher.decrypt(response.body().getEncrypt())), TW_MainResponseModel.class);
                        if (reply.getStatus().equals("5")) {
                            TW_CommonMethodsUtils.handleSessionExpired(activity);
                            return;
                        }
                        if (!TW_CommonMethodsUtils.isStringNullOrEmpty(reply.getUserToken())) {
                            TW_SharePreference.getInstance().putString("userToken", reply.getUserToken());
                        }
                        boolean isSuccess = reply.getStatus().equals("1");
                        if (isSuccess && !TW_CommonMethodsUtils.isStringNullOrEmpty(reply.getEarningPoint())) {
                            TW_SharePreference.getInstance().putString("EarnedPoints", reply.getEarningPoint());
                        }
                        if (activity instanceof TW_MainActivity) {
                            ((TW_MainActivity) activity).removeQuickTaskResult(id, isSuccess);
                        } else if (activity instanceof TW_RewardActivity) {
                            ((TW_RewardActivity) activity).removeQuickTask(id, isSuccess);
                        }
                        activity.sendBroadcast(new Intent("QUICK_TASK_RESULT").setPackage(activity.getPackageName()).putExtra("id", id).putExtra("status", reply.getStatus()));
                        if (!isSuccess) {
                            TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name), reply.getMessage(), false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<TW_ApisResponse> call, Throwable t) {
                    if (!call.isCanceled()) {
                        TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
