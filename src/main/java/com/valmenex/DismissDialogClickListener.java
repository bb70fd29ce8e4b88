/*
 * Click handler for a dialog button on the withdraw sub-type screen. It dismisses the dialog
 * unless the host activity is finishing, and in one mode it also opens the rate-us dialog.
 */
package com.valmenex;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.task.wallet.instant.payout.Activity.TW_WithDrawSubTypeActivity;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;

/**
 * activity gets showRateUsDialog, while hostActivity only decides whether the dialog may
 * still be dismissed.
 */
public final class DismissDialogClickListener implements View.OnClickListener {
    public final TW_WithDrawSubTypeActivity activity;
    public final boolean performAction;
    public final Activity hostActivity;
    public final Dialog dialog;

    /**
     * The host is typed as the withdraw screen here but kept as a plain Activity, since only
     * isFinishing is used on it.
     */
    public DismissDialogClickListener(TW_WithDrawSubTypeActivity activity, boolean performAction, TW_WithDrawSubTypeActivity hostActivity, Dialog dialog) {
        this.activity = activity;
        this.performAction = performAction;
        this.hostActivity = hostActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (!performAction) {
            if (hostActivity.isFinishing()) {
                return;
            }
            dialog.dismiss();
        } else {
            if (!hostActivity.isFinishing()) {
                dialog.dismiss();
            }
            TW_CommonMethodsUtils.showRateUsDialog(activity);
        }
    }
}
