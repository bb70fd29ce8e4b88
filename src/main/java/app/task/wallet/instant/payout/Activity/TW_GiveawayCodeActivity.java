/*
 * Runs a giveaway-code screen where a logged-in user enters a code to claim points, alongside a
 * code list, social-media links, a help link and an HTML note. onCreate reads the cached home
 * data, finds every view, attaches listeners and only then starts the gift-list request.
 * bindGiftData fills the views from a TW_GiveawayGiftModel and keeps it in giveawayGift, which the
 * list and link callbacks read by position when tapped. showGiftResult turns a claim response into
 * a celebration dialog that stores and animates the new balance (status "1") or a message dialog
 * (status "0" or "2"). The wallet, history and claim actions check the isLogin flag on every tap
 * and show a login dialog when it is false.
 */
package app.task.wallet.instant.payout.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Adapter.TW_GiveSocialMediaAdapter;
import app.task.wallet.instant.payout.Adapter.TW_GiveawayListAdapter;
import app.task.wallet.instant.payout.AsyncClass.TW_GetGiveawayGiftListAsync;
import app.task.wallet.instant.payout.AsyncClass.TW_SaveGiveawayGiftAsync;
import app.task.wallet.instant.payout.Model.TW_GiveawayGiftModel;
import app.task.wallet.instant.payout.Model.TW_MainResponseModel;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.valmenex.CloseDialogClickListener;
import com.valmenex.LoginPrefs;

/**
 * SetTextI18n is suppressed because several labels are built by concatenating strings in code.
 */
@SuppressLint("SetTextI18n")
public class TW_GiveawayCodeActivity extends AppCompatActivity {

