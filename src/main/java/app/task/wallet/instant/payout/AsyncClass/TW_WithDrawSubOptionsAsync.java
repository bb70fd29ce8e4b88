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
 * Requests the withdrawal sub-options for withdrawType as soon as it is constructed.
 * TW_WithDrawSubOptionsAsync$1 handles the reply.
 */
public class TW_WithDrawSubOptionsAsync {
    public final Activity activity;
    /**
     * Held here so the callback can decrypt the response.
     */
    public final TW_AESCipher cipher;

    public TW_WithDrawSubOptionsAsync(final Activity activity, String withdrawType) {

        this.activity = activity;
        this.cipher = new TW_AESCipher();
        // A failure before enqueue means no callback runs, so the catch closes the loader.
        try {

            TW_CommonMethodsUtils.showProgressLoader(activity);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UC2YHY2", withdrawType);
            jsonObject.put("XK4XTZ7", TW_SharePreference.getInstance().getString("userId"));
            jsonObject.put("FGDFGFDS", TW_SharePreference.getInstance().getString("userToken"));
            jsonObject.put("ZS3IVR1", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.put("GFJFGJ", TW_SharePreference.getInstance().getString("AdID"));
            jsonObject.put("VB5346", Build.MODEL);
            jsonObject.put("DFTWE4", Build.VERSION.RELEASE);
            jsonObject.put("G434T4", TW_SharePreference.getInstance().getString("AppVersion"));
            jsonObject.put("GG657", TW_SharePreference.getInstance().getInt("totalOpen"));
            jsonObject.put("G53455Y", TW_SharePreference.getInstance().getInt("todayOpen"));
            jsonObject.put("GH5475", TW_CommonMethodsUtils.getDeviceData(activity));
            int randomNumber = TW_CommonMethodsUtils.getRandomNumber();

            jsonObject.put("RANDOM", randomNumber);

            TW_ApisInterface apiService = TW_ApisClient.getRetrofit().create(TW_ApisInterface.class);
            // The payload goes out as plain JSON text, but the reply is still decrypted.
            // randomNumber is sent both inside the payload and as the second argument.
            Call<TW_ApisResponse> call = apiService.getWithdrawTypeList(TW_SharePreference.getInstance().getString("userToken"), "" + randomNumber, jsonObject.toString());
            call.enqueue(new TW_WithDrawSubOptionsAsync$1(this, activity));
        } catch (Exception e) {
            e.printStackTrace();
            TW_CommonMethodsUtils.dismissProgressLoader();
        }
    }
}
