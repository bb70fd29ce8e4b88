/*
 * Broadcast receiver visible only within its package; onReceive reads the check-in screen's
 * DEFAULT_VALUE constant, which is zero.
 */
package app.task.wallet.instant.payout.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TW_DailyLoginReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        int defaultValue = TW_DailyLoginActivity.DEFAULT_VALUE;
        // Always fails with a NullPointerException
        throw null;
    }
}
