/*
 * Shows one past Scan & Pay payment. onCreate asks TW_PaymentDetailsAsync for the record named by
 * the withdrawID extra. setPaymentDetails then fills the labels from the first wallet-list row of
 * the reply, with the date going through formatDate.
 */
package app.task.wallet.instant.payout.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.task.wallet.instant.payout.AsyncClass.TW_PaymentDetailsAsync;
import app.task.wallet.instant.payout.Model.TW_EarnedPointHistoryModel;
import app.task.wallet.instant.payout.Model.TW_WalletListItem;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;

/**
 * One past Scan & Pay payment, opened from a scan-and-pay history row (extra withdrawID) and
 * loaded with TW_PaymentDetailsAsync.
 */
public class TW_ScanAndPayDetailsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_and_pay_details);
        TW_CommonMethodsUtils.setupActivity(this);
        findViewById(R.id.ivback).setOnClickListener(v -> onBackPressed());
        // Until the reply arrives, the labels keep the text the layout was inflated with.
        new TW_PaymentDetailsAsync(this, getIntent().getStringExtra("withdrawID"));
    }

    /**
     * Shows the payment row of the reply; the status words are the history list's ("1" Success,
     * "0" Pending, "2" Refund, "3" Cancel).
     */
    public void setPaymentDetails(TW_EarnedPointHistoryModel model) {
        // Only the first row of the list is read. The status words sit in an array ordered by
        // code, so the code itself is the index. Example: isDeliverd "2" parses to 2 and picks
        // "Refund", and "0" picks "Pending".
        TW_WalletListItem item = model.getWalletList().get(0);
        ((TextView) findViewById(R.id.tvTitle)).setText(item.getTitle());
        ((TextView) findViewById(R.id.tvUpiId)).setText(item.getMobileNo());
        ((TextView) findViewById(R.id.tvPoints)).setText(item.getPoints() + " points");
        ((TextView) findViewById(R.id.tvSuccessMessage)).setText(
                new String[]{"Pending", "Success", "Refund", "Cancel"}[Integer.parseInt(item.getIsDeliverd())]);
        ((TextView) findViewById(R.id.tvTransactionIdSuccess)).setText(item.getTxnID());
        ((TextView) findViewById(R.id.tvTransactionDateSuccess)).setText(TW_CommonMethodsUtils.formatDate(item.getEntryDate()));
        ((TextView) findViewById(R.id.tvNote)).setText(item.getComment());
    }
}
