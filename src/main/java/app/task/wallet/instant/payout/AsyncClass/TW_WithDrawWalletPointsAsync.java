/*
 * Sends id, type and input in a plain body behind a progress dialog. onStatus is overridden, so
 * the screen gets the model for every status other than "5", failures included.
 */
package app.task.wallet.instant.payout.AsyncClass;

import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Activity.TW_WithDrawSubTypeActivity;
import app.task.wallet.instant.payout.Model.TW_WithDrawPoints;

/**
 * Redeems points to one withdraw option (id, type) with the checked input as soon as it is built;
 * the reply goes to the activity's onWithdrawResult.
 */
public class TW_WithDrawWalletPointsAsync {

    public TW_WithDrawWalletPointsAsync(final TW_WithDrawSubTypeActivity activity, String id, String type, String input) {
        // Without TOKEN, a userToken in the reply is not stored. Without IN_APP, tigerInApp is
        // ignored.
        new TW_ApiCallback<TW_WithDrawPoints>(activity, TW_WithDrawPoints.class, TW_ApiCallback.DIALOG) {
            // Status "5" ends the session; every other status is shown by the screen.
            @Override
            protected void onStatus(TW_WithDrawPoints withDrawPoints, String status, String message) {
                // No alert is raised here, so onWithdrawResult must read the model's status and
                // message itself.
                activity.onWithdrawResult(withDrawPoints);
            }
        }.send(TW_ApisInterface::redeemPoints, false, "id", id, "type", type, "input", input);
    }
}
