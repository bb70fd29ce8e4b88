/*
 * Sends id and points encrypted, with no progress UI. It overrides onStatus so that the screens
 * hear of every result except the end of a session.
 */
package app.task.wallet.instant.payout.AsyncClass;

import android.app.Activity;
import android.content.Intent;

import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Activity.TW_MainActivity;
import app.task.wallet.instant.payout.Activity.TW_RewardActivity;
import app.task.wallet.instant.payout.Model.TW_MainResponseModel;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

/**
 * Claims the points of a finished quick task (SPARROWHAWK) as soon as the object is built. On
 * success the new balance is stored, the calling screen drops the task, and QUICK_TASK_RESULT tells
 * the home screen (which may be behind the reward screen) to drop it too.
 */
public class TW_SaveQuickTaskAsync {

    public TW_SaveQuickTaskAsync(final Activity activity, String points, final String id) {
        // Neither LOADER nor DIALOG is set, so no progress UI is shown for this claim and dismiss
        // does nothing.
        new TW_ApiCallback<TW_MainResponseModel>(activity, TW_MainResponseModel.class, TW_ApiCallback.TOKEN) {
            @Override
            protected void onStatus(TW_MainResponseModel reply, String status, String message) {
                boolean isSuccess = status.equals("1");
                // The balance pref changes only on success with a non-empty earningPoint. A failed
                // claim leaves the stored balance unchanged.
                if (isSuccess && !TW_CommonMethodsUtils.isStringNullOrEmpty(reply.getEarningPoint())) {
                    TW_SharePreference.getInstance().putString("EarnedPoints", reply.getEarningPoint());
                }
                // The calling screen is updated directly, with the success flag. Other activity
                // types get only the broadcast.
                if (activity instanceof TW_MainActivity) {
                    ((TW_MainActivity) activity).removeQuickTaskResult(id, isSuccess);
                } else if (activity instanceof TW_RewardActivity) {
                    ((TW_RewardActivity) activity).removeQuickTask(id, isSuccess);
                }
                // The broadcast is limited to this app's package and carries the raw status
                // string, so a receiver must tell "1" from the other codes itself.
                activity.sendBroadcast(new Intent("QUICK_TASK_RESULT").setPackage(activity.getPackageName()).putExtra("id", id).putExtra("status", status));
                // The alert comes after the screen update and the broadcast, so both screens are
                // updated before the message shows.
                if (!isSuccess) {
                    alert(message);
                }
            }
        }.send(TW_ApisInterface::saveQuickTask, true, "id", id, "points", points);
    }
}
