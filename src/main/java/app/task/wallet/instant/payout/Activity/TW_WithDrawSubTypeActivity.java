/*
 * Shows the withdrawal options for the "type" passed in the launching intent, along with the
 * user's point balance. A tap on an option either opens an entry dialog or a not-enough-points
 * dialog, depending on whether the stored points reach that option's minimum. showSubtypeData
 * fills the shared withdrawItems list, which the adapter, the tap handler and onWithdrawResult all
 * read. The loaded flag makes the first response build the adapter, the HTML note and the exit
 * popup, while later responses only refresh the list. onWithdrawResult persists new points and
 * home data on success and shows a status dialog whose dismissal repeats the options request; on
 * failure it shows a plain message dialog.
 */
package app.task.wallet.instant.payout.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Adapter.TW_WithDrawSubTypeAdapter;
import app.task.wallet.instant.payout.AsyncClass.TW_WithDrawSubOptionsAsync;
import app.task.wallet.instant.payout.Model.TW_ExitDialog;
import app.task.wallet.instant.payout.Model.TW_MainResponseModel;
import app.task.wallet.instant.payout.Model.TW_WithDrawPoints;
import app.task.wallet.instant.payout.Model.TW_WithDrawSubtypeResponseModel;
import app.task.wallet.instant.payout.Model.TW_WithdrawList;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.valmenex.CloseDialogClickListener;
import com.valmenex.DismissDialogClickListener;
import com.valmenex.EarnMoreClickListener;
import com.valmenex.LoginPrefs;
import com.valmenex.WithdrawClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity state is held in public fields shared by the response callbacks, the tap handler and
 * the back handling; each dialog is built fresh in code from its layout except the exit popup,
 * which is built once and kept.
 */
@SuppressLint("all")
public class TW_WithDrawSubTypeActivity extends AppCompatActivity {

    /**
     * Read from LoginPrefs under "HomeData" in onCreate; on a successful withdrawal its
     * next-withdraw amount is updated and the whole object is written back as JSON under the same
     * key.
     */
    public TW_MainResponseModel homeData;
    public ImageView backButton, historyImage;
    public TextView titleText, pointsText;
    /**
     * Made visible and played only when withdrawItems is still empty at the end of
     * showSubtypeData.
     */
    public LottieAnimationView noDataAnimation = null;

    public RecyclerView recyclerView;

    public static final int NO_VALUE = 0;
    /**
     * Latest response given to showSubtypeData; onWithdrawResult reads its rate-us flag, so it
     * expects showSubtypeData to have run first.
     */
    public TW_WithDrawSubtypeResponseModel subtypeResponse;
    /**
     * Non-null only after a first options response that carried an exit dialog; onBackPressed
     * decides between showing it and leaving based on this field.
     */
    public Dialog popupDialog;
    /**
     * The same list instance is handed to the adapter, so showSubtypeData clears and refills it in
     * place and a notifyDataSetChanged call is enough to refresh the RecyclerView.
     */
    public final ArrayList<TW_WithdrawList> withdrawItems = new ArrayList<>();
    /**
     * Index into withdrawItems that onWithdrawResult uses to name the option in its logged events;
     * the tap handler sets it to -1 at the start of every tap.
     */
    public int selectedIndex = -1;
    /**
     * False until showSubtypeData first completes; after that, responses with items only refresh
     * the existing adapter.
     */
    public boolean loaded = false;
    public long lastActionTime = 0;

