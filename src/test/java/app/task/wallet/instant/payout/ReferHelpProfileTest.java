/*
 * Covers refer and earn, referral history, FAQ, contact and ticket screens, and the profile, each
 * built with Robolectric against the backend that TW_TestBackend starts fresh in every setUp.
 * Tests first set up server state, either through server.call or by changing server.state
 * directly. They then open a screen, wait with await for its asynchronous load, and check views,
 * started intents, stored preferences or the server's records. userWithFriend creates a signed-in
 * user plus one friend who signed up with that user's code, and stores home data, which the
 * screens need. layout forces a fixed-size measure and layout so RecyclerView rows exist for
 * inspection.
 */
package app.task.wallet.instant.payout;

import static app.task.wallet.instant.payout.TW_TestBackend.await;
import static app.task.wallet.instant.payout.TW_TestBackend.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Activity.TW_HelpContactusActivity;
import app.task.wallet.instant.payout.Activity.TW_HelpFQAActivity;
import app.task.wallet.instant.payout.Activity.TW_LoginActivity;
import app.task.wallet.instant.payout.Activity.TW_ProfileActivity;
import app.task.wallet.instant.payout.Activity.TW_ReferPointHistory;
import app.task.wallet.instant.payout.Activity.TW_ReferandEarnActivity;
import app.task.wallet.instant.payout.Activity.TW_WalletActivity;
import app.task.wallet.instant.payout.Activity.TW_WebViewActivity;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import backend.State;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

/** Refer and earn, referral history, FAQ, contact us and tickets, profile and account (issue 11). */
@RunWith(RobolectricTestRunner.class)
public class ReferHelpProfileTest {

    @Before
    public void setUp() throws Exception {
        // No field is kept; the helpers reach the running server through the statically imported
        // server.
        TW_TestBackend.start();
    }

