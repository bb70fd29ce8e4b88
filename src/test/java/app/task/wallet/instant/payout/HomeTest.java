/*
 * Drives the home screen under Robolectric against the in-process BackendServer that
 * TW_TestBackend starts, checking which sections it builds, which screens its taps start, which
 * dialogs it shows and what the server records. setUp reads the server's private content by
 * reflection so a test can edit the home payload before opening the screen. tearDown puts back a
 * deep copy of that payload and resets the server clock, so edits made by one test do not reach
 * the next. Every test opens home through open(), which stores home data and then blocks until the
 * activity reports its API reply loaded.
 */
package app.task.wallet.instant.payout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Activity.*;
import app.task.wallet.instant.payout.AsyncClass.TW_SaveQuickTaskAsync;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import backend.BackendServer;
import backend.State;

import com.google.gson.JsonObject;
import com.onesignal.notifications.PushReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Clock;
import java.time.Duration;

/** The home screen against the backend replacement: feed, navigation, quick task, balance, dialogs. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Reassigned in every setUp from TW_TestBackend.start(), so each test works on the server that
     * call returns.
     */
    private BackendServer server;
    /**
     * content is the server's own object, so changing it changes later replies; savedHome is a
     * detached copy of its home entry, used for restoring.
     */
    private JsonObject content, savedHome;

    @Before
    public void setUp() throws Exception {
        server = TW_TestBackend.start();
        // The field is private, so reflection is the only way in; get returns the server's own
        // reference, not a copy.
        Field f = BackendServer.class.getDeclaredField("content");
        f.setAccessible(true);
        content = (JsonObject) f.get(server);
        // A deep copy is needed because tests change nested objects in place
        // (homeItemsOpenTheirScreens adds properties to a list entry); a plain reference would
        // carry those edits into the restore.
        savedHome = content.getAsJsonObject("home").deepCopy();
    }

    @After
    public void tearDown() {
        // Replaces the whole home entry, which also undoes in-place edits and top-level properties
        // such as appVersion.
        content.add("home", savedHome);
        // quickTaskPaysOnceAfterItsTime moves the server clock forward; without this reset later
        // tests would see shifted server time.
        server.state.clock = Clock.systemDefaultZone();
    }

    /** Opens home as the splash leaves it (home data stored) and waits for the server's reply. */
    private ActivityController<TW_MainActivity> open(String email) throws Exception {
        // A null email opens home as a guest; otherwise the sign-in is stored before the activity
        // is created.
        if (email != null) TW_TestBackend.signIn(email);
        // Must come before buildActivity, because the stored home data has to be there when the
        // activity starts.
        TW_TestBackend.storeHomeData();
        ActivityController<TW_MainActivity> c = Robolectric.buildActivity(TW_MainActivity.class).setup();
        // setup() returns before the server reply arrives; checking views without this wait would
        // see an empty feed.
        TW_TestBackend.await(() -> c.get().isApiDataLoad);
        return c;
    }

    private static Dialog dialogWith(int id) {
        // Dismissed dialogs stay in ShadowDialog's list, so isShowing filters them out; the first
        // showing dialog holding the view id wins, and null means none matched.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
        return null;
    }

    private static void click(RecyclerView rv, int position) {
        // Idling the main looper lets the RecyclerView bind its pending rows; without it the view
        // holder lookup returns null and the click throws.
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static Class<?> started(Activity a) {
        // getNextStartedActivity removes the intent it returns, so repeated calls check successive
        // starts; null means no activity was started.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : shadowOf(i).getIntentClass();
    }

    @Test
    public void feedShowsEachSectionTheServerSends() throws Exception {
        TW_MainActivity main = open("feed@x.com").get();
        assertEquals(View.VISIBLE, main.sliderLayout.getVisibility());
        // The pager shows exactly one page per homeSlider entry that the server sent, with none
        // dropped or added.
        assertEquals(savedHome.getAsJsonArray("homeSlider").size(), main.homeSliderPager.getAdapter().getItemCount());
        // Five section views are expected: child 0 is the Earn grid and child 4 the Easy Earning
        // list, and the other tests index these positions too.
        assertEquals(5, main.contentLayout.getChildCount());
        assertEquals("Earn", ((TextView) main.contentLayout.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Easy Earning", ((TextView) main.contentLayout.getChildAt(4).findViewById(R.id.easyearn_title)).getText().toString());
    }

    @Test
    public void homeItemsOpenTheirScreens() throws Exception {
        // Edits the second item of the fifth homeDataList section before home opens, so the
        // server's reply carries the new screenNo, title and url.
        JsonObject help = content.getAsJsonObject("home").getAsJsonArray("homeDataList").get(4).getAsJsonObject()
                .getAsJsonArray("data").get(1).getAsJsonObject();
        help.addProperty("screenNo", "1");
        help.addProperty("title", "How it works");
        help.addProperty("url", "{base}files/app.html");
        TW_MainActivity main = open(null).get();
        click(main.contentLayout.getChildAt(0).findViewById(R.id.grid_recyclerView), 0);
        // Tapping the first item of the first grid starts the daily login screen.
        assertEquals(TW_DailyLoginActivity.class, started(main));
        // earnGrid items pass title and url in their own places
        click(main.contentLayout.getChildAt(4).findViewById(R.id.easy_earninig_rcv2), 1);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(TW_WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("How it works", web.getStringExtra("Title"));
        assertTrue(web.getStringExtra("URL").endsWith("files/app.html"));
    }

    @Test
    public void quickTaskPaysOnceAfterItsTime() throws Exception {
        // The controller is kept so the test can pause, stop and restart the activity around the
        // timed task.
        ActivityController<TW_MainActivity> c = open("quick@x.com");
        TW_MainActivity main = c.get();
        State.User u = server.state.byEmail("quick@x.com");
        int before = server.state.balance(u);
        RecyclerView rv = main.quickTaskView.findViewById(R.id.quick_recyclerView);
        // Item 1 is the FAQ task with a 5-second requirement, so 6 seconds below is just enough.
        click(rv, 1); // "Read the FAQ", 5 s
        assertEquals(TW_HelpFQAActivity.class, started(main));
        // Stopping home simulates the user leaving for the FAQ screen while the task time runs.
        c.pause().stop();
        // Advances the app's looper time by 6 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The server checks elapsed time against its own clock, so it must also move forward 6
        // seconds; otherwise the claim would come too early and be refused.
        server.state.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofSeconds(6));
        c.restart().resume();
        // The claimed task leaves the list, taking it down to one item; this is the sign that the
        // claim went through.
        TW_TestBackend.await(() -> main.quickTaskAdapter.items.size() == 1);
        // The task pays 3 points: for example 100 before gives 103 after.
        assertEquals(before + 3, server.state.balance(u));
        // onResume also asks WALLABY, whose reply may race the credit: the next refresh shows it
        c.pause().resume();
        TW_TestBackend.await(() -> TW_SharePreference.getInstance().getEarnedPoints().equals("" + (before + 3)));
        // the server refuses a second claim of the same task
        new TW_SaveQuickTaskAsync(main, "3", "202");
        TW_TestBackend.await(() -> dialogWith(R.id.tvMessage) != null);
        // The refused claim leaves the balance at before + 3.
        assertEquals(before + 3, server.state.balance(u));
    }

    @Test
    public void balanceRefreshesAndPointsOpenWallet() throws Exception {
        ActivityController<TW_MainActivity> c = open("bal@x.com");
        TW_MainActivity main = c.get();
        State.User u = server.state.byEmail("bal@x.com");
        // Credits 40 points on the server directly, behind the app's back.
        server.state.add(u, "11", 40, "Task");
        // Pausing and resuming makes home ask for the balance again.
        c.pause().resume();
        TW_TestBackend.await(() -> main.pointsText.getText().toString().equals("" + server.state.balance(u)));
        assertEquals(View.GONE, main.taskBalanceLayout.getVisibility()); // no task in progress
        main.pointsLayout.performClick();
        assertEquals(TW_WalletActivity.class, started(main));
    }

    @Test
    public void withdrawWithoutTaskBalanceOpensWallet() throws Exception {
        TW_MainActivity main = open("wd@x.com").get(); // no task in progress: no task balance
        main.withdrawButton.performClick();
        assertEquals(TW_WalletActivity.class, started(main));
    }

    @Test
    public void guestTappingPointsIsAskedToLogIn() throws Exception {
        TW_MainActivity main = open(null).get();
        main.pointsLayout.performClick();
        // A guest's tap starts nothing; it only shows the login dialog.
        assertNull(started(main));
        assertNotNull(dialogWith(R.id.btnLogin));
    }

    @Test
    public void homeDialogOncePerDayWelcomeOnceAndForcedUpdate() throws Exception {
        // A newer app version with the force flag set makes home show the update dialog.
        content.getAsJsonObject("home").addProperty("appVersion", "2.0");
        content.getAsJsonObject("home").addProperty("isForceUpdate", "1");
        open("dlg@x.com");
        // btnSubmit marks the home dialog and lblPoints the welcome dialog; both appear on the
        // user's first open.
        assertNotNull(dialogWith(R.id.btnSubmit));
        assertNotNull(dialogWith(R.id.lblPoints));
        // When the update is forced, the dismiss button is hidden.
        assertEquals(View.GONE, dialogWith(R.id.btnNotNow).findViewById(R.id.btnNotNow).getVisibility());
        // Clears the shown-dialog list, so the checks below see only dialogs from the second open.
        ShadowDialog.reset();
        // Same user on the same day: neither the home dialog nor the welcome dialog shows again.
        open("dlg@x.com");
        assertNull(dialogWith(R.id.btnSubmit));
        assertNull(dialogWith(R.id.lblPoints));
    }

    @Test
    public void taskBalancePopupLeadsToTaskDetails() throws Exception {
        // a task whose details the user opened is in progress: its points are the task balance
        JsonObject task = new JsonObject();
        task.addProperty("CGHGF", "103");
        // Signs in, then uses the new session token for the server call; open(null) below reuses
        // this stored sign-in rather than starting a guest session.
        server.call("PIGEON", TW_TestBackend.signIn("tb@x.com").token, task);
        TW_MainActivity main = open(null).get();
        assertEquals(View.VISIBLE, main.taskBalanceLayout.getVisibility());
        // The task's 250 points are added after the balance as " + 250".
        assertTrue(main.pointsText.getText().toString().endsWith(" + 250"));
        main.walletLayout.performClick();
        Dialog popup = dialogWith(R.id.claim_button);
        // The popup repeats the same 250, and its claim button opens the task details for task
        // 103.
        assertEquals("250", ((TextView) popup.findViewById(R.id.txt_amount)).getText().toString());
        popup.findViewById(R.id.claim_button).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(TW_TaskInfoActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("103", i.getStringExtra("taskId"));
    }

    @Test
    public void walletCardWithoutTaskBalanceFlagOpensNothing() throws Exception {
        TW_MainActivity main = open("noflag@x.com").get();
        // Works on a copy, so savedHome stays untouched for tearDown.
        JsonObject home = savedHome.deepCopy();
        home.getAsJsonObject("taskBalance").remove("isTaskBalanceDialog");
        // Writes straight to the preference and reloads, so home rebuilds from data that lacks
        // isTaskBalanceDialog.
        TW_SharePreference.getInstance().putString("HomeData", home.toString());
        main.loadHomeData();
        main.walletLayout.performClick();
        // Without the flag the wallet card opens neither the task-balance popup nor the login
        // dialog.
        assertNull(dialogWith(R.id.claim_button));
        assertNull(dialogWith(R.id.btnLogin));
    }

    @Test
    public void footerTabsBottomSheetAndBack() throws Exception {
        TW_MainActivity main = open(null).get();
        // Home shows this bottom sheet by itself on open; its item 2 leads to refer and earn.
        Dialog sheet = dialogWith(R.id.rvHomeBottomList);
        click(sheet.findViewById(R.id.rvHomeBottomList), 2);
        assertEquals(TW_ReferandEarnActivity.class, started(main));
        main.rewardLayout.performClick();
        assertEquals(TW_RewardActivity.class, started(main));
        main.tasksLayout.performClick();
        assertEquals(TW_TaskListActivity.class, started(main));
        main.profileLayout.performClick();
        assertEquals(TW_ProfileActivity.class, started(main));
        // The first back press only arms tap-to-exit and shows a toast; the activity keeps
        // running.
        assertFalse(main.isTapToExitEnable);
        main.onBackPressed();
        assertTrue(main.isTapToExitEnable);
        assertEquals(main.getString(R.string.tap_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void notificationPermissionAskedAfterHomeDialog() throws Exception {
        TW_MainActivity main = open(null).get();
        // Dismissing the home dialog is what starts the notification permission request.
        dialogWith(R.id.btnCancel).findViewById(R.id.btnCancel).performClick();
        // The request is delayed, so the looper is advanced 3 seconds to let it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void pushIsPostedInItsLayoutAndOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The test expects style 2 to pick the notification_top layout, Notification_Id 7 to
        // become the notification id and screenNo 10 to lead to refer and earn.
        String payload = "{\"style\":\"2\",\"icon\":\"code\",\"Notification_Id\":\"7\",\"screenNo\":\"10\"}";
        // Delivers the push the way OneSignal's PushReceiver would get it, with the payload in the
        // custom extra.
        app.sendBroadcast(new Intent(app, PushReceiver.class).putExtra("title", "Refer").putExtra("body", "Earn more").putExtra("custom", payload));
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The notification is posted off the calling thread, so the test polls until id 7 exists.
        TW_TestBackend.await(() -> shadowOf(nm).getNotification(7) != null);
        Notification n = shadowOf(nm).getNotification(7);
        assertEquals(R.layout.notification_top, n.contentView.getLayoutId());
        // tapping it opens the splash with the payload; home then opens the screen it names
        Robolectric.buildActivity(TW_SplashActivity.class, shadowOf(n.contentIntent).getSavedIntent()).create();
        assertEquals(TW_ReferandEarnActivity.class, started(open(null).get()));
    }
}