    public ImageView backButton;
    public TextView pointsText;
    public RecyclerView giveawayListView;
    public LinearLayout pointsLayout,noDataLayout;
    public EditText codeInput;
    public RecyclerView socialMediaView;
    public TextView howToClaimText;
    public WebView noteWebView;
    /**
     * Home response cached under "HomeData"; it supplies the task-balance flag in onCreate and the
     * celebration animation URL in showGiftResult.
     */
    public TW_MainResponseModel homeData;
    public ImageView historyImage;
    public RelativeLayout claimButton,listLayout,mainLayout;
    /**
     * Last model passed to bindGiftData. The adapter and link callbacks read this field when
     * tapped, so they see whatever model it holds at tap time.
     */
    public TW_GiveawayGiftModel giveawayGift;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giveaway_code);
        TW_CommonMethodsUtils.setupActivity(this);

        // Gson rebuilds the stored home JSON as a TW_MainResponseModel.
        homeData = LoginPrefs.getObject("HomeData",new Gson(), TW_MainResponseModel.class);

        backButton = findViewById(R.id.ivback);
        pointsText = findViewById(R.id.txtpoint);
        giveawayListView = findViewById(R.id.recyclerView_giveList);
        pointsLayout = findViewById(R.id.lylpoints);
        codeInput = findViewById(R.id.editGiveCode);
        socialMediaView = findViewById(R.id.recyclerView_socialMedia);
        howToClaimText = findViewById(R.id.txtHowToClaim);
        noteWebView = findViewById(R.id.webNote);
        noDataLayout = findViewById(R.id.layoutNodata);
        mainLayout = findViewById(R.id.layoutMain);
        historyImage = findViewById(R.id.imgHistory);
        claimButton = findViewById(R.id.btnClaimNow);
        listLayout = findViewById(R.id.layoutList);

        // The task-balance suffix is added only when logged in and the home data carries a
        // task-balance block whose dialog flag is exactly "1". The label then reads earned points,
        // then " + ", then the task-balance text. Otherwise it shows earned points alone.
        boolean isLoggedIn = LoginPrefs.getBoolean("isLogin");
        if (isLoggedIn && homeData.getTaskBalance() != null && homeData.getTaskBalance().getIsTaskBalanceDialog() != null && homeData.getTaskBalance().getIsTaskBalanceDialog().equals("1")) {
            pointsText.setText(TW_SharePreference.getInstance().getEarnedPoints() + " + " +TW_CommonMethodsUtils.getTaskBalanceText());
        } else {
            pointsText.setText(TW_SharePreference.getInstance().getEarnedPoints());
        }

        backButton.setOnClickListener(v -> onBackPressed());

        // Login is checked on each tap rather than once in onCreate, so a login made while this
        // screen is open takes effect.
        pointsLayout.setOnClickListener(view -> {
            if (LoginPrefs.getBoolean("isLogin")) {
                startActivity(new Intent(TW_GiveawayCodeActivity.this, TW_WalletActivity.class));
            } else {
                TW_CommonMethodsUtils.showLoginDialog(TW_GiveawayCodeActivity.this);
            }
        });

        historyImage.setOnClickListener(view -> {
            if (LoginPrefs.getBoolean("isLogin")) {
                // The history screen receives type "19" and a display title as extras.
                startActivity(new Intent(TW_GiveawayCodeActivity.this, TW_PointHistoryActivity.class).putExtra("type","19").putExtra("title","Giveaway Code History"));
            } else {
                TW_CommonMethodsUtils.showLoginDialog(TW_GiveawayCodeActivity.this);
            }
        });
        // Letter spacing becomes 0.20 em once the field has text and 0 when it is empty, so the
        // empty field keeps normal spacing.
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // beforeTextChanged fires before the edit is applied, so the length check is
                // posted to run afterwards. Typing the first character sees length 1 there and
                // sets 0.20f; deleting the last one sees 0 and sets 0.0f.
                codeInput.post(new Runnable() {
                    @Override
                    public void run() {
                        codeInput.setLetterSpacing(codeInput.getText().toString().length() > 0 ? 0.20f : 0.0f);
                    }
                });

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        claimButton.setOnClickListener(view -> {
            if (LoginPrefs.getBoolean("isLogin")) {
                // The code is trimmed before both the check and the request, so input made only of
                // spaces counts as empty and triggers the toast.
                if (codeInput.getText().toString().trim().length() > 0) {
                    new TW_SaveGiveawayGiftAsync(TW_GiveawayCodeActivity.this,codeInput.getText().toString().trim());
                } else {
                    Toast.makeText(TW_GiveawayCodeActivity.this, "Please Enter Giveaway Code", Toast.LENGTH_SHORT).show();
                }
            } else {
                TW_CommonMethodsUtils.showLoginDialog(TW_GiveawayCodeActivity.this);
            }
        });
        // Started last, after every view field is assigned and every listener is attached.
        new TW_GetGiveawayGiftListAsync(TW_GiveawayCodeActivity.this);
    }

    /**
     * The social-media list gates the code list and the note: when it is null or empty, neither is
     * touched and the no-data layout is shown. The help link and no-data visibility are set in
     * every case.
     */
    public void bindGiftData(TW_GiveawayGiftModel giveawayGiftModel){

        giveawayGift = giveawayGiftModel;

        if (giveawayGift.getSocialMedia() != null && giveawayGift.getSocialMedia().size() > 0) {
            // The click callback receives only a position and looks up the URL in giveawayGift at
            // click time.
            TW_GiveSocialMediaAdapter giveSocialMediaAdapter = new TW_GiveSocialMediaAdapter(TW_GiveawayCodeActivity.this, giveawayGift.getSocialMedia(), i -> TW_CommonMethodsUtils.openUrl(TW_GiveawayCodeActivity.this, giveawayGift.getSocialMedia().get(i).getUrl()));

            socialMediaView.setLayoutManager(new LinearLayoutManager(TW_GiveawayCodeActivity.this, LinearLayoutManager.HORIZONTAL, false));
            socialMediaView.setAdapter(giveSocialMediaAdapter);

            // Shows the code list only when it has at least one entry; otherwise the whole list
            // section is hidden.
            if (giveawayGift.getGiveawayCodeList() != null && giveawayGift.getGiveawayCodeList().size() > 0) {
                listLayout.setVisibility(View.VISIBLE);

                TW_GiveawayListAdapter adapter = new TW_GiveawayListAdapter(TW_GiveawayCodeActivity.this, giveawayGift.getGiveawayCodeList(), new TW_GiveawayListAdapter.ClickListener() {
                    @Override
                    public void onItemClick() {
                    }

                    @Override
                    public void onCopyClick(int pos) {
                        // A null coupon code copies nothing and shows no toast.
                        String code = giveawayGift.getGiveawayCodeList().get(pos).getCouponCode();
                        if (code != null) {
                            ClipboardManager cmPlainText = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clipPlainText = ClipData.newPlainText("Copied Text", code);
                            cmPlainText.setPrimaryClip(clipPlainText);
                            TW_CommonMethodsUtils.showToast(TW_GiveawayCodeActivity.this, "Copied!");
                        }
                    }

                    @Override
                    public void onCompleteClick(int pos) {
                        // Opens the item's target screen by its screen number, with the four
                        // remaining arguments passed as empty strings.
                        TW_CommonMethodsUtils.openScreen(TW_GiveawayCodeActivity.this, giveawayGift.getGiveawayCodeList().get(pos).getScreenNo(), "", "", "", "");
                    }
                });

                giveawayListView.setLayoutManager(new LinearLayoutManager(TW_GiveawayCodeActivity.this, LinearLayoutManager.VERTICAL, false));
                giveawayListView.setAdapter(adapter);
            } else {
                listLayout.setVisibility(View.GONE);
            }

            if (giveawayGift.getHomeNote() != null) {
                noteWebView.setVisibility(View.VISIBLE);
                // Wrapping the note in a white font tag over a transparent background keeps it
                // readable on the screen's dark layout.
                String text = "<font color='white'>" + giveawayGift.getHomeNote() + "</font>";
                noteWebView.setBackgroundColor(getColor(R.color.transparent));
                noteWebView.getSettings().setJavaScriptEnabled(true);
                noteWebView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);
            }


            // This block runs after the one above and loads the same WebView with the note
            // unwrapped, so for a non-empty note this is the content the view ends up showing. Any
            // exception here is logged and not thrown.
            try {
                if (!TW_CommonMethodsUtils.isStringNullOrEmpty(giveawayGift.getHomeNote())){
                    final WebView mWebView = findViewById(R.id.webNote);
                    mWebView.getSettings().setJavaScriptEnabled(true);
                    mWebView.setVisibility(View.VISIBLE);
                    mWebView.loadDataWithBaseURL(null, giveawayGift.getHomeNote(),
                            "text/html", "UTF-8", null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The help link is shown only when a URL is present. Its click reads the URL from
        // giveawayGift when tapped.
        if (giveawayGift.getHelpVideoUrl() != null) {
            howToClaimText.setVisibility(View.VISIBLE);
            howToClaimText.setOnClickListener(view -> TW_CommonMethodsUtils.openUrl(TW_GiveawayCodeActivity.this, giveawayGift.getHelpVideoUrl()));
        } else {
            howToClaimText.setVisibility(View.GONE);
        }

        // Visible exactly when the social-media list is null or empty, regardless of the code
        // list.
        noDataLayout.setVisibility(giveawayGift.getSocialMedia() == null || giveawayGift.getSocialMedia().size() <= 0 ? View.VISIBLE : View.GONE );
    }

    /**
     * Only status "1", "0" and "2" produce a dialog; any other status returns without visible
     * feedback.
     */
    public void showGiftResult(TW_GiveawayGiftModel giveawayGiftModel){
        if (giveawayGiftModel.getStatus().equals("1")) {
            // The new balance is stored before the dialog is built, so the dismiss listener below
            // can read it back.
            TW_SharePreference.getInstance().putString("EarnedPoints", giveawayGiftModel.getEarningPoint());
            TW_CommonMethodsUtils.logEvent(TW_GiveawayCodeActivity.this, "TaskWallet_Giveaway", "Giveaway Got Reward");
            String points = giveawayGiftModel.getCouponPoints();

            // Full-screen themed dialog over a translucent backdrop. Back presses and outside
            // touches cannot close it, which leaves the close icon and OK button as the only ways
            // out.
            Dialog dialog = new Dialog(TW_GiveawayCodeActivity.this, android.R.style.Theme_Light);
            dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.popup_win);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            TextView tvPoints = dialog.findViewById(R.id.tvPoints);

            final LottieAnimationView animationView;
            animationView = dialog.findViewById(R.id.animation_view);

            TW_CommonMethodsUtils.setLottieAnimation(animationView, homeData.getCelebrationLottieUrl());
            // The points count-up is tied to the two-argument start callback. The one-argument
            // override only forwards to super.
            animationView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                }

                @Override
                public void onAnimationStart(Animator animator, boolean isReverse) {
                    super.onAnimationStart(animator, isReverse);
                    TW_CommonMethodsUtils.animatePoints(tvPoints, points);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // The animation view is hidden once playback ends, leaving the points text
                    // visible.
                    animationView.setVisibility(View.GONE);
                }
            });

            ImageView ivClose = dialog.findViewById(R.id.ivClose);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            TextView lblPoints = dialog.findViewById(R.id.lblPoints);
            AppCompatButton btnOk = dialog.findViewById(R.id.btnOk);

            // The label is singular unless the parsed value exceeds 1: "5" gives "Points", while
            // "1" or "0" gives "Point". A value that does not parse, such as "1.5", falls back to
            // "Points".
            try {
                int value = Integer.parseInt(points);
                lblPoints.setText(value > 1 ? "Points" : "Point");
            } catch (Exception e) {
                e.printStackTrace();
                lblPoints.setText("Points");
            }
            btnOk.setOnClickListener(new CloseDialogClickListener(dialog));
            // Runs for either close path. It animates the earned points from the main layout to
            // the points layout and resets the label to the stored balance, without the
            // task-balance suffix.
            dialog.setOnDismissListener(dialogInterface -> {
                TW_CommonMethodsUtils.animateEarnedPoints(TW_GiveawayCodeActivity.this, mainLayout, pointsLayout);
                pointsText.setText(TW_SharePreference.getInstance().getEarnedPoints());
            });
            // Skips showing the dialog while the activity is finishing. The animation is made
            // visible and played 500 ms after show, so it starts once the dialog is on screen.
            if (!isFinishing() && !dialog.isShowing()) {
                dialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animationView.setVisibility(View.VISIBLE);
                        animationView.playAnimation();
                    }
                }, 500);
            }
        } else if (giveawayGiftModel.getStatus().equals("0") || giveawayGiftModel.getStatus().equals("2")) {
            // Any exception while building or showing this dialog is printed and swallowed, so a
            // layout lookup failure leaves the screen without a message instead of crashing.
            try {
                Dialog dialog = new Dialog(TW_GiveawayCodeActivity.this, android.R.style.Theme_Light);
                dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialog.setContentView(R.layout.popup_message_notify);
                dialog.setCancelable(false);
                Button btnok = dialog.findViewById(R.id.btnOk);
                TextView tvtitle = dialog.findViewById(R.id.tvTitle);
                TextView tvmessage = dialog.findViewById(R.id.tvMessage);
                tvtitle.setText("Daily Giveaway");
                tvmessage.setText(giveawayGiftModel.getMessage());
                if (!TW_CommonMethodsUtils.isStringNullOrEmpty(giveawayGiftModel.getBtnName())) {
                    btnok.setText(giveawayGiftModel.getBtnName());
                }
                btnok.setOnClickListener(new CloseDialogClickListener(dialog));
                // Unlike the success path, this only checks isFinishing and not whether the dialog
                // is already showing, because each call builds a new dialog.
                if (!isFinishing()) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
