/*
 * Runs the app's home screen from a TW_MainResponseModel of server-driven settings, building the
 * image slider, the stacked home sections, the bottom-bar highlight, the points header and a chain
 * of popups. onCreate wires views and listeners and registers a receiver for quick-task results,
 * and setData then fills the screen in a fixed order and ends by reloading the model from the
 * stored "HomeData" JSON. Quick tasks share state across a click handler, a countdown timer,
 * onResume and the receiver, so TW_SaveQuickTaskAsync starts only after a visited task's delay has
 * run and the user comes back. Back presses go through a two-step exit that either arms a short
 * window or shows a confirmation dialog.
 */
package app.task.wallet.instant.payout.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Adapter.TW_EarningAdpter;
import app.task.wallet.instant.payout.Adapter.TW_EasyEarning_Adapter1;
import app.task.wallet.instant.payout.Adapter.TW_GridTypeAdapter;
import app.task.wallet.instant.payout.Adapter.TW_HomeBottomSheet;
import app.task.wallet.instant.payout.Adapter.TW_HomeTasksListAdapter;
import app.task.wallet.instant.payout.Adapter.TW_PagerAdapter;
import app.task.wallet.instant.payout.Adapter.TW_QuickTaskAdapter;
import app.task.wallet.instant.payout.Adapter.TW_SingleSliderAdapter;
import app.task.wallet.instant.payout.AsyncClass.TW_GetWalletBalanceAsync;
import app.task.wallet.instant.payout.AsyncClass.TW_MainDataAsync;
import app.task.wallet.instant.payout.AsyncClass.TW_SaveQuickTaskAsync;
import app.task.wallet.instant.payout.Interface.TW_OnClickListener;
import app.task.wallet.instant.payout.Model.TW_BottomGrid;
import app.task.wallet.instant.payout.Model.TW_HomeDataItem;
import app.task.wallet.instant.payout.Model.TW_HomeDataListItem;
import app.task.wallet.instant.payout.Model.TW_MainResponseModel;
import app.task.wallet.instant.payout.Model.TW_PushNotificationModel;
import app.task.wallet.instant.payout.Pager.RecyclerViewPager;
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
import com.onesignal.Continue;
import com.onesignal.OneSignal;
import com.valmenex.LoginPrefs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.List;

/**
 * Turns off every Android lint check for the whole class, so lint reports nothing about any member
 * below.
 */
@SuppressLint("all")
public class TW_MainActivity extends AppCompatActivity {

    /**
     * Armed while a second back press should close the app. It is set for 2000 ms after the
     * tap-to-exit toast, or while the exit dialog is showing, and is cleared by the delayed reset
     * or by the dialog's dismiss listener.
     */
    public boolean isTapToExitEnable = false;
    /**
     * Built once on first need and then reused; setData creates it ahead of time by calling
     * showExitDialog(false).
     */
    public Dialog exitDialog;
    public RelativeLayout tasksLayout;
    public TextView pointsText;
    public LinearLayout rewardLayout,profileLayout,homeLayout,referLayout,walletLayout,taskBalanceLayout,pointsLayout;
    public ImageView referIcon,rewardIcon,profileIcon,homeIcon,withdrawButton,ivMenu;
    /**
     * Container that the home sections are appended to, in server order; setData clears it and
     * rebuilds it.
     */
    public LinearLayout contentLayout;
    public TextView homeLabel, referLabel, rewardText,rewardLabel, profileLabel,balanceText;
    /**
     * Server settings that drive almost every view and listener here. updateMainData, setData and
     * the click handlers read it, and loadHomeData replaces it at the end of setData, so listeners
     * read whichever model the field holds when they fire.
     */
    public TW_MainResponseModel mainResponseModel;
    /**
     * isClickedQuick is set when a quick task is opened and isSuccessQuick when its delay timer
     * finishes; onResume pays out only if both are true, then clears both. isApiDataLoad makes the
     * version check in setData run once per activity instance.
     */
    public boolean isClickedQuick = false, isSuccessQuick = false,isApiDataLoad = false;
    /**
     * Index into quickTaskAdapter.items of the task being timed; -1 means none, and every
     * quick-task result resets it.
     */
    public int positionQuick = -1;
    /**
     * Adapter of the most recently built quick-task section; the receiver and
     * removeQuickTaskResult edit its items list in place.
     */
    public TW_QuickTaskAdapter quickTaskAdapter;
    public RecyclerViewPager homeSliderPager;
    /**
     * At most one timer runs at a time, because a new quick-task click cancels the previous timer
     * before starting its own.
     */
    public CountDownTimer quickTaskCountDownTimer;
    /**
     * Root of the quick-task section, kept so the section can be taken out of contentLayout once
     * its last item is gone.
     */
    public View quickTaskView;
    /**
     * Registered once in onCreate and unregistered in onDestroy; it only reacts to the
     * QUICK_TASK_RESULT action.
     */
    public BroadcastReceiver resultReceiver;
    public IntentFilter intentFilter;
    public static final int NO_CODE = 0;
    /**
     * Slider container and scan-and-pay button; setData shows or hides each one from the model.
     */
    public RelativeLayout sliderLayout, scanAndPayLayout;
    /**
     * Secondary label that reads " + " followed by the task balance text, shown next to the
     * balance only when the task balance flag allows it.
     */
    public TextView extraBalanceText;

    /**
     * Refreshes the balance texts from the stored earned points. For a logged-in user who has a
     * task balance, pointsText reads, for example, "120 + " followed by the task balance text;
     * otherwise it reads just "120". balanceText always shows the plain stored points. onCreate,
     * onResume and removeQuickTaskResult all call this.
     */
    public void updateMainData() {
        if (LoginPrefs.getBoolean("isLogin") && mainResponseModel.getTaskBalance() != null) {
            pointsText.setText(TW_SharePreference.getInstance().getEarnedPoints() + " + " + TW_CommonMethodsUtils.getTaskBalanceText());
        } else {
            pointsText.setText(TW_SharePreference.getInstance().getEarnedPoints());
        }

        if (LoginPrefs.getBoolean("isLogin") && mainResponseModel.getTaskBalance() != null) {
            // The flag is null-checked before equals, so a missing flag hides the extra label
            // instead of throwing; only exactly "1" shows it.
            if (mainResponseModel.getTaskBalance().getIsTaskBalanceDialog() != null && mainResponseModel.getTaskBalance().getIsTaskBalanceDialog().equals("1")) {
                extraBalanceText.setVisibility(View.VISIBLE);
                extraBalanceText.setText(" + ".concat(TW_CommonMethodsUtils.getTaskBalanceText()));
            } else {
                extraBalanceText.setVisibility(View.GONE);
            }
        } else {
            extraBalanceText.setVisibility(View.GONE);
        }

        balanceText.setText(TW_SharePreference.getInstance().getEarnedPoints());
    }