    /** Signs in a user, with a friend who joined with their code. */
    private static State.User userWithFriend(String name) {
        State.User u = TW_TestBackend.signIn(name + "@mail.test");
        JsonObject friend = new JsonObject();
        friend.addProperty("emailId", name + ".friend@mail.test");
        friend.addProperty("firstName", "Bob");
        friend.addProperty("referralCode", u.referralCode);
        // The friend signs up through the SPARROW call with an empty token and the user's referral
        // code, which links the two; the referral tests count on this one friend.
        server.call("SPARROW", "", friend);
        // Stored after sign-in, so the screens opened later find home data.
        TW_TestBackend.storeHomeData();
        return u;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start and resume, so the returned activity has started its loads.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static JsonObject ticket(String id) {
        // Linear search over the server's ticket list; returns null when no ticket has that id.
        for (JsonObject t : server.state.tickets) if (t.get("ticketId").getAsString().equals(id)) return t;
        return null;
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static void layout(View v) {
        // Off-screen views have no size, so without an exact 1080x1920 measure and layout
        // findViewByPosition returns null.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    @Test
    public void referScreenShowsCodeCountAndIncomeCopiesCodeAndAsksGuestsToSignIn() throws Exception {
        // Opened before anyone signs in, so the screen shows the login prompt and hides the invite
        // section.
        TW_ReferandEarnActivity guest = open(TW_ReferandEarnActivity.class);
        assertEquals(View.VISIBLE, guest.layoutLogin.getVisibility());
        assertEquals(View.GONE, guest.layoutInvite.getVisibility());
        guest.imgHistory.performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btnLogin).isShown());

        State.User u = userWithFriend("ann");
        TW_ReferandEarnActivity a = open(TW_ReferandEarnActivity.class);
        // The referral data comes back asynchronously; the views are checked only after it is set.
        await(() -> a.referResponse != null);
        assertEquals(View.VISIBLE, a.scroll.getVisibility());
        assertEquals(View.VISIBLE, a.layoutInvite.getVisibility());
        assertEquals(u.referralCode, text(a, R.id.txtInviteCode));
        // One friend joined, giving a count of 1 and an income of 50.
        assertEquals("1", text(a, R.id.txtInviteNo));
        assertEquals("50", text(a, R.id.txtIncome));
        a.imgcopy.performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(u.referralCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Opens the refer screen with image reading allowed and Pictures served by the FileProvider. */
    private static TW_ReferandEarnActivity openForSharing() throws Exception {
        // The image download needs this permission before it proceeds to sharing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // On a device Pictures lies under the external storage root that the FileProvider serves;
        // Robolectric keeps the two apart, and FileProvider keeps the roots of an earlier test.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // FileProvider keeps its parsed roots in the private static sCache; clearing it makes it
        // read the storage root set just above.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        return open(TW_ReferandEarnActivity.class);
    }

    @Test
    public void inviteIsSharedWithTheDownloadedImageThroughChooserWhatsAppAndTelegram() throws Exception {
        State.User u = userWithFriend("cal");
        TW_ReferandEarnActivity a = openForSharing();
        await(() -> a.referResponse != null);

        // Sharing first downloads the invite image, so the chooser starts later; peek waits for it
        // without removing the intent.
        a.imgMore.performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chooser = next(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared through the app's FileProvider authority, the package name followed
        // by ".provider".
        assertEquals(a.getPackageName() + ".provider", image.getAuthority());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(u.referralCode));
        assertEquals("refer_invite.png", image.getLastPathSegment());
        // The downloaded image is really written under Pictures as refer_invite.png.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "refer_invite.png").length() > 0);

        a.imgWhatsApp.performClick();
        // Each messaging button targets one app by package name and reuses the URI of the image
        // already downloaded.
        Intent whatsApp = next(a);
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals(image, whatsApp.getParcelableExtra(Intent.EXTRA_STREAM));
        a.imgTelegram.performClick();
        assertEquals("org.telegram.messenger", next(a).getPackage());
    }

    @Test
    public void inviteImageThatFailsToDownloadIsNotShared() throws Exception {
        userWithFriend("cid");
        TW_ReferandEarnActivity a = openForSharing();
        await(() -> a.referResponse != null);
        // Builds a URL on the same server whose path names a file that does not exist, so the
        // download fails.
        a.shareContent(a, System.getProperty("tw.api.baseUrl").replace("Api/api101/", "missing/invite.png"), "Join me");
        // The progress dialog is the one shown last; once it closes, the failed download must have
        // started nothing and left no file behind.
        Dialog wait = ShadowDialog.getLatestDialog();
        await(() -> !wait.isShowing());
        assertNull(shadowOf(a).peekNextStartedActivity());
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "invite.png").exists());
    }

    @Test
    public void howItWorksSheetListsTheSteps() throws Exception {
        userWithFriend("dan");
        TW_ReferandEarnActivity a = open(TW_ReferandEarnActivity.class);
        await(() -> a.referResponse != null);
        // The sheet lists three steps, and its close button dismisses it.
        a.howItWorks.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(3, ((RecyclerView) sheet.findViewById(R.id.recyclerViewTask_refer)).getAdapter().getItemCount());
        sheet.findViewById(R.id.close).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void referralHistoryShowsIncomeAndReferredUsersInTwoTabs() throws Exception {
        userWithFriend("eve");
        TW_ReferPointHistory a = open(TW_ReferPointHistory.class);
        // The two tabs load separately, so the test waits until both lists have adapters.
        await(() -> a.pagerAdapter.referPointFragment.historyList.getAdapter() != null
                && a.pagerAdapter.referUserFragment.historyList.getAdapter() != null);
        // The income tab has one entry, for the single friend.
        assertEquals(1, a.pagerAdapter.referPointFragment.historyList.getAdapter().getItemCount());
        RecyclerView users = a.pagerAdapter.referUserFragment.historyList;
        layout(users);
        // The users tab shows the friend's first name and the 50 points earned.
        View row = users.getLayoutManager().findViewByPosition(0);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("50 Points", ((TextView) row.findViewById(R.id.txtSettleAmt)).getText().toString());
        assertEquals("Referred Users", a.tabLayout.getTabAt(1).getText().toString());
    }

    @Test
    public void faqExpandsAnAnswerAndLeadsToFeedback() throws Exception {
        TW_HelpFQAActivity a = open(TW_HelpFQAActivity.class);
        await(() -> a.faqRecycler.getAdapter() != null);
        RecyclerView list = a.faqRecycler;
        // Three questions when collapsed; tapping the first inserts its answer as a new row,
        // giving four.
        assertEquals(3, list.getAdapter().getItemCount());
        layout(list);
        list.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals(4, list.getAdapter().getItemCount());
        // Laid out again so the inserted answer row at position 1 exists as a view.
        layout(list);
        assertEquals("Check in daily, redeem giveaway codes, finish tasks and invite friends.",
                ((TextView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.txtans)).getText().toString());

        a.feedbackButton.performClick();
        Intent feedback = next(a);
        assertEquals(TW_HelpContactusActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("Give Feedback", feedback.getStringExtra("title"));
    }

    @Test
    public void feedbackIsSentWithTheScreenshotButNotEmpty() throws Exception {
        TW_TestBackend.signIn("fay@mail.test");
        TW_HelpContactusActivity a = open(TW_HelpContactusActivity.class, new Intent().putExtra("title", "Give Feedback"));
        // The ticket count before submitting, compared later to show nothing was created.
        int tickets = server.state.tickets.size();
        // An empty feedback text is rejected with a toast before anything is sent.
        a.submitButton.performClick();
        assertEquals("Please enter feedback", ShadowToast.getTextOfLatestToast());
        assertEquals(tickets, server.state.tickets.size());

        File shot = new File(a.getCacheDir(), "shot.png");
        // A 4-byte file whose size can be checked once the server stores it.
        Files.write(shot.toPath(), new byte[]{1, 2, 3, 4});
        // Delivers the file to onActivityResult with request code 105 and RESULT_OK, as the chosen
        // screenshot.
        a.onActivityResult(105, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        a.feedbackEditText.setText("The app froze");
        a.submitButton.performClick();
        // Submission is asynchronous; the screen's result intent carries the new ticketId.
        await(() -> shadowOf(a).getResultIntent() != null);
        JsonObject ticket = ticket(shadowOf(a).getResultIntent().getStringExtra("ticketId"));
        assertEquals("The app froze", ticket.get("query").getAsString());
        String image = ticket.get("image").getAsString();
        // The ticket's image path ends in the stored file's name; that file holds the 4 uploaded
        // bytes.
        assertEquals(4, server.state.files.get(image.substring(image.lastIndexOf('/') + 1)).length);
    }

    @Test
    public void ticketAboutAWithdrawalIsRaisedShownWithItsReplyAndClosed() throws Exception {
        State.User u = TW_TestBackend.signIn("gus@mail.test");
        // A -20 entry in server state counts as a withdrawal; since it is the server's own object,
        // raisedTicketId shows up on it later.
        JsonObject payout = server.state.add(u, "17", -20, "Paytm");
        payout.addProperty("settleAt", "2000-01-01 00:00:00");
        payout.addProperty("txnID", "TX42");
        String withdrawId = payout.get("id").getAsString();
        // The same extras, plus a ticketId, are used below to reopen the screen in status mode.
        Intent raise = new Intent().putExtra("withdrawId", withdrawId).putExtra("transactionId", "TX42").putExtra("title", "Raise a Ticket");
        TW_HelpContactusActivity a = open(TW_HelpContactusActivity.class, raise);
        assertEquals("TX42", text(a, R.id.txtTxn));
        a.feedbackEditText.setText("Not received");
        a.submitButton.performClick();
        await(() -> shadowOf(a).getResultIntent() != null);
        String ticketId = shadowOf(a).getResultIntent().getStringExtra("ticketId");
        // Raising the ticket links it to the withdrawal through raisedTicketId.
        assertEquals(ticketId, payout.get("raisedTicketId").getAsString());

        // With a ticketId the screen loads the existing ticket; qaModel is set once the reply
        // arrives.
        TW_HelpContactusActivity status = open(TW_HelpContactusActivity.class, new Intent(raise).putExtra("ticketId", ticketId));
        await(() -> status.qaModel != null);
        assertEquals("Not received", status.feedbackEditText.getText().toString());
        // The reply text refers to the transaction id TX42.
        assertTrue(text(status, R.id.tvReply).contains("TX42"));
        status.closeTicketButton.performClick();
        // Closing is asynchronous, so the test waits until the server marks the ticket closed.
        await(() -> ticket(ticketId).get("isClosed").getAsString().equals("1"));
    }

    @Test
    public void ticketIsClosedWithNoStoredProfile() throws Exception {
        State.User u = TW_TestBackend.signIn("kit@mail.test");
        JsonObject t = new JsonObject();
        t.addProperty("ticketId", "T7");
        t.addProperty("uid", u.id);
        t.addProperty("query", "Not received");
        t.addProperty("isClosed", "0");
        // Added straight to server state, so the ticket exists without going through the raise
        // flow.
        server.state.tickets.add(t);
        // Removes the stored profile, so closing has to work without it.
        TW_SharePreference.getInstance().putString("UserDetails", null);
        TW_HelpContactusActivity a = open(TW_HelpContactusActivity.class, new Intent().putExtra("withdrawId", "1")
                .putExtra("transactionId", "TX7").putExtra("ticketId", "T7").putExtra("title", "Check Ticket Status"));
        a.closeTicketButton.performClick();
        await(() -> t.get("isClosed").getAsString().equals("1"));
    }

    @Test
    public void profileShowsDetailsAndBalanceAndOpensWalletHelpPrivacyAndTerms() throws Exception {
        State.User u = userWithFriend("hal");
        // Adds 30 points; the profile screen must store the server's resulting balance as the
        // earned points.
        server.state.add(u, "15", 30, "Daily Login");
        TW_ProfileActivity a = open(TW_ProfileActivity.class);
        await(() -> a.userProfile != null);
        assertEquals("hal@mail.test", text(a, R.id.tvEmail));
        assertEquals("" + server.state.balance(u), TW_SharePreference.getInstance().getEarnedPoints());
        a.walletLayout.performClick();
        assertEquals(TW_WalletActivity.class.getName(), next(a).getComponent().getClassName());
        a.helpLayout.performClick();
        assertEquals(TW_HelpFQAActivity.class.getName(), next(a).getComponent().getClassName());
        a.privacyLayout.performClick();
        assertTrue(next(a).getStringExtra("URL").endsWith("files/privacy.html"));
        a.termsLayout.performClick();
        Intent terms = next(a);
        assertEquals(TW_WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertTrue(terms.getStringExtra("URL").endsWith("files/terms.html"));
    }

    @Test
    public void logoutEndsTheSessionAndDeleteRemovesTheUser() throws Exception {
        TW_TestBackend.signIn("ivy@mail.test");
        TW_TestBackend.storeHomeData();
        TW_ProfileActivity a = open(TW_ProfileActivity.class);
        // Logout asks for confirmation; confirming clears isLogin and opens the login screen.
        a.logoutLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnlogout).performClick();
        assertFalse(TW_SharePreference.getInstance().getBoolean("isLogin"));
        assertEquals(TW_LoginActivity.class.getName(), next(a).getComponent().getClassName());

        // Signs the same address in again for the delete flow.
        State.User u = TW_TestBackend.signIn("ivy@mail.test");
        TW_ProfileActivity b = open(TW_ProfileActivity.class);
        assertEquals(View.VISIBLE, b.deleteLayout.getVisibility());
        // Delete uses the same confirmation button id as logout.
        b.deleteLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnlogout).performClick();
        await(() -> !TW_SharePreference.getInstance().getBoolean("isLogin"));
        assertTrue(u.deleted);
        // The deleted user is flagged on the server, and a LION call with the old token gets
        // status 5.
        assertEquals("5", server.call("LION", u.token, new JsonObject()).get("status").getAsString());
    }
}
