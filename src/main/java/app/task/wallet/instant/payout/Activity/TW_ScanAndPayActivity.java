/*
 * Lets a signed-in user pay a UPI recipient with wallet points, then shows and shares a receipt of
 * the payment. onCreate shows one of two modes. The first is a one-time introduction that asks for
 * the camera and hands off to the scanner. The second is a payment form filled from intent extras,
 * where an amount watcher keeps pointsToDeduct current and the pay button validates, confirms and
 * hands the request to TW_ScanAndPayAsync. handleWithdrawResponse acts on a payment reply and, on
 * status "1", starts a timer that sends up to five status checks; updatePaymentStatus then turns
 * the screen into a success or pending receipt. isPaying, pollCount, paymentStatus and
 * countDownTimer carry state across these steps, and onStop sends one last status check if the
 * activity finishes while paymentStatus is still "0".
 */
package app.task.wallet.instant.payout.Activity;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import app.task.wallet.instant.payout.AsyncClass.TW_CheckScanAndPayStatusAsync;
import app.task.wallet.instant.payout.AsyncClass.TW_ScanAndPayAsync;
import app.task.wallet.instant.payout.Model.TW_FinalWithdrawPointsResponseModel;
import app.task.wallet.instant.payout.Model.TW_MainResponseModel;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valmenex.CloseDialogClickListener;
import com.valmenex.EarnMoreClickListener;
import com.valmenex.LoginPrefs;

/**
 * Runs in one of two modes chosen by the stored isShowScanAndPayInfo flag; most view fields stay
 * null in the introduction mode because they are only looked up in the payment branch of onCreate.
 */
public class TW_ScanAndPayActivity extends AppCompatActivity {
    public static final int ZERO = 0;
    public TextView nameView, upiIdView, pointsDeductionView, nameSuccessView, fromSuccessView, transactionIdView, successMessageView, transactionDateView, amountSuccessView, pointsDeductedView, progressTextView, pointsView;
    public EditText amountInput, noteInput;
    public AppCompatButton actionButton, payNowButton;
    public LinearLayout paymentSuccessLayout, paymentLayout, introLayout, contentLayout;
    public RelativeLayout mainLayout;
    /**
     * Minimum rupee amount a payment may have, from the minPayAmount extra; with the default 0 any
     * non-empty amount passes this check.
     */
    public int minPayAmount = 0;
    /**
     * Amounts below this get the charges fee added; with the default 0 no parsed amount is below
     * it, so no fee ever applies.
     */
    public int minPayAmountForCharges = 0;
    /**
     * Fee in points, added to the deduction only for amounts under minPayAmountForCharges and only
     * spelled out in the message when above zero.
     */
    public int charges = 0;
    /**
     * Amount to prefill into the amount field; used only when above zero.
     */
    public int paymentAmount = 0;
    /**
     * True from the Yes tap in the confirmation until a final reply arrives; while true, back
     * shows a wait popup instead of leaving.
     */
    public boolean isPaying;
    /**
     * Status-polling timer; non-null only while polling runs, and set back to null whenever it is
     * cancelled or finishes.
     */
    public CountDownTimer countDownTimer;
    public long timestamp = 0;
    /**
     * Number of status checks sent by the timer; updatePaymentStatus treats 5 as the last poll.
     */
    public int pollCount = 0;
    /**
     * Stays "0" until a status reply with "1"; it picks the verified or pending icon on the shared
     * receipt and decides whether onStop sends a last check.
     */
    public String paymentStatus = "0";
    public ProgressBar progressBar;
    public LottieAnimationView animationView;
    public TW_MainResponseModel homeData;
    public ImageView poweredByView, upiIconView;
    /**
     * Text from a successful payment reply, shared together with the receipt image.
     */
    public String shareText = "";
    /**
     * Points the payment costs: amount times pointValue, plus charges below
     * minPayAmountForCharges. Set by the amount watcher and again in the confirmation, then sent
     * to TW_ScanAndPayAsync and shown on the receipt.
     */
    public int pointsToDeduct;

