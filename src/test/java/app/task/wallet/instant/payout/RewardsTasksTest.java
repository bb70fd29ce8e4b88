/*
 * Drives the rewards screen, the task offer list, the task details screen and the in-app web page
 * against the test backend under Robolectric. Each test starts the backend, stores home data,
 * builds a screen and uses await to wait for its server replies before tapping rows through tap.
 * tap lays the window out first so that list rows exist. The quick task tests move the server
 * clock and the main looper forward together, and put the server clock back in a finally block,
 * because server.state is reached through a static field. Started screens are read from
 * Robolectric's queue of started intents.
 */
package app.task.wallet.instant.payout;

import static app.task.wallet.instant.payout.TW_TestBackend.await;
import static app.task.wallet.instant.payout.TW_TestBackend.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.task.wallet.instant.payout.Activity.TW_GiveawayCodeActivity;
import app.task.wallet.instant.payout.Activity.TW_PointHistoryActivity;
import app.task.wallet.instant.payout.Activity.TW_RewardActivity;
import app.task.wallet.instant.payout.Activity.TW_TaskInfoActivity;
import app.task.wallet.instant.payout.Activity.TW_TaskListActivity;
import app.task.wallet.instant.payout.Activity.TW_WebViewActivity;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import backend.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;

/** Earning options, quick tasks, task offers, task details and the in-app web page (issue 8). */
@RunWith(RobolectricTestRunner.class)
public class RewardsTasksTest {

    @Before
    public void setUp() throws Exception {
        // TW_TestBackend.start runs before every test, so each test finds the server running; the
        // tests below read and change server.state directly.
        TW_TestBackend.start();
    }

    /** Lays the screen out in a short window, so lists bind their rows and long content scrolls. */
    private static void layout(Activity a) {
        // Measuring and laying out the decor view at 480 by 400 pixels makes each RecyclerView
        // create holders for the rows that fit; the 400 pixel height keeps the task list's scroll
        // view short enough to scroll.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 400);
    }

    /** Taps row i of the list, in section (or screen) v, and returns the screen it started. */
    private static Intent tap(Activity a, View v, int listId, int i) {
        // The list is looked up inside v rather than the whole screen, because the rewards screen
        // has several sections, each with its own list; the row must fit in the laid-out window,
        // or findViewHolderForAdapterPosition returns null.
        layout(a);
        ((RecyclerView) v.findViewById(listId)).findViewHolderForAdapterPosition(i).itemView.performClick();
        // Returns null when the click started nothing, which lockedAndInactiveOptionsDoNotOpen
        // relies on; the call also removes the intent from the queue, so each tap sees only its
        // own start.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static TW_RewardActivity rewards(ActivityController<TW_RewardActivity> c) throws Exception {
        // Home data is stored before the screen is created, so it is already there when the screen
        // starts; the wait ends once sections have been added to containerLayout.
        TW_TestBackend.storeHomeData();
        TW_RewardActivity a = c.setup().get();
        await(() -> a.containerLayout.getChildCount() > 0);
        return a;
    }

    private static View section(TW_RewardActivity a, int i) {
        return a.containerLayout.getChildAt(i);
    }

    private static TW_TaskListActivity tasks() throws Exception {
        TW_TestBackend.storeHomeData();
        TW_TaskListActivity a = Robolectric.buildActivity(TW_TaskListActivity.class).setup().get();
        // Waits for the first page of offers; after that, taskOffers holds the rows on screen.
        await(() -> a.taskOffers.size() > 0);
        return a;
    }

    @Test
    public void earningOptionsOpenTheirOffers() throws Exception {
        TW_RewardActivity a = rewards(Robolectric.buildActivity(TW_RewardActivity.class));
        // Four sections: by the list ids used below, index 0 holds the slider, 1 the quick tasks,
        // 2 the option grid and 3 the earn list.
        assertEquals(4, a.containerLayout.getChildCount());
        assertEquals(TW_TaskListActivity.class.getName(), tap(a, section(a, 0), R.id.singleSlider_recyclerView, 0).getComponent().getClassName());
        assertEquals(TW_GiveawayCodeActivity.class.getName(), tap(a, section(a, 3), R.id.earn_recyclerView, 0).getComponent().getClassName());
        // The daily login screen is matched by class name suffix, because its class is not
        // imported here.
        assertTrue(tap(a, section(a, 2), R.id.grid_recyclerView, 0).getComponent().getClassName().endsWith("TW_DailyLoginActivity"));
    }

