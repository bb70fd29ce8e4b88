/*
 * Runs the daily check-in screen. onCreate binds the views, shows the points balance and starts
 * TW_GetDailyLoginAsync with this activity. showBonusData takes the fetched model, fills
 * dailyBonusItems, builds a four-column day grid and decides whether the task banner shows. A tap
 * on a day is checked against lastClaimedDay and today's claimed flag; an allowed tap records
 * selectedIndex and starts TW_SaveEverydayLoginAsync. handleClaimResult then shows a reward or
 * missed-login dialog and writes the new streak into both the adapter and bonusData. showBonusData
 * must run before any claim, because the click handler and handleClaimResult use the adapter and
 * bonusData it sets.
 */
package app.task.wallet.instant.payout.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Adapter.TW_DailyCheckinAdapter;
import app.task.wallet.instant.payout.AsyncClass.TW_GetDailyLoginAsync;
import app.task.wallet.instant.payout.AsyncClass.TW_SaveEverydayLoginAsync;
import app.task.wallet.instant.payout.Model.TW_EverydayBonus;
import app.task.wallet.instant.payout.Model.TW_EverydayBonusDataModel;
import app.task.wallet.instant.payout.Model.TW_EverydayBonusItem;
import app.task.wallet.instant.payout.Model.TW_MainResponseModel;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.valmenex.CloseDialogClickListener;
import com.valmenex.LoginPrefs;

import java.util.ArrayList;

public class TW_DailyLoginActivity extends AppCompatActivity {

    /**
     * Read from LoginPrefs in onCreate before refreshPointsText runs, because refreshPointsText
     * dereferences it whenever the user is logged in.
     */
    public TW_MainResponseModel homeData;
    public ImageView backButton;
    public TextView pointsText;
    public LinearLayout pointsLayout;
    public ImageView historyButton;
    public RecyclerView recyclerView;
    public TW_DailyCheckinAdapter checkinAdapter;
    /**
     * The same list instance is handed to the adapter in showBonusData, so notifyDataSetChanged
     * redraws whatever this list holds at that moment.
     */
    public final ArrayList<TW_EverydayBonusItem> dailyBonusItems = new ArrayList<>();
    /**
     * Set by showBonusData and patched by handleClaimResult. The tap handler reads its
     * isTodayClaimed, so a claim made earlier is seen without a new fetch.
     */
    public TW_EverydayBonusDataModel bonusData;
    public FrameLayout completeTaskLayout;
    public TextView taskNoteText;
    public Button completeTaskButton;
    public RelativeLayout mainLayout;
    public TextView dailyLoginLabel;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Zero means nothing has been claimed yet. Days with a day_id up to this value count as
     * collected, and only day lastClaimedDay + 1 can be claimed.
     */
    public int lastClaimedDay; // Expecting an integer with the last claimed day

    /**
     * Shows the balance with an extra task-balance part only when the user is logged in, the task
     * balance exists and isTaskBalanceDialog is "1". For example, it shows "<earned> + <task
     * balance text>". In every other case only the earned points are shown.
     */
    public final void refreshPointsText() {
        if (LoginPrefs.getBoolean("isLogin")) {
            if (homeData.getTaskBalance() != null) {
                if (homeData.getTaskBalance().getIsTaskBalanceDialog() != null)
                    if (homeData.getTaskBalance().getIsTaskBalanceDialog().equals("1")) {
                        pointsText.setText(TW_SharePreference.getInstance().getEarnedPoints() + " + " + TW_CommonMethodsUtils.getTaskBalanceText());
                        return;
                    }
            }
            pointsText.setText(TW_SharePreference.getInstance().getEarnedPoints());
        } else {
            pointsText.setText(TW_SharePreference.getInstance().getEarnedPoints());
        }
    }

