/*
 * A one-shot callback whose success hands the parsed model to the reward screen. The body is
 * encrypted and carries only RANDOM.
 */
package app.task.wallet.instant.payout.AsyncClass;

import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Activity.TW_RewardActivity;
import app.task.wallet.instant.payout.Model.TW_EarningOptionsScreenModel;

/**
 * Requests the sections of the earning options screen (SWAN) as soon as the object is built and
 * hands them to showEarningOptions. Guests get the sections too.
 */
public class TW_GetEanringOptionsScreenAsync {

    public TW_GetEanringOptionsScreenAsync(final TW_RewardActivity activity) {
        // TOKEN stores a non-empty userToken from the reply before showEarningOptions runs. Any
        // status other than "1" or "5" shows the server message instead.
        new TW_ApiCallback<TW_EarningOptionsScreenModel>(activity, TW_EarningOptionsScreenModel.class, TW_ApiCallback.LOADER | TW_ApiCallback.TOKEN) {
            @Override
            protected void onReply(TW_EarningOptionsScreenModel model) {
                activity.showEarningOptions(model);
            }
        }.send(TW_ApisInterface::getRewardScreenData, true);
    }
}
