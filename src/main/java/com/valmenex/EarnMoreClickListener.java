/*
 * Click listener bound to a dialog and two Activities. activity starts the task list, while
 * hostActivity only guards the dismiss; the two may be the same Activity or different ones.
 */
package com.valmenex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.task.wallet.instant.payout.Activity.TW_TaskListActivity;

/**
 * "Earn More" in the not-enough-points popups: closes the popup and opens the task list, where
 * points are earned. hostActivity only decides whether the dialog may still be dismissed.
 */
public final class EarnMoreClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Activity hostActivity;
    public final Dialog dialog;

    public EarnMoreClickListener(Activity activity, Activity hostActivity, Dialog dialog) {
        this.activity = activity;
        this.hostActivity = hostActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The dismiss is skipped once the host is finishing, since its window may already be
        // going; the task list opens either way.
        if (!hostActivity.isFinishing()) {
            dialog.dismiss();
        }
        activity.startActivity(new Intent(activity, TW_TaskListActivity.class));
    }
}