    /**
     * Builds the result dialog for a finished withdrawal, picking the animation and button tint
     * from txnStatus: "1" plays the win animation with the primary color, "0" plays the pending
     * animation in orange-yellow, and "2" or "3" play the revert animation in red. Any other value
     * leaves the layout's defaults; a null txnStatus throws at the first matches call, and a null
     * activity makes the whole method do nothing.
     */
    public final void showNotifyDialog(TW_WithDrawSubTypeActivity tw_withDrawSubTypeActivity, String title, String message, String txnStatus, boolean askForRating) {
        if (tw_withDrawSubTypeActivity != null) {
            // A full-screen light-theme dialog with a translucent black background;
            // requestWindowFeature has to come before setContentView, because Android rejects
            // window features once content is added.
            Dialog dialog = new Dialog(tw_withDrawSubTypeActivity, android.R.style.Theme_Light);
            dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialog.setContentView(R.layout.popup_notify_win);
            // Not cancelable, so back and outside taps do nothing and only the OK button's
            // listener closes it.
            dialog.setCancelable(false);
            Button okbtn = (Button) dialog.findViewById(R.id.btnOk);
            LottieAnimationView img = (LottieAnimationView) dialog.findViewById(R.id.animation_view);
            Drawable background;
            // String.matches must match the whole string, so the literal pattern "1" is true only
            // for exactly "1", not for "10" or " 1".
            if (txnStatus.matches("1")) {
                img.setVisibility(View.VISIBLE);
                img.setAnimation(R.raw.lottie_win);
                img.setRepeatCount(LottieDrawable.INFINITE);
                img.playAnimation();
                background = ContextCompat.getDrawable(tw_withDrawSubTypeActivity, R.drawable.ic_btn_rounded_corner);
                background.setColorFilter(new PorterDuffColorFilter(getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN));
                okbtn.setBackground(background);
            } else if (txnStatus.matches("0")) {
                img.setVisibility(View.VISIBLE);
                img.setAnimation(R.raw.pending_anim);
                img.setRepeatCount(LottieDrawable.INFINITE);
                img.playAnimation();
                background = ContextCompat.getDrawable(tw_withDrawSubTypeActivity, R.drawable.ic_btn_rounded_corner);
                background.setColorFilter(new PorterDuffColorFilter(getColor(R.color.orange_yellow), PorterDuff.Mode.SRC_IN));
                okbtn.setBackground(background);
            } else if (txnStatus.matches("2")) {
                img.setVisibility(View.VISIBLE);
                img.setAnimation(R.raw.revert_anim);
                img.setRepeatCount(LottieDrawable.INFINITE);
                img.playAnimation();
                background = ContextCompat.getDrawable(tw_withDrawSubTypeActivity, R.drawable.ic_btn_rounded_corner);
                background.setColorFilter(new PorterDuffColorFilter(getColor(R.color.Red), PorterDuff.Mode.SRC_IN));
                okbtn.setBackground(background);
            } else if (txnStatus.matches("3")) {
                img.setVisibility(View.VISIBLE);
                img.setAnimation(R.raw.revert_anim);
                img.setRepeatCount(LottieDrawable.INFINITE);
                img.playAnimation();
                background = ContextCompat.getDrawable(tw_withDrawSubTypeActivity, R.drawable.ic_btn_rounded_corner);
                background.setColorFilter(new PorterDuffColorFilter(getColor(R.color.Red), PorterDuff.Mode.SRC_IN));
                okbtn.setBackground(background);
            }

            ((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);

            ((TextView) dialog.findViewById(R.id.tvMessage)).setText(message);

            // The OK handling is delegated to DismissDialogClickListener, which receives the
            // activity, the dialog and askForRating; askForRating is used nowhere else in this
            // method.
            okbtn.setOnClickListener(new DismissDialogClickListener(TW_WithDrawSubTypeActivity.this, askForRating, tw_withDrawSubTypeActivity, dialog));

            // reload the withdraw options once the result dialog is closed
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialogInterface) {
                    // Repeats the same options request onCreate makes, with the same "type" extra,
                    // each time the result dialog goes away.
                    new TW_WithDrawSubOptionsAsync(TW_WithDrawSubTypeActivity.this, getIntent().getStringExtra("type"));
                }
            });

