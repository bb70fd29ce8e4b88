package app.task.wallet.instant.payout.AsyncClass;

import android.app.Activity;

import app.task.wallet.instant.payout.APICall.TW_ApisClient;
import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Activity.TW_MainActivity;
import app.task.wallet.instant.payout.Activity.TW_SplashActivity;
import app.task.wallet.instant.payout.Model.TW_ApisResponse;
import app.task.wallet.instant.payout.Model.TW_MainResponseModel;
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
 * Loads the home data (getHomeData) as soon as the object is built, for guests too; the Token
 * header tells the server who asks. On status "1" the reply is stored as pref "HomeData", then the
 * splash moves on, or the home screen takes the model and redraws.
 */
public class TW_MainDataAsync {
    public final Activity activity;
    public final TW_AESCipher cipher;

    public TW_MainDataAsync(final Activity activity) {
        this.activity = activity;
        this.cipher = new TW_AESCipher();
        try {
            TW_CommonMethodsUtils.showProgressLoader(activity);
            JSONObject jsonBody = new JSONObject();
            int random = TW_CommonMethodsUtils.getRandomNumber();
            jsonBody.put("RANDOM", random);
            TW_ApisInterface apiInterface = TW_ApisClient.getRetrofit().create(TW_ApisInterface.class);
            Call<TW_ApisResponse> call = apiInterface.getHomeData(TW_SharePreference.getInstance().getString("userToken"),
                    String.valueOf(random), TW_AESCipher.bytesToHex(cipher.encrypt(jsonBody.toString())));
            call.enqueue(new Callback<TW_ApisResponse>() {
                @Override
                public void onResponse(Call<TW_ApisResponse> call, Response<TW_ApisResponse> response) {
                    try {
                        TW_CommonMethodsUtils.dismissProgressLoader();
                        String decrypted = new String(cipher.decrypt(response.body().getEncrypt()));
                        TW_MainResponseModel mainResponseModel = new Gson().fromJson(decrypted, TW_MainResponseModel.class);
                        if (mainResponseModel.getStatus().equals("5")) {
                            TW_CommonMethodsUtils.handleSessionExpired(activity);
                            return;
                        }
                        if (!TW_CommonMethodsUtils.isStringNullOrEmpty(mainResponseModel.getUserToken())) {
                            TW_SharePreference.getInstance().putString("userToken", mainResponseModel.getUserToken());
                        }
                        if (mainResponseModel.getStatus().equals("1")) {
                            TW_SharePreference.getInstance().putString("HomeData", new Gson().toJson(mainResponseModel));
                            if (activity instanceof TW_SplashActivity) {
                                ((TW_SplashActivity) activity).openNextScreen();
                            } else if (activity instanceof TW_MainActivity) {
                                ((TW_MainActivity) activity).mainResponseModel = mainResponseModel;
                                ((TW_MainActivity) activity).setData();
                            }
                        } else {
                            TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name), mainResponseModel.getMessage(), false);
                        }
                        if (!TW_CommonMethodsUtils.isStringNullOrEmpty(mainResponseModel.getTigerInApp())) {
                            FirebaseInAppMessaging.getInstance().triggerEvent(mainResponseModel.getTigerInApp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<TW_ApisResponse> call, Throwable t) {
                    TW_CommonMethodsUtils.dismissProgressLoader();
                    if (!call.isCanceled()) {
                        TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name),
                                "Oops! This service is taking too much time to respond. please check your " +
                                        "internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            TW_CommonMethodsUtils.dismissProgressLoader();
        }
    }
}
