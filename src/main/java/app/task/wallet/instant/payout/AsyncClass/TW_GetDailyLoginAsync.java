package app.task.wallet.instant.payout.AsyncClass;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.task.wallet.instant.payout.APICall.TW_ApisClient;
import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Model.TW_ApisResponse;
import app.task.wallet.instant.payout.Utils.TW_AESCipher;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Sends the daily login request as soon as it is constructed. The reply is handled by
 * TW_GetDailyLoginAsync$1.
 */
public class TW_GetDailyLoginAsync {

    public final Activity activity;
    public final TW_AESCipher cipher;


    public TW_GetDailyLoginAsync(Activity context) {
        this.activity = context;
        this.cipher = new TW_AESCipher();
        try {
            // The loader stays up until the callback closes it. The catch below closes it only
            // when building or sending the request throws.
            TW_CommonMethodsUtils.showProgressLoader(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FHGDF", TW_SharePreference.getInstance().getString("userId"));
            jsonObject.put("FGDFCC", TW_SharePreference.getInstance().getString("userToken"));
            jsonObject.put("ZXN7F7NK", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.put("CVB546CVB", TW_SharePreference.getInstance().getString("AdID"));
            jsonObject.put("ERFEWE", Build.MODEL);
            jsonObject.put("SY7SHSHS", Build.VERSION.RELEASE);
            jsonObject.put("EWREWR", TW_SharePreference.getInstance().getString("AppVersion"));
            jsonObject.put("DFDTG67HJ", TW_SharePreference.getInstance().getInt("totalOpen"));
            jsonObject.put("CVBTYCB34", TW_SharePreference.getInstance().getInt("todayOpen"));
            jsonObject.put("ZXN7F7NK", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // The same random number goes into the body and into the call's second argument, so
            // both carry one value.
            int random = TW_CommonMethodsUtils.getRandomNumber();
            jsonObject.put("RANDOM", random);


            TW_ApisInterface apisInterface = TW_ApisClient.getRetrofit().create(TW_ApisInterface.class);
            Call<TW_ApisResponse> call = apisInterface.getDailyAsync(TW_SharePreference.getInstance().getString("userToken"), String.valueOf(random), jsonObject.toString());
            call.enqueue(new TW_GetDailyLoginAsync$1(this, context));

        } catch (Exception e) {
            // Reached only before the call is enqueued. After that, the callback owns dismissing
            // the loader.
            TW_CommonMethodsUtils.dismissProgressLoader();
            e.printStackTrace();
        }
    }
}