    /**
     * Inflates one home section for a server-given type and appends it to contentLayout, so
     * sections appear in call order. Types match case-sensitively ("grid", "taskList",
     * "singleslider", "Quicktask", "earnGrid"), and any other type adds nothing. A null or empty
     * item list skips the section. addView is always the last step, so an exception while building
     * leaves contentLayout untouched and is caught by the per-item try in setData.
     */
    public void AddHomeViews(String type, final TW_HomeDataListItem homeDataListItem) {
        switch (type) {
            case "grid":
                if (homeDataListItem.getGridData() != null && homeDataListItem.getGridData().size() > 0) {
                    // Inflated with attachToRoot false, so the parent's layout params apply but
                    // the view is attached only by the explicit addView further down.
                    View view = LayoutInflater.from(this).inflate(R.layout.grid_layout, contentLayout, false);
                    RecyclerView gridView = view.findViewById(R.id.grid_recyclerView);
                    TextView txtTitle = view.findViewById(R.id.txtTitle);
                    ImageView imgdot = view.findViewById(R.id.imgdot);

                    // The title and its dot marker are shown together only for a non-empty title;
                    // each section type below follows the same rule.
                    if (homeDataListItem.getTitle() != null && !homeDataListItem.getTitle().isEmpty()) {
                        txtTitle.setVisibility(View.VISIBLE);
                        imgdot.setVisibility(View.VISIBLE);
                        txtTitle.setText(homeDataListItem.getTitle());
                    } else {
                        txtTitle.setVisibility(View.GONE);
                        imgdot.setVisibility(View.GONE);
                    }

                    // Each tap animates the tapped cell and then passes the item's screen number,
                    // title, url, id and task id to TW_CommonMethodsUtils.openScreen, which
                    // chooses the destination.
                    TW_GridTypeAdapter gridTypeAdapter = new TW_GridTypeAdapter(this, homeDataListItem.getGridData(), new TW_GridTypeAdapter.GridItemClick() {
                        @Override
                        public void onItemClick(int position, View v) {
                            TW_CommonMethodsUtils.animateClick(TW_MainActivity.this, v);
                            homeDataListItem.getGridData().get(position).getImage();
                            TW_CommonMethodsUtils.openScreen(TW_MainActivity.this, homeDataListItem.getGridData().get(position).getScreenNo(), homeDataListItem.getGridData().get(position).getTitle(),
                                    homeDataListItem.getGridData().get(position).getUrl(), homeDataListItem.getGridData().get(position).getId(), homeDataListItem.getGridData().get(position).getTaskId());
                        }
                    });

                    // The column count arrives as text: "3" gives a three-column grid and null
                    // falls back to two. A non-numeric value makes Integer.parseInt throw before
                    // addView runs, so the whole section is dropped.
                    if (homeDataListItem.getColumnCount() != null) {
                        gridView.setLayoutManager(new GridLayoutManager(this, Integer.parseInt(homeDataListItem.getColumnCount())));
                    } else {
                        gridView.setLayoutManager(new GridLayoutManager(this, 2));
                    }

                    gridView.setAdapter(gridTypeAdapter);
                    contentLayout.addView(view);
                }
                break;
            case "taskList":
                if (homeDataListItem.getData() != null && homeDataListItem.getData().size() > 0) {
                    // Task lists stack vertically, and their clicks go straight to openScreen
                    // without the click animation that the grid uses.
                    View view = getLayoutInflater().inflate(R.layout.tasklist_layout, contentLayout, false);
                    RecyclerView recyclerView = view.findViewById(R.id.rvIconlist);
                    TextView txtTitle = view.findViewById(R.id.txtTitleHeader);
                    ImageView imgdot = view.findViewById(R.id.imgdot);

                    if (homeDataListItem.getTitle() != null && !homeDataListItem.getTitle().isEmpty()) {
                        txtTitle.setVisibility(View.VISIBLE);
                        imgdot.setVisibility(View.VISIBLE);
                        txtTitle.setText(homeDataListItem.getTitle());
                    } else {
                        txtTitle.setVisibility(View.GONE);
                        imgdot.setVisibility(View.GONE);
                    }

                    // The adapter receives the live data list, and click positions index that same
                    // list to look up the item to open.
                    TW_HomeTasksListAdapter homeTasksListAdapter = new TW_HomeTasksListAdapter(homeDataListItem.getData(), this, new TW_HomeTasksListAdapter.ClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            homeDataListItem.getData().get(position).getImage();
                            TW_CommonMethodsUtils.openScreen(TW_MainActivity.this, homeDataListItem.getData().get(position).getScreenNo(), homeDataListItem.getData().get(position).getTitle(),
                                    homeDataListItem.getData().get(position).getUrl(), homeDataListItem.getData().get(position).getId(), homeDataListItem.getData().get(position).getTaskId());
                        }
                    });
                    recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                    recyclerView.setAdapter(homeTasksListAdapter);
                    contentLayout.addView(view);
                }
                break;
            case "singleslider":
                int card_count=homeDataListItem.getData().size();
                if (homeDataListItem.getData() != null && homeDataListItem.getData().size() > 0) {
                    View view = LayoutInflater.from(this).inflate(R.layout.singleslider_layout, contentLayout, false);
                    RecyclerView recyclerView = view.findViewById(R.id.singleSlider_recyclerView);
                    TextView txtTitle = view.findViewById(R.id.txtTitle);
                    ImageView imgdot = view.findViewById(R.id.imgdot);

                    if (homeDataListItem.getTitle() != null && !homeDataListItem.getTitle().isEmpty()) {
                        txtTitle.setVisibility(View.VISIBLE);
                        imgdot.setVisibility(View.VISIBLE);
                        txtTitle.setText(homeDataListItem.getTitle());
                    } else {
                        txtTitle.setVisibility(View.GONE);
                        imgdot.setVisibility(View.GONE);
                    }

                    // Logs the target screen number of the tapped slide before opening it the same
                    // way as the other sections.
                    TW_SingleSliderAdapter sliderAdapter = new TW_SingleSliderAdapter(this, homeDataListItem.getData(), new TW_SingleSliderAdapter.ItemClick() {
                        @Override
                        public void onItemClick(int position) {
                            Log.e("TAG", "Click: "+homeDataListItem.getData().get(position).getScreenNo());
                            homeDataListItem.getData().get(position).getImage();
                            TW_CommonMethodsUtils.openScreen(TW_MainActivity.this, homeDataListItem.getData().get(position).getScreenNo(), homeDataListItem.getData().get(position).getTitle(),
                                    homeDataListItem.getData().get(position).getUrl(), homeDataListItem.getData().get(position).getId(), homeDataListItem.getData().get(position).getTaskId());
                        }
                    });
                    // Single-slider items also stack in a vertical LinearLayoutManager rather than
                    // scrolling sideways.
                    recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                    recyclerView.setAdapter(sliderAdapter);
                    contentLayout.addView(view);
                }
                break;
            // This section stores its view and adapter in fields, so if the data holds more than
            // one quick-task section, only the last one is tracked by onResume, the receiver and
            // removeQuickTaskResult.
            case "Quicktask":
                if (homeDataListItem.getData() != null && homeDataListItem.getData().size() > 0) {
                    quickTaskView = getLayoutInflater().inflate(R.layout.quick_task, contentLayout, false);
                    RecyclerView recyclerView = quickTaskView.findViewById(R.id.quick_recyclerView);
                    TextView txtTitle = quickTaskView.findViewById(R.id.txtTitle);
                    ImageView imgdot = quickTaskView.findViewById(R.id.imgdot);

                    if (homeDataListItem.getTitle() != null && !homeDataListItem.getTitle().isEmpty()) {
                        txtTitle.setVisibility(View.VISIBLE);
                        imgdot.setVisibility(View.VISIBLE);
                        txtTitle.setText(homeDataListItem.getTitle());
                    } else {
                        txtTitle.setVisibility(View.GONE);
                        imgdot.setVisibility(View.GONE);
                    }

                    quickTaskAdapter = new TW_QuickTaskAdapter(homeDataListItem.getData(), this, new TW_QuickTaskAdapter.ClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Quick tasks need a login; a logged-out user gets the login dialog
                            // and no timer starts.
                            if (LoginPrefs.getBoolean("isLogin")) {
                                // Remembered so that onResume can look up this task's points and
                                // id when the user comes back.
                                positionQuick = position;
                                homeDataListItem.getData().get(position).getImage();
                                TW_CommonMethodsUtils.openScreen(TW_MainActivity.this, homeDataListItem.getData().get(position).getScreenNo(), homeDataListItem.getData().get(position).getTitle(),
                                        homeDataListItem.getData().get(position).getUrl(), homeDataListItem.getData().get(position).getId(), homeDataListItem.getData().get(position).getTaskId());

                                List<TW_HomeDataItem> homeDataItems = homeDataListItem.getData();
                                // Cancelling the old timer first keeps only the latest click in
                                // play, so the earlier task's finish can no longer set the success
                                // flag.
                                if (quickTaskCountDownTimer != null)
                                    quickTaskCountDownTimer.cancel();
                                // The delay is a number of seconds held as text: "30" becomes a
                                // 30000 ms timer ticking every 1000 ms. A null or non-numeric
                                // delay throws here after openScreen has already run, so no timer
                                // starts and isClickedQuick stays false.
                                int delay = Integer.parseInt(homeDataItems.get(position).getDelay());
                                // Marks the quick task as done once its delay has passed
                                quickTaskCountDownTimer = new CountDownTimer(delay * 1000L, 1000) {

                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        // Only the flag is set here; the payout waits for
                                        // onResume. For example, with a 30 s delay, returning
                                        // after 40 s triggers TW_SaveQuickTaskAsync, while
                                        // returning after 10 s clears isClickedQuick, and the
                                        // later finish alone starts nothing.
                                        isSuccessQuick = true;
                                        quickTaskCountDownTimer.cancel();
                                        // Nulling the field lets the next click skip its cancel
                                        // step.
                                        quickTaskCountDownTimer = null;
                                    }
                                };
                                // Set just before the timer starts; onResume needs this flag
                                // together with isSuccessQuick before it does anything.
                                isClickedQuick = true;
                                quickTaskCountDownTimer.start();
                            } else {
                                TW_CommonMethodsUtils.showLoginDialog(TW_MainActivity.this);
                            }
                        }
                    });

                    recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                    recyclerView.setAdapter(quickTaskAdapter);
                    contentLayout.addView(quickTaskView);
                }
                break;
            // One item list feeds two lists: rcv1 through TW_EarningAdpter and rcv2 through
            // TW_EasyEarning_Adapter1, each with its own vertical LinearLayoutManager. Both route
            // clicks to openScreen in the same way.
            case "earnGrid":
                if (homeDataListItem.getData() != null && homeDataListItem.getData().size() > 0) {
                    View earnlayout = LayoutInflater.from(this).inflate(R.layout.easyearn_grid, contentLayout, false);
                    RecyclerView recyclerView = earnlayout.findViewById(R.id.earn_recyclerView);
                    TextView txtTitle = earnlayout.findViewById(R.id.easyearn_title);
                    ImageView imgdot = earnlayout.findViewById(R.id.imgdot);

                    if (homeDataListItem.getTitle() != null && !homeDataListItem.getTitle().isEmpty()) {
                        txtTitle.setVisibility(View.VISIBLE);
                        imgdot.setVisibility(View.VISIBLE);
                        txtTitle.setText(homeDataListItem.getTitle());
                    } else {
                        txtTitle.setVisibility(View.GONE);
                        imgdot.setVisibility(View.GONE);
                    }

                    if (homeDataListItem.getTitle() != null && !homeDataListItem.getTitle().isEmpty()) {
                        txtTitle.setText(homeDataListItem.getTitle());
                    }

                    RecyclerView rcv1 = earnlayout.findViewById(R.id.easy_earninig_rcv1);
                    RecyclerView rcv2 = earnlayout.findViewById(R.id.easy_earninig_rcv2);

                    rcv1.setLayoutManager(new LinearLayoutManager(this));
                    rcv2.setLayoutManager(new LinearLayoutManager(this));

                    TW_EarningAdpter earningAdpter = new TW_EarningAdpter(this, homeDataListItem.getData(), new TW_OnClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            homeDataListItem.getData().get(position).getImage();
                            TW_CommonMethodsUtils.openScreen(TW_MainActivity.this, homeDataListItem.getData().get(position).getScreenNo(), homeDataListItem.getData().get(position).getTitle(),
                                    homeDataListItem.getData().get(position).getUrl(), homeDataListItem.getData().get(position).getId(), homeDataListItem.getData().get(position).getTaskId());
                        }
                    });

                    TW_EasyEarning_Adapter1 easyEarningAdapter1 = new TW_EasyEarning_Adapter1(this, homeDataListItem.getData(), new TW_OnClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            homeDataListItem.getData().get(position).getImage();
                            TW_CommonMethodsUtils.openScreen(TW_MainActivity.this, homeDataListItem.getData().get(position).getScreenNo(), homeDataListItem.getData().get(position).getTitle(),
                                    homeDataListItem.getData().get(position).getUrl(), homeDataListItem.getData().get(position).getId(), homeDataListItem.getData().get(position).getTaskId());
                        }
                    });

                    rcv1.setAdapter(earningAdpter);
                    rcv2.setAdapter(easyEarningAdapter1);
                    contentLayout.addView(earnlayout);
                }
                break;
        }
    }

    /**
     * Restyles the bottom bar so that home shows the selected drawable and bgcolor label while the
     * other three tabs return to black. It only restyles and opens nothing. onResume calls it, so
     * home is lit again whenever another screen returns.
     */
    public void openHome() {
        try {
            referIcon.setImageResource(R.drawable.refer);
            referLabel.setTextColor(getColor(R.color.black));
            homeIcon.setImageResource(R.drawable.selecte_home);
            homeLabel.setTextColor(getColor(R.color.bgcolor));
            rewardIcon.setImageResource(R.drawable.reward);
            rewardLabel.setTextColor(getColor(R.color.black));
            profileIcon.setImageResource(R.drawable.user);
            profileLabel.setTextColor(getColor(R.color.black));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Highlights the refer tab and then opens TW_ReferandEarnActivity; any failure while restyling
     * or starting is printed and swallowed.
     */
    public void openReferAndEarn() {
        try {
            referIcon.setImageResource(R.drawable.select_refer);
            referLabel.setTextColor(getColor(R.color.bgcolor));
            homeIcon.setImageResource(R.drawable.home);
            homeLabel.setTextColor(getColor(R.color.black));
            rewardIcon.setImageResource(R.drawable.reward);
            rewardLabel.setTextColor(getColor(R.color.black));
            profileIcon.setImageResource(R.drawable.user);
            profileLabel.setTextColor(getColor(R.color.black));
            startActivity(new Intent(this, TW_ReferandEarnActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Highlights the reward tab and opens TW_RewardActivity for a result with request code 1500.
     */
    public void openRewards() {
        try {
            referIcon.setImageResource(R.drawable.refer);
            referLabel.setTextColor(getColor(R.color.black));
            homeIcon.setImageResource(R.drawable.home);
            homeLabel.setTextColor(getColor(R.color.black));
            rewardIcon.setImageResource(R.drawable.select_reward);
            rewardLabel.setTextColor((getColor(R.color.bgcolor)));
            profileIcon.setImageResource(R.drawable.user);
            profileLabel.setTextColor(getColor(R.color.black));
            startActivityForResult(new Intent(this, TW_RewardActivity.class), 1500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Resets every tab icon to its plain form, so no tab stays highlighted, and then opens
     * TW_TaskListActivity.
     */
    public void openTasks() {
        try {
            referIcon.setImageResource(R.drawable.refer);
            referLabel.setTextColor(getColor(R.color.black));
            homeIcon.setImageResource(R.drawable.home);
            homeLabel.setTextColor(getColor(R.color.black));
            rewardIcon.setImageResource(R.drawable.reward);
            rewardLabel.setTextColor(getColor(R.color.black));
            profileIcon.setImageResource(R.drawable.user);
            profileLabel.setTextColor(getColor(R.color.black));
            startActivity(new Intent(this, TW_TaskListActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies mainResponseModel to the screen in a fixed order: pre-build the exit dialog, then
     * the slider, scan-and-pay button, footer task icon and image, HTML note, home sections, home
     * popup, one-time version check and pending notification, then the welcome popup or bottom
     * sheet, and finally a reload of the model from storage. Most steps have their own try, so one
     * failing step does not stop the later ones. It writes straight to the view fields, so it must
     * run after initializeViews.
     */
    public void setData() {
        // With false, showExitDialog only builds the exit dialog and its listeners and shows
        // nothing, so the first back press can use it right away.
        showExitDialog(false);

        try {
            if (mainResponseModel.getHomeSlider() != null && mainResponseModel.getHomeSlider().size() > 0) {
                sliderLayout.setVisibility(View.VISIBLE);
                // Items are replaced rather than appended, so calling setData again does not
                // duplicate slides; refresh redraws the pager from the new list.
                homeSliderPager.sliderItems.clear();
                homeSliderPager.sliderItems.addAll(mainResponseModel.getHomeSlider());
                homeSliderPager.refresh();
                homeSliderPager.setOnItemClickListener(new TW_PagerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        mainResponseModel.getHomeSlider().get(position).getImage();
                        // Slider taps pass null as the task id, unlike the home sections, which
                        // pass the item's task id.
                        TW_CommonMethodsUtils.openScreen(TW_MainActivity.this, mainResponseModel.getHomeSlider().get(position).getScreenNo(), mainResponseModel.getHomeSlider().get(position).getTitle(),
                                mainResponseModel.getHomeSlider().get(position).getUrl(), mainResponseModel.getHomeSlider().get(position).getId(), null);
                    }
                });
            } else {
                sliderLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The button appears only for a flag of "1", in any letter case; null, empty or any
            // other value hides it.
            if (TW_CommonMethodsUtils.isStringNullOrEmpty(mainResponseModel.getIsScanAndPayShow()) || !mainResponseModel.getIsScanAndPayShow().equalsIgnoreCase("1")) {
                scanAndPayLayout.setVisibility(View.GONE);
            } else {
                scanAndPayLayout.setVisibility(View.VISIBLE);
                scanAndPayLayout.setOnClickListener(v -> {
                    // Opens screen number "56" with empty title, url, id and task id.
                    TW_CommonMethodsUtils.openScreen(TW_MainActivity.this, "56","","","","");
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Looked up again here, so this step does not depend on initializeViews having assigned
        // the field.
        tasksLayout = findViewById(R.id.layoutTasks);

        // Only an explicit "0" hides the task icon; a missing or empty flag keeps it visible.
        if (!TW_CommonMethodsUtils.isStringNullOrEmpty(mainResponseModel.getIsShowFooterTaskIcon()) && mainResponseModel.getIsShowFooterTaskIcon().equalsIgnoreCase("0")) {
            tasksLayout.setVisibility(View.GONE);
        } else {
            tasksLayout.setVisibility(View.VISIBLE);
        }

        try {
            // With no footer image given, the view keeps its layout visibility; otherwise Glide
            // loads the URL and the view is made visible.
            if (!TW_CommonMethodsUtils.isStringNullOrEmpty(mainResponseModel.getFooterImage())) {
                ImageView imageview = findViewById(R.id.ivFooterImage);
                Glide.with(this).load(mainResponseModel.getFooterImage()).into(imageview);
                imageview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!TW_CommonMethodsUtils.isStringNullOrEmpty(mainResponseModel.getHomeNote())) {
                WebView webView = findViewById(R.id.webNote);
                // JavaScript is enabled for the server-supplied HTML note, and the null base URL
                // makes the WebView use about:blank as the page origin.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setVisibility(View.VISIBLE);
                webView.loadDataWithBaseURL(null, mainResponseModel.getHomeNote(), "text/html", "UTF-8", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (contentLayout != null) {
            // Cleared first, so each call rebuilds the section list instead of adding a second
            // copy below the first.
            contentLayout.removeAllViews();
        }
        contentLayout.setVisibility(View.VISIBLE);

        try {
            Log.e("TAG", "setData: " + mainResponseModel.getHomeDataList().size());
            if (mainResponseModel.getHomeDataList() != null && mainResponseModel.getHomeDataList().size() > 0) {
                // Each section has its own try, so one malformed entry is skipped and the rest
                // still appear in server order.
                for (int j = 0; j < mainResponseModel.getHomeDataList().size(); j++) {
                    try {
                        AddHomeViews(mainResponseModel.getHomeDataList().get(j).getType(), mainResponseModel.getHomeDataList().get(j));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The label on the try statement lets each skip condition leave the whole popup step with
        // break showHomeDialog, which continues at the version check after the catch.
        showHomeDialog:
        try {
            if (mainResponseModel.getHomeDialog() != null) {

                // Enforces a once-per-day rule. The last shown date is stored under
                // "homeDialogShownDate" plus the dialog id. If a date is stored and the popup is
                // not marked to show every time ("1"), a stored date equal to today skips it. For
                // example, dialog id 7 shown earlier today leaves today's date under
                // homeDialogShownDate7, so a second setData that day goes straight to the
                // permission request.
                if (TW_SharePreference.getInstance().getString("homeDialogShownDate" + mainResponseModel.getHomeDialog().getId()).length() != 0) {
                    if (!TW_CommonMethodsUtils.isStringNullOrEmpty(mainResponseModel.getHomeDialog().getIsShowEverytime()) && mainResponseModel.getHomeDialog().getIsShowEverytime().equals("1")) {

                    } else {
                        if (TW_SharePreference.getInstance().getString("homeDialogShownDate" + mainResponseModel.getHomeDialog().getId()).equals(TW_CommonMethodsUtils.getCurrentDate())) {
                            requestNotificationPermission();
                            break showHomeDialog;
                        }
                    }

                }

                // A popup tied to a package name is skipped when that package is installed.
                // getPackageInfo throws NameNotFoundException otherwise, which leaves isInstalled
                // false and lets the popup show.
                if (!TW_CommonMethodsUtils.isStringNullOrEmpty(mainResponseModel.getHomeDialog().getPackagename())) {
                    if (TW_CommonMethodsUtils.isStringNullOrEmpty(mainResponseModel.getHomeDialog().getPackagename())) {
                        requestNotificationPermission();
                        break showHomeDialog;
                    }
                    String packageName = mainResponseModel.getHomeDialog().getPackagename();
                    PackageManager pm = getPackageManager();
                    boolean isInstalled = false;
                    try {
                        pm.getPackageInfo(packageName, 0);
                        isInstalled = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (isInstalled) {
                        requestNotificationPermission();
                        break showHomeDialog;
                    }
                }

                // Today's date is stored before the popup is built, so the popup counts as shown
                // for today even if building or showing it fails later.
                TW_SharePreference.getInstance().putString("homeDialogShownDate" + mainResponseModel.getHomeDialog().getId(), TW_CommonMethodsUtils.getCurrentDate());
                // Full-screen light-theme dialog with a translucent black background and a
                // translucent status bar, laid out from popup_home_data.
                final Dialog dialog = new Dialog(TW_MainActivity.this, android.R.style.Theme_Light);
                dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialog.setContentView(R.layout.popup_home_data);
                Button btnyes = dialog.findViewById(R.id.btnSubmit);
                final TextView txtTitle = dialog.findViewById(R.id.txtTitle);
                final TextView btnCancel = dialog.findViewById(R.id.btnCancel);
                final ProgressBar probrBanner = dialog.findViewById(R.id.probrBanner);
                final ImageView imgBanner = dialog.findViewById(R.id.imgBanner);

                txtTitle.setText(mainResponseModel.getHomeDialog().getTitle());
                final TextView txtMessage = dialog.findViewById(R.id.txtMessage);
                final RelativeLayout relPopup = dialog.findViewById(R.id.relPopup);
                final LottieAnimationView lottieItsView = dialog.findViewById(R.id.ivLottieView);
                txtMessage.setText(mainResponseModel.getHomeDialog().getDescription());
                // A force flag of exactly "1" hides the cancel button; any other value, or none,
                // shows it.
                if (!TW_CommonMethodsUtils.isStringNullOrEmpty(mainResponseModel.getHomeDialog().getIsForce()) && mainResponseModel.getHomeDialog().getIsForce().equals("1")) {
                    btnCancel.setVisibility(View.GONE);
                } else {
                    btnCancel.setVisibility(View.VISIBLE);
                }
                // A missing button name keeps the text from the layout; otherwise the main button
                // reads the server's name.
                if (!TW_CommonMethodsUtils.isStringNullOrEmpty(mainResponseModel.getHomeDialog().getBtnName())) {
                    btnyes.setText(mainResponseModel.getHomeDialog().getBtnName());
                }

                if (!TW_CommonMethodsUtils.isStringNullOrEmpty(mainResponseModel.getHomeDialog().getImage())) {
                    // Image URLs containing "json" play as a looping Lottie animation; anything
                    // else goes to Glide with full disk caching.
                    if (mainResponseModel.getHomeDialog().getImage().contains("json")) {
                        probrBanner.setVisibility(View.GONE);
                        imgBanner.setVisibility(View.GONE);
                        lottieItsView.setVisibility(View.VISIBLE);
                        TW_CommonMethodsUtils.setLottieAnimation(lottieItsView, mainResponseModel.getHomeDialog().getImage());
                        lottieItsView.setRepeatCount(LottieDrawable.INFINITE);
                    } else {
                        imgBanner.setVisibility(View.VISIBLE);
                        lottieItsView.setVisibility(View.GONE);
                        Glide.with(TW_MainActivity.this).load(mainResponseModel.getHomeDialog().getImage())
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // Returning false lets Glide apply its own failure
                                        // handling; only a successful load hides the progress bar.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        probrBanner.setVisibility(View.GONE);
                                        // Returning false here still lets Glide set the loaded
                                        // drawable on imgBanner after the progress bar is hidden.
                                        return false;
                                    }
                                }).into(imgBanner);
                    }
                } else {
                    imgBanner.setVisibility(View.GONE);
                    probrBanner.setVisibility(View.GONE);
                }

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The empty listener makes the popup panel clickable, so taps on it are consumed
                // by the panel itself.
                relPopup.setOnClickListener(v -> {
                });

                btnyes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing before navigating means the dismiss listener queues its
                        // permission request before openScreen runs; the task id is passed as
                        // null.
                        dialog.dismiss();
                        mainResponseModel.getHomeDialog().getImage();
                        TW_CommonMethodsUtils.openScreen(TW_MainActivity.this, mainResponseModel.getHomeDialog().getScreenNo(), mainResponseModel.getHomeDialog().getTitle(), mainResponseModel.getHomeDialog().getUrl(), mainResponseModel.getHomeDialog().getId(), null);
                    }
                });

                // Every way the popup closes runs this listener, which queues the permission
                // request 500 ms later on the main looper; requestNotificationPermission then
                // waits another 2000 ms itself.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestNotificationPermission();
                            }
                        }, 500);
                    }
                });

                dialog.show();
            } else {
                // With no popup configured, the permission request is queued at once. Every path
                // through this step that does not throw leads to one such request.
                requestNotificationPermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs once per activity instance, so later setData calls do not show the update dialog
        // again.
        if (!isApiDataLoad) {
            isApiDataLoad = true;

            Log.e("TAG", "updateversion: " + mainResponseModel.getAppVersion());
            if (mainResponseModel.getAppVersion() != null) {
                try {
                    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    String version = pInfo.versionName;
                    // This is an exact string comparison with the installed versionName: server
                    // "2.1" against installed "2.1" shows nothing, while "2.2" or even "2.1.0"
                    // opens the update dialog with the force flag, URLs and message from the
                    // model.
                    if (mainResponseModel.getAppVersion().equals(version)) {

                    } else {
                        TW_CommonMethodsUtils.showUpdateDialog(this, mainResponseModel.getIsForceUpdate(), mainResponseModel.getApkUrl(), mainResponseModel.getAppVersion(), mainResponseModel.getAppUrl(), mainResponseModel.getUpdateMessage());
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            // A notification tap leaves its payload under "notificationData" with
            // isFromNotification set. The flag is cleared before opening, so the target opens
            // once. A null payload parses to null and fails on getImage, and a malformed one
            // throws in Gson; in both cases the catch drops it.
            if (TW_SharePreference.getInstance().getBoolean("isFromNotification")) {
                TW_SharePreference.getInstance().putBoolean("isFromNotification", Boolean.FALSE);
                String data = TW_SharePreference.getInstance().getString("notificationData");
                Gson gson = new Gson();
                TW_PushNotificationModel pushNotificationModel = gson.fromJson(data, TW_PushNotificationModel.class);
                pushNotificationModel.getImage();
                TW_CommonMethodsUtils.openScreen(this, pushNotificationModel.getScreenNo(), pushNotificationModel.getTitle(), pushNotificationModel.getUrl(), pushNotificationModel.getId(), pushNotificationModel.getTaskId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (TW_SharePreference.getInstance().getBoolean("isFromNotification")) {
                TW_SharePreference.getInstance().putBoolean("isFromNotification", Boolean.FALSE);
                String data = TW_SharePreference.getInstance().getString("notificationData");
                Gson gson = new Gson();
                TW_PushNotificationModel pushNotificationModel = gson.fromJson(data, TW_PushNotificationModel.class);
                pushNotificationModel.getImage();
                TW_CommonMethodsUtils.openScreen(this, pushNotificationModel.getScreenNo(), pushNotificationModel.getTitle(), pushNotificationModel.getUrl(), pushNotificationModel.getId(), pushNotificationModel.getTaskId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The welcome popup needs the server flag "1" and no LoginPrefs record that it was already
        // shown; otherwise the bottom sheet check runs at once. When the popup is shown, the
        // bottom sheet waits until its Ok button is pressed.
        if (!TW_CommonMethodsUtils.isStringNullOrEmpty(mainResponseModel.getIsShowWelcomeBonusPopup()) && mainResponseModel.getIsShowWelcomeBonusPopup().equals("1") && !LoginPrefs.getBoolean("isWelcomePopupShown")) {
            TW_CommonMethodsUtils.logEvent(this, "TaskWallet_Sign_up", "Sign up");
            String points = mainResponseModel.getWelcomeBonus();
            final Dialog dialog2 = new Dialog(TW_MainActivity.this, android.R.style.Theme_Light);
            dialog2.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog2.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Neither back nor an outside touch closes this popup, so the Ok button is its only
            // exit.
            dialog2.setCancelable(false);
            dialog2.setCanceledOnTouchOutside(false);
            dialog2.setContentView(R.layout.popup_welcome_bonus);
            dialog2.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            TextView tvPoints = dialog2.findViewById(R.id.tvPoints);
            dialog2.getWindow().setGravity(Gravity.CENTER);
            LottieAnimationView animationView = dialog2.findViewById(R.id.animation_view);

            animationView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationStart(Animator animation, boolean isReverse) {
                    super.onAnimationStart(animation, isReverse);
                    TW_CommonMethodsUtils.animatePoints(tvPoints, points);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The celebration view is hidden after one play, leaving only the points on
                    // screen.
                    super.onAnimationEnd(animation);
                    animationView.setVisibility(View.GONE);
                }
            });

            // The celebration animation comes from a URL in the model; it is loaded here but only
            // starts in the delayed block below.
            TW_CommonMethodsUtils.setLottieAnimation(animationView, mainResponseModel.getCelebrationLottieUrl());

            TextView pointsLabel = dialog2.findViewById(R.id.lblPoints);

            try {
                // The label is singular for one or fewer: "1" gives "Point" and "50" gives
                // "Points". A null or non-numeric value throws in parseInt, and the catch falls
                // back to "Points".
                pointsLabel.setText(Integer.parseInt(points) <= 1 ? "Point" : "Points");
            } catch (Exception e) {
                e.printStackTrace();
                pointsLabel.setText("Points");
            }

            AppCompatButton btnOk = dialog2.findViewById(R.id.btnOk);
            btnOk.setText("Ok");
            // Ok closes the popup and then runs the bottom sheet check, so the two never overlap.
            btnOk.setOnClickListener(v -> {
                dialog2.dismiss();
                showBottomSheetIfNeeded();
            });

            // Shown only while the activity is not finishing. The celebration starts 500 ms after
            // show, and the shown flag is written to TW_SharePreference right after show.
            if (!isFinishing() && !dialog2.isShowing()) {
                dialog2.show();
                new Handler().postDelayed(() -> {
                    animationView.setVisibility(View.VISIBLE);
                    animationView.playAnimation();
                }, 500);
                TW_SharePreference.getInstance().putBoolean("isWelcomePopupShown", Boolean.TRUE);
            }

        } else {
            showBottomSheetIfNeeded();
        }

        // Last step: mainResponseModel is replaced by the model parsed from TW_SharePreference, so
        // clicks from here on read that copy.
        loadHomeData();
    }

    /**
     * Shows a dialog anchored to the bottom edge that lists the given grid items. The window size,
     * background, animation and gravity are set after show(), at full width and content height.
     * The span count comes from the model as text: "4" gives four columns, and a null or
     * non-numeric value throws in parseInt, which showBottomSheetIfNeeded catches.
     */
    public void showBottomSheet(List<TW_BottomGrid> bottomGrid) {
        Dialog bottomDialog = new Dialog(this);
        bottomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomDialog.setContentView(R.layout.bottomsheet_layout);

        TextView homeBottomTitle = bottomDialog.findViewById(R.id.homeBottomTitle);
        TextView homeBottomDesc = bottomDialog.findViewById(R.id.homeBottomDesc);
        ImageView homeBottomClose = bottomDialog.findViewById(R.id.homeBottomClose);
        RecyclerView rvHomeBottomList = bottomDialog.findViewById(R.id.rvHomeBottomList);

        bottomDialog.show();
        bottomDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_top_white));
        bottomDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);

        homeBottomTitle.setText(mainResponseModel.getBottomGridTitle());
        homeBottomDesc.setText(mainResponseModel.getBottomGridDesc());

        TW_HomeBottomSheet homeBottomSheet = new TW_HomeBottomSheet(this, bottomGrid, new TW_HomeBottomSheet.ClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clicks index the model's current bottom grid rather than the bottomGrid
                // argument; when the call comes from showBottomSheetIfNeeded, both start as the
                // same list. Only the screen number and url are passed, with the url given as ""
                // when it is null or empty.
                Log.e("TAG", "onItemClick: " + mainResponseModel.getBottomGrid().get(position).getScreenNo());
                if (!TW_CommonMethodsUtils.isStringNullOrEmpty(mainResponseModel.getBottomGrid().get(position).getUrl())) {
                    TW_CommonMethodsUtils.openScreen(TW_MainActivity.this, mainResponseModel.getBottomGrid().get(position).getScreenNo(), "",
                            mainResponseModel.getBottomGrid().get(position).getUrl(), "", "");
                } else {
                    TW_CommonMethodsUtils.openScreen(TW_MainActivity.this, mainResponseModel.getBottomGrid().get(position).getScreenNo(), "",
                            "", "", "");
                }
            }
        });
        rvHomeBottomList.setAdapter(homeBottomSheet);
        rvHomeBottomList.setLayoutManager(new GridLayoutManager(this.getApplicationContext(), Integer.parseInt(mainResponseModel.getBottomGridSpan())));

        // The close icon is the only dismiss control inside the layout; back and outside taps
        // follow the Dialog defaults.
        homeBottomClose.setOnClickListener(v -> bottomDialog.dismiss());
    }

    /**
     * Handles a back press, or with false only prepares the exit dialog. With true, either a
     * server exit-dialog entry or a back-ads flag other than "0" leads to a toast and a 2000 ms
     * window in which onBackPressed quits. Only when neither is set does the custom exit dialog
     * appear. Its Yes button closes the task's activities and ends the process.
     */
    public void showExitDialog(boolean isTapToExit) {
        try {
            // On a back press (isTapToExit), a non-null flag other than "0" takes the toast path and
            // returns.
            if (isTapToExit && mainResponseModel.getIsBackAdsInterstitial() != null && !mainResponseModel.getIsBackAdsInterstitial().equals("0")) {
                try {
                    isTapToExitEnable = true;
                    TW_CommonMethodsUtils.showToast(TW_MainActivity.this, getString(R.string.tap_to_exit));
                    Handler handler = new Handler(Looper.getMainLooper());
                    // Clears the window on the main looper after 2000 ms, so a second back press
                    // within two seconds exits and a later one starts over.
                    handler.postDelayed(() -> isTapToExitEnable = false, 2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            } else {
                // A server exit-dialog entry also leads to the toast path, not to the custom
                // dialog built below.
                if (isTapToExit && mainResponseModel.getExitDialog() != null) {
                    try {
                        isTapToExitEnable = true;
                        TW_CommonMethodsUtils.showToast(TW_MainActivity.this, getString(R.string.tap_to_exit));
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(() -> isTapToExitEnable = false, 2000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }

                // Built only once; later calls reuse the same dialog and only attach a new dismiss
                // listener.
                if (exitDialog == null) {

                    exitDialog = new Dialog(TW_MainActivity.this, android.R.style.Theme_Light);
                    exitDialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                    exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    exitDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    exitDialog.setContentView(R.layout.popup_app_exit);
                    exitDialog.setCancelable(true);
                    AppCompatButton btnyes = exitDialog.findViewById(R.id.btnyes);
                    AppCompatButton btnNo = exitDialog.findViewById(R.id.btnNo);

                    btnyes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (exitDialog != null && exitDialog.isShowing()) {
                                    exitDialog.dismiss();
                                }
                                // finishAffinity closes this activity and those below it in the
                                // task, and System.exit(0) then ends the process.
                                finishAffinity();
                                System.exit(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            exitDialog.dismiss();
                        }
                    });
                }

                // Clears the armed flag however the dialog closes, so the next back press shows it
                // again instead of quitting.
                exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        isTapToExitEnable = false;
                    }
                });
                // Skipped for false, so the call from setData shows nothing. isTapToExitEnable
                // stays set while the dialog is up.
                if (isTapToExit && !exitDialog.isShowing()) {
                    isTapToExitEnable = true;
                    exitDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the bottom sheet only for a flag of exactly "1"; any exception while building it, such
     * as a bad span count, is printed and ignored.
     */
    public void showBottomSheetIfNeeded() {
        try {
            if (!TW_CommonMethodsUtils.isStringNullOrEmpty(mainResponseModel.getIsShowHomeBottomSheet()) &&
                    mainResponseModel.getIsShowHomeBottomSheet().equals("1")) {
                showBottomSheet(mainResponseModel.getBottomGrid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the JSON string stored under "HomeData" in TW_SharePreference into mainResponseModel;
     * if parsing throws, the current model is kept.
     */
    public void loadHomeData() {
        try {
            String data = TW_SharePreference.getInstance().getString("HomeData");
            Gson gson = new Gson();
            this.mainResponseModel = gson.fromJson(data, TW_MainResponseModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks OneSignal for notification permission 2000 ms after the call and ignores the result;
     * true asks OneSignal to fall back to the system settings screen if permission was refused
     * before. new Handler() binds to the calling thread's Looper, so the caller must run on a
     * Looper thread, and the request runs there.
     */
    public static void requestNotificationPermission() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    OneSignal.getNotifications().requestPermission(true, Continue.with(result -> {
                    }));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2000);
    }

    /**
     * A press while isTapToExitEnable is set logs an event, dismisses any open exit dialog and
     * ends the app the same way as the dialog's Yes button. Otherwise showExitDialog(true) arms
     * the window or shows the dialog.
     */
    @Override
    public void onBackPressed() {
        try {
            if (isTapToExitEnable) {
                TW_CommonMethodsUtils.logEvent(TW_MainActivity.this, "Home", "Not Show Ad -> Exit");
                try {
                    if (exitDialog != null && exitDialog.isShowing()) {
                        exitDialog.dismiss();
                    }
                    finishAffinity();
                    System.exit(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showExitDialog(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order of steps matters: setupActivity runs before setContentView, and initializeViews
     * must run before updateMainData and before every listener below, since they use the view
     * fields it fills.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TW_CommonMethodsUtils.setupActivity(this);
        setContentView(R.layout.activity_main);
        // A new instance has no model yet at this point, so TW_MainDataAsync is constructed with
        // this activity; an extra named isFromLogin also leads this way.
        if (mainResponseModel == null || (getIntent().getExtras() != null && getIntent().getExtras().containsKey("isFromLogin"))) {
            new TW_MainDataAsync(TW_MainActivity.this);
        } else {
            setData();
        }
        // Reads the cached model from LoginPrefs under "HomeData"; the code below reads
        // getRewardLabel and getTaskBalance from it without a null check.
        mainResponseModel = LoginPrefs.getObject("HomeData", new Gson(), TW_MainResponseModel.class);

        // Guarded so the receiver is registered once per instance; RECEIVER_NOT_EXPORTED keeps it
        // from getting broadcasts sent by other apps.
        if (resultReceiver == null) {
            resultReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    String id = intent.getStringExtra("id");
                    if ("QUICK_TASK_RESULT".equals(action)) {
                        String status = intent.getStringExtra("status");
                        // Only status "1" with an id removes anything: the first item with that id
                        // is dropped, and an emptied list removes the whole quick-task section.
                        // Any QUICK_TASK_RESULT, successful or not, sets positionQuick to -1,
                        // which stops onResume from paying out that index.
                        if ("1".equals(status) && id != null && quickTaskAdapter != null) {
                            for (int i = 0; i < quickTaskAdapter.items.size(); i++) {
                                if (quickTaskAdapter.items.get(i).getId().equals(id)) {
                                    quickTaskAdapter.items.remove(i);
                                    quickTaskAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                            if (quickTaskAdapter.items.size() == 0) {
                                contentLayout.removeView(quickTaskView);
                            }
                        }
                        positionQuick = -1;
                    }
                }
            };
            intentFilter = new IntentFilter();
            intentFilter.addAction("QUICK_TASK_RESULT");
            ContextCompat.registerReceiver(this, resultReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        initializeViews();
        updateMainData();
        // Blinking effect on the wallet button
        Animation animation = new AlphaAnimation(0.3F, 1.0F);
        // Alpha runs from 0.3 to 1.0 in 500 ms and back in reverse, forever, so one full blink
        // takes one second after a 20 ms start offset.
        animation.setDuration(500L);
        animation.setStartOffset(20L);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        walletLayout.startAnimation(animation);
        openHome();

        // An empty reward label uses INVISIBLE, so the label keeps its space in the layout instead
        // of collapsing it.
        if (!TW_CommonMethodsUtils.isStringNullOrEmpty(mainResponseModel.getRewardLabel())) {
            rewardText.setText(mainResponseModel.getRewardLabel());
        } else {
            rewardText.setVisibility(View.INVISIBLE);
        }

        // The task balance strip shows only for a logged-in user whose task balance has the dialog
        // flag "1".
        if (LoginPrefs.getBoolean("isLogin")) {
            if (mainResponseModel.getTaskBalance() != null) {
                if ("1".equals(mainResponseModel.getTaskBalance().getIsTaskBalanceDialog())) {
                    taskBalanceLayout.setVisibility(View.VISIBLE);
                } else {
                    taskBalanceLayout.setVisibility(View.GONE);
                }
            } else {
                taskBalanceLayout.setVisibility(View.GONE);
            }
        } else {
            taskBalanceLayout.setVisibility(View.GONE);
        }

        // The points header opens the wallet for a logged-in user and the login dialog otherwise.
        pointsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginPrefs.getBoolean("isLogin")) {
                    startActivity(new Intent(TW_MainActivity.this, TW_WalletActivity.class));
                } else {
                    TW_CommonMethodsUtils.showLoginDialog(TW_MainActivity.this);
                }
            }
        });

        // The menu icon opens the profile screen without changing the bottom-bar highlight, unlike
        // the profile tab below.
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TW_MainActivity.this, TW_ProfileActivity.class));
            }
        });
        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openHome();
            }
        });

        referLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openReferAndEarn();
            }
        });
        rewardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openRewards();
            }
        });

        // The profile tab highlights itself and opens TW_ProfileActivity; onResume moves the
        // highlight back to home when the user returns.
        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    referIcon.setImageResource(R.drawable.refer);
                    referLabel.setTextColor(getColor(R.color.black));
                    homeIcon.setImageResource(R.drawable.home);
                    homeLabel.setTextColor(getColor(R.color.black));
                    rewardIcon.setImageResource(R.drawable.reward);
                    rewardLabel.setTextColor(getColor(R.color.black));
                    profileIcon.setImageResource(R.drawable.select_user);
                    profileLabel.setTextColor(getColor(R.color.bgcolor));
                    startActivity(new Intent(TW_MainActivity.this, TW_ProfileActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // tasksLayout was assigned by initializeViews above, so it is non-null here.
        tasksLayout.setOnClickListener(view -> openTasks());

        walletLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The task balance popup depends only on the flag "1" and is checked before login.
                // Without it, a logged-out user gets the login dialog and a logged-in user gets
                // nothing.
                if (mainResponseModel.getTaskBalance() != null && "1".equals(mainResponseModel.getTaskBalance().getIsTaskBalanceDialog())) {

                    final Dialog dialog = new Dialog(TW_MainActivity.this, R.style.UploadDialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.popup_taskbalance);

                    ImageView imgLogo = dialog.findViewById(R.id.img_logo);
                    TextView txtDate = dialog.findViewById(R.id.txt_date);
                    TextView txtAmount = dialog.findViewById(R.id.txt_amount);
                    TextView txtTitle = dialog.findViewById(R.id.title);
                    TextView txtDescription = dialog.findViewById(R.id.decscription);
                    AppCompatButton btnClaim = dialog.findViewById(R.id.claim_button);
                    AppCompatButton btnCancel = dialog.findViewById(R.id.cancel_button);

                    txtDate.setText(mainResponseModel.getTaskBalance().getEndDate());
                    txtAmount.setText(mainResponseModel.getTaskBalance().getPoints());
                    txtTitle.setText(mainResponseModel.getTaskBalance().getTitle());
                    txtTitle.setSelected(true);
                    txtDescription.setText(mainResponseModel.getTaskBalance().getDescription());
                    txtDescription.setSelected(true);

                    imgLogo.setVisibility(View.VISIBLE);
                    Glide.with(TW_MainActivity.this).
                            load(mainResponseModel.getTaskBalance().getIcon())
                            .override(imgLogo.getWidth(), imgLogo.getHeight())
                            .into(imgLogo);

                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    // Claim opens TW_TaskInfoActivity with the task balance id as "taskId" and
                    // then closes the popup.
                    btnClaim.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.e("TAG", "onClick if: =====" + mainResponseModel.getTaskBalance().getIsTaskBalanceDialog());
                            Intent intent = new Intent(TW_MainActivity.this, TW_TaskInfoActivity.class);
                            intent.putExtra("taskId", mainResponseModel.getTaskBalance().getId());
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                } else if (!LoginPrefs.getBoolean("isLogin")) {
                    TW_CommonMethodsUtils.showLoginDialog(TW_MainActivity.this);
                }
            }
        });

        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginPrefs.getBoolean("isLogin")) {
                    Intent intent = new Intent(TW_MainActivity.this, TW_WalletActivity.class);
                    // The task balance id travels as the "taskId" extra, or as null when there is
                    // no task balance.
                    intent.putExtra("taskId", mainResponseModel.getTaskBalance() == null ? null : mainResponseModel.getTaskBalance().getId());
                    startActivity(intent);
                } else {
                    TW_CommonMethodsUtils.showLoginDialog(TW_MainActivity.this);
                }
            }
        });

    }

    /**
     * Binds the view fields from activity_main. It must run after setContentView and before any
     * method that reads these fields.
     */
    private void initializeViews() {
        homeLayout = findViewById(R.id.homelayout);
        referLayout = findViewById(R.id.referlayout);
        profileLayout = findViewById(R.id.layoutprofile);
        rewardLayout = findViewById(R.id.rewardlayout);
        homeIcon = findViewById(R.id.home);
        referIcon = findViewById(R.id.imgrefer);
        ivMenu = findViewById(R.id.ivMenu);
        profileIcon = findViewById(R.id.imgprofile);
        homeLabel = findViewById(R.id.txthome);
        referLabel = findViewById(R.id.txtrefer);
        rewardLabel = findViewById(R.id.lblReward);
        rewardIcon = findViewById(R.id.ivReward);
        profileLabel = findViewById(R.id.txtprofile);
        contentLayout = findViewById(R.id.layoutInflate);
        rewardText = findViewById(R.id.txtreward);
        pointsLayout = findViewById(R.id.lylpoints);
        ImageView ivTasks = findViewById(R.id.ivTasks);
        LottieAnimationView lottieViewTask = findViewById(R.id.lottieViewTask);
        LinearLayout layoutGiveawayCode = findViewById(R.id.layoutGiveawayCode);
        TextView lblGiveawayCode = findViewById(R.id.lblGiveawayCode);
        homeSliderPager = findViewById(R.id.rvSlider);
        sliderLayout = findViewById(R.id.layoutSlider);
        scanAndPayLayout = findViewById(R.id.float_daily1);
        extraBalanceText = findViewById(R.id.txt_text);
        balanceText = findViewById(R.id.textbalance);
        walletLayout = findViewById(R.id.lllinear);
        taskBalanceLayout = findViewById(R.id.linearbalance);
        withdrawButton = findViewById(R.id.btnWithdraw);
        tasksLayout = findViewById(R.id.layoutTasks);
        pointsText = findViewById(R.id.txtpoint);
    }

    /**
     * Returns the highlight to home, refreshes the balances and saves a quick task whose timer
     * finished while the user was away. Both quick-task flags are then cleared, so
     * TW_SaveQuickTaskAsync starts at most once per return. Logged-in users also get a wallet
     * balance fetch.
     */
    @Override
    public void onResume() {
        super.onResume();
        openHome();
        updateMainData();

        if (isClickedQuick && isSuccessQuick) {
            // positionQuick is -1 after a result broadcast or removeQuickTaskResult, which blocks
            // a second save. For example, with position 2 and a finished timer, the points and id
            // of items[2] go to TW_SaveQuickTaskAsync.
            if (positionQuick >= 0)
                new TW_SaveQuickTaskAsync(TW_MainActivity.this, quickTaskAdapter.items.get(positionQuick).getPoints(), quickTaskAdapter.items.get(positionQuick).getId());
        }

        try {
            updateMainData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cleared even when nothing was saved, so a timer that finishes after this return no
        // longer counts.
        isClickedQuick = false;
        isSuccessQuick = false;

        if (LoginPrefs.getBoolean("isLogin")) {
            // Only a logged-in user gets the wallet balance fetch, constructed with this activity.
            new TW_GetWalletBalanceAsync(TW_MainActivity.this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver from onCreate before the superclass teardown.
        unregisterReceiver(resultReceiver);
        super.onDestroy();
    }

    /**
     * On success it does what the broadcast receiver does: it removes the first item with this id,
     * refreshes the balances and removes the quick-task section once the list is empty. It also
     * sets RESULT_OK with isSuccess and id as this activity's result. positionQuick is cleared
     * whether or not the task succeeded.
     */
    public void removeQuickTaskResult(String id, boolean success) {
        if (success) {
            try {
                for (int i = 0; i < quickTaskAdapter.items.size(); i++) {
                    if (quickTaskAdapter.items.get(i).getId().equals(id)) {
                        quickTaskAdapter.items.remove(i);
                        quickTaskAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                updateMainData();
                if (quickTaskAdapter.items.size() == 0) {
                    contentLayout.removeView(quickTaskView);
                }
                // The result extras only reach a caller if this activity was started for a result.
                Intent intent = new Intent();
                intent.putExtra("isSuccess", success);
                intent.putExtra("id", id);
                setResult(RESULT_OK, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        positionQuick = -1;
    }
}
