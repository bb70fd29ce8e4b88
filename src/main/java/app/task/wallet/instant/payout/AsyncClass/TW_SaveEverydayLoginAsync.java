/*
 * Sends dayId and dayPoints in a plain body. It overrides onStatus, so the activity receives the
 * model for every status except "5".
 */
package app.task.wallet.instant.payout.AsyncClass;

import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Activity.TW_DailyLoginActivity;
import app.task.wallet.instant.payout.Model.TW_EverydayBonusDataModel;

/**
 * Claims the daily bonus of one day. The request is sent from the constructor; the server credits
 * its own value for that day and the reply goes to TW_DailyLoginActivity.handleClaimResult.
 */
public class TW_SaveEverydayLoginAsync {

    public TW_SaveEverydayLoginAsync(final TW_DailyLoginActivity activity, String dayPoints, String dayId) {
        // TOKEN stores a new userToken before onStatus runs. IN_APP fires after handleClaimResult.
        new TW_ApiCallback<TW_EverydayBonusDataModel>(activity, TW_EverydayBonusDataModel.class,
                TW_ApiCallback.LOADER | TW_ApiCallback.TOKEN | TW_ApiCallback.IN_APP) {
            // A refused claim shows the server's message; the day states are refreshed either way.
            @Override
            protected void onStatus(TW_EverydayBonusDataModel model, String status, String message) {
                // Only "0" raises an alert. Any other status that is not "1" reaches the activity
                // without a message.
                if (status.equals("0")) {
                    alert(message);
                }
                // Called for "1", "0" and any other status, so handleClaimResult must handle the
                // model of a refused claim too.
                activity.handleClaimResult(model);
            }
        }.send(TW_ApisInterface::saveDailyBonus, false, "dayId", dayId, "dayPoints", dayPoints);
    }
}
