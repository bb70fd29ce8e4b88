package app.task.wallet.instant.payout.AsyncClass;

import android.app.Activity;

import app.task.wallet.instant.payout.Activity.TW_ScanActivity;
import app.task.wallet.instant.payout.Model.TW_ApisResponse;
import app.task.wallet.instant.payout.Model.TW_GiveawayGiftModel;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the validation reply. The activity passed in is the one that started the request.
 */
class TW_ValidateUpiAsync$1 implements Callback<TW_ApisResponse> {
    public final Activity activity;
    public final TW_ValidateUpiAsync validateUpiAsync;

    public TW_ValidateUpiAsync$1(TW_ValidateUpiAsync validateUpiAsync, TW_ScanActivity activity) {
        this.validateUpiAsync = validateUpiAsync;
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<TW_ApisResponse> call, Response<TW_ApisResponse> response) {
        TW_ApisResponse apiResponse = response.body();
        try {
            // Closes the loader first, so it goes away even when the body is null or decryption or
            // parsing throws below. Those errors are only printed.
            TW_CommonMethodsUtils.dismissProgressLoader();
            // Decrypt Response
            String jsonDecrypt = new String(this.validateUpiAsync.cipher.decrypt(apiResponse.getEncrypt()));
            final TW_GiveawayGiftModel giveawayGiftModel = new Gson().fromJson(jsonDecrypt, TW_GiveawayGiftModel.class);

            Activity activity = this.validateUpiAsync.activity;
            // Status "5" goes to handleStatusFive alone. No token is stored, onUpiValidated is not
            // called and no in-app event fires. A null status throws and is swallowed by the
            // catch.
            if (giveawayGiftModel.getStatus().equals("5")) {
                TW_CommonMethodsUtils.handleSessionExpired(activity);
            } else {
                // A missing or empty token keeps the stored one. The cast below holds because the
                // outer constructor only accepts a TW_ScanActivity.
                if (!TW_CommonMethodsUtils.isStringNullOrEmpty(giveawayGiftModel.getUserToken())) {
                    TW_SharePreference.getInstance().putString("userToken", giveawayGiftModel.getUserToken());
                }
                ((TW_ScanActivity) activity).onUpiValidated(giveawayGiftModel);

                if (!TW_CommonMethodsUtils.isStringNullOrEmpty(giveawayGiftModel.getTigerInApp())) {
                    FirebaseInAppMessaging.getInstance().triggerEvent(giveawayGiftModel.getTigerInApp());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<TW_ApisResponse> call, Throwable t) {
        TW_CommonMethodsUtils.dismissProgressLoader();
        // A cancelled call closes the loader but shows no dialog.
        if (!call.isCanceled()) {
            TW_CommonMethodsUtils.showAlertDialog(this.activity, this.activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
        }
    }

}
