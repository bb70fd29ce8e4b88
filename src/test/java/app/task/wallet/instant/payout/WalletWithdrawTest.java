/*
 * Robolectric tests for the wallet, point history and payout screens against the local backend.
 * setUp starts the backend, signs in a new user and stores home data, then each test seeds that
 * user's ledger on the server, opens a screen, waits through row until a list holds the expected
 * count, and checks texts, dialogs, started Intents and the server's balance and rows. The numbers
 * imply 10 points per rupee and a new account holding 10 points: 600 earned shows as 610 points
 * and 61 rupees. Tests that edit the server's shared content or clock restore them in finally.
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
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Activity.TW_HelpContactusActivity;
import app.task.wallet.instant.payout.Activity.TW_PointHistoryActivity;
import app.task.wallet.instant.payout.Activity.TW_ScanAndPayDetailsActivity;
import app.task.wallet.instant.payout.Activity.TW_TaskInfoActivity;
import app.task.wallet.instant.payout.Activity.TW_TaskListActivity;
import app.task.wallet.instant.payout.Activity.TW_WalletActivity;
import app.task.wallet.instant.payout.Activity.TW_WithDrawActivity;
import app.task.wallet.instant.payout.Activity.TW_WithDrawSubTypeActivity;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import backend.BackendServer;
import backend.State;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WalletWithdrawTest {
    BackendServer server;
    State.User user;

    @Before
    public void setUp() throws Exception {
        server = TW_TestBackend.start();
        // nanoTime keeps the e-mail unique, because users stay on the server across tests.
        user = TW_TestBackend.signIn("saver" + System.nanoTime() + "@example.com");
        TW_TestBackend.storeHomeData();
    }

    /** Credits points as a ledger entry and refreshes the stored balance. */
    void earn(String type, int points, String title) {
        server.state.add(user, type, points, title);
        // The balance comes from the server's whole ledger, so it includes the 10 points a new
        // account holds; negative points lower it.
        TW_SharePreference.getInstance().putString("EarnedPoints", "" + server.state.balance(user));
    }

    /** The row view at pos once the list holds count rows. */
    static View row(Activity a, int listId, int count, int pos) throws Exception {
        RecyclerView rv = a.findViewById(listId);
        // The count must match exactly: a list that settles at another size fails after about 10
        // s.
        TW_TestBackend.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        // With an unbounded height every row is laid out, so findViewHolderForAdapterPosition
        // finds pos even far down; for a row not laid out it returns null, and the following
        // itemView throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static TW_PointHistoryActivity history(String type) {
        return Robolectric.buildActivity(TW_PointHistoryActivity.class, new Intent().putExtra("type", type).putExtra("title", "History")).setup().get();
    }

    static TW_WithDrawSubTypeActivity options(String type) {
        return Robolectric.buildActivity(TW_WithDrawSubTypeActivity.class, new Intent().putExtra("type", type).putExtra("title", "Recharge")).setup().get();
    }

    /** Taps the first of count options, fills its form with input and submits it once; returns the form. */
    static Dialog submit(TW_WithDrawSubTypeActivity s, int count, String input) throws Exception {
        // Type 1 lists two options and type 3 one, which is the count callers pass.
        row(s, R.id.rvList, count, 0).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the form ignores taps in the app's first second
        ((EditText) form.findViewById(R.id.etMobile)).setText(input);
        // Only one tap here; the redeem test taps the returned form again to check that points go
        // down once.
        form.findViewById(R.id.btnRedeem).performClick();
        return form;
    }

    /** Redeems option 11 (100 points, mobile recharge) on the server; returns its ledger row. */
    JsonObject redeemOnServer() {
        // Option 11 costs 100 points, which is 10 rupees, so its ledger row reads "Recharge
        // Rs.10".
        JsonObject body = new JsonObject();
        body.addProperty("id", "11");
        body.addProperty("type", "1");
        body.addProperty("input", "9876543210");
        server.call("DOVE", user.token, body);
        // Index 0 is this redemption only because the fresh user has no earlier type 17 row.
        return server.state.rows(user, "17").get(0);
    }

    @Test
    public void walletShowsBalanceRecentHistoryAndTaskBalance() throws Exception {
        earn("11", 600, "Offer");
        JsonObject started = new JsonObject();
        started.addProperty("CGHGF", "101");
        // PIGEON with CGHGF 101 starts task 101, whose id the claim button below passes on.
        server.call("PIGEON", user.token, started); // a task in progress: the home data carries its balance
        // Stored again after the task starts, because the home data stored in setUp predates it.
        TW_TestBackend.storeHomeData();
        TW_WalletActivity w = Robolectric.buildActivity(TW_WalletActivity.class).setup().get();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The list holds two rows, the Offer credit first and the account's starting row after it.
        assertEquals("Offer", text(row(w, R.id.rvHistoryList, 2, 0), R.id.txtLable));
        // 10 + 600 = 610 points; 610 / 10 = 61 rupees, shown with a leading space.
        assertEquals("610", text(w.getWindow().getDecorView(), R.id.txtWalletPoints));
        assertEquals(" 61", text(w.getWindow().getDecorView(), R.id.txtwalletrupees));
        assertEquals("Task balance", text(w.getWindow().getDecorView(), R.id.txtTitle));
        popup.findViewById(R.id.claim_button).performClick();
        Intent task = shadowOf(w).getNextStartedActivity();
        assertEquals(TW_TaskInfoActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("101", task.getStringExtra("taskId"));
        w.findViewById(R.id.wallet).performClick();
        assertEquals(TW_WithDrawActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyOfEachTypeLoadsPageByPage() throws Exception {
        for (int i = 0; i < 25; i++) earn("15", 5, "Daily Login");
        earn("11", 200, "Offer");
        earn("19", 50, "Giveaway");
        redeemOnServer();
        earn("37", -50, "Scan & Pay");
        // Each pair is a ledger type and the title its newest row should show; type 0 holds every
        // type, so its newest row is the Scan & Pay debit added last.
        String[][] cases = {{"0", "Scan & Pay"}, {"11", "Offer"}, {"15", "Daily Login"}, {"19", "Giveaway"}, {"17", "Recharge Rs.10"}, {"37", "Scan & Pay"}};
        for (String[] c : cases) {
            TW_PointHistoryActivity h = history(c[0]);
            // The first page holds at most 20 rows, so the 25 Daily Login rows show 20 at first.
            int rows = Math.min(20, server.state.rows(user, c[0]).size());
            // Redemption types 17 and 37 use a row layout that puts the title in txtTitle.
            boolean redeem = c[0].equals("17") || c[0].equals("37");
            assertEquals(c[0], c[1], text(row(h, R.id.rvHistoryList, rows, 0), redeem ? R.id.txtTitle : R.id.txtLable));
        }
        TW_PointHistoryActivity h = history("17");
        row(h, R.id.rvHistoryList, 1, 0);
        // The one 100-point recharge adds up to ₹10 withdrawn.
        assertEquals("\u20b9 10", text(h.getWindow().getDecorView(), R.id.tvTotalWithdrawnAmount));

        h = history("15");
        row(h, R.id.rvHistoryList, 20, 0);
        NestedScrollView scroll = h.findViewById(R.id.nestedScrollView);
        scroll.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 1080, 1500);
        // Scrolling to the bottom of the content asks for the next page, taking the list from 20
        // to 25 rows, the last at position 24.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        row(h, R.id.rvHistoryList, 25, 24);
    }

    @Test
    public void historyPageAskedTwiceBeforeItsReplyIsListedOnce() throws Exception {
        for (int i = 0; i < 25; i++) earn("15", 5, "Daily Login");
        TW_PointHistoryActivity h = history("15");
        row(h, R.id.rvHistoryList, 20, 0);
        NestedScrollView scroll = h.findViewById(R.id.nestedScrollView);
        scroll.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 1080, 1500);
        int bottom = scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight();
        scroll.scrollTo(0, bottom);
        // Leaving the bottom and coming back asks for page two again before its first reply
        // arrives; only 25 items, not 30, may result.
        scroll.scrollTo(0, bottom - 1);
        scroll.scrollTo(0, bottom);
        TW_TestBackend.await(() -> h.items.size() >= 25);
        Thread.sleep(500); // the second reply arrives too
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, h.items.size());
    }

    @Test
    public void payoutMethodsOpenTheirOptionsWithPointCosts() throws Exception {
        JsonObject gift = TW_TestBackend.content("withdraw").getAsJsonArray("types").get(2).getAsJsonObject();
        // Payout type at index 2 switched off; tapping its row must start nothing.
        gift.addProperty("isActive", "0");
        TW_WithDrawActivity w = Robolectric.buildActivity(TW_WithDrawActivity.class).setup().get();
        row(w, R.id.rvList, 3, 2).performClick();
        // Put back before the assertions, so a failure does not leave other tests with an inactive
        // type.
        gift.addProperty("isActive", "1");
        assertNull(shadowOf(w).getNextStartedActivity());
        row(w, R.id.rvList, 3, 0).performClick();
        Intent next = shadowOf(w).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("type"));
        TW_WithDrawSubTypeActivity s = Robolectric.buildActivity(TW_WithDrawSubTypeActivity.class, next).setup().get();
        View option = row(s, R.id.rvList, 2, 1);
        // Option 1 costs 500 points, which at 10 points per rupee is Rs.50.
        assertEquals("Pay: 500", text(option, R.id.txtPoints));
        assertEquals("Rs.50", text(option, R.id.tvAmount));
    }

    @Test
    public void aRowReboundToATypeWithoutBackgroundShowsNoBanner() throws Exception {
        JsonObject gift = TW_TestBackend.content("withdraw").getAsJsonArray("types").get(2).getAsJsonObject();
        // Kept so finally can add it back, since the server content is shared by later tests.
        JsonElement background = gift.remove("background");
        try {
            TW_WithDrawActivity w = Robolectric.buildActivity(TW_WithDrawActivity.class).setup().get();
            RecyclerView types = w.findViewById(R.id.rvList);
            TW_TestBackend.await(() -> types.getAdapter() != null);
            // Row bound to type 0, which has a background, then reused for type 2, which now has
            // none.
            View row = TW_TestBackend.rebound(types, 0, 2);
            assertEquals(View.GONE, row.findViewById(R.id.imgbanner).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.progressBar).getVisibility());
        } finally {
            gift.add("background", background);
        }
    }

    @Test
    public void redeemDeductsOnceAndRecordsPendingWithdrawal() throws Exception {
        earn("11", 590, "Offer");
        TW_WithDrawSubTypeActivity s = options("1");
        // Taps Redeem a second time on the same form; the balance check below shows the second tap
        // took no further points.
        submit(s, 2, "9876543210").findViewById(R.id.btnRedeem).performClick();
        // 10 + 590 = 600, less the 100-point option, gives 500.
        TW_TestBackend.await(() -> s.pointsText.getText().toString().equals("500"));
        assertEquals(500, server.state.balance(user));
        assertEquals(1, server.state.rows(user, "17").size());
        // isDeliverd "0" marks the withdrawal as still pending.
        assertEquals("0", server.state.rows(user, "17").get(0).get("isDeliverd").getAsString());
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertTrue(text(result.getWindow().getDecorView(), R.id.tvMessage).contains("being processed"));
    }

    @Test
    public void wrongMobileNumberShowsAlertAndKeepsForm() throws Exception {
        earn("11", 590, "Offer");
        TW_WithDrawSubTypeActivity s = options("1");
        // Five digits, not ten, so the number is rejected before any request.
        Dialog form = submit(s, 2, "98765");
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("10-digit mobile number is Invalid!", text(alert.getWindow().getDecorView(), R.id.tvMessage));
        assertTrue(form.isShowing());
        // No type 17 row means nothing reached the server.
        assertTrue(server.state.rows(user, "17").isEmpty());
    }

    @Test
    public void notEnoughPointsLeadsToEarnMore() throws Exception {
        TW_WithDrawSubTypeActivity s = options("1");
        // A new account has only 10 points, less than the 100 the first option costs.
        row(s, R.id.rvList, 2, 0).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Not Enough Points!", text(popup.getWindow().getDecorView(), R.id.tvTitle));
        popup.findViewById(R.id.btnEarnMore).performClick();
        assertEquals(TW_TaskListActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void giftCardIsDeliveredAsACodeThatHistoryCopies() throws Exception {
        earn("11", 1000, "Offer");
        submit(options("3"), 1, "ana@example.com");
        // 10 + 1000 = 1010; the gift card option costs 1000, leaving 10.
        TW_TestBackend.await(() -> server.state.balance(user) == 10);
        // The server now reads the time 11 s ahead, so the history request sees the withdrawal as
        // it stands after that delay, with the couponeCode the copy needs; finally resets it for
        // later tests.
        server.state.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofSeconds(11));
        try {
            TW_PointHistoryActivity h = history("17");
            row(h, R.id.rvHistoryList, 1, 0).findViewById(R.id.layoutCopyCode).performClick();
            ClipboardManager clipboard = (ClipboardManager) h.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(server.state.rows(user, "17").get(0).get("couponeCode").getAsString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("Copied!", ShadowToast.getTextOfLatestToast());
        } finally {
            server.state.clock = Clock.systemDefaultZone();
        }
    }

    @Test
    public void historyRowRaisesTicketAndOpensPayment() throws Exception {
        // add returns the live ledger row, so the fields set next are what the history and detail
        // screens read.
        JsonObject pay = server.state.add(user, "37", -50, "Scan & Pay");
        pay.addProperty("withdraw_type", "10");
        pay.addProperty("mobileNo", "shop@okaxis");
        pay.addProperty("txnID", "TX9");
        pay.addProperty("settleAt", "2000-01-01 00:00:00");
        TW_PointHistoryActivity h = history("37");
        row(h, R.id.rvHistoryList, 1, 0).findViewById(R.id.txtRaiseATicket).performClick();
        Intent ticket = shadowOf(h).getNextStartedActivityForResult().intent;
        assertEquals(TW_HelpContactusActivity.class.getName(), ticket.getComponent().getClassName());
        assertEquals("Raise a Ticket", ticket.getStringExtra("title"));
        assertEquals("TX9", ticket.getStringExtra("transactionId"));
        // A ticket id coming back should turn the row's link into "Check Ticket Status".
        shadowOf(h).receiveResult(ticket, Activity.RESULT_OK, new Intent().putExtra("ticketId", "77"));
        shadowOf(Looper.getMainLooper()).idle();
        View row = row(h, R.id.rvHistoryList, 1, 0);
        assertEquals("Check Ticket Status", text(row, R.id.txtRaiseATicket));
        row.findViewById(R.id.txtSeeDetails).performClick();
        Intent details = shadowOf(h).getNextStartedActivity();
        // The row's own ledger id is what the details screen asks for.
        assertEquals(pay.get("id").getAsString(), details.getStringExtra("withdrawID"));
        TW_ScanAndPayDetailsActivity d = Robolectric.buildActivity(TW_ScanAndPayDetailsActivity.class, details).setup().get();
        // The details screen fetches the row and shows its mobileNo as the UPI id.
        TW_TestBackend.await(() -> text(d.getWindow().getDecorView(), R.id.tvUpiId).equals("shop@okaxis"));
    }
}
