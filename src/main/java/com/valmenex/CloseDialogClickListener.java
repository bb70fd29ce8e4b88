/*
 * Reusable click listener that dismisses the one Dialog it was built with and keeps a reference to
 * it for as long as the listener lives.
 */
package com.valmenex;

import android.app.Dialog;
import android.view.View;

/**
 * The OK / No / Cancel button of a popup: it closes the popup.
 */
public final class CloseDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public CloseDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
