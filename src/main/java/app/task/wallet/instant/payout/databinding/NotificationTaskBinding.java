/*
 * Implements ViewBinding; getRoot always yields null, so any caller using the root gets null.
 */
package app.task.wallet.instant.payout.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class NotificationTaskBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}
