/*
 * Builds a rewards screen from a server-described list of sections and runs a timed "quick task"
 * flow. onResume requests the earning options screen; showEarningOptions then clears the container
 * and asks addRewardSection to inflate one view per section type, each wired to a static listener
 * class that opens the target screen. Tapping a quick task records selectedIndex, opens its screen
 * and starts a QuickTaskTimer. The next onResume reads timerStarted, timerFinished and
 * selectedIndex to decide between re-fetching the screen and saving the task reward.
 * removeQuickTask then drops the rewarded item and resets selectedIndex.
 */
package app.task.wallet.instant.payout.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Adapter.TW_EarnGridAdapter;
import app.task.wallet.instant.payout.Adapter.TW_EarningOptionsGridAdapter;
import app.task.wallet.instant.payout.Adapter.TW_QuickTaskAdapter;
import app.task.wallet.instant.payout.Adapter.TW_SingleSliderAdapter;
import app.task.wallet.instant.payout.AsyncClass.TW_GetEanringOptionsScreenAsync;
import app.task.wallet.instant.payout.AsyncClass.TW_GetWalletBalanceAsync;
import app.task.wallet.instant.payout.AsyncClass.TW_SaveQuickTaskAsync;
import app.task.wallet.instant.payout.Model.TW_EarningOptionsScreenModel;
import app.task.wallet.instant.payout.Model.TW_HomeDataItem;
import app.task.wallet.instant.payout.Model.TW_HomeDataListItem;
import app.task.wallet.instant.payout.Model.TW_MainResponseModel;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valmenex.LoginPrefs;

import java.util.List;

public class TW_RewardActivity extends AppCompatActivity {
    public ImageView backButton;
    public LinearLayout containerLayout;
    public AlphaAnimation blinkAnimation;
    public TW_MainResponseModel homeData;
    /**
     * Static, so the last model passed to showEarningOptions is shared by every instance of this
     * activity, not just the one that received it.
     */
    public static TW_EarningOptionsScreenModel earningOptions;
    public TextView pointsText, balanceText;
    public LinearLayout pointsLayout;
    /**
     * Only one countdown is kept here: a new quick-task click cancels the previous one, and
     * QuickTaskTimer.onFinish sets this back to null.
     */
    public CountDownTimer quickTaskTimer;
    /**
     * timerStarted is set by a quick-task click and timerFinished by the timer's onFinish;
     * onResume needs both true to save a reward, and both false to re-fetch the screen.
     */
    public boolean timerStarted = false, timerFinished = false;
    /**
     * Position of the tapped quick task in quickTaskAdapter.items, or -1 when none is pending;
     * removeQuickTask always returns it to -1.
     */
    public int selectedIndex = -1;
    public TW_QuickTaskAdapter quickTaskAdapter;
    /**
     * Kept in fields so removeQuickTask can edit the list and take the whole section off the
     * container once it is empty.
     */
    public View quickTaskView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        TW_CommonMethodsUtils.setupActivity(this);

        // Cached home response read through LoginPrefs with Gson; refreshBalance later reads its
        // task-balance settings.
        homeData = LoginPrefs.getObject("HomeData", new Gson(), TW_MainResponseModel.class);
        // Fades between 30% and full opacity; with REVERSE and INFINITE repeats it pulses back and
        // forth every 500 ms. Only the "grid" section adapter receives it.
        blinkAnimation = new AlphaAnimation(0.3f, 1.0f);
        blinkAnimation.setDuration(500); // Duration of one blink animation cycle
        blinkAnimation.setStartOffset(20);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setRepeatCount(Animation.INFINITE); // Repeat infinitely

