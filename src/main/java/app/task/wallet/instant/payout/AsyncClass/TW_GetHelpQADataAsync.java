/*
 * A one-shot callback that sends an unencrypted body. On status "1", populate receives the parsed
 * TW_HelpQAModel.
 */
package app.task.wallet.instant.payout.AsyncClass;

import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Activity.TW_HelpFQAActivity;
import app.task.wallet.instant.payout.Model.TW_HelpQAModel;

/**
 * Loads the FAQ (faqData) as soon as the object is built and hands it to the FAQ screen. Guests
 * may call it too; the body carries only RANDOM.
 */
public class TW_GetHelpQADataAsync {

    public TW_GetHelpQADataAsync(final TW_HelpFQAActivity activity) {
        // Any other status shows the server message through the default alert, and "5" ends the
        // session instead.
        new TW_ApiCallback<TW_HelpQAModel>(activity, TW_HelpQAModel.class, TW_ApiCallback.LOADER | TW_ApiCallback.TOKEN) {
            @Override
            protected void onReply(TW_HelpQAModel model) {
                activity.populate(model);
            }
        }.send(TW_ApisInterface::getFAQ, false);
    }
}
