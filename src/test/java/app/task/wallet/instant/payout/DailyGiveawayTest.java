/*
 * Robolectric tests that drive the daily check-in and giveaway screens against a backend started
 * by TW_TestBackend. They check the backend's ledger and balances, toasts, the latest dialog's
 * text and the started intents. Each test starts the backend in setUp, and tearDown puts its clock
 * back because one test moves it two days ahead. Replies arrive asynchronously, so tests pass a
 * condition to TW_TestBackend.await before asserting on results.
 */
package app.task.wallet.instant.payout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Activity.TW_DailyLoginActivity;
import app.task.wallet.instant.payout.Activity.TW_GiveawayCodeActivity;
import app.task.wallet.instant.payout.Activity.TW_PointHistoryActivity;
import app.task.wallet.instant.payout.Activity.TW_TaskListActivity;
import app.task.wallet.instant.payout.Activity.TW_WalletActivity;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;
import backend.BackendServer;
import backend.State;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;

/** Issue 7: the daily check-in calendar and claim, and the giveaway codes. */
@RunWith(RobolectricTestRunner.class)
public class DailyGiveawayTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TW_TestBackend.start();
    }

    @After
    public void tearDown() {
        // Restores real time so a moved clock doesn't carry into a later test.
        server.state.clock = Clock.systemDefaultZone();
    }

    private State.User signIn(String email) {
        State.User user = TW_TestBackend.signIn(email);
        // HomeData is stored after sign-in so screens that read it find the signed-in values.
        TW_TestBackend.storeHomeData();
        return user;
    }

    private static RecyclerView list(Activity activity, int id) throws Exception {
        RecyclerView list = activity.findViewById(id);
        // Rows exist only once the adapter is set and a layout pass has run; measuring and laying
        // out at a fixed 1080 by 1920 creates the view holders, so
        // findViewHolderForAdapterPosition returns rows.
        TW_TestBackend.await(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String textOf(Dialog dialog, int id) {
        TextView text = dialog.findViewById(id);
        // Returns "" when the dialog lacks that view, so a wait comparing text doesn't throw on
        // another dialog.
        return text == null ? "" : text.getText().toString();
    }

    private static void assertOpens(Class<?> screen, Activity from) {
        // getNextStartedActivity consumes the recorded start, so repeated calls check later starts
        // in turn.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestSeesTheCalendarButMustSignInToClaim() throws Exception {
        // HomeData without sign-in, so the screen runs as a guest.
        TW_TestBackend.storeHomeData();
        TW_DailyLoginActivity daily = Robolectric.buildActivity(TW_DailyLoginActivity.class).setup().get();
        RecyclerView days = list(daily, R.id.rvDailyLogin);
        // The ledger size is read after the calendar loads, so only the tap could add a row.
        int rows = server.state.ledger.size();
        assertEquals(7, days.getAdapter().getItemCount());
        assertEquals("Check in for the first day to get reward points!", daily.dailyLoginLabel.getText().toString());
        // The guest's tap on day 1 shows a dialog and writes nothing to the ledger.
        days.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(rows, server.state.ledger.size());
    }

    @Test
    public void claimIsCreditedOnceADayInOrder() throws Exception {
        State.User user = signIn("daily@example.com");
        int before = server.state.balance(user);
        // stale is opened before the claim, so its calendar still offers day 1; it is tapped at
        // the end to show that the server refuses a second claim.
        TW_DailyLoginActivity stale = Robolectric.buildActivity(TW_DailyLoginActivity.class).setup().get();
        RecyclerView staleDays = list(stale, R.id.rvDailyLogin);
        TW_DailyLoginActivity daily = Robolectric.buildActivity(TW_DailyLoginActivity.class).setup().get();
        RecyclerView days = list(daily, R.id.rvDailyLogin);
        // Tapping day 3 first is refused with a toast naming day 1.
        days.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("Please claim reward for day 1", ShadowToast.getTextOfLatestToast());
        days.findViewHolderForAdapterPosition(0).itemView.performClick();
        TW_TestBackend.await(() -> daily.lastClaimedDay == 1);
        // Day 1 credits 5 points, and the stored EarnedPoints matches the new balance.
        assertEquals(before + 5, server.state.balance(user));
        assertEquals("" + (before + 5), TW_SharePreference.getInstance().getEarnedPoints());
        assertEquals("Points", textOf(ShadowDialog.getLatestDialog(), R.id.lblPoints));
        assertEquals("Checked in for 1 consecutive day", daily.dailyLoginLabel.getText().toString());

        // Day 2 on the same day is refused with a toast, and the balance is unchanged.
        days.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("You have already collected reward for today", ShadowToast.getTextOfLatestToast());
        // a screen opened before the claim still offers day 1: the server refuses it
        staleDays.findViewHolderForAdapterPosition(0).itemView.performClick();
        TW_TestBackend.await(() -> textOf(ShadowDialog.getLatestDialog(), R.id.tvMessage).equals("You have already collected reward for today"));
        assertEquals(before + 5, server.state.balance(user));
    }

    @Test
    public void aMissedDayStartsTheStreakAgainAtDayOne() throws Exception {
        State.User user = signIn("streak@example.com");
        int before = server.state.balance(user);
        TW_DailyLoginActivity first = Robolectric.buildActivity(TW_DailyLoginActivity.class).setup().get();
        list(first, R.id.rvDailyLogin).findViewHolderForAdapterPosition(0).itemView.performClick();
        TW_TestBackend.await(() -> first.lastClaimedDay == 1);

        // A two-day jump misses a day, so the new screen shows lastClaimedDay 0 and refuses day 2.
        server.state.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(2));
        TW_DailyLoginActivity later = Robolectric.buildActivity(TW_DailyLoginActivity.class).setup().get();
        RecyclerView days = list(later, R.id.rvDailyLogin);
        assertEquals(0, later.lastClaimedDay);
        days.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Please claim reward for day 1", ShadowToast.getTextOfLatestToast());
        days.findViewHolderForAdapterPosition(0).itemView.performClick();
        TW_TestBackend.await(() -> later.lastClaimedDay == 1);
        // Two day-1 claims of 5 points each, one per streak, give before plus 10.
        assertEquals(before + 10, server.state.balance(user));
    }

    @Test
    public void requiredTaskAndLoginHistoryOpenTheirScreens() throws Exception {
        signIn("task@example.com");
        TW_DailyLoginActivity daily = Robolectric.buildActivity(TW_DailyLoginActivity.class).setup().get();
        // bonusData is set once the reply has arrived, so the layout visibility can be checked.
        TW_TestBackend.await(() -> daily.bonusData != null);
        assertEquals(View.VISIBLE, daily.completeTaskLayout.getVisibility());
        daily.historyButton.performClick();
        Intent history = shadowOf(daily).getNextStartedActivity();
        assertEquals(TW_PointHistoryActivity.class.getName(), history.getComponent().getClassName());
        // The login history opens point history with type extra "15".
        assertEquals("15", history.getStringExtra("type"));
        daily.completeTaskButton.performClick();
        assertOpens(TW_TaskListActivity.class, daily);
        // Complete Task opens the task list and finishes the daily screen.
        assertTrue(daily.isFinishing());
    }

    @Test
    public void giveawayListsCodesAndChannels() throws Exception {
        TW_TestBackend.storeHomeData();
        TW_GiveawayCodeActivity giveaway = Robolectric.buildActivity(TW_GiveawayCodeActivity.class).setup().get();
        RecyclerView codes = list(giveaway, R.id.recyclerView_giveList);
        // The backend's giveaway content has two codes and two channels, so the no-data view stays
        // hidden.
        assertEquals(2, codes.getAdapter().getItemCount());
        assertEquals(2, list(giveaway, R.id.recyclerView_socialMedia).getAdapter().getItemCount());
        assertEquals(View.GONE, giveaway.noDataLayout.getVisibility());
    }

    @Test
    public void aRowReboundToACodeWithoutIconShowsNoIconOrSpinner() throws Exception {
        JsonObject second = TW_TestBackend.content("giveaway").getAsJsonArray("codes").get(1).getAsJsonObject();
        // The icon is removed from the shared content for this test only; the finally block puts
        // it back so later tests see it.
        JsonElement icon = second.remove("icon");
        try {
            TW_GiveawayCodeActivity giveaway = Robolectric.buildActivity(TW_GiveawayCodeActivity.class).setup().get();
            // Per the test's name, the row first bound at position 0 is bound again to the
            // icon-less code at 1, and both the icon and its spinner must be hidden.
            View row = TW_TestBackend.rebound(list(giveaway, R.id.recyclerView_giveList), 0, 1);
            assertEquals(View.GONE, row.findViewById(R.id.ivIcon).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.probr).getVisibility());
        } finally {
            second.add("icon", icon);
        }
    }

    @Test
    public void redeemCreditsACodeOnceAndShowsTheServerMessageOtherwise() throws Exception {
        State.User user = signIn("code@example.com");
        int before = server.state.balance(user);
        TW_GiveawayCodeActivity giveaway = Robolectric.buildActivity(TW_GiveawayCodeActivity.class).setup().get();
        EditText code = giveaway.findViewById(R.id.editGiveCode);
        giveaway.claimButton.performClick();
        // An empty field is refused with a toast.
        assertEquals("Please Enter Giveaway Code", ShadowToast.getTextOfLatestToast());

        // Surrounding spaces and lowercase are accepted: " welcome25 " redeems the code listed as
        // "WELCOME25" and adds 25.
        code.setText(" welcome25 ");
        giveaway.claimButton.performClick();
        TW_TestBackend.await(() -> server.state.balance(user) == before + 25 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lblPoints) != null);
        assertEquals("" + (before + 25), TW_SharePreference.getInstance().getEarnedPoints());
        ShadowDialog.getLatestDialog().dismiss();

        // The same text again is refused by the server with its message, and an unknown code gets
        // another; the balance stays at before plus 25.
        giveaway.claimButton.performClick();
        TW_TestBackend.await(() -> textOf(ShadowDialog.getLatestDialog(), R.id.tvMessage).equals("You have already redeemed this code"));
        code.setText("NOPE");
        giveaway.claimButton.performClick();
        TW_TestBackend.await(() -> textOf(ShadowDialog.getLatestDialog(), R.id.tvMessage).equals("Invalid giveaway code"));
        assertEquals(before + 25, server.state.balance(user));
    }

    @Test
    public void copyCodeOpenChannelHistoryAndWallet() throws Exception {
        signIn("copy@example.com");
        TW_GiveawayCodeActivity giveaway = Robolectric.buildActivity(TW_GiveawayCodeActivity.class).setup().get();
        RecyclerView codes = list(giveaway, R.id.recyclerView_giveList);
        codes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) giveaway.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the first listed code on the clipboard.
        assertEquals("WELCOME25", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        list(giveaway, R.id.recyclerView_socialMedia).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent channel = shadowOf(giveaway).getNextStartedActivity();
        // The first channel opens a view intent for the backend's channel page.
        assertTrue(channel.getDataString().endsWith("files/telegram.html"));
        giveaway.historyImage.performClick();
        // The history icon opens point history with type extra "19".
        assertEquals("19", shadowOf(giveaway).getNextStartedActivity().getStringExtra("type"));
        giveaway.pointsLayout.performClick();
        assertOpens(TW_WalletActivity.class, giveaway);
        // The wallet tap started exactly one screen, with nothing left recorded.
        assertNull(shadowOf(giveaway).getNextStartedActivity());
    }
}
