/*
 * Handles the confirm tap in the withdraw details dialog. It debounces taps against a timestamp
 * stored on the activity, then validates the entered text using the intent's "type" extra and the
 * chosen withdraw item. On success it records the selected index, closes the dialog and builds the
 * withdraw request. On failure it shows an alert. Any exception thrown on the way is printed and
 * the tap is dropped.
 */
package com.valmenex;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import app.task.wallet.instant.payout.Activity.TW_WithDrawSubTypeActivity;
import app.task.wallet.instant.payout.AsyncClass.TW_WithDrawWalletPointsAsync;
import app.task.wallet.instant.payout.Model.TW_WithdrawList;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class WithdrawClickListener implements View.OnClickListener {
    public final TW_WithDrawSubTypeActivity activity;
    public final EditText editText;
    public final int position;
    public final Dialog dialog;

    public WithdrawClickListener(TW_WithDrawSubTypeActivity activity, EditText editText, int position, Dialog dialog) {
        this.activity = activity;
        this.editText = editText;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        TW_WithDrawSubTypeActivity withdrawActivity = this.activity;
        try {
            // Ignore taps that come within one second of the previous one
            if (SystemClock.elapsedRealtime() - withdrawActivity.lastActionTime < 1000) {
                return;
            }
            // The time is stored before validation, so a tap that fails validation also blocks
            // taps for the next second.
            withdrawActivity.lastActionTime = SystemClock.elapsedRealtime();
            // A missing "type" extra makes equals throw, and the catch below swallows it, so the
            // tap does nothing.
            boolean isMobileType = withdrawActivity.getIntent().getStringExtra("type").equals("1");
            ArrayList<TW_WithdrawList> arrayList = withdrawActivity.withdrawItems;
            int index = this.position;
            // The trimmed text must be exactly 10 characters and also fully match the shared
            // mobile pattern.
            if (isMobileType && editText.getText().toString().trim().length() == 10 && TW_CommonMethodsUtils.mobileNumberPattern.matcher(editText.getText().toString().trim()).matches()) {
                withdrawActivity.selectedIndex = index;
                dialog.dismiss();
                String id = arrayList.get(index).getId();
                String type = arrayList.get(index).getType();
                // Passes the activity, the item's id and type, and the trimmed input to the async
                // class.
                new TW_WithDrawWalletPointsAsync(withdrawActivity, id, type, editText.getText().toString().trim());
                return;
            }
            // A type "1" input that reaches here has already failed the mobile check, so it always
            // gets the alert. Other types must fully match the selected item's own regex.
            if (withdrawActivity.getIntent().getStringExtra("type").equals("1") || !Pattern.matches(arrayList.get(index).getRegxPatten(), editText.getText().toString().trim())) {
                TW_CommonMethodsUtils.showAlertDialog(withdrawActivity, withdrawActivity.getString(R.string.app_name), arrayList.get(index).getHintName() + " is Invalid!", false);
                return;
            }
            // Same success path as the mobile branch, using the item at this listener's position.
            withdrawActivity.selectedIndex = index;
            dialog.dismiss();
            String id = arrayList.get(index).getId();
            String type = arrayList.get(index).getType();
            new TW_WithDrawWalletPointsAsync(withdrawActivity, id, type, editText.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