    @Test
    public void lockedAndInactiveOptionsDoNotOpen() throws Exception {
        TW_RewardActivity a = rewards(Robolectric.buildActivity(TW_RewardActivity.class));
        // "Scan & Pay" opens only after a task today; "Lucky Spin" is not active yet.
        assertNull(tap(a, section(a, 2), R.id.grid_recyclerView, 1));
        // Neither locked nor inactive rows start a screen; the inactive one shows a message dialog
        // instead, read on the next line.
        assertNull(tap(a, section(a, 2), R.id.grid_recyclerView, 2));
        assertEquals("Lucky Spin opens soon.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());
    }

    @Test
    public void quickTaskIsCreditedOnceAfterItsDelay() throws Exception {
        State.User u = TW_TestBackend.signIn("quick@mail.test");
        ActivityController<TW_RewardActivity> c = Robolectric.buildActivity(TW_RewardActivity.class);
        TW_RewardActivity a = rewards(c);
        // The balance is read from the server, so the later check counts only the 5 points this
        // task adds.
        int before = server.state.balance(u);
        assertEquals(TW_WebViewActivity.class.getName(), tap(a, section(a, 1), R.id.quick_recyclerView, 0).getComponent().getClassName());
        Clock clock = server.state.clock;
        try {
            // Both clocks move 11 seconds: the server's, so it sees the task's 10 second wait as
            // over, and the main looper's, so the app's own timer fires; finally restores the
            // server clock even if the await below fails.
            server.state.clock = Clock.offset(clock, Duration.ofSeconds(11));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            // Pausing and resuming acts as coming back from the web page; on resume the task is
            // credited and the quick tasks reload, and one row left out of two means the finished
            // task is gone.
            c.pause().resume();
            await(() -> a.quickTaskAdapter.items.size() == 1);
        } finally {
            server.state.clock = clock;
        }
        assertEquals(before + 5, server.state.balance(u));
        // onResume also asks WALLABY, whose reply may race the credit: the next refresh shows it
        c.pause().resume();
        // EarnedPoints is stored as a string, so the expected value is built as "" + (before + 5),
        // for example "105" when before is 100.
        await(() -> TW_SharePreference.getInstance().getEarnedPoints().equals("" + (before + 5)));
    }

    @Test
    public void quickTaskLeftAtOnceAfterAnEarlierTimerRanOutIsNotCredited() throws Exception {
        State.User u = TW_TestBackend.signIn("early@mail.test");
        ActivityController<TW_RewardActivity> c = Robolectric.buildActivity(TW_RewardActivity.class);
        TW_RewardActivity a = rewards(c);
        int before = server.state.balance(u);
        // First start of the quick task; the resume on the next line brings the app back before
        // its wait is over.
        tap(a, section(a, 1), R.id.quick_recyclerView, 0);
        c.pause().resume(); // back before its 10 s; the timer runs out later on this screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Clock clock = server.state.clock;
        try {
            // From here the server sees 11 seconds passed, as in the credited case, so a balance
            // still unchanged at the end shows that no credit was made for this second, instant
            // visit.
            server.state.clock = Clock.offset(clock, Duration.ofSeconds(11));
            tap(a, section(a, 1), R.id.quick_recyclerView, 0);
            c.pause().resume(); // back at once from its second start
            // Runs main looper work for up to 20 rounds of 50 ms, about one second, and stops
            // early only if a row disappears; the assertions below then catch any credit.
            for (int i = 0; i < 20 && a.quickTaskAdapter.items.size() == 2; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
        } finally {
            server.state.clock = clock;
        }
        assertEquals(2, a.quickTaskAdapter.items.size());
        assertEquals(before, server.state.balance(u));
    }

    @Test
    public void taskOffersLoadPageByPageForBothTabs() throws Exception {
        TW_TestBackend.signIn("tasks@mail.test");
        TW_TaskListActivity a = tasks();
        // The first page holds 2 of the 3 offers that the All Tasks count reports; the Highest
        // Paying count is 2.
        assertEquals(2, a.taskOffers.size());
        assertEquals("3", text(a, R.id.tvAllTasksCount));
        assertEquals("2", text(a, R.id.tvHighestPayingCount));
        layout(a);
        NestedScrollView scroll = a.scrollView;
        // Scrolls to the last reachable offset, content height minus viewport height; with 900
        // pixels of content in the 400 pixel window laid out above, that is 500. Reaching the
        // bottom loads the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        await(() -> a.taskOffers.size() == 3);
        assertEquals("103", a.taskOffers.get(2).getId());
        a.findViewById(R.id.tvHighestPayingTask).performClick();
        // Switching to the Highest Paying tab replaces the list instead of appending to it: it
        // ends with 2 rows, headed by offer 103.
        await(() -> a.taskOffers.size() == 2 && a.taskOffers.get(0).getId().equals("103"));
        a.findViewById(R.id.imgHistory).performClick();
        Intent history = shadowOf(a).getNextStartedActivity();
        assertEquals(TW_PointHistoryActivity.class.getName(), history.getComponent().getClassName());
        // The history button passes type "11", the same type that ScanPayTest's balance helper
        // credits points under.
        assertEquals("11", history.getStringExtra("type"));
    }

    @Test
    public void pageAskedTwiceBeforeItsReplyIsListedOnce() throws Exception {
        TW_TaskListActivity a = tasks();
        layout(a);
        NestedScrollView scroll = a.scrollView;
        int bottom = scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight();
        scroll.scrollTo(0, bottom);
        // Moving up one pixel and back reaches the bottom a second time while the first request
        // for the page is still out, so the next page is asked for twice.
        scroll.scrollTo(0, bottom - 1);
        scroll.scrollTo(0, bottom);
        await(() -> a.taskOffers.size() >= 3);
        // The sleep lets the second reply arrive and idling runs what it posted; a count still at
        // 3 shows the repeated page was not listed again.
        Thread.sleep(500); // the second reply arrives too
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, a.taskOffers.size());
    }

    @Test
    public void taskOfferOpensItsDetailsOrTheOfferItself() throws Exception {
        TW_TaskListActivity a = tasks();
        // The whole decor view is searched, since this screen has no sections; row 0 of the task
        // list is offer 101.
        Intent details = tap(a, a.getWindow().getDecorView(), R.id.rvTaskList, 0);
        assertEquals(TW_TaskInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("101", details.getStringExtra("taskId"));
        // "103" has no details screen: its url opens outside the app.
        Intent offer = tap(a, a.getWindow().getDecorView(), R.id.rvAdAppList, 1);
        assertEquals(Intent.ACTION_VIEW, offer.getAction());
        assertTrue(offer.getDataString().endsWith("files/app.html"));
    }

    @Test
    public void sliderCardOpensItsTaskDetails() throws Exception {
        TW_TaskListActivity a = tasks();
        // The slider's first card is the same offer 101 as the task list's first row, and it opens
        // the same details screen.
        Intent details = tap(a, a.getWindow().getDecorView(), R.id.rvSlider, 0);
        assertEquals(TW_TaskInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("101", details.getStringExtra("taskId"));
    }

    @Test
    public void taskDetailsShowStepsAndStartTheTask() throws Exception {
        TW_TestBackend.signIn("info@mail.test");
        TW_TaskInfoActivity a = Robolectric.buildActivity(TW_TaskInfoActivity.class,
                new Intent().putExtra("taskId", "101")).setup().get();
        // taskInfo stays null until the reply for task 101 has been applied, so once it is set the
        // fields below are filled.
        await(() -> a.taskInfo != null);
        assertEquals("Try the partner app", text(a, R.id.tvTitle));
        assertEquals("Start Task", text(a, R.id.txtInstall));
        layout(a);
        RecyclerView steps = a.findViewById(R.id.rvFootSteps);
        assertEquals(2, steps.getAdapter().getItemCount());
        // Child 1 is the second step; with only two steps both fit in the laid-out window, so the
        // child index and the step index agree.
        assertEquals("Open it for 2 minutes", ((TextView) steps.getChildAt(1).findViewById(R.id.tvText)).getText().toString());
        a.findViewById(R.id.lInstallBtn).performClick();
        // Start Task opens the task through an ACTION_VIEW intent, not a screen of this app.
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void unknownTaskShowsTheServerMessage() throws Exception {
        TW_TestBackend.signIn("info@mail.test");
        TW_TaskInfoActivity a = Robolectric.buildActivity(TW_TaskInfoActivity.class,
                new Intent().putExtra("taskId", "999")).setup().get();
        // Waits until a dialog with a tvMessage view is showing; the unknown id 999 gets an error
        // reply whose message the dialog shows, and taskInfo is never set.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);
        assertEquals("This task is not available", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());
        assertNull(a.taskInfo);
    }

    @Test
    public void webPageLoadsRefreshesAndTellsWhenOffline() throws Exception {
        // Builds the terms page url on the same server as the API by replacing "Api/api101/" in
        // the base url with "files/terms.html".
        String url = System.getProperty("tw.api.baseUrl").replace("Api/api101/", "files/terms.html");
        Intent intent = new Intent().putExtra("URL", url).putExtra("Title", "Terms");
        TW_WebViewActivity a = Robolectric.buildActivity(TW_WebViewActivity.class, intent).setup().get();
        assertEquals("Terms", text(a, R.id.tvTitle));
        assertEquals(url, shadowOf(a.webView).getLastLoadedUrl());
        // Loading another page first makes the refresh observable: the last loaded url can be url
        // again only if the refresh reloaded it.
        a.webView.loadUrl("about:blank");
        a.refreshLayout.setRefreshing(true);
        // Pull to refresh
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // setRefreshing(true) does not call the refresh listener, and SwipeRefreshLayout has no
        // public getter for it, so the private mListener field is read by reflection and onRefresh
        // is called the way a pull gesture would call it.
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(a.refreshLayout)).onRefresh();
        assertEquals(url, shadowOf(a.webView).getLastLoadedUrl());

        // With no active network the connectivity check sees the device as offline; the screen
        // built before this line has already loaded, so a new one is created.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TW_WebViewActivity offline = Robolectric.buildActivity(TW_WebViewActivity.class, intent).setup().get();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // When offline, the screen loads no url and leaves the refresh spinner off.
        assertNull(shadowOf(offline.webView).getLastLoadedUrl());
        assertFalse(offline.refreshLayout.isRefreshing());
    }
}
