/*
 * Shows a paged list of task offers under two tabs, all tasks (taskType "0") and highest paying
 * ("1"). The same screen also has a horizontal task strip, an image slider and an optional HTML
 * note, all filled from a TW_TaskListResponseModel. onCreate binds the views, requests page 1
 * through TW_GetTasksListAsync, and wires the tab, scroll and navigation clicks. populateTaskList
 * takes each reply and appends its offers to taskOffers, the list that TW_TaskListAdapter shows.
 * Paging state lives in currentPage and totalPage: a scroll to the bottom asks for currentPage + 1
 * while currentPage < totalPage, and reloadTasks resets both, empties the list and asks for page 1
 * again.
 */
package app.task.wallet.instant.payout.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Adapter.TW_HorizontalTasksAdapter;
import app.task.wallet.instant.payout.Adapter.TW_TaskListAdapter;
import app.task.wallet.instant.payout.AsyncClass.TW_GetTasksListAsync;
import app.task.wallet.instant.payout.Model.TW_HomeSliderItem;
import app.task.wallet.instant.payout.Model.TW_MainResponseModel;
import app.task.wallet.instant.payout.Model.TW_TaskListDataItem;
import app.task.wallet.instant.payout.Model.TW_TaskListResponseModel;
import app.task.wallet.instant.payout.Pager.PagerAdapterSmall;
import app.task.wallet.instant.payout.Pager.RecyclerViewPagerSmall;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import com.google.gson.Gson;
import com.valmenex.LoginPrefs;

import java.util.ArrayList;

public class TW_TaskListActivity extends AppCompatActivity {

    public RelativeLayout allTasksLayout, highestPayingLayout;

    public ImageView backImage, historyImage, noDataImage;
    public TextView pointsText, allTasksText, highestPayingTaskText, allTasksCountText, highestPayingCountText, todayStoryText;

    public RecyclerView adAppListRecycler, taskListRecycler;
    public LinearLayout pointsLayout, todayStoryLayout, optionsLayout;
    public RecyclerViewPagerSmall sliderPager;
    public RelativeLayout sliderLayout;
    public TW_TaskListAdapter taskListAdapter;
    public NestedScrollView scrollView;
    public TW_MainResponseModel homeData;

    /**
     * Shared with taskListAdapter, which reads this same list, so every change to it must be
     * followed by a notify call on the adapter, as reloadTasks and populateTaskList do.
     */
    public final ArrayList<TW_TaskListDataItem> taskOffers = new ArrayList<>();

    /**
     * Page count from the latest reply that carried one. It is zero after reloadTasks, which stops
     * the scroll listener from asking for more pages until a reply sets it again.
     */
    public long totalPage;
    /**
     * Last page number taken from a reply, starting at 1. Only populateTaskList advances it, so a
     * scroll request for the next page leaves it unchanged until that page's reply arrives.
     */
    public int currentPage = 1;
    /**
     * Selected tab, sent with each request: "0" for all tasks and "1" for highest paying, set by
     * the tab click handlers.
     */
    public String taskType = "0";
    public FrameLayout closeDialogLayout;

