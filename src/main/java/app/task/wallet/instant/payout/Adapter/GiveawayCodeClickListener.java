/*
 * A package-private click listener for views, with one final onClick handler.
 */
package app.task.wallet.instant.payout.Adapter;

import android.view.View;

class GiveawayCodeClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        throw null;
    }
}
