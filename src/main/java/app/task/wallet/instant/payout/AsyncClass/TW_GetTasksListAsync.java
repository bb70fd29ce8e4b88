package app.task.wallet.instant.payout.AsyncClass;

import app.task.wallet.instant.payout.APICall.TW_ApisClient;
import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Activity.TW_TaskListActivity;
import app.task.wallet.instant.payout.Model.TW_ApisResponse;
import app.task.wallet.instant.payout.Model.TW_TaskListResponseModel;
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
 * Requests one page (1-based) of task offers of taskType ("0" all, "1" highest paying) from
 * GIRAFFE as soon as the object is built and hands it to populateTaskList. Guests get it too.
 */
public class TW_GetTasksListAsync {
    public final TW_TaskListActivity activity;
    public final TW_AESCipher cipher;

    public TW_GetTasksListAsync(TW_TaskListActivity activity, String taskType, String page) {
        this.activity = activity;
        this.cipher = new TW_AESCipher();
        try {
            TW_CommonMethodsUtils.showProgressLoader(activity);
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("taskType", taskType);
            jsonBody.put("page", page);
            int random = TW_CommonMethodsUtils.getRandomNumber();
            jsonBody.put("RANDOM", random);
            TW_ApisInterface apiInterface = TW_ApisClient.getRetrofit().create(TW_ApisInterface.class);
            Call<TW_ApisResponse> call = apiInterface.getTaskOfferList(TW_SharePreference.getInstance().getString("userToken"),
                    String.valueOf(random), TW_AESCipher.bytesToHex(cipher.encrypt(jsonBody.toString())));
            call.enqueue(new Callback<TW_ApisResponse>() {
                @Override
                public void onResponse(Call<TW_ApisResponse> call, Response<TW_ApisResponse> response) {
                    try {
                        TW_CommonMethodsUtils.dismissProgressLoader();
                        TW_TaskListResponseModel model = new Gson().fromJson(new String(cipher.decrypt(response.body().getEncrypt())), TW_TaskListResponseModel.class);
                        if (model.getStatus().equals("5")) {
                            TW_CommonMethodsUtils.handleSessionExpired(activity);
                            return;
                        }
                        if (!TW_CommonMethodsUtils.isStringNullOrEmpty(model.getUserToken())) {
                            TW_SharePreference.getInstance().putString("userToken", model.getUserToken());
                        }
                        if (model.getStatus().equals("1")) {
                            activity.populateTaskList(model);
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
