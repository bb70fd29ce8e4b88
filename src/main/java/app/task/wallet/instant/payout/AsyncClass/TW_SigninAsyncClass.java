package app.task.wallet.instant.payout.AsyncClass;

import android.content.Intent;

import app.task.wallet.instant.payout.APICall.TW_ApisClient;
import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.APIValue.TW_RequestModel;
import app.task.wallet.instant.payout.Activity.TW_LoginActivity;
import app.task.wallet.instant.payout.Activity.TW_MainActivity;
import app.task.wallet.instant.payout.Model.TW_ApisResponse;
import app.task.wallet.instant.payout.Model.TW_UserProfileModel;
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
 * Signs the user in (loginUser) with the Google profile and the refer code typed on the login
 * screen. On status "1" the session prefs are written and the home screen opens with "isFromLogin",
 * so it loads fresh home data for this user.
 */
public class TW_SigninAsyncClass {
    public final TW_LoginActivity activity;
    public final TW_AESCipher cipher;

    public TW_SigninAsyncClass(final TW_LoginActivity activity, TW_RequestModel requestModel) {
        this.activity = activity;
        this.cipher = new TW_AESCipher();
        try {
            TW_CommonMethodsUtils.showProgressLoader(activity);
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("emailId", requestModel.getEmailId());
            jsonBody.put("firstName", requestModel.getFirstName());
            jsonBody.put("lastName", requestModel.getLastName());
            jsonBody.put("profileImage", requestModel.getProfileImage());
            // Only the typed code is sent; an empty box sends no key.
            String referCode = activity.referCodeInput.getText().toString().trim();
            if (referCode.length() > 0) {
                jsonBody.put("referralCode", referCode);
            }
            int random = TW_CommonMethodsUtils.getRandomNumber();
            jsonBody.put("RANDOM", random);
            TW_ApisInterface apiInterface = TW_ApisClient.getRetrofit().create(TW_ApisInterface.class);
            Call<TW_ApisResponse> call = apiInterface.loginUser(null, String.valueOf(random),
                    TW_AESCipher.bytesToHex(cipher.encrypt(jsonBody.toString())));
            call.enqueue(new Callback<TW_ApisResponse>() {
                @Override
                public void onResponse(Call<TW_ApisResponse> call, Response<TW_ApisResponse> response) {
                    try {
                        TW_CommonMethodsUtils.dismissProgressLoader();
                        String decrypted = new String(cipher.decrypt(response.body().getEncrypt()));
                        TW_UserProfileModel model = new Gson().fromJson(decrypted, TW_UserProfileModel.class);
                        if (model.getStatus().equals("5")) {
                            TW_CommonMethodsUtils.handleSessionExpired(activity);
                            return;
                        }
                        if (model.getStatus().equals("1")) {
                            TW_SharePreference pref = TW_SharePreference.getInstance();
                            pref.putString("userToken", model.getUserToken());
                            pref.putString("userId", model.getUserDetails().getUserId());
                            pref.putString("UserDetails", new Gson().toJson(model.getUserDetails()));
                            pref.putString("EarnedPoints", model.getUserDetails().getEarningPoint());
                            pref.putBoolean("isLogin", true);
                            activity.startActivity(new Intent(activity, TW_MainActivity.class).putExtra("isFromLogin", true));
                            activity.finishAffinity();
                        } else {
                            TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name), model.getMessage(), false);
                        }
                        if (!TW_CommonMethodsUtils.isStringNullOrEmpty(model.getTigerInApp())) {
                            FirebaseInAppMessaging.getInstance().triggerEvent(model.getTigerInApp());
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
