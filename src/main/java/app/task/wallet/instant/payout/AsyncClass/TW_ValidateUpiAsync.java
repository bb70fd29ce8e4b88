package app.task.wallet.instant.payout.AsyncClass;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import app.task.wallet.instant.payout.APICall.TW_ApisClient;
import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Activity.TW_ScanActivity;
import app.task.wallet.instant.payout.Model.TW_ApisResponse;
import app.task.wallet.instant.payout.Utils.TW_AESCipher;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Builds and sends the UPI validation request as soon as it is constructed. TW_ValidateUpiAsync$1
 * handles the reply.
 */
public class TW_ValidateUpiAsync {

    public final Activity activity;
    /**
     * Kept on the instance so the callback decrypts the reply with this same cipher.
     */
    public final TW_AESCipher cipher;

    public TW_ValidateUpiAsync(TW_ScanActivity activity, String UpiId) {
        this.activity = activity;
        this.cipher = new TW_AESCipher();
        // If anything throws before enqueue, no callback ever runs, so the catch has to close the
        // loader itself.
        try {

            TW_CommonMethodsUtils.showProgressLoader(activity);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("TZ0KME6", UpiId);
            jsonObject.put("NI7LTC6", TW_SharePreference.getInstance().getString("userId"));
            jsonObject.put("ASDASD", TW_SharePreference.getInstance().getString("userToken"));
            jsonObject.put("ASDWE12S", TW_SharePreference.getInstance().getString("AdID"));
            jsonObject.put("BNMBYHBT", Build.MODEL);
            jsonObject.put("WERET", Build.VERSION.RELEASE);
            jsonObject.put("FNCMYO", TW_SharePreference.getInstance().getString("AppVersion"));
            jsonObject.put("ASAWADS", TW_SharePreference.getInstance().getInt("totalOpen"));
            jsonObject.put("EDGDF", TW_SharePreference.getInstance().getInt("todayOpen"));
            jsonObject.put("SXDCERGT", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            int randomNumber = TW_CommonMethodsUtils.getRandomNumber();
            // The same random value is also the second call argument, so both must come from this
            // one variable.
            jsonObject.put("RANDOM", randomNumber);

            TW_ApisInterface apiService = TW_ApisClient.getRetrofit().create(TW_ApisInterface.class);
            Log.e("TAG", "TW_ValidateUpiAsync: " + TW_AESCipher.bytesToHex(cipher.encrypt(jsonObject.toString())));
            Call<TW_ApisResponse> call = apiService.validateUpiId(TW_SharePreference.getInstance().getString("userToken"), "" + randomNumber, TW_AESCipher.bytesToHex(cipher.encrypt(jsonObject.toString())));
            call.enqueue(new TW_ValidateUpiAsync$1(this, activity));
        } catch (Exception e) {
            e.printStackTrace();
            TW_CommonMethodsUtils.dismissProgressLoader();
        }
    }
}