    /**
     * Latest reply received; the horizontal strip and slider click handlers read their items from
     * it at click time.
     */
    public TW_TaskListResponseModel taskListResponse;

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);

        TW_CommonMethodsUtils.setupActivity(TW_TaskListActivity.this);
        Gson gsonData = new Gson();

        // Home data stored under "HomeData", used below only to decide whether the task-balance
        // text follows the points.
        homeData = LoginPrefs.getObject("HomeData", gsonData, TW_MainResponseModel.class);

        // Page 1 of the all-tasks tab is requested here, using the initial taskType and
        // currentPage, before the views below are bound.
        new TW_GetTasksListAsync(TW_TaskListActivity.this, taskType, String.valueOf(currentPage));
        backImage = findViewById(R.id.ivback);
        pointsText = findViewById(R.id.txtpoint);
        historyImage = findViewById(R.id.imgHistory);
        pointsLayout = findViewById(R.id.lylpoints);
        allTasksCountText = findViewById(R.id.tvAllTasksCount);
        highestPayingCountText = findViewById(R.id.tvHighestPayingCount);
        adAppListRecycler = findViewById(R.id.rvAdAppList);
        closeDialogLayout = findViewById(R.id.layout_close_dialog);
        todayStoryLayout = findViewById(R.id.layoutTodayStory);
        optionsLayout = findViewById(R.id.layoutOptions);
        sliderPager = findViewById(R.id.rvSlider);
        sliderLayout = findViewById(R.id.layoutSlider);
        allTasksLayout = findViewById(R.id.layoutAllTasks);
        highestPayingLayout = findViewById(R.id.layoutHighestPayingTask);
        taskListRecycler = findViewById(R.id.rvTaskList);
        noDataImage = findViewById(R.id.nodata);
        scrollView = findViewById(R.id.nestedScrollView);
        allTasksText = findViewById(R.id.tvAllTasks);
        highestPayingTaskText = findViewById(R.id.tvHighestPayingTask);

        Log.e("TAG", "Taskbalanceshow: "+TW_SharePreference.getInstance().getEarnedPoints());
        // The balance suffix is added only when the user is logged in and the task balance flag is
        // exactly "1"; a missing task balance or flag shows the earned points alone.
        if (TW_SharePreference.getInstance().getBoolean("isLogin") && homeData.getTaskBalance() != null && homeData.getTaskBalance().getIsTaskBalanceDialog() != null &&
                homeData.getTaskBalance().getIsTaskBalanceDialog().equals("1")) {
            pointsText.setText(TW_SharePreference.getInstance().getEarnedPoints() + " + " + TW_CommonMethodsUtils.getTaskBalanceText());
        } else {
            pointsText.setText(TW_SharePreference.getInstance().getEarnedPoints());
        }


        // The strip scrolls sideways, while the main list is vertical and sits inside the
        // NestedScrollView, whose scroll events drive paging.
        adAppListRecycler.setLayoutManager(new LinearLayoutManager(TW_TaskListActivity.this, RecyclerView.HORIZONTAL, false));
        taskListRecycler.setLayoutManager(new LinearLayoutManager(TW_TaskListActivity.this));

        taskListAdapter = new TW_TaskListAdapter(taskOffers, TW_TaskListActivity.this, new TW_TaskListAdapter.ClickListener() {
            @Override
            public void onItemClick(int position) {
                // An offer whose isShowDetails is "1" opens the detail screen by id; any other
                // value, or null, hands screen number, title, url and id to openScreen.
                if (taskOffers.get(position).getIsShowDetails() != null && taskOffers.get(position).getIsShowDetails().equals("1")) {
                    Intent intent = new Intent(TW_TaskListActivity.this, TW_TaskInfoActivity.class);
                    intent.putExtra("taskId", taskOffers.get(position).getId());
                    startActivity(intent);
                } else {
                    TW_CommonMethodsUtils.openScreen(TW_TaskListActivity.this, taskOffers.get(position).getScreenNo(),
                            taskOffers.get(position).getTitle(), taskOffers.get(position).getUrl(), null, taskOffers.get(position).getId());
                }

            }
        });
        taskListRecycler.setAdapter(taskListAdapter);

        // Requests the next page once the list is scrolled to the bottom
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int x, int y, int oldX, int oldY) {
                // The bottom is reached when the scroll offset equals content height minus
                // viewport height; for example, 3000 px of content in an 1800 px view fires at y =
                // 1200.
                if (y == (view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight())) {
                    if (currentPage < totalPage) {
                        // A copy is incremented so currentPage keeps the last received page.
                        // Repeated bottom events can request the same page more than once, and
                        // populateTaskList skips a reply whose page is not above currentPage.
                        int currentPages = currentPage;
                        currentPages++;
                        new TW_GetTasksListAsync(TW_TaskListActivity.this, taskType, String.valueOf(currentPages));
                    }
                }
            }
        });

        allTasksLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskType = "0";

                allTasksLayout.setBackground(getDrawable(R.drawable.tab_select));
                allTasksText.setTextColor(getColor(R.color.bgcolor));
                highestPayingTaskText.setTextColor(getColor(R.color.grey));

                GradientDrawable shape1 = (GradientDrawable) ContextCompat.getDrawable(TW_TaskListActivity.this, R.drawable.circlebtn_tasklist);
                shape1.mutate();
                shape1.setColor(Color.parseColor("#144835"));

                GradientDrawable shape2 = (GradientDrawable) ContextCompat.getDrawable(TW_TaskListActivity.this, R.drawable.circlebtn);
                shape2.mutate();
                shape2.setColor(Color.parseColor("#AAAAAA"));
                highestPayingCountText.setBackground(shape2);
                allTasksCountText.setBackground(shape1);
                reloadTasks(TW_TaskListActivity.this);
            }
        });

        allTasksLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // closeDialogLayout stays visible until populateTaskList hides it when the reply
                // arrives.
                closeDialogLayout.setVisibility(View.VISIBLE);
                taskType = "0";

                // The selected tab gets tab_select and the other tab_unselect, with white text on
                // the selected label and grey_font on the other.
                allTasksLayout.setBackground(getResources().getDrawable(R.drawable.tab_select));
                highestPayingLayout.setBackground(getResources().getDrawable(R.drawable.tab_unselect));
                allTasksText.setTextColor(getColor(R.color.white));
                highestPayingTaskText.setTextColor(getColor(R.color.grey_font));
                reloadTasks(TW_TaskListActivity.this);
            }
        });

        highestPayingTaskText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialogLayout.setVisibility(View.VISIBLE);
                // taskType is set before reloadTasks so that the page-1 request carries the new
                // tab's type.
                taskType = "1";

                allTasksLayout.setBackground(getResources().getDrawable(R.drawable.tab_unselect));
                highestPayingLayout.setBackground(getResources().getDrawable(R.drawable.tab_select));
                highestPayingTaskText.setTextColor(getColor(R.color.white));
                allTasksText.setTextColor(getColor(R.color.grey_font));
                reloadTasks(TW_TaskListActivity.this);
            }
        });

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        historyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history screen is opened with type "11" and title "Offer History" only when
                // LoginPrefs reports a login; otherwise the login dialog is shown.
                if (LoginPrefs.getBoolean("isLogin")) {
                    startActivity(new Intent(TW_TaskListActivity.this, TW_PointHistoryActivity.class)
                            .putExtra("type", "11").putExtra("title", "Offer History"));
                } else {
                    TW_CommonMethodsUtils.showLoginDialog(TW_TaskListActivity.this);
                }
            }
        });

        pointsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wallet needs a login like the history screen; both checks read LoginPrefs,
                // while the points text above reads TW_SharePreference.
                if (LoginPrefs.getBoolean("isLogin")) {
                    startActivity(new Intent(TW_TaskListActivity.this, TW_WalletActivity.class));
                } else {
                    TW_CommonMethodsUtils.showLoginDialog(TW_TaskListActivity.this);
                }
            }
        });
    }

    /**
     * Starts the current tab over from page 1. Setting totalPage to 0 stops scroll paging until
     * the new reply sets it. Clearing taskOffers makes populateTaskList treat the next reply as a
     * first page, so it refreshes the whole adapter and the tab counts. The list is hidden and the
     * scroll reset to the top while the request runs.
     */
    public static void reloadTasks(TW_TaskListActivity activity) {
        activity.currentPage = 1;
        activity.totalPage = 0;
        activity.taskListRecycler.setVisibility(View.INVISIBLE);
        activity.taskOffers.clear();
        // Needed because the adapter holds the same list that was just cleared.
        activity.taskListAdapter.notifyDataSetChanged();
        activity.noDataImage.setVisibility(View.GONE);
        activity.scrollView.scrollTo(0, 0);
        new TW_GetTasksListAsync(activity, activity.taskType, String.valueOf(activity.currentPage));
    }

    /**
     * Applies one reply: it updates paging state, rebuilds the horizontal strip, appends new
     * offers, and shows the slider, the note and the empty-state image as the data allows. The
     * strip and offer section and the slider section each sit in their own try block, so an
     * exception in one does not stop the other or the final visibility step.
     */
    public final void populateTaskList(TW_TaskListResponseModel taskListResponseModel) {
        closeDialogLayout.setVisibility(View.GONE);
        optionsLayout.setVisibility(View.VISIBLE);
        taskListResponse = taskListResponseModel;
        // A reply without totalPage keeps the previous value.
        if (taskListResponse.getTotalPage() != null) {
            totalPage = taskListResponse.getTotalPage();
        }

        // A page already in the list (asked for again before its reply came) is not appended twice.
        boolean isNewPage = taskOffers.isEmpty() || taskListResponse.getCurrentPage() == null || Integer.parseInt(taskListResponse.getCurrentPage()) > currentPage;
        // Example: with currentPage at 2, two bottom events both request page 3. The first reply
        // sets currentPage to 3 and is appended; the second carries page 3, which is not above 3,
        // and is skipped. A reply with no page number counts as new and leaves currentPage
        // unchanged.
        if (taskListResponse.getCurrentPage() != null) {
            currentPage = Integer.parseInt(taskListResponse.getCurrentPage());
        }

        // The strip adapter is rebuilt on every reply, so both its items and its click lookups
        // through taskListResponse come from the latest response.
        TW_HorizontalTasksAdapter horizontalTasksAdapter = new TW_HorizontalTasksAdapter(TW_TaskListActivity.this, (ArrayList<TW_TaskListDataItem>) taskListResponse.getHorizontalTaskList(), new TW_HorizontalTasksAdapter.ClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    if (taskListResponse.getHorizontalTaskList().get(position).getIsShowDetails() != null && taskListResponse.getHorizontalTaskList().get(position).getIsShowDetails().equals("1")) {
                        Intent intent = new Intent(TW_TaskListActivity.this, TW_TaskInfoActivity.class);
                        intent.putExtra("taskId", taskListResponse.getHorizontalTaskList().get(position).getId());
                        startActivity(intent);
                    } else {
                        TW_CommonMethodsUtils.openScreen(TW_TaskListActivity.this, taskListResponse.getHorizontalTaskList().get(position).getScreenNo(),
                                taskListResponse.getHorizontalTaskList().get(position).getTitle(), taskListResponse.getHorizontalTaskList().get(position).getUrl(), null, taskListResponse.getHorizontalTaskList().get(position).getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        adAppListRecycler.setAdapter(horizontalTasksAdapter);

        try {
            if (isNewPage && taskListResponse != null && taskListResponse.getTaskOffers() != null && taskListResponse.getTaskOffers().size() > 0) {
                // The old size is the first new position; for example, 20 items plus 10 new ones
                // means an insert starting at index 20.
                int insertIndex = taskOffers.size();
                taskOffers.addAll(taskListResponse.getTaskOffers());
                // Tab counts are set only when the list was empty before this reply, which means
                // page 1 or the first reply after a reload. Tab "0" fills both counts, while tab
                // "1" fills only the highest-paying count, with its total.
                if (insertIndex == 0) {
                    taskListAdapter.notifyDataSetChanged();

                    if (taskType.equals("0")) {
                        allTasksCountText.setVisibility(View.VISIBLE);
                        allTasksCountText.setText("" + taskListResponse.getTotalIteam());
                        highestPayingCountText.setVisibility(View.VISIBLE);
                        highestPayingCountText.setText("" + taskListResponse.getHighPoinCount());
                    } else {
                        highestPayingCountText.setVisibility(View.VISIBLE);
                        highestPayingCountText.setText("" + taskListResponse.getTotalIteam());
                    }
                } else {
                    // Only the appended range is announced, so rows already shown are kept rather
                    // than rebound.
                    taskListAdapter.notifyItemRangeInserted(insertIndex, taskListResponse.getTaskOffers().size());
                }

                try {
                    // The note is loaded only when this reply added offers, and it is loaded again
                    // for each such page.
                    if (!TW_CommonMethodsUtils.isStringNullOrEmpty(taskListResponse.getHomeNote())) {
                        WebView webnote;
                        webnote = findViewById(R.id.webNote);
                        webnote.getSettings().setJavaScriptEnabled(true);
                        webnote.setVisibility(View.VISIBLE);
                        webnote.loadDataWithBaseURL(null, taskListResponse.getHomeNote(), "text/html", "UTF-8", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Strip visibility is decided again on every reply, so a later page without horizontal
            // tasks hides it.
            if (taskListResponse.getHorizontalTaskList() != null && taskListResponse.getHorizontalTaskList().size() > 0) {
                todayStoryLayout.setVisibility(View.VISIBLE);
                todayStoryText = findViewById(R.id.tvTodayStory);

                if (!TW_CommonMethodsUtils.isStringNullOrEmpty(taskListResponse.getHorizontalTaskLabel())) {
                    todayStoryText.setText(taskListResponse.getHorizontalTaskLabel());
                    todayStoryText.setVisibility(View.VISIBLE);
                } else {
                    todayStoryText.setVisibility(View.GONE);
                }
                // The close layout is hidden again here, as well as at the start of the method.
                closeDialogLayout.setVisibility(View.GONE);

            } else {
                todayStoryLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The slider is filled only while it is empty, so the first reply with slider items
            // sets it and later pages or reloads leave it alone. A reply without items hides the
            // layout only while the slider is still empty.
            if (sliderPager.getListSize() == 0) {
                if (taskListResponse.getHomeSlider() != null && taskListResponse.getHomeSlider().size() > 0) {
                    sliderLayout.setVisibility(View.VISIBLE);
                    sliderPager.sliderItems.clear();
                    sliderPager.sliderItems.addAll((ArrayList<TW_HomeSliderItem>) taskListResponse.getHomeSlider());
                    sliderPager.refreshAdapter();
                    sliderPager.setOnItemClickListener(new PagerAdapterSmall.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The slider id goes in the fourth argument with null in the fifth,
                            // the reverse of the order used by the task list and strip clicks.
                            TW_CommonMethodsUtils.openScreen(TW_TaskListActivity.this, taskListResponse.getHomeSlider().get(position).getScreenNo(),
                                    taskListResponse.getHomeSlider().get(position).getTitle(), taskListResponse.getHomeSlider().get(position)
                                            .getUrl(), taskListResponse.getHomeSlider().get(position).getId(),
                                    null);

                        }


                    });

                } else {
                    sliderLayout.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        // Example: a reload whose reply has no offers leaves taskOffers empty, so the list is
        // hidden and the no-data image is shown.
        taskListRecycler.setVisibility(taskOffers.isEmpty() ? View.GONE : View.VISIBLE);
        noDataImage.setVisibility(taskOffers.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
