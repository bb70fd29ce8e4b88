/*
 * Reads the refer code from the login screen's input at construction, then sends the profile
 * fields encrypted with no Token header.
 */
package app.task.wallet.instant.payout.AsyncClass;

import android.content.Intent;

import app.task.wallet.instant.payout.APIValue.TW_RequestModel;
import app.task.wallet.instant.payout.Activity.TW_LoginActivity;
import app.task.wallet.instant.payout.Activity.TW_MainActivity;
import app.task.wallet.instant.payout.Model.TW_UserProfileModel;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import com.google.gson.Gson;

/**
 * Signs the user in (loginUser) with the Google profile and the refer code typed on the login
 * screen. On status "1" the session prefs are written and the home screen opens with "isFromLogin",
 * so it loads fresh home data for this user.
 */
public class TW_SigninAsyncClass {

    /**
     * requestModel supplies emailId, firstName, lastName and profileImage as they are. A null one
     * leaves its key out of the body.
     */
    public TW_SigninAsyncClass(final TW_LoginActivity activity, TW_RequestModel requestModel) {
        // Only the typed code is sent; an empty box sends no key (a null value puts no key).
        String referCode = activity.referCodeInput.getText().toString().trim();
        // TOKEN is not set, so the generic token step is skipped and onReply writes userToken
        // itself. The request lambda drops the stored token and passes null, so no earlier
        // session's token is sent with the sign-in.
        new TW_ApiCallback<TW_UserProfileModel>(activity, TW_UserProfileModel.class, TW_ApiCallback.LOADER | TW_ApiCallback.IN_APP) {
            @Override
            protected void onReply(TW_UserProfileModel model) {
                TW_SharePreference pref = TW_SharePreference.getInstance();
                // All of these prefs are written before the home screen starts, so it finds
                // isLogin true and the new token on its first request.
                pref.putString("userToken", model.getUserToken());
                pref.putString("userId", model.getUserDetails().getUserId());
                pref.putString("UserDetails", new Gson().toJson(model.getUserDetails()));
                // The balance is seeded from the profile. Later replies, such as a quick task
                // claim, overwrite it.
                pref.putString("EarnedPoints", model.getUserDetails().getEarningPoint());
                pref.putBoolean("isLogin", true);
                // finishAffinity closes this screen and the activities below it in the task, so
                // Back cannot return to the login screen.
                activity.startActivity(new Intent(activity, TW_MainActivity.class).putExtra("isFromLogin", true));
                activity.finishAffinity();
            }
        }.send((api, token, secret, details) -> api.loginUser(null, secret, details), true,
                "emailId", requestModel.getEmailId(), "firstName", requestModel.getFirstName(),
                "lastName", requestModel.getLastName(), "profileImage", requestModel.getProfileImage(),
                "referralCode", referCode.length() > 0 ? referCode : null);
    }
}
