/*
 * Accepts any Activity but acts on the reply only for the splash and home screens. On another
 * activity the reply is still cached in prefs and nothing else happens.
 */
package app.task.wallet.instant.payout.AsyncClass;

import android.app.Activity;

import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Activity.TW_MainActivity;
import app.task.wallet.instant.payout.Activity.TW_SplashActivity;
import app.task.wallet.instant.payout.Model.TW_MainResponseModel;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import com.google.gson.Gson;

/**
 * Loads the home data (getHomeData) as soon as the object is built, for guests too; the Token
 * header tells the server who asks. On status "1" the reply is stored as pref "HomeData", then the
 * splash moves on, or the home screen takes the model and redraws.
 */
public class TW_MainDataAsync {

    public TW_MainDataAsync(final Activity activity) {
        // IN_APP fires the reply's tigerInApp after onReply, so it fires after the splash has
        // moved on or the home screen has redrawn.
        new TW_ApiCallback<TW_MainResponseModel>(activity, TW_MainResponseModel.class,
                TW_ApiCallback.LOADER | TW_ApiCallback.TOKEN | TW_ApiCallback.IN_APP) {
            @Override
            protected void onReply(TW_MainResponseModel mainResponseModel) {
                // The model is stored as Gson re-serialises it, not as the raw reply JSON, so
                // HomeData keeps only the fields that TW_MainResponseModel declares.
                TW_SharePreference.getInstance().putString("HomeData", new Gson().toJson(mainResponseModel));
                // The cache is written before the screen reacts, so openNextScreen or setData can
                // already read HomeData from prefs.
                if (activity instanceof TW_SplashActivity) {
                    ((TW_SplashActivity) activity).openNextScreen();
                } else if (activity instanceof TW_MainActivity) {
                    ((TW_MainActivity) activity).mainResponseModel = mainResponseModel;
                    ((TW_MainActivity) activity).setData();
                }
            }
        }.send(TW_ApisInterface::getHomeData, true);
    }
}