    /**
     * Handles the save result. Status "1" or "3" opens the reward popup, "2" opens the
     * missed-login popup, and any other status shows no dialog. In every case the streak fields
     * and the label are then refreshed from the model.
     */
    public final void handleClaimResult(TW_EverydayBonusDataModel dataModel) {
        // Stores a non-empty server balance under "EarnedPoints" before any dialog opens, so the
        // refresh that runs on dismissal has the new value available.
        if (!TW_CommonMethodsUtils.isStringNullOrEmpty(dataModel.getEarningPoint())) {
            TW_SharePreference.getInstance().putString("EarnedPoints", dataModel.getEarningPoint());
        }

        if (dataModel.getStatus().equals("1") || dataModel.getStatus().equals("3")) {
            TW_CommonMethodsUtils.logEvent(this, "Daily_Login", "Got Reward");
            // selectedIndex was set by the tap that started this claim. The reward amount comes
            // from that tapped day, not from the response.
            String points = dailyBonusItems.get(selectedIndex).getDay_points();

            Dialog dialog = new Dialog(this, android.R.style.Theme_Light);
            dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Because the dialog cannot be cancelled, it closes only through the close icon or the
            // OK button. Either way leads to the dismiss listener below.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.popup_win);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.windowAnimations = R.style.DialogAnimation;

            TextView tvPoints = dialog.findViewById(R.id.tvPoints);
            LottieAnimationView lottieView = dialog.findViewById(R.id.animation_view);
            TW_CommonMethodsUtils.setLottieAnimation(lottieView, homeData.getCelebrationLottieUrl());

            // The points count-up is started from the two-argument onAnimationStart overload. The
            // one-argument overload only calls super.
            lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationStart(Animator animation, boolean reverse) {
                    super.onAnimationStart(animation, reverse);
                    TW_CommonMethodsUtils.animatePoints(tvPoints, points);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Hides the celebration animation once it has played, leaving the points text
                    // visible in the dialog.
                    lottieView.setVisibility(View.GONE);
                }
            });

            TextView lblPoints = dialog.findViewById(R.id.lblPoints);
            // Chooses the singular only for exactly 1. For example, "1" gives "Point", "5" gives
            // "Points", and non-numeric text falls back to "Points".
            try {
                lblPoints.setText(Integer.parseInt(points) > 1 ? "Points" : "Point");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                lblPoints.setText("Points");
            }