            // Showing a dialog on a finishing activity can fail with a window token error, so the
            // dialog is only shown while the activity is alive.
            if (!tw_withDrawSubTypeActivity.isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Handles a withdrawal response: status "1" runs the success path (persist data, update the
     * label, show the status dialog), and any other status logs a failure and shows a simple
     * message dialog. Both paths read withdrawItems at selectedIndex for the event text.
     */
    public final void onWithdrawResult(TW_WithDrawPoints withDrawPoints) {
        ArrayList<TW_WithdrawList> items = this.withdrawItems;

        if (withDrawPoints.getStatus().matches("1")) {
            // The next-withdraw amount is copied into homeData before serializing, so the stored
            // "HomeData" JSON carries the value from this response.
            homeData.setNextWithdrawAmount(withDrawPoints.getNextWithdrawAmount());
            TW_SharePreference.getInstance().putString("HomeData", new Gson().toJson(homeData));
            TW_CommonMethodsUtils.logEvent(TW_WithDrawSubTypeActivity.this, "TaskWallet_Withdraw", "Withdraw Success -> " + items.get(selectedIndex).getTitle());
            // Points are stored first and then read back for the label, so the text shows exactly
            // what is saved. The " + task balance" suffix that onCreate may add is not rebuilt
            // here.
            TW_SharePreference.getInstance().putString("EarnedPoints", withDrawPoints.getEarningPoint());
            pointsText.setText(TW_SharePreference.getInstance().getEarnedPoints());

            // The rating prompt is requested only when the response's rate-us flag is "1" and
            // LoginPrefs has no "isReviewGiven"; the two calls differ only in the last boolean.
            if (!TW_CommonMethodsUtils.isStringNullOrEmpty(subtypeResponse.getIsRateus()) && subtypeResponse.getIsRateus().equals("1") && !LoginPrefs.getBoolean("isReviewGiven")) {
                showNotifyDialog(TW_WithDrawSubTypeActivity.this, getString(R.string.app_name), withDrawPoints.getMessage(), withDrawPoints.getTxnStatus(), true);
            } else {
                showNotifyDialog(TW_WithDrawSubTypeActivity.this, getString(R.string.app_name), withDrawPoints.getMessage(), withDrawPoints.getTxnStatus(), false);
            }
        } else {
            // Failure branch: any status other than "1", including an empty one, comes here; a
            // null status would already have thrown at the matches call above.
            TW_CommonMethodsUtils.logEvent(TW_WithDrawSubTypeActivity.this, "TaskWallet_Withdraw", "Withdraw Fail -> " + items.get(selectedIndex).getTitle());
            String title = getString(R.string.app_name);
            String message = withDrawPoints.getMessage();
            // Any exception while building or showing the message dialog is printed and swallowed,
            // so the user simply sees no dialog.
            try {
                Dialog dialog = new Dialog(TW_WithDrawSubTypeActivity.this, android.R.style.Theme_Light);
                dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialog.setContentView(R.layout.popup_message_notify);
                // Not cancelable; only the OK button, through CloseDialogClickListener, closes
                // this message.
                dialog.setCancelable(false);
                Button okbtn = (Button) dialog.findViewById(R.id.btnOk);
                ((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);
                ((TextView) dialog.findViewById(R.id.tvMessage)).setText(message);
                okbtn.setOnClickListener(new CloseDialogClickListener(dialog));
                if (!isFinishing()) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw_sub_type);
        TW_CommonMethodsUtils.setupActivity(this);

        // The task-balance check below dereferences homeData, so a stored "HomeData" entry is
        // expected to exist before this screen opens.
        homeData = LoginPrefs.getObject("HomeData", new Gson(), TW_MainResponseModel.class);
        backButton = findViewById(R.id.ivback);
        titleText = findViewById(R.id.txttitle);
        historyImage = findViewById(R.id.imgHistory);
        LinearLayout pointsLayout = findViewById(R.id.lylpoints);
        pointsText = findViewById(R.id.txtpoint);
        recyclerView = findViewById(R.id.rvList);
        noDataAnimation = (LottieAnimationView) findViewById(R.id.ivLottieNoData);

        titleText.setText(getIntent().getStringExtra("title"));
        // Selecting the TextView lets a marquee ellipsize, if the layout sets one, scroll long
        // titles.
        titleText.setSelected(true);

        // The combined label is shown only for a logged-in user whose home data has a task balance
        // flagged "1". For example, earned points "500" and task text "20" produce "500 + 20";
        // otherwise only the earned points are shown.
        if (TW_SharePreference.getInstance().getBoolean("isLogin") && homeData.getTaskBalance() != null && homeData.getTaskBalance().getIsTaskBalanceDialog() != null && homeData.getTaskBalance().getIsTaskBalanceDialog().equals("1")) {
            String point = TW_SharePreference.getInstance().getEarnedPoints();
            String taskPoint = TW_CommonMethodsUtils.getTaskBalanceText();
            point = point + " + " + taskPoint;
            pointsText.setText(point);
        } else {
            pointsText.setText(TW_SharePreference.getInstance().getEarnedPoints());
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                onBackPressed();
            }
        });

        historyImage.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // The login state here comes from LoginPrefs, while the label check above uses
                // TW_SharePreference. A logged-in user opens the point history with type "17";
                // anyone else gets the login dialog.
                if (LoginPrefs.getBoolean("isLogin")) {
                    Intent intent = new Intent(TW_WithDrawSubTypeActivity.this, TW_PointHistoryActivity.class);
                    intent.putExtra("type", "17");
                    intent.putExtra("title", "Withdrawal History");
                    startActivity(intent);
                } else {
                    TW_CommonMethodsUtils.showLoginDialog(TW_WithDrawSubTypeActivity.this);
                }
            }
        });

        // Started only after every view is bound and every listener is set.
        new TW_WithDrawSubOptionsAsync(this, getIntent().getStringExtra("type"));
    }

    /**
     * Stores the response and, when it has items, refills withdrawItems. The first time, it also
     * builds the adapter and tap handler, the layout manager, the HTML note and the exit popup;
     * later calls only notify the existing adapter. It then toggles the list and the empty
     * animation.
     */
    public final void showSubtypeData(TW_WithDrawSubtypeResponseModel withdrawSubtypeResponseModel) {
        this.subtypeResponse = withdrawSubtypeResponseModel;

        List<TW_WithdrawList> withdrawList = withdrawSubtypeResponseModel.getWithdrawList();
        ArrayList<TW_WithdrawList> items = this.withdrawItems;

        // A null or empty list leaves withdrawItems untouched. On a later call, the previous items
        // stay on screen; on the first call, the list stays empty and the no-data animation shows.
        if (withdrawList != null && withdrawSubtypeResponseModel.getWithdrawList().size() > 0) {

            items.clear();
            items.addAll(withdrawSubtypeResponseModel.getWithdrawList());

            // Building is tied to the first call, so listeners, the note WebView and popupDialog
            // are created once per activity.
            if (!loaded) {
                TW_WithDrawSubTypeAdapter adapter = new TW_WithDrawSubTypeAdapter(items, TW_WithDrawSubTypeActivity.this,
                        new TW_WithDrawSubTypeAdapter.ClickListener() {
                            @Override
                            public final void onItemClick(final int i) {
                                final TW_WithDrawSubTypeActivity activity = TW_WithDrawSubTypeActivity.this;
                                final ArrayList items = activity.withdrawItems;

                                activity.selectedIndex = -1;
                                // Both values are parsed with Integer.parseInt, so a non-integer
                                // string in either throws NumberFormatException. For example, 500
                                // points against a minimum of "1000" takes the else branch, while
                                // 1200 opens the entry dialog.
                                int point = Integer.parseInt(TW_SharePreference.getInstance().getEarnedPoints());

                                if (point >= Integer.parseInt(((TW_WithdrawList) items.get(i)).getMinPoint())) {
                                    final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light);
                                    dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                    // Unlike the result dialogs, this one closes on back or an
                                    // outside tap.
                                    dialog.setCancelable(true);
                                    dialog.setCanceledOnTouchOutside(true);
                                    dialog.setContentView(R.layout.popup_withdraw);

                                    EditText mobile = (EditText) dialog.findViewById(R.id.etMobile);

                                    // Input type "1" gives a numeric keyboard that allows
                                    // decimals. Anything else, including null or empty, gives a
                                    // text keyboard with the email variation and suggestions
                                    // turned off.
                                    if (!TW_CommonMethodsUtils.isStringNullOrEmpty(((TW_WithdrawList) items.get(i)).getInputType()) && ((TW_WithdrawList) items.get(i)).getInputType().equals("1")) {
                                        mobile.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                    } else {
                                        mobile.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                                    }

                                    TextView label = dialog.findViewById(R.id.tvLabel);
                                    View labelLine = dialog.findViewById(R.id.viewSeparator);
                                    // With a label, both the label and its separator are shown;
                                    // without one, only the label is hidden and the separator
                                    // keeps its layout visibility.
                                    if (!TW_CommonMethodsUtils.isStringNullOrEmpty(((TW_WithdrawList) items.get(i)).getLabel())) {
                                        label.setVisibility(View.VISIBLE);
                                        labelLine.setVisibility(View.VISIBLE);
                                        label.setText(((TW_WithdrawList) items.get(i)).getLabel());
                                    } else {
                                        label.setVisibility(View.GONE);
                                    }

                                    ((TextView) dialog.findViewById(R.id.tvHint)).setText(((TW_WithdrawList) items.get(i)).getTitle());
                                    AppCompatButton btnCancel = (AppCompatButton) dialog.findViewById(R.id.btnCancel);
                                    AppCompatButton btnRedeem = (AppCompatButton) dialog.findViewById(R.id.btnRedeem);
                                    ImageView ivIconDailog = (ImageView) dialog.findViewById(R.id.ivIconDailog);
                                    LottieAnimationView ivLottieViewDailog = (LottieAnimationView) dialog.findViewById(R.id.ivLottieViewDailog);

                                    ProgressBar probrBanner = (ProgressBar) dialog.findViewById(R.id.probrBanner);

                                    mobile.setHint(((TW_WithdrawList) items.get(i)).getHintName());

                                    // A null icon hides the image, the Lottie view and the
                                    // progress bar. An icon string containing ".json" is played as
                                    // a looping Lottie animation, and anything else is loaded as
                                    // an image with Glide.
                                    if (((TW_WithdrawList) items.get(i)).getIcon() != null) {
                                        String Image = ((TW_WithdrawList) items.get(i)).getIcon();
                                        if (Image.contains(".json")) {
                                            ivIconDailog.setVisibility(View.GONE);
                                            ivLottieViewDailog.setVisibility(View.VISIBLE);
                                            TW_CommonMethodsUtils.setLottieAnimation(ivLottieViewDailog, Image);
                                            ivLottieViewDailog.setRepeatCount(LottieDrawable.INFINITE);
                                            ivLottieViewDailog.playAnimation();
                                            probrBanner.setVisibility(View.GONE);
                                        } else {
                                            // imageDimen is assigned inside the first override
                                            // argument, and the second argument reads the updated
                                            // value. Java evaluates arguments left to right, so
                                            // both width and height become the dim_80 pixel size.
                                            int imageDimen = 0;
                                            ivIconDailog.setVisibility(View.VISIBLE);
                                            ivLottieViewDailog.setVisibility(View.GONE);
                                            // Glide is given the application context, so this
                                            // request is bound to the application's lifetime
                                            // rather than to the activity's.
                                            Glide.with(activity.getApplicationContext())
                                                    .load(Image)
                                                    .addListener(new RequestListener<Drawable>() {
                                                        @Override

                                                        public final boolean onResourceReady(
                                                                Drawable drawable,
                                                                Object model,
                                                                Target<Drawable> target,
                                                                DataSource dataSource,
                                                                boolean isFirstResource
                                                        ) {
                                                            // Returning false lets Glide still put the drawable
                                                            // into the ImageView; the progress bar is hidden
                                                            // only on success.
                                                            probrBanner.setVisibility(View.GONE);
                                                            return false;
                                                        }

                                                        @Override

                                                        public final boolean onLoadFailed(
                                                                GlideException glideException,
                                                                Object model,
                                                                Target<Drawable> target,
                                                                boolean isFirstResource
                                                        ) {
                                                            // On failure the progress bar stays visible, and
                                                            // returning false leaves Glide's default failure
                                                            // handling in place.
                                                            return false;
                                                        }

                                                    })
                                                    .override(imageDimen = activity.getResources().getDimensionPixelSize(R.dimen.dim_80), imageDimen)
                                                    .into(ivIconDailog);
                                        }

                                    } else {
                                        probrBanner.setVisibility(View.GONE);
                                        ivIconDailog.setVisibility(View.GONE);
                                        ivLottieViewDailog.setVisibility(View.GONE);
                                    }

                                    // Redeem handling goes to WithdrawClickListener with the
                                    // activity, the input field, the tapped index and this dialog;
                                    // Cancel only closes the dialog.
                                    btnRedeem.setOnClickListener(new WithdrawClickListener(activity, mobile, i, dialog));
                                    btnCancel.setOnClickListener(new CloseDialogClickListener(dialog));

                                    if (!activity.isFinishing() && !dialog.isShowing()) {
                                        dialog.show();
                                    }
                                } else {
                                    final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light);
                                    dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                    dialog.setCancelable(true);
                                    dialog.setCanceledOnTouchOutside(true);
                                    dialog.setContentView(R.layout.popup_not_enough_points);
                                    //textview tvTitle
                                    TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                                    // Title and message are fixed English strings set in code
                                    // rather than taken from the response.
                                    tvTitle.setTextColor(activity.getColor(R.color.Red));
                                    tvTitle.setText("Not Enough Points!");
                                    //textview tvMessage
                                    TextView tvMessage = dialog.findViewById(R.id.tvMessage);
                                    tvMessage.setText("You don't have enough Points to withdraw." + " " + "Earn more Points and then try again.");

                                    final View viewShine = (View) dialog.findViewById(R.id.viewShine);
                                    // restart the shine animation each time it ends
                                    final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.left_to_right);
                                    animation.setAnimationListener(new Animation.AnimationListener() {
                                        public final void onAnimationStart(Animation animation) {
                                        }

                                        public final void onAnimationRepeat(Animation animation) {
                                        }

                                        public final void onAnimationEnd(Animation animation) {
                                            viewShine.startAnimation(animation);
                                        }
                                    });

                                    viewShine.startAnimation(animation);

                                    TextView txtYes;
                                    txtYes = (TextView) dialog.findViewById(R.id.btnEarnMore);
                                    // Earn-more handling gets the activity twice, once per
                                    // constructor parameter, together with the dialog.
                                    txtYes.setOnClickListener(new EarnMoreClickListener(activity, activity, dialog));

                                    if (!activity.isFinishing()) {
                                        dialog.show();
                                    }
                                }
                            }
                        });

                // A vertical grid with a span count of 1; the lookup below sizes each position by
                // its adapter view type.
                GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return (adapter.getItemViewType(position) == 2) ? 2 : 1;
                    }
                });
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);

                // The note is shown only when homeNote is non-empty and is loaded as HTML with a
                // null base URL and JavaScript enabled. Any exception here is printed and ignored,
                // so the list set up above still appears.
                try {
                    if (!TW_CommonMethodsUtils.isStringNullOrEmpty(withdrawSubtypeResponseModel.getHomeNote())) {
                        final WebView webView = (WebView) findViewById(R.id.webNote);
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.setVisibility(View.VISIBLE);
                        webView.loadDataWithBaseURL(null, withdrawSubtypeResponseModel.getHomeNote(), "text/html", "UTF-8", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The exit popup is built once, on the first response that carries one;
                // onBackPressed shows it later.
                if (withdrawSubtypeResponseModel.getExitDialog() != null) {
                    TW_ExitDialog exitDialogModel = withdrawSubtypeResponseModel.getExitDialog();
                    if (exitDialogModel != null) {
                        popupDialog = new Dialog(this, android.R.style.Theme_Light);
                        popupDialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        popupDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        popupDialog.setContentView(R.layout.popup_home_data);
                        popupDialog.setCancelable(true);

                        Button btnSubmit = (Button) popupDialog.findViewById(R.id.btnSubmit);
                        ((TextView) popupDialog.findViewById(R.id.txtTitle)).setText(exitDialogModel.getTitle());
                        TextView btnCancel = (TextView) popupDialog.findViewById(R.id.btnCancel);
                        ProgressBar progressBar = (ProgressBar) popupDialog.findViewById(R.id.probrBanner);
                        ImageView imgBanner = (ImageView) popupDialog.findViewById(R.id.imgBanner);
                        RelativeLayout relPopup = (RelativeLayout) popupDialog.findViewById(R.id.relPopup);
                        LottieAnimationView ivLottieView = (LottieAnimationView) popupDialog.findViewById(R.id.ivLottieView);

                        ((TextView) popupDialog.findViewById(R.id.txtMessage)).setText(exitDialogModel.getDescription());
                        // The cancel button is hidden, so the body tap and the submit button are
                        // the visible ways to act on the popup.
                        btnCancel.setVisibility(View.GONE);

                        if (!TW_CommonMethodsUtils.isStringNullOrEmpty(exitDialogModel.getBtnName())) {
                            btnSubmit.setText(exitDialogModel.getBtnName());
                        }

                        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and
                        // throws IllegalArgumentException for anything else; that exception is not
                        // caught here.
                        if (!TW_CommonMethodsUtils.isStringNullOrEmpty(exitDialogModel.getBtnColor())) {
                            Drawable background = ContextCompat.getDrawable(this, R.drawable.ic_btn_rounded_corner);
                            background.setColorFilter(new PorterDuffColorFilter(Color.parseColor(exitDialogModel.getBtnColor()), PorterDuff.Mode.SRC_IN));
                            btnSubmit.setBackground(background);
                        }

                        if (!TW_CommonMethodsUtils.isStringNullOrEmpty(exitDialogModel.getImage())) {
                            String Image = exitDialogModel.getImage();
                            // Here any image string containing "json" counts as Lottie (the option
                            // icons above check for ".json"), and the progress bar is hidden at
                            // once because there is no load callback.
                            if (Image.contains("json")) {
                                progressBar.setVisibility(View.GONE);
                                imgBanner.setVisibility(View.GONE);
                                ivLottieView.setVisibility(View.VISIBLE);
                                TW_CommonMethodsUtils.setLottieAnimation(ivLottieView, Image);
                                ivLottieView.setRepeatCount(LottieDrawable.INFINITE);
                            } else {
                                imgBanner.setVisibility(View.VISIBLE);
                                ivLottieView.setVisibility(View.GONE);
                                // The banner is cached on disk in both original and resized forms
                                // (DiskCacheStrategy.ALL), and the progress bar is hidden when it
                                // arrives.
                                Glide.with(this).load(exitDialogModel.getImage()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).listener(new RequestListener<Drawable>() {
                                    @Override
                                    public final boolean onLoadFailed(
                                            GlideException glideException,
                                            Object model,
                                            Target<Drawable> target,
                                            boolean isFirstResource
                                    ) {
                                        return false;
                                    }

                                    @Override
                                    public final boolean onResourceReady(
                                            Drawable drawable,
                                            Object model,
                                            Target<Drawable> target,
                                            DataSource dataSource,
                                            boolean isFirstResource
                                    ) {
                                        progressBar.setVisibility(View.GONE);
                                        return false;
                                    }

                                }).into(imgBanner);
                            }
                        } else {
                            imgBanner.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                        }

                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                popupDialog.dismiss();
                            }
                        });
                        // A tap on the popup body and a tap on the submit button act the same way:
                        // the popup is dismissed and the screen given by the exit dialog's screen
                        // number, title and URL is opened.
                        relPopup.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                popupDialog.dismiss();
                                TW_CommonMethodsUtils.openScreen(TW_WithDrawSubTypeActivity.this, exitDialogModel.getScreenNo(), exitDialogModel.getTitle(), exitDialogModel.getUrl(), null, null);
                            }
                        });
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                popupDialog.dismiss();
                                TW_CommonMethodsUtils.openScreen(TW_WithDrawSubTypeActivity.this, exitDialogModel.getScreenNo(), exitDialogModel.getTitle(), exitDialogModel.getUrl(), null, null);
                            }
                        });
                    }
                }

            } else {
                // Later responses reuse the adapter, which already holds withdrawItems, so a full
                // rebind is enough.
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }

        // The list and the empty animation are always opposite: for example, zero items hides the
        // RecyclerView and plays the animation.
        recyclerView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        noDataAnimation.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        if (items.isEmpty()) {
            noDataAnimation.playAnimation();
        }

        // Marks the first response as handled; from now on, responses with items take the refresh
        // branch above.
        loaded = true;
    }

    /**
     * With an exit dialog in the options response, back first shows it; back or an outside tap on
     * it then leaves the screen.
     */
    @Override
    public void onBackPressed() {
        // Without an exit popup, back behaves normally. The cancel listener is attached just
        // before each show, so back or an outside tap on the popup finishes the activity. A
        // dismiss through the submit button or the body tap does not fire the cancel listener, so
        // it opens a screen without finishing this one.
        if (popupDialog != null && !popupDialog.isShowing()) {
            popupDialog.setOnCancelListener(dialog -> finish());
            popupDialog.show();
        } else {
            super.onBackPressed();
        }
    }

}
