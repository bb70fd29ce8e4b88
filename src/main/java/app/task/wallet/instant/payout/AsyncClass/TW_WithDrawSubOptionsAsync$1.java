package app.task.wallet.instant.payout.AsyncClass;

import android.app.Activity;

import app.task.wallet.instant.payout.Activity.TW_WithDrawSubTypeActivity;
import app.task.wallet.instant.payout.Model.TW_ApisResponse;
import app.task.wallet.instant.payout.Model.TW_WithDrawSubtypeResponseModel;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the sub-option list reply. The activity can be any Activity, so delivery of the list is
 * type-checked.
 */
class TW_WithDrawSubOptionsAsync$1 implements Callback<TW_ApisResponse> {
    public final Activity activity;
    public final TW_WithDrawSubOptionsAsync withDrawSubOptionsAsync;

    public TW_WithDrawSubOptionsAsync$1(TW_WithDrawSubOptionsAsync withDrawSubOptionsAsync, Activity activity) {
        this.withDrawSubOptionsAsync = withDrawSubOptionsAsync;
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<TW_ApisResponse> call, Response<TW_ApisResponse> response) {
        TW_ApisResponse apiResponse = response.body();
        try {
            // Dismissed before decryption, so the loader closes even if the body is null or
            // parsing throws. Such errors are only printed.
            TW_CommonMethodsUtils.dismissProgressLoader();
            // Decrypt Response
            String jsonDecrypt = new String(this.withDrawSubOptionsAsync.cipher.decrypt(apiResponse.getEncrypt()));
            final TW_WithDrawSubtypeResponseModel withDrawSubtypeResponseModel = new Gson().fromJson(jsonDecrypt, TW_WithDrawSubtypeResponseModel.class);

            Activity activity = this.withDrawSubOptionsAsync.activity;
            // Status "5" takes over completely: no token update, no list, no dialog and no in-app
            // event.
            if (withDrawSubtypeResponseModel.getStatus().equals("5")) {
                TW_CommonMethodsUtils.handleSessionExpired(activity);
            } else {
                // Only a non-empty token replaces the stored one.
                if (!TW_CommonMethodsUtils.isStringNullOrEmpty(withDrawSubtypeResponseModel.getUserToken())) {
                    TW_SharePreference.getInstance().putString("userToken", withDrawSubtypeResponseModel.getUserToken());
                }

                if (withDrawSubtypeResponseModel.getStatus().equals("1")) {
                    // Any other activity gets neither the list nor a message.
                    if (activity instanceof TW_WithDrawSubTypeActivity) {
                        ((TW_WithDrawSubTypeActivity) activity).showSubtypeData(withDrawSubtypeResponseModel);
                    }
                } else if (withDrawSubtypeResponseModel.getStatus().equals("0")) {
                    // Statuses "0" and "2" both show the server message. Any other status shows
                    // nothing beyond the in-app event below.
                    TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name), withDrawSubtypeResponseModel.getMessage(), false);
                } else if (withDrawSubtypeResponseModel.getStatus().equals("2")) {
                    TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name), withDrawSubtypeResponseModel.getMessage(), false);
                }
                // Fires for every status except "5".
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
        // A cancelled call only closes the loader.
        if (!call.isCanceled()) {
            TW_CommonMethodsUtils.showAlertDialog(this.activity, this.activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
        }
    }

}