            AppCompatButton btnOk = dialog.findViewById(R.id.btnOk);
            ImageView ivClose = dialog.findViewById(R.id.ivClose);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            if (!TW_CommonMethodsUtils.isStringNullOrEmpty(dataModel.getBtnName())) {
                btnOk.setText(dataModel.getBtnName());
            }
            // A server colour tints the rounded button drawable through SRC_IN, so the shape is
            // kept and only its colour changes.
            if (!TW_CommonMethodsUtils.isStringNullOrEmpty(dataModel.getBtnColor())) {
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_btn_rounded_corner);
                drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(dataModel.getBtnColor()), PorterDuff.Mode.SRC_IN));
                btnOk.setBackground(drawable);
            }
            btnOk.setOnClickListener(new CloseDialogClickListener(dialog));
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clears the selection once the reward is acknowledged. It then runs the
                    // balance animation across mainLayout and pointsLayout and redraws the balance
                    // text.
                    selectedIndex = -1;
                    TW_CommonMethodsUtils.animateEarnedPoints(TW_DailyLoginActivity.this, mainLayout, pointsLayout);
                    refreshPointsText();
                }
            });

            // Skips showing while the activity is finishing, since a window cannot be attached to
            // a finishing activity.
            if (!isFinishing() && !dialog.isShowing()) {
                dialog.show();
                // The animation is made visible and started 500 ms after the dialog appears.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lottieView.setVisibility(View.VISIBLE);
                        lottieView.playAnimation();
                    }
                }, 500);
            }
        } else if (dataModel.getStatus().equals("2")) {
            TW_CommonMethodsUtils.logEvent(this, "Daily_Login", "Missed Daily Login");
            try {
                Dialog dialog = new Dialog(this, android.R.style.Theme_Light);
                dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialog.setContentView(R.layout.popup_message_notify);
                // The OK button is the only way to close this notice.
                dialog.setCancelable(false);

                Button btnOK = dialog.findViewById(R.id.btnOk);
                TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                tvTitle.setText("Daily Login is Missed");
                TextView tvMessage = dialog.findViewById(R.id.tvMessage);
                tvMessage.setText(dataModel.getMessage());
                btnOK.setOnClickListener(new CloseDialogClickListener(dialog));

                if (!isFinishing()) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // These values are parsed without a try, so a non-numeric lastClaimedDay or isTodayClaimed
        // makes parseInt throw NumberFormatException out of this method after any dialog has
        // already been shown.
        lastClaimedDay = Integer.parseInt(dataModel.getLastClaimedDay());
        int isTodayClaimed = Integer.parseInt(dataModel.getIsTodayClaimed());
        // currentDay and mode tell the adapter which days to draw as claimed and whether today is
        // already taken.
        checkinAdapter.currentDay = lastClaimedDay;
        checkinAdapter.mode = isTodayClaimed;
        checkinAdapter.notifyDataSetChanged();
        // Writes the server's new streak back into bonusData so the next tap's isTodayClaimed
        // check uses it.
        TW_EverydayBonus bonusDetails = bonusData.getDailyBonus();
        bonusDetails.setLastClaimedDay(dataModel.getLastClaimedDay());
        bonusDetails.setIsTodayClaimed(dataModel.getIsTodayClaimed());
        bonusData.setDailyBonus(bonusDetails);
        // For example, 1 gives "Checked in for 1 consecutive day" and 3 gives "Checked in for 3
        // consecutive days". A value of 0 gives the first-day prompt.
        if (lastClaimedDay > 0) {
            dailyLoginLabel.setText("Checked in for "+lastClaimedDay+(lastClaimedDay == 1 ? " consecutive day" : " consecutive days"));
        } else {
            dailyLoginLabel.setText("Check in for the first day to get reward points!");
        }
    }

    /**
     * Runs in two guarded blocks. The first sets up the task banner, and the second builds the day
     * grid and the HTML note. An exception in one block does not stop the other.
     */
    public final void showBonusData(TW_EverydayBonusDataModel bonusData) {
        try {
            Log.e("TAG", "setData12111: " + bonusData.getIsTodayTaskCompleted());
            this.bonusData = bonusData;
            // The banner is considered only when isTodayTaskCompleted is exactly "0". Its
            // visibility follows the isLogin flag from TW_SharePreference rather than LoginPrefs.
            if (!TW_CommonMethodsUtils.isStringNullOrEmpty(bonusData.getIsTodayTaskCompleted()) && this.bonusData.getIsTodayTaskCompleted().equals("0")) {
                if (TW_SharePreference.getInstance().getBoolean("isLogin")) {
                    completeTaskLayout.setVisibility(View.VISIBLE);
                } else {
                    completeTaskLayout.setVisibility(View.GONE);
                }
                taskNoteText.setText(this.bonusData.getTaskNote());
                if (!TW_CommonMethodsUtils.isStringNullOrEmpty(this.bonusData.getTaskButton())) {
                    completeTaskButton.setText(this.bonusData.getTaskButton());
                }
                // The listener reads bonusData at click time. It opens screenNo if that is set,
                // otherwise the task identified by taskId, otherwise the full task list with type
                // "0". In every branch this screen then finishes.
                completeTaskButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        TW_EverydayBonusDataModel currentData = TW_DailyLoginActivity.this.bonusData;
                        if (!TW_CommonMethodsUtils.isStringNullOrEmpty(currentData.getScreenNo())) {
                            TW_CommonMethodsUtils.openScreen(TW_DailyLoginActivity.this, currentData.getScreenNo() , "", "", "", "");
                        } else if (!TW_CommonMethodsUtils.isStringNullOrEmpty(currentData.getTaskId())) {
                            Intent intent = new Intent(TW_DailyLoginActivity.this, TW_TaskInfoActivity.class);
                            intent.putExtra("taskId", currentData.getTaskId());
                            TW_DailyLoginActivity.this.startActivity(intent);
                        } else {
                            Intent intent = new Intent(TW_DailyLoginActivity.this, TW_TaskListActivity.class);
                            intent.putExtra("taskTypeId", "0");
                            intent.putExtra("title", "Tasks");
                            TW_DailyLoginActivity.this.startActivity(intent);
                        }
                        TW_DailyLoginActivity.this.finish();
                    }
                });
            } else {
                completeTaskLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Appends without clearing, so each call adds the fetched days after any that are
            // already in the list.
            dailyBonusItems.addAll(this.bonusData.getDailyBonus().getData());
            lastClaimedDay = Integer.parseInt(this.bonusData.getDailyBonus().getLastClaimedDay());
            if (lastClaimedDay > 0)
                dailyLoginLabel.setText("Checked in for "+lastClaimedDay+(lastClaimedDay == 1 ? " consecutive day" : " consecutive days"));
            else
                dailyLoginLabel.setText("Check in for the first day to get reward points!");
        // The adapter starts from the fetched streak and the parsed isTodayClaimed flag. A tap on
        // a day is routed through the checks below.
        checkinAdapter = new TW_DailyCheckinAdapter(dailyBonusItems, this, lastClaimedDay, Integer.parseInt(this.bonusData.getDailyBonus().getIsTodayClaimed()), new TW_DailyCheckinAdapter.ClickListener() {

                    @Override
                    public void onItemClick(int position) {
                        if (LoginPrefs.getBoolean("isLogin")) {
                            TW_EverydayBonusDataModel currentData = TW_DailyLoginActivity.this.bonusData;
                            // Example with lastClaimedDay 3: day 2 says it is already collected;
                            // day 4 is refused if today is marked "1"; day 6 asks for day 4; day 4
                            // otherwise proceeds to the claim.
                            if (Integer.parseInt(dailyBonusItems.get(position).getDay_id()) <= lastClaimedDay) {
                                TW_CommonMethodsUtils.showToast(TW_DailyLoginActivity.this, "You have already collected reward for day " + dailyBonusItems.get(position).getDay_id());
                            } else if (currentData.getDailyBonus().getIsTodayClaimed() != null && currentData.getDailyBonus().getIsTodayClaimed().equals("1")) {
                                TW_CommonMethodsUtils.showToast(TW_DailyLoginActivity.this, "You have already collected reward for today");
                            } else if (Integer.parseInt(dailyBonusItems.get(position).getDay_id()) > lastClaimedDay + 1) {
                                TW_CommonMethodsUtils.showToast(TW_DailyLoginActivity.this, "Please claim reward for day " + (lastClaimedDay + 1));
                            } else {
                                selectedIndex = position;
                                // The adapter is disabled and the save starts only when
                                // isWatchWebsite is empty or not "1". In the other case only
                                // selectedIndex is recorded here.
                                if (TW_CommonMethodsUtils.isStringNullOrEmpty(currentData.getDailyBonus().getIsWatchWebsite()) || !currentData.getDailyBonus().getIsWatchWebsite().equals("1")) {
                                    checkinAdapter.disabled = true;
                                    checkinAdapter.notifyDataSetChanged();
                                    new TW_SaveEverydayLoginAsync(TW_DailyLoginActivity.this, dailyBonusItems.get(position).getDay_points(), dailyBonusItems.get(position).getDay_id());
                                }
                            }
                        } else {
                            TW_CommonMethodsUtils.showLoginDialog(TW_DailyLoginActivity.this);
                        }
                    }
                });
            // Lays the days out in four columns that scroll vertically.
            LinearLayoutManager layoutManager = new GridLayoutManager(this, 4);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(checkinAdapter);
            try {
                // The note view is shown and given the server HTML only when homeNote is
                // non-empty.
                if (!TW_CommonMethodsUtils.isStringNullOrEmpty(this.bonusData.getDailyBonus().getHomeNote())) {
                    WebView webNote = findViewById(R.id.webNote);
                    webNote.getSettings().setJavaScriptEnabled(true);
                    webNote.setVisibility(View.VISIBLE);
                    webNote.loadDataWithBaseURL(null, this.bonusData.getDailyBonus().getHomeNote(), "text/html", "UTF-8", null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean isTodayClaimed = this.bonusData.getDailyBonus().getIsTodayClaimed() != null ? this.bonusData.getDailyBonus().getIsTodayClaimed().equals("1") : false;
        } catch (Exception e) {
                e.printStackTrace();
        }
    }

    /**
     * Uses the same notice layout as the missed-login popup, filled with the given title and
     * subtitle. It is not cancellable, so only OK closes it.
     */
    public final void showStreakDialog(String streakTitle, String streakSubTitle) {
        try {
            Dialog dialog = new Dialog(this, android.R.style.Theme_Light);
            dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialog.setContentView(R.layout.popup_message_notify);
            dialog.setCancelable(false);
            Button btnOk = dialog.findViewById(R.id.btnOk);
            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            tvTitle.setText(streakTitle);
            TextView tvMessage = dialog.findViewById(R.id.tvMessage);
            tvMessage.setText(streakSubTitle);
            btnOk.setOnClickListener(new CloseDialogClickListener(dialog));
            if (!this.isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_login);

        TW_CommonMethodsUtils.setupActivity(this);

        // homeData is deserialized with Gson from the "HomeData" entry in LoginPrefs.
        homeData = LoginPrefs.getObject("HomeData", new Gson(), TW_MainResponseModel.class);
        backButton = findViewById(R.id.ivback);
        pointsText = findViewById(R.id.txtpoint);
        historyButton = findViewById(R.id.imgHistory);
        pointsLayout = findViewById(R.id.lylpoints);
        WebView webNote = findViewById(R.id.webNote);
        TextView noteText = findViewById(R.id.lblNote);

        recyclerView = findViewById(R.id.rvDailyLogin);
        completeTaskLayout = findViewById(R.id.layoutCompleteTask);
        LinearLayout linearLayout = findViewById(R.id.layoutlinear);
        taskNoteText = findViewById(R.id.tvTaskNote);
        completeTaskButton = findViewById(R.id.btnCompleteTask);
        mainLayout = findViewById(R.id.layoutMain);
        dailyLoginLabel = findViewById(R.id.lblDailyLogin);

        // Runs after homeData and pointsText are set, since both are used inside it.
        refreshPointsText();

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TW_DailyLoginActivity.this.onBackPressed();
            }
        });

        historyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (LoginPrefs.getBoolean("isLogin")) {
                    // Opens the points history screen filtered by type "15".
                    TW_DailyLoginActivity.this.startActivity((new Intent(TW_DailyLoginActivity.this, TW_PointHistoryActivity.class)).putExtra("type", "15").putExtra("title", "Daily Login History"));

                } else {
                    TW_CommonMethodsUtils.showLoginDialog(TW_DailyLoginActivity.this);

                }
            }
        });

        pointsLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (LoginPrefs.getBoolean("isLogin")) {
                    TW_DailyLoginActivity.this.startActivity(new Intent(TW_DailyLoginActivity.this, TW_WalletActivity.class));

                } else {
                    TW_CommonMethodsUtils.showLoginDialog(TW_DailyLoginActivity.this);

                }
            }
        });

        // The fetch starts last, after every view it may update has been bound.
        new TW_GetDailyLoginAsync(this);
    }

    /**
     * -1 means no day is being claimed. A tap sets it, handleClaimResult reads it, and dismissing
     * the reward dialog resets it.
     */
    public int selectedIndex = -1;
}
