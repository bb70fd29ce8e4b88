/*
 * Sends one plain JSON body that carries only RANDOM, and passes the parsed gift model to the
 * giveaway screen on status "1".
 */
package app.task.wallet.instant.payout.AsyncClass;

import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Activity.TW_GiveawayCodeActivity;
import app.task.wallet.instant.payout.Model.TW_GiveawayGiftModel;

/**
 * Loads the giveaway codes and the social channels that publish them, for guests too. The reply
 * goes to TW_GiveawayCodeActivity.bindGiftData.
 */
public class TW_GetGiveawayGiftListAsync {

    public TW_GetGiveawayGiftListAsync(final TW_GiveawayCodeActivity activity) {
        // DIALOG shows the progress dialog and TOKEN keeps a returned userToken. IN_APP fires
        // tigerInApp only after bindGiftData has run.
        new TW_ApiCallback<TW_GiveawayGiftModel>(activity, TW_GiveawayGiftModel.class,
                TW_ApiCallback.DIALOG | TW_ApiCallback.TOKEN | TW_ApiCallback.IN_APP) {
            @Override
            protected void onReply(TW_GiveawayGiftModel model) {
                activity.bindGiftData(model);
            }
        }.send(TW_ApisInterface::getGiveAwayList, false);
    }
}