        pointsText = findViewById(R.id.tvPoints);
        containerLayout = findViewById(R.id.layoutInflate);
        backButton = findViewById(R.id.ivback);
        LinearLayout giveawayLayout = findViewById(R.id.layoutGiveawayCode);
        TextView giveawayText = findViewById(R.id.lblGiveawayCode);
        pointsLayout = findViewById(R.id.lylpoints);
        balanceText = findViewById(R.id.txtpoint);
        backButton.setOnClickListener(new BackClickListener(this));
        pointsLayout.setOnClickListener(new WalletClickListener(this));


    }


    @Override
    public final void onResume() {
        super.onResume();
        try {
            Log.e("TAG", "onResume: " + selectedIndex);
            // The screen is fetched only when no quick task is pending. Returning from a quick
            // task's screen skips the fetch, so the current list and selectedIndex stay valid for
            // the save below.
            if (!timerStarted && !timerFinished && selectedIndex < 0)
                new TW_GetEanringOptionsScreenAsync(TW_RewardActivity.this);
            pointsText.setText(TW_SharePreference.getInstance().getEarnedPoints());

        } catch (Exception e) {

        }
        // Returning before the timer has finished clears both flags below without saving. The
        // running timer can still set timerFinished later.
        try {
            // Reward the selected quick task once its timer has finished
            if (timerStarted && timerFinished && selectedIndex >= 0)
                new TW_SaveQuickTaskAsync(this, quickTaskAdapter.items.get(selectedIndex).getPoints(), quickTaskAdapter.items.get(selectedIndex).getId());

            // Cleared after the save check so the same finished timer cannot trigger a second save
            // on a later resume.
            timerStarted = false;
            timerFinished = false;
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Runs on every resume, outside both try blocks, so the balance is requested even when the
        // steps above throw.
        new TW_GetWalletBalanceAsync(this);
    }

    /**
     * Matches layout case-sensitively against four type strings; any other type falls through the
     * switch and adds nothing. Each section hides its title and dot when the title is null or
     * empty.
     */
    public final void addRewardSection(String layout, TW_HomeDataListItem item) {
        switch (layout) {
            // Skipped when the item has no data, so an empty section never leaves a blank block in
            // the container.
            case "singleslider":
                if (item.getData() != null && item.getData().size() > 0) {
                    View view = LayoutInflater.from(this).inflate(R.layout.singleslider_layout, containerLayout, false);

                    RecyclerView rvData = view.findViewById(R.id.singleSlider_recyclerView);
                    TextView headingText = view.findViewById(R.id.txtTitle);
                    ImageView dotImg = view.findViewById(R.id.imgdot);
                    if (item.getTitle() != null && !item.getTitle().isEmpty()) {
                        headingText.setVisibility(View.VISIBLE);
                        dotImg.setVisibility(View.VISIBLE);
                        headingText.setText(item.getTitle());
                    } else {
                        headingText.setVisibility(View.GONE);
                        dotImg.setVisibility(View.GONE);
                    }
                    TW_SingleSliderAdapter adapter = new TW_SingleSliderAdapter(TW_RewardActivity.this, item.getData(), new SliderItemClickListener(this, item));
                    rvData.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                    rvData.setAdapter(adapter);
                    containerLayout.addView(view);
                }
                break;
            // The capital "Q" must match the server type exactly. If the list has several such
            // sections, the fields keep only the last one, which onResume and removeQuickTask then
            // use.
            case "Quicktask":

                if (item.getData() != null && item.getData().size() > 0) {
                    quickTaskView = getLayoutInflater().inflate(R.layout.quick_task, containerLayout, false);

                    RecyclerView quickTaskRecyclerView = quickTaskView.findViewById(R.id.quick_recyclerView);
                    TextView headingText = quickTaskView.findViewById(R.id.txtTitle);
                    ImageView dotImg = quickTaskView.findViewById(R.id.imgdot);
                    if (item.getTitle() != null && !item.getTitle().isEmpty()) {
                        headingText.setVisibility(View.VISIBLE);
                        dotImg.setVisibility(View.VISIBLE);
                        headingText.setText(item.getTitle());
                    } else {
                        headingText.setVisibility(View.GONE);
                        dotImg.setVisibility(View.GONE);
                    }
                    // The adapter's items list is the one onResume indexes with selectedIndex and
                    // removeQuickTask deletes from, so the positions used there refer to this
                    // list.
                    quickTaskAdapter = new TW_QuickTaskAdapter(item.getData(), this, new QuickTaskClickListener(this, item));

                    quickTaskRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                    quickTaskRecyclerView.setAdapter(quickTaskAdapter);

                    containerLayout.addView(quickTaskView);
                }
                break;
            // Unlike the other types this case has no empty-data check and draws from getGridData.
            // Its own try means a failure here, such as an unparsable column count, adds nothing
            // for this section only.
            case "grid":
                try {
                    View view = getLayoutInflater().inflate(R.layout.grid_layout, containerLayout, false);
                    RecyclerView rvGrid = view.findViewById(R.id.grid_recyclerView);
                    TextView headingText = view.findViewById(R.id.txtTitle);
                    ImageView dotImg = view.findViewById(R.id.imgdot);
                    if (item.getTitle() != null && !item.getTitle().isEmpty()) {
                        headingText.setVisibility(View.VISIBLE);
                        dotImg.setVisibility(View.VISIBLE);
                        headingText.setText(item.getTitle());
                    } else {
                        headingText.setVisibility(View.GONE);
                        dotImg.setVisibility(View.GONE);
                    }
                    TW_EarningOptionsGridAdapter adapterOffers = new TW_EarningOptionsGridAdapter(this, blinkAnimation, item.getGridData(), new GridItemClickListener(this, item));

                    // The column count arrives as a string: "3" gives three spans and null falls
                    // back to two. A non-numeric value makes parseInt throw.
                    if (item.getColumnCount() != null) {
                        rvGrid.setLayoutManager(new GridLayoutManager(this, Integer.parseInt(item.getColumnCount())));
                    } else {
                        rvGrid.setLayoutManager(new GridLayoutManager(this, 2));
                    }
                    rvGrid.setAdapter(adapterOffers);


                    containerLayout.addView(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Here a parse failure is not caught locally. It reaches the per-section try in
            // showEarningOptions, which skips this section and goes on with the next.
            case "earnGrid":
                if (item.getData() != null && item.getData().size() > 0) {
                    View view = LayoutInflater.from(this).inflate(R.layout.earn_grid, containerLayout, false);
                    RecyclerView rvGrid = view.findViewById(R.id.earn_recyclerView);
                    TextView headingText = view.findViewById(R.id.txtTitleheader);
                    ImageView dotImg = view.findViewById(R.id.imgdot);
                    if (item.getTitle() != null && !item.getTitle().isEmpty()) {
                        headingText.setVisibility(View.VISIBLE);
                        dotImg.setVisibility(View.VISIBLE);
                        headingText.setText(item.getTitle());
                    } else {
                        headingText.setVisibility(View.GONE);
                        dotImg.setVisibility(View.GONE);
                    }

                    TW_EarnGridAdapter adapter = new TW_EarnGridAdapter(this, item.getData(), new EarnGridClickListener(this, item));

                    if (item.getColumnCount() != null) {
                        rvGrid.setLayoutManager(new GridLayoutManager(this, Integer.parseInt(item.getColumnCount())));
                    } else {
                        rvGrid.setLayoutManager(new GridLayoutManager(this, 2));
                    }
                    rvGrid.setAdapter(adapter);
                    containerLayout.addView(view);

                }

                break;
        }
    }

    /**
     * Clicks from "grid" sections pass through these gates. The view animates first, then nothing
     * else happens unless isTodayTaskCompleted is exactly "1". For example, null or "0" returns
     * silently.
     */
    public static void performItemClick(TW_RewardActivity activity, View view, TW_HomeDataListItem homeDataListItem) {
        try {
            TW_CommonMethodsUtils.animateClick(activity, view);
            if (TW_CommonMethodsUtils.isStringNullOrEmpty(homeDataListItem.getIsTodayTaskCompleted()) || !homeDataListItem.getIsTodayTaskCompleted().equals("1"))
                return;
            // An isActive of exactly "0" shows notActiveMessage in a dialog instead of opening the
            // screen; null or any other value continues to openScreen.
            if (homeDataListItem.getIsActive() != null && homeDataListItem.getIsActive().equals("0")) {
                TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name), homeDataListItem.getNotActiveMessage(), false);
                return;
            }

            Log.e("TAG", "performItemClick: " + homeDataListItem.getScreenNo());
            TW_CommonMethodsUtils.openScreen(activity, homeDataListItem.getScreenNo(), homeDataListItem.getTitle(), homeDataListItem.getUrl(), homeDataListItem.getId(), homeDataListItem.getTaskId());


        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * All three task-balance fields must be present, and the dialog flag must be "1", for the
     * balance to show as "points + task balance"; otherwise only earned points appear.
     */
    public final void refreshBalance() {

        if (LoginPrefs.getBoolean("isLogin") && homeData.getTaskBalance() != null && homeData.getTaskBalance().getIsTaskBalanceDialog() != null && homeData.getTaskBalance().getIsTaskBalanceDialog().equals("1")) {
            balanceText.setText(TW_SharePreference.getInstance().getEarnedPoints() + " + " + TW_CommonMethodsUtils.getTaskBalanceText());
        } else
            balanceText.setText(TW_SharePreference.getInstance().getEarnedPoints());
    }

    /**
     * Optional parts are drawn first, each in its own try, so a bad note or image does not stop
     * the sections below from being built.
     */
    public final void showEarningOptions(TW_EarningOptionsScreenModel screenModel) {
        earningOptions = screenModel;
        try {
            if (!TW_CommonMethodsUtils.isStringNullOrEmpty(earningOptions.getHomeNote())) {
                WebView webNote = findViewById(R.id.webNote);
                webNote.getSettings().setJavaScriptEnabled(true);
                webNote.setVisibility(View.VISIBLE);
                // The note is loaded as HTML text with no base URL.
                webNote.loadDataWithBaseURL(null, earningOptions.getHomeNote(), "text/html", "UTF-8", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!TW_CommonMethodsUtils.isStringNullOrEmpty(earningOptions.getFooterImage())) {
                ImageView ivFooterImage = findViewById(R.id.ivFooterImage);
                Glide.with(this).load(earningOptions.getFooterImage()).into(ivFooterImage);
                ivFooterImage.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clearing first makes a repeated call rebuild the sections rather than append duplicates
        // below the old ones.
        if (containerLayout != null)
            containerLayout.removeAllViews();

        containerLayout.setVisibility(View.VISIBLE);

        if (screenModel.getRewardDataList() != null && screenModel.getRewardDataList().size() > 0) {

            // Sections are added in list order, and each call has its own try so one broken
            // section does not drop the rest.
            for (int j = 0; j < screenModel.getRewardDataList().size(); j++) {
                try {
                    addRewardSection(screenModel.getRewardDataList().get(j).getType(), screenModel.getRewardDataList().get(j));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Removes only the first item whose id matches, then updates the shown balance from stored
     * earned points. When the list becomes empty, the whole quick task section is taken off the
     * container.
     */
    public final void removeQuickTask(String id, boolean isSuccess) {
        if (isSuccess) {
            try {
                Log.e("TAG", "updateQuickTask: " + quickTaskAdapter.items.size());
                for (int i = 0; i < quickTaskAdapter.items.size(); i++) {
                    if (quickTaskAdapter.items.get(i).getId().equals(id)) {

                        Log.e("updateQuickTask", "updateQuickTask: " + quickTaskAdapter.items.get(i).getId().equals(id));
                        quickTaskAdapter.items.remove(i);
                        quickTaskAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                balanceText.setText(TW_SharePreference.getInstance().getEarnedPoints());
                if (quickTaskAdapter.items.size() == 0) {
                    containerLayout.removeView(quickTaskView);

                }
                // The result returned to the caller carries the same isSuccess flag and task id.
                Intent  resultintent = new Intent();
                resultintent.putExtra("isSuccess", isSuccess);
                resultintent.putExtra("id", id);
                setResult(RESULT_OK,resultintent);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }


        // Runs whether or not the save succeeded, so the next onResume fetches the earning options
        // screen again.
        selectedIndex = -1;
    }

    static class BackClickListener implements View.OnClickListener {
        public final TW_RewardActivity activity;

        public BackClickListener(TW_RewardActivity activity) {
            this.activity = activity;
        }

        @Override public final void onClick(View view) {
            this.activity.onBackPressed();
        }
    }

    static class WalletClickListener implements View.OnClickListener {
        public final TW_RewardActivity activity;

        public WalletClickListener(TW_RewardActivity activity) {
            this.activity = activity;
        }

        /**
         * Not logged in gives the login dialog instead of the wallet screen.
         */
        @Override public final void onClick(View view) {
            if (LoginPrefs.getBoolean("isLogin")) {
                this.activity.startActivity(new Intent(this.activity, TW_WalletActivity.class));
            } else {
                TW_CommonMethodsUtils.showLoginDialog(this.activity);
            }
        }
    }

    /**
     * Slider taps open the item's screen directly, without the completion and active checks that
     * performItemClick applies to grid items.
     */
    static class SliderItemClickListener implements TW_SingleSliderAdapter.ItemClick {
        public final TW_RewardActivity activity;
        public final TW_HomeDataListItem item;

        public SliderItemClickListener(TW_RewardActivity activity, TW_HomeDataListItem item) {
            this.activity = activity;
            this.item = item;
        }

        @Override public final void onItemClick(int position) {
            Log.e("TAG", "Click: " + this.item.getData().get(position).getScreenNo());
            TW_CommonMethodsUtils.openScreen(this.activity, this.item.getData().get(position).getScreenNo(), this.item.getData().get(position).getTitle(), this.item.getData().get(position).getUrl(), this.item.getData().get(position).getId(), this.item.getData().get(position).getTaskId());
        }
    }

    /**
     * Looks up the tapped entry in getGridData, the same list the grid adapter was built from, and
     * delegates to performItemClick.
     */
    static class GridItemClickListener implements TW_EarningOptionsGridAdapter.ClickListener {
        public final TW_RewardActivity activity;
        public final TW_HomeDataListItem item;

        public GridItemClickListener(TW_RewardActivity activity, TW_HomeDataListItem item) {
            this.activity = activity;
            this.item = item;
        }

        @Override public final void onItemClick(int position, View view) {
            try {
                TW_RewardActivity.performItemClick(this.activity, view, this.item.getGridData().get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    static class QuickTaskClickListener implements TW_QuickTaskAdapter.ClickListener {
        public final TW_RewardActivity activity;
        public final TW_HomeDataListItem item;

        public QuickTaskClickListener(TW_RewardActivity activity, TW_HomeDataListItem item) {
            this.activity = activity;
            this.item = item;
        }

        /**
         * The index, screen and timer are set only for a logged-in user; otherwise the login
         * dialog appears and no quick task becomes pending.
         */
        @Override public final void onItemClick(int position) {
            if (LoginPrefs.getBoolean("isLogin")) {
                // Recorded before the target screen opens so that onResume, on return, knows which
                // item to reward.
                this.activity.selectedIndex = position;
                Log.e("TAG", "onItemClick: " + this.activity.selectedIndex);
                  TW_CommonMethodsUtils.openScreen(this.activity, this.item.getData().get(position).getScreenNo(), this.item.getData().get(position).getTitle(), this.item.getData().get(position).getUrl(), this.item.getData().get(position).getId(), this.item.getData().get(position).getTaskId());
                // Restart the quick task timer with the delay of the selected task
                List<TW_HomeDataItem> items = this.item.getData();
                Log.e("TAG", "startQuickTaskTimer: " + this.activity.quickTaskTimer);
                // Cancelling the previous countdown keeps a single timer running; tapping another
                // task restarts the wait with that task's delay.
                if (this.activity.quickTaskTimer != null) {
                    this.activity.quickTaskTimer.cancel();
                }
                // The delay string is in seconds: "30" gives 30 × 1000L = 30000 ms. A non-numeric
                // delay throws from parseInt after openScreen has already been called, so no timer
                // starts.
                this.activity.quickTaskTimer = new QuickTaskTimer(this.activity, Integer.parseInt(items.get(position).getDelay()) * 1000L);
                this.activity.timerStarted = true;
                this.activity.timerFinished = false;
                this.activity.quickTaskTimer.start();
                return;
            }
            TW_CommonMethodsUtils.showLoginDialog(this.activity);
        }
    }

    static class EarnGridClickListener implements TW_EarnGridAdapter.ClickListener {
        public final TW_RewardActivity activity;
        public final TW_HomeDataListItem item;

        public EarnGridClickListener(TW_RewardActivity activity, TW_HomeDataListItem item) {
            this.activity = activity;
            this.item = item;
        }

        @Override public final void onItemClick(int position) {
              TW_CommonMethodsUtils.openScreen(this.activity, this.item.getData().get(position).getScreenNo(), this.item.getData().get(position).getTitle(), this.item.getData().get(position).getUrl(), this.item.getData().get(position).getId(), this.item.getData().get(position).getTaskId());
        }
    }

    /**
     * Counts down once per second with no per-tick work; only completion matters.
     */
    static class QuickTaskTimer extends CountDownTimer {
        public final TW_RewardActivity activity;

        public QuickTaskTimer(TW_RewardActivity activity, long millisInFuture) {
            super(millisInFuture, 1000);
            this.activity = activity;
        }

        @Override public final void onTick(long millisUntilFinished) {
        }

        /**
         * Marks the wait as done for onResume, then drops the activity's reference so the next
         * quick-task click creates a fresh timer.
         */
        @Override public final void onFinish() {
            this.activity.timerFinished = true;
            this.activity.quickTaskTimer.cancel();
            this.activity.quickTaskTimer = null;
        }
    }
}
