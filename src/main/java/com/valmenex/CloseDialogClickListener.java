package com.valmenex;

import android.app.Dialog;
import android.view.View;

/**
 * The OK / No / Cancel button of a popup: it closes the popup. The number `which` only tells the
 * call sites apart.
 */
public final class CloseDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int which;

    public CloseDialogClickListener(Dialog dialog, int which) {
        this.dialog = dialog;
        this.which = which;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