    /**
     * Looks up the views both modes use, builds either the payment form or the introduction, and
     * finally wires the history, wallet, balance and back views that appear in both.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scan_and_pay);

        TW_CommonMethodsUtils.setupActivity(this);

        // Cached home data; its pointValue is parsed as an integer in every point computation, and
        // its powered-by image and task-balance flag decide what else is shown.
        homeData = LoginPrefs.getObject("HomeData", new Gson(), TW_MainResponseModel.class);

        mainLayout = findViewById(R.id.layoutMain);
        paymentLayout = findViewById(R.id.layoutPayment);
        paymentSuccessLayout = findViewById(R.id.layoutPaymentSuccess);

        introLayout = findViewById(R.id.layoutIntroduction);
        contentLayout = findViewById(R.id.layoutContent);

        upiIconView = findViewById(R.id.ivIconUpi);

        progressTextView = findViewById(R.id.tvPaymentProgress);

        progressBar = findViewById(R.id.progressBarPay);

        animationView = findViewById(R.id.animation_view);

        // Once the introduction has been passed with camera permission this flag is stored, and
        // later launches open straight into the payment form.
        if (LoginPrefs.getBoolean("isShowScanAndPayInfo")) {

            introLayout.setVisibility(GONE);
            contentLayout.setVisibility(VISIBLE);

            mainLayout.setBackgroundColor(getColor(R.color.white));

            pointsDeductionView = findViewById(R.id.tvPointsDeduction);
            nameSuccessView = findViewById(R.id.tvNameSuccess);
            fromSuccessView = findViewById(R.id.tvFromSuccess);
            transactionIdView = findViewById(R.id.tvTransactionIdSuccess);
            // Tapping the transaction id copies it to the clipboard, but only after a payment
            // reply has filled the view.
            transactionIdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (transactionIdView.getText().length() > 0) {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Copied Text", transactionIdView.getText());
                            clipboard.setPrimaryClip(clip);
                            TW_CommonMethodsUtils.showToast(TW_ScanAndPayActivity.this, "Copied!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            successMessageView = findViewById(R.id.tvSuccessMessage);
            transactionDateView = findViewById(R.id.tvTransactionDateSuccess);
            amountSuccessView = findViewById(R.id.tvAmountSuccess);
            pointsDeductedView = findViewById(R.id.tvPointsDeductedSuccess);
            actionButton = findViewById(R.id.btnDone);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports RESULT_OK to the caller whether the receipt reads successful or
                    // pending.
                    setResult(RESULT_OK);
                    finish();
                }
            });

            findViewById(R.id.ivShareSuccess).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sharing needs the image-read permission (READ_MEDIA_IMAGES on Android 13 and
                    // later, READ_EXTERNAL_STORAGE before) or write-storage. If both are denied it
                    // asks with request code 111, and onRequestPermissionsResult resumes the
                    // capture.
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                        return;
                    }
                    prepareScreenshot();
                }
            });

            try {
                poweredByView = findViewById(R.id.ivPoweredBy);
                // The powered-by row stays hidden unless the home data carries an image URL.
                if (!TW_CommonMethodsUtils.isStringNullOrEmpty(homeData.getPoweredByScanAndImage())) {
                    LinearLayout poweredLayout = findViewById(R.id.layoutPoweredBy);
                    Glide.with(this).load(homeData.getPoweredByScanAndImage()).into(poweredByView);
                    poweredLayout.setVisibility(VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The upiImage extra is optional; without it the UPI icon keeps its layout image.
                if (!TW_CommonMethodsUtils.isStringNullOrEmpty(getIntent().getStringExtra("upiImage"))) {
                    Glide.with(this).load(getIntent().getStringExtra("upiImage")).into(upiIconView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            noteInput = findViewById(R.id.etNote);

            amountInput = findViewById(R.id.etAmount);
            // Numeric keyboard only, so the later Integer.parseInt calls on the amount see digits.
            amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);

            upiIdView = findViewById(R.id.tvUpiId);
            upiIdView.setText(getIntent().getStringExtra("upiId"));

            nameView = findViewById(R.id.tvName);
            nameView.setText(getIntent().getStringExtra("name"));

            // These limits come from the caller's extras, and each defaults to 0 when the extra is
            // missing.
            charges = getIntent().getIntExtra("charges", 0);
            minPayAmount = getIntent().getIntExtra("minPayAmount", 0);
            paymentAmount = getIntent().getIntExtra("paymentAmount", 0);
            minPayAmountForCharges = getIntent().getIntExtra("minPayAmountForCharges", 0);
            String note = getIntent().getStringExtra("homeNote");

            try {

                // An optional HTML note from the homeNote extra is rendered in a WebView; with no
                // note the WebView keeps the visibility the layout gives it.
                if (!TW_CommonMethodsUtils.isStringNullOrEmpty(note)) {

                    WebView webView = findViewById(R.id.webNote);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setVisibility(VISIBLE);
                    webView.loadDataWithBaseURL(null, note, "text/html", "UTF-8", null);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            payNowButton = findViewById(R.id.btnPayNow);
            // Checks run in a fixed order and stop at the first failure: login, UPI id, recipient
            // name, amount present, amount at least minPayAmount, enough points. Only after all of
            // them pass does the confirmation popup open.
            payNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    boolean isLogin = LoginPrefs.getBoolean("isLogin");
                    if (isLogin) {
                        if (upiIdView.getText().toString().trim().length() == ZERO) {
                            TW_CommonMethodsUtils.showToast(TW_ScanAndPayActivity.this, "UPI Id can not be blank");
                            return;
                        }

                        if (nameView.getText().toString().trim().length() == ZERO) {
                            TW_CommonMethodsUtils.showToast(TW_ScanAndPayActivity.this, "Recipient name can not be blank");
                            return;
                        }

                        if (amountInput.getText().toString().trim().length() > ZERO) {
                            // Example: with minPayAmount 10, entering 5 shows the minimum-amount
                            // dialog and nothing further happens.
                            if (Integer.parseInt(amountInput.getText().toString().trim()) < minPayAmount) {
                                showMessageDialog("Minimum Amount", "Payment should be minimum " + minPayAmount + " Rs.");
                            } else {
                                // Compares the earned balance with pointsToDeduct as last set by
                                // the amount watcher. For example, 4000 earned against 5020 needed
                                // gives -1020, so the not-enough-points popup opens instead of the
                                // confirmation.
                                if (Integer.parseInt(TW_SharePreference.getInstance().getEarnedPoints()) - pointsToDeduct < 0) {
                                    try {

                                        final Dialog dialog = new Dialog(TW_ScanAndPayActivity.this, android.R.style.Theme_Light);
                                        dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.getWindow().addFlags(FLAG_TRANSLUCENT_STATUS);
                                        dialog.setCancelable(true);
                                        dialog.setCanceledOnTouchOutside(true);
                                        dialog.setContentView(R.layout.popup_not_enough_points_scan);

                                        TextView title = dialog.findViewById(R.id.tvTitle);
                                        title.setTextColor(getColor(R.color.colorPrimary));
                                        title.setText("Not Enough Points!");

                                        TextView message = dialog.findViewById(R.id.tvMessage);
                                        message.setText("You don't have enough points to make payment. Earn more points and then try again.");

                                        TextView earnMore = dialog.findViewById(R.id.btnEarnMore);
                                        earnMore.setOnClickListener(new EarnMoreClickListener(TW_ScanAndPayActivity.this, TW_ScanAndPayActivity.this, dialog));

                                        // Skips showing the popup when the activity is finishing,
                                        // since a dialog cannot be attached to a closing window.
                                        if (!TW_ScanAndPayActivity.this.isFinishing()) {
                                            dialog.show();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {

                                        final Dialog dialog = new Dialog(TW_ScanAndPayActivity.this, android.R.style.Theme_Light);
                                        dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.getWindow().addFlags(FLAG_TRANSLUCENT_STATUS);
                                        dialog.setContentView(R.layout.popup_confirm_payment);
                                        // Not cancelable, so the user has to choose No or Yes.
                                        dialog.setCancelable(false);

                                        TextView message = dialog.findViewById(R.id.tvMessage);

                                        String finalMsg = null;
                                        if (amountInput.getText().toString().trim().length() > ZERO) {
                                            pointsDeductionView.setVisibility(View.VISIBLE);
                                            // Recomputes the cost from the current text so the
                                            // message and pointsToDeduct match what is sent.
                                            // Example: amount 50 with pointValue 100 gives 5000;
                                            // with minPayAmountForCharges 100 and charges 20, the
                                            // total is 5020 and the message reads 5000 Points + 20
                                            // points(Fees) = 5020 points.
                                            int totalPoint = Integer.parseInt(amountInput.getText().toString().trim()) * Integer.parseInt(homeData.getPointValue());
                                            String msg = "" + totalPoint + " Points";
                                            if (Integer.parseInt(amountInput.getText().toString()) < minPayAmountForCharges) {
                                                pointsToDeduct = totalPoint + charges;
                                                if (charges > ZERO) {
                                                    msg += " + " + charges + " points(Fees) = " + (totalPoint + charges) + " points";
                                                }
                                            } else {
                                                pointsToDeduct = totalPoint;
                                            }
                                            msg += "\nwill be deducted from your wallet.";
                                            pointsDeductionView.setText(msg);
                                            finalMsg = msg;
                                        } else {
                                            pointsDeductionView.setVisibility(View.GONE);
                                        }
                                        message.setText(Html.fromHtml(finalMsg));

                                        AppCompatButton noBtn = dialog.findViewById(R.id.btnNo);
                                        // No only closes the popup; the form stays editable and
                                        // nothing is sent.
                                        noBtn.setOnClickListener(new CloseDialogClickListener(dialog));

                                        AppCompatButton yesBtn = dialog.findViewById(R.id.btnYes);
                                        yesBtn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Locks the form while the payment runs;
                                                // resetInputs and handleWithdrawResponse undo it.
                                                dialog.dismiss();
                                                isPaying = true;
                                                amountInput.setEnabled(false);
                                                noteInput.setEnabled(false);
                                                payNowButton.setVisibility(GONE);
                                                upiIconView.setVisibility(INVISIBLE);
                                                progressBar.setVisibility(VISIBLE);
                                                progressTextView.setVisibility(VISIBLE);
                                                // Hands TW_ScanAndPayAsync the recipient name,
                                                // charges, trimmed amount, pointsToDeduct, UPI id
                                                // and trimmed note, with the numbers passed as
                                                // strings.
                                                new TW_ScanAndPayAsync(TW_ScanAndPayActivity.this, nameView.getText().toString(), "" + charges,
                                                        amountInput.getText().toString().trim(), "" + pointsToDeduct, upiIdView.getText().toString(), noteInput.getText().toString().trim());
                                            }
                                        });

                                        dialog.show();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        } else {
                            // Empty amount: shows a toast and moves focus to the amount field.
                            TW_CommonMethodsUtils.showToast(TW_ScanAndPayActivity.this, "Please Enter Amount");
                            amountInput.requestFocus();
                        }

                    } else {
                        // Not logged in: the login dialog opens and none of the checks run.
                        TW_CommonMethodsUtils.showLoginDialog(TW_ScanAndPayActivity.this);
                    }

                }
            });

            amountInput = findViewById(R.id.etAmount);
            // Refreshes the deduction preview and pointsToDeduct on every edit. An empty field or
            // exactly "0" hides the preview and leaves pointsToDeduct at its previous value.
            amountInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (amountInput.getText().toString().trim().length() > ZERO && !amountInput.getText().toString().equals("0")) {

                        pointsDeductionView.setVisibility(View.VISIBLE);

                        homeData.getPointValue();
                        int points = Integer.parseInt(amountInput.getText().toString().trim()) * Integer.parseInt(homeData.getPointValue());

                        String msg = points + " points";

                        // Same rule as the confirmation: amounts at or above
                        // minPayAmountForCharges carry no fee. With minPayAmountForCharges 100, an
                        // amount of 100 costs 100 times pointValue, while 99 also adds charges.
                        if (Integer.parseInt(amountInput.getText().toString()) >= minPayAmountForCharges) {
                            pointsToDeduct = points;
                        } else {
                            pointsToDeduct = points + charges;
                            if (charges > ZERO) {
                                msg += " + " + charges + " points(Fees) = " + pointsToDeduct + " points";
                            }
                        }
                        msg += "\nwill be deducted from your wallet.";
                        pointsDeductionView.setText(msg);
                    } else {

                        pointsDeductionView.setVisibility(View.GONE);
                    }
                }
            });
            // The watcher is already attached, so this prefill computes the preview and
            // pointsToDeduct at once; the cursor is then placed after the prefilled digits.
            if (paymentAmount > ZERO) {
                amountInput.setText("" + paymentAmount);
            }
            amountInput.requestFocus();
            amountInput.setSelection(amountInput.getText().length());

        } else {

            introLayout.setVisibility(VISIBLE);
            contentLayout.setVisibility(GONE);

            mainLayout.setBackgroundColor(getColor(R.color.background));

            AppCompatButton letsStart = findViewById(R.id.btnLetsStart);
            letsStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The scanner needs the camera. Without permission the request goes out with
                    // code 222, and onRequestPermissionsResult completes the same hand-off once it
                    // is granted.
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 222);
                        return;
                    }
                    // Marks the introduction as seen before moving on, so the next launch opens
                    // the form; this activity then finishes and TW_ScanActivity takes over.
                    TW_SharePreference.getInstance().putBoolean("isShowScanAndPayInfo", true);
                    startActivity(new Intent(TW_ScanAndPayActivity.this, TW_ScanActivity.class));
                    finish();
                }
            });
        }

        findViewById(R.id.imghistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isLogin = LoginPrefs.getBoolean("isLogin");
                if (isLogin) {
                    // Opens TW_PointHistoryActivity with type "37" and a title. Like the wallet
                    // shortcut below, it needs login and otherwise falls back to the login dialog.
                    startActivity(new Intent(TW_ScanAndPayActivity.this, TW_PointHistoryActivity.class).putExtra("type", "37").putExtra("title", "Scan and Pay History"));
                } else {
                    TW_CommonMethodsUtils.showLoginDialog(TW_ScanAndPayActivity.this);
                }
            }
        });

        findViewById(R.id.lylpoints).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isLogin = LoginPrefs.getBoolean("isLogin");
                if (isLogin) {
                    startActivity(new Intent(TW_ScanAndPayActivity.this, TW_WalletActivity.class));
                } else {
                    TW_CommonMethodsUtils.showLoginDialog(TW_ScanAndPayActivity.this);
                }
            }
        });

        pointsView = findViewById(R.id.txtpoint);

        // Shows the earned points, with the task balance text appended only when logged in and the
        // home data's task-balance flag is "1"; each null check guards the next chained getter.
        if (LoginPrefs.getBoolean("isLogin") && homeData.getTaskBalance() != null
                && homeData.getTaskBalance().getIsTaskBalanceDialog() != null && homeData.getTaskBalance().getIsTaskBalanceDialog().equals("1")) {
            pointsView.setText(TW_SharePreference.getInstance().getEarnedPoints() + " + " + TW_CommonMethodsUtils.getTaskBalanceText());
        } else {
            pointsView.setText(TW_SharePreference.getInstance().getEarnedPoints());
        }

        findViewById(R.id.ivback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so the isPaying guard also applies to the on-screen
                // back icon.
                onBackPressed();
            }
        });
    }

    /**
     * Shows a non-cancelable title and message popup that only its OK button closes. It is skipped
     * if the activity is finishing, and any failure while building it is only logged.
     */
    public void showMessageDialog(String title, String message) {
        try {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_Light);
            dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().addFlags(FLAG_TRANSLUCENT_STATUS);
            dialog.setContentView(R.layout.popup_message_notify);
            dialog.setCancelable(false);

            Button ok = dialog.findViewById(R.id.btnOk);
            TextView titleView = dialog.findViewById(R.id.tvTitle);
            titleView.setText(title);
            TextView messageView = dialog.findViewById(R.id.tvMessage);
            messageView.setText(message);
            ok.setOnClickListener(new CloseDialogClickListener(dialog));
            if (!TW_ScanAndPayActivity.this.isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * For request code 111 on Android 11 and later, captures the receipt only if
     * Environment.isExternalStorageManager reports all-files access, and otherwise shows a toast;
     * on older versions it does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 111 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                prepareScreenshot();
            } else {
                TW_CommonMethodsUtils.showToast(this, "Allow storage permission!");
            }
        }
    }

    /**
     * While isPaying, back opens a cancelable Please Wait popup with the pending animation and the
     * screen stays put; otherwise back behaves normally.
     */
    @Override
    public void onBackPressed() {
        if (isPaying) {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_Light);
            dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().addFlags(FLAG_TRANSLUCENT_STATUS);
            dialog.setContentView(R.layout.popup_message_notify);
            dialog.setCancelable(true);
            TextView title = dialog.findViewById(R.id.tvTitle);
            title.setText("Please Wait");
            LottieAnimationView view = dialog.findViewById(R.id.animation_view);
            view.setAnimation(R.raw.pending_anim);
            TextView message = dialog.findViewById(R.id.tvMessage);
            message.setText("Your payment is in process...");
            Button ok = dialog.findViewById(R.id.btnOk);
            ok.setOnClickListener(new CloseDialogClickListener(dialog));
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Acts on a payment reply by its status string. On "1" it stores the new balance, fills the
     * receipt views and starts polling. On "0" it unlocks the form via resetInputs and shows the
     * message. Any other status clears isPaying and hides the progress but leaves the inputs
     * disabled and the pay button hidden, then shows the message. Exceptions are only logged.
     */
    public void handleWithdrawResponse(TW_FinalWithdrawPointsResponseModel responseModel) {
        try {
            // matches with a plain literal acts as an exact whole-string comparison with "1".
            if (responseModel.getStatus().matches("1")) {

                shareText = responseModel.getShareText();
                // The earning point from the reply replaces the stored balance, and the balance
                // view shows it right away without the task-balance suffix.
                TW_SharePreference.getInstance().putString("EarnedPoints", responseModel.getEarningPoint());
                pointsView.setText(TW_SharePreference.getInstance().getEarnedPoints());
                nameSuccessView.setText(nameView.getText());
                fromSuccessView.setText(responseModel.getPaymentPartner());
                transactionIdView.setText(responseModel.getTxnID());
                transactionDateView.setText(TW_CommonMethodsUtils.formatDate(responseModel.getEntryDate()));
                amountSuccessView.setText(amountInput.getText());
                // Shows the deduction computed before sending, not a value taken from the reply.
                pointsDeductedView.setText("" + pointsToDeduct);

                try {

                    // Poll the payment status every 3 seconds, at most 5 times
                    if (countDownTimer == null) {
                        // Runs for 16 s with a 3 s interval. CountDownTimer fires onTick at once
                        // and then at about 13, 10, 7, 4 and 1 s left, giving about six ticks, so
                        // the pollCount cap keeps it to five checks. The null check stops a second
                        // reply from starting a second timer.
                        countDownTimer = new CountDownTimer(16000, 3000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                if (pollCount < 5) {
                                    pollCount++;
                                    // Each check uses the transaction id shown on the receipt
                                    // view.
                                    new TW_CheckScanAndPayStatusAsync(TW_ScanAndPayActivity.this, transactionIdView.getText().toString());
                                }
                            }

                            @Override
                            public void onFinish() {
                                // Clearing the reference on finish lets a later reply start a new
                                // timer.
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }
                            }
                        }.start();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (responseModel.getStatus().matches("0")) {
                // Status "0": the payment was not accepted, so the form is unlocked for another
                // try.
                resetInputs();
                showMessageDialog(getString(R.string.app_name), responseModel.getMessage());
            } else {
                isPaying = false;
                upiIconView.setVisibility(VISIBLE);
                progressBar.setVisibility(INVISIBLE);
                progressTextView.setVisibility(GONE);
                showMessageDialog(getString(R.string.app_name), responseModel.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes the lock set by the Yes button. It clears isPaying, makes both inputs enabled,
     * focusable and clickable again, brings back the pay button and UPI icon, and hides the
     * progress.
     */
    public void resetInputs() {
        isPaying = false;
        amountInput.setEnabled(true);
        amountInput.setFocusable(true);
        amountInput.setFocusableInTouchMode(true);
        amountInput.setClickable(true);
        amountInput.invalidate();
        noteInput.setEnabled(true);
        noteInput.setFocusable(true);
        noteInput.setFocusableInTouchMode(true);
        noteInput.setClickable(true);
        noteInput.invalidate();
        payNowButton.setVisibility(VISIBLE);
        upiIconView.setVisibility(VISIBLE);
        progressBar.setVisibility(INVISIBLE);
        progressTextView.setVisibility(GONE);
    }

    /**
     * Handles a status reply. On "1" it records success, logs the event, stops polling and swaps
     * the form for the success receipt. Any other reply does nothing until pollCount has reached
     * 5; after that it stops polling and shows the receipt as pending.
     */
    public void updatePaymentStatus(TW_FinalWithdrawPointsResponseModel responseModel) {
        try {
            if (responseModel.getStatus().matches("1")) {

                isPaying = false;
                // Setting "1" gives the shared receipt the verified icon and stops onStop from
                // sending another check.
                paymentStatus = "1";

                TW_CommonMethodsUtils.logEvent(this, "Scan_Pay_Success", "TaskWallet_Scan_Pay_Success");

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }

                progressBar.setVisibility(INVISIBLE);
                progressTextView.setVisibility(GONE);
                upiIconView.setVisibility(INVISIBLE);
                successMessageView.setText("Payment Successful!");
                actionButton.setText("Done");
                paymentLayout.setVisibility(GONE);
                paymentSuccessLayout.setVisibility(VISIBLE);

                animationView.setAnimation(R.raw.lottie_win);
                animationView.setVisibility(VISIBLE);
                animationView.playAnimation();

            } else if (pollCount == 5) {
                // Last poll still not successful: show the payment as pending

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }

                // In this path paymentStatus stays "0", so the shared receipt gets the pending
                // icon and onStop still sends a final check when the screen closes.
                isPaying = false;
                successMessageView.setText("Payment is Pending");
                actionButton.setText("Ok");
                progressBar.setVisibility(INVISIBLE);
                progressTextView.setVisibility(GONE);
                upiIconView.setVisibility(INVISIBLE);
                paymentLayout.setVisibility(GONE);
                paymentSuccessLayout.setVisibility(VISIBLE);

                animationView.setAnimation(R.raw.pending_anim);
                animationView.setVisibility(VISIBLE);
                animationView.playAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the receipt values into the separate layoutScreenShot views, because that layout, not
     * the visible receipt, is the one captured as the image.
     */
    public void prepareScreenshot() {
        ImageView poweredBy = findViewById(R.id.ivPoweredBySS);
        ImageView icon = findViewById(R.id.ivIconUpiSS);
        try {
            // Images are copied as drawables from the live views; a failure here is only logged,
            // so the capture still goes ahead.
            poweredBy.setImageDrawable(poweredByView.getDrawable());
            poweredBy.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            icon.setImageDrawable(upiIconView.getDrawable());
            icon.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView date = findViewById(R.id.tvTransactionDateSS);
        TextView txnId = findViewById(R.id.tvTransactionIdSS);
        TextView from = findViewById(R.id.tvFromSS);
        TextView upiId = findViewById(R.id.tvUpiIdSS);
        TextView name = findViewById(R.id.tvNameSS);
        TextView amount = findViewById(R.id.tvAmountSS);

        TextView message = findViewById(R.id.tvSuccessMessageSS);

        LinearLayout mainLayout = findViewById(R.id.layoutScreenShot);

        ImageView status = findViewById(R.id.ivPaymentStatusSS);

        // Verified icon only after a status reply of "1"; the pending icon otherwise.
        if (paymentStatus.equals("1")) {
            status.setImageResource(R.drawable.verified);
        } else {
            status.setImageResource(R.drawable.ic_pending);
        }

        name.setText(nameView.getText());
        from.setText(fromSuccessView.getText());
        txnId.setText(transactionIdView.getText());
        upiId.setText(upiIdView.getText());
        // The amount is prefixed with the rupee sign only on the captured copy.
        amount.setText("₹ " + amountInput.getText());
        date.setText(transactionDateView.getText());
        message.setText(successMessageView.getText());

        TW_CommonMethodsUtils.hideKeyboard(this);

        try {

            // Waits one second on the main thread after hiding the keyboard so the copied text and
            // images are drawn. getBitmapFromView then captures layoutScreenShot on a white
            // background, and the saved image is shared with shareText.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    TW_CommonMethodsUtils.prepareForCapture();
                    TW_CommonMethodsUtils.shareImage(TW_ScanAndPayActivity.this, (TW_CommonMethodsUtils.saveImage(TW_ScanAndPayActivity.this, TW_CommonMethodsUtils.getBitmapFromView(mainLayout, getColor(R.color.white)))), shareText);
                }
            }, 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the activity is really finishing, not when it is just covered. It stops
     * polling and, if no success has been seen, sends one more status check for the transaction
     * id.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isFinishing()) {
            try {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                if (paymentStatus.equals("0")) {
                    new TW_CheckScanAndPayStatusAsync(this, transactionIdView.getText().toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resumes whichever flow asked: code 111 runs the receipt capture, and code 222 marks the
     * introduction as seen and opens the scanner. Only the first result is checked, so for 111 the
     * image-read grant is enough; an empty result, as when the request is interrupted, counts as
     * denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 111) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                TW_CommonMethodsUtils.showToast(this, "Allow storage permission!");
            } else {
                prepareScreenshot();
            }
        } else if (requestCode == 222) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                TW_CommonMethodsUtils.showToast(this, "Allow camera permission!");
            } else {
                TW_SharePreference.getInstance().putBoolean("isShowScanAndPayInfo", true);
                startActivity(new Intent(this, TW_ScanActivity.class));
                finish();
            }
        }
    }
}
