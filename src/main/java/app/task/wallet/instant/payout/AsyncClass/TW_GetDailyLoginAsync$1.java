package app.task.wallet.instant.payout.AsyncClass;

import android.app.Activity;

import app.task.wallet.instant.payout.Activity.TW_DailyLoginActivity;
import app.task.wallet.instant.payout.Model.TW_ApisResponse;
import app.task.wallet.instant.payout.Model.TW_EverydayBonusDataModel;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the daily login reply: closes the loader, decrypts and parses the payload, and hands the
 * result to TW_DailyLoginActivity.
 */
class TW_GetDailyLoginAsync$1 implements Callback<TW_ApisResponse> {
    public final TW_GetDailyLoginAsync async;
    public final Activity activity;

    @Override
    public final void onFailure(Call call, Throwable th) {
        TW_CommonMethodsUtils.dismissProgressLoader();
        // A cancelled call closes the loader without showing the message.
        if (!call.isCanceled()) {
            TW_CommonMethodsUtils.showAlertDialog(this.activity, this.activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        TW_ApisResponse apisResponse = (TW_ApisResponse) response.body();
        TW_GetDailyLoginAsync dailyLoginAsync = this.async;
        try {
            // The loader is dismissed before decrypting, so it closes even when a null body,
            // decryption or parsing throws. Those errors end in the catch with no message to the
            // user.
            TW_CommonMethodsUtils.dismissProgressLoader();
            TW_EverydayBonusDataModel everydayBonusDataModel = new Gson().fromJson(new String(dailyLoginAsync.cipher.decrypt(apisResponse.getEncrypt())), TW_EverydayBonusDataModel.class);
            Activity activity = dailyLoginAsync.activity;
            // Status "5" returns early, so no token is stored and no in-app event fires.
            if (everydayBonusDataModel.getStatus().equals("5")) {
                TW_CommonMethodsUtils.handleSessionExpired(activity);
                return;
            }
            // A null or empty token keeps the stored one.
            if (!TW_CommonMethodsUtils.isStringNullOrEmpty(everydayBonusDataModel.getUserToken())) {
                TW_SharePreference.getInstance().putString("userToken", everydayBonusDataModel.getUserToken());
            }
            // Statuses "1", "0" and "2" all show the bonus data. Any other status shows nothing,
            // though the in-app event below still fires.
            if (everydayBonusDataModel.getStatus().equals("1")) {
                // Shown only when the activity is a TW_DailyLoginActivity.
                if (activity instanceof TW_DailyLoginActivity) {
                    ((TW_DailyLoginActivity) activity).showBonusData(everydayBonusDataModel);
                }
            } else if (everydayBonusDataModel.getStatus().equals("0")) {
                if (activity instanceof TW_DailyLoginActivity) {
                    ((TW_DailyLoginActivity) activity).showBonusData(everydayBonusDataModel);
                }
            } else if (everydayBonusDataModel.getStatus().equals("2")) {
                if (activity instanceof TW_DailyLoginActivity) {
                    ((TW_DailyLoginActivity) activity).showBonusData(everydayBonusDataModel);
                }
            }
            if (!TW_CommonMethodsUtils.isStringNullOrEmpty(everydayBonusDataModel.getTigerInApp())) {
                FirebaseInAppMessaging.getInstance().triggerEvent(everydayBonusDataModel.getTigerInApp());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TW_GetDailyLoginAsync$1(TW_GetDailyLoginAsync async, Activity activity) {
        this.async = async;
        this.activity = activity;
    }
}
