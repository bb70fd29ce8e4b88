/*
 * Tests the scan and pay flow. A QR image is generated and fed to the scanner as a gallery pick,
 * and the pay form it opens is filled in and confirmed, then followed through status polling,
 * sharing and history. setUp puts the server clock back to real time and signs in a new user for
 * each test, so every test starts with its own balance; balance keeps the app's stored points
 * equal to the server's. pay() is the shared path to a confirmed 30 Rs payment costing 320 points.
 * The tests after it check the deduction, the status polls and the stored history.
 */
package app.task.wallet.instant.payout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.task.wallet.instant.payout.Activity.TW_PointHistoryActivity;
import app.task.wallet.instant.payout.Activity.TW_ScanActivity;
import app.task.wallet.instant.payout.Activity.TW_ScanAndPayActivity;
import app.task.wallet.instant.payout.Activity.TW_ScanAndPayDetailsActivity;
import app.task.wallet.instant.payout.Activity.TW_TaskListActivity;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import backend.State;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Clock;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScanPayTest {
    /**
     * A UPI pay link: pa is the payee id, pn the URL-encoded name ("Corner%20Shop" is shown as
     * "Corner Shop") and am the amount, 30.
     */
    static final String QR = "upi://pay?pa=shop@okaxis&pn=Corner%20Shop&am=30";
    /**
     * user is set in setUp; before is set by pay() just before the form is filled.
     */
    State.User user;
    int before;

    @Before
    public void setUp() throws Exception {
        // Each test starts on the real clock, because
        // statusPolledUntilSuccessThenReceiptSharedAndIdCopied moves it a minute ahead; an email
        // built from System.nanoTime() gives each test a user of its own.
        TW_TestBackend.start().state.clock = Clock.systemDefaultZone();
        user = TW_TestBackend.signIn("payer" + System.nanoTime() + "@example.com");
        TW_TestBackend.storeHomeData();
    }

    /** Scans a QR image of text through the gallery button; returns the scanner. */
    static TW_ScanActivity scan(String text) throws Exception {
        // The text is encoded into a 240 by 240 matrix and copied pixel by pixel into a black and
        // white bitmap, which is saved as a PNG so the scanner can decode it from a file.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) bitmap.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        // Every call reuses the same cache file name, so each scan overwrites the previous image.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TW_ScanActivity scanner = Robolectric.buildActivity(TW_ScanActivity.class).setup().get();
        scanner.findViewById(R.id.gallery).performClick();
        // The gallery button starts an image picker; the test answers that started intent with
        // RESULT_OK and the file's uri, as a picked image would return.
        shadowOf(scanner).receiveResult(shadowOf(scanner).getNextStartedActivity(),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return scanner;
    }

    /** The pay form as a valid scan opens it (after the first visit), with amount typed in. */
    ActivityController<TW_ScanAndPayActivity> form(String amount) throws Exception {
        // Setting this flag skips the introduction shown on a first visit, so the scan leads
        // straight to the form.
        TW_SharePreference.getInstance().putBoolean("isShowScanAndPayInfo", true);
        TW_ScanActivity scanner = scan(QR);
        // The scanner starts the form only once the payee has been accepted, so the test waits for
        // that start and builds the form from its intent, which carries the payee.
        TW_TestBackend.await(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        ActivityController<TW_ScanAndPayActivity> c = Robolectric.buildActivity(TW_ScanAndPayActivity.class,
                shadowOf(scanner).getNextStartedActivity()).setup();
        ((EditText) c.get().findViewById(R.id.etAmount)).setText(amount);
        return c;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    void balance(int points) {
        server().state.add(user, "11", points, "Task");
        // Points are added on the server, and the new server balance is copied into EarnedPoints
        // so the app's stored balance matches before the form reads it.
        TW_SharePreference.getInstance().putString("EarnedPoints", "" + server().state.balance(user));
    }

    static backend.BackendServer server() {
        return TW_TestBackend.server;
    }

    @Test
    public void firstVisitShowsIntroAsksCameraThenOpensScanner() {
        TW_ScanAndPayActivity a = Robolectric.buildActivity(TW_ScanAndPayActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutIntroduction).getVisibility());
        a.findViewById(R.id.btnLetsStart).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // The permission result is delivered by calling the callback directly, with CAMERA
        // granted, as the system would after the user allowed it.
        a.onRequestPermissionsResult(222, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(TW_ScanActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // Later visits from home go straight to the scanner.
        TW_CommonMethodsUtils.openScreen(a, "56", "", "", "", "");
        assertEquals(TW_ScanActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scannedValidPayeeOpensFormWithPayeeAndLimits() throws Exception {
        TW_ScanAndPayActivity a = form("").get();
        assertEquals("Corner Shop", text(a, R.id.tvName));
        assertEquals("shop@okaxis", text(a, R.id.tvUpiId));
        // The later tests rely on these limits: 30 Rs is at least the minimum of 1 but below 50,
        // so the 20 point fee applies.
        assertEquals(1, a.minPayAmount);
        assertEquals(20, a.charges);
        assertEquals(50, a.minPayAmountForCharges);
    }

    @Test
    public void scannedInvalidPayeeShowsServerMessage() throws Exception {
        TW_ScanActivity scanner = scan("upi://pay?pa=not-a-upi-id&pn=X");
        TW_TestBackend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);
        assertEquals("Invalid UPI ID", dialogText(R.id.tvMessage));
        assertEquals(null, shadowOf(scanner).getNextStartedActivity());
    }

    @Test
    public void emptyOrBelowMinimumAmountIsRefused() throws Exception {
        TW_ScanAndPayActivity a = form("").get();
        a.findViewById(R.id.btnPayNow).performClick();
        assertEquals("Please Enter Amount", ShadowToast.getTextOfLatestToast());
        // minPayAmount is set directly so that 5 falls below it and the minimum amount dialog
        // appears.
        a.minPayAmount = 10;
        ((EditText) a.findViewById(R.id.etAmount)).setText("5");
        a.findViewById(R.id.btnPayNow).performClick();
        assertEquals("Minimum Amount", dialogText(R.id.tvTitle));
    }

    @Test
    public void tooFewPointsLeadsToEarnMore() throws Exception {
        // Adds 100 points, which still leaves the user short of the 320 this payment needs.
        balance(100);
        TW_ScanAndPayActivity a = form("30").get();
        // 30 Rs x 10 points, plus the 20 points fee below 50 Rs.
        assertEquals("300 points + 20 points(Fees) = 320 points\nwill be deducted from your wallet.", text(a, R.id.tvPointsDeduction));
        a.findViewById(R.id.btnPayNow).performClick();
        // The balance is checked when Pay Now is tapped, and the dialog offers a button to earn
        // more points.
        assertEquals("Not Enough Points!", dialogText(R.id.tvTitle));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEarnMore).performClick();
        assertEquals(TW_TaskListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Pays 30 Rs. from a form; returns it after the reply is applied. */
    TW_ScanAndPayActivity pay() throws Exception {
        // 1000 points covers the 320 the payment takes; before is read after they are added, so it
        // includes them.
        balance(1000);
        before = server().state.balance(user);
        TW_ScanAndPayActivity a = form("30").get();
        ((EditText) a.findViewById(R.id.etNote)).setText("lunch");
        a.findViewById(R.id.btnPayNow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // The transaction id text stays empty until the payment reply is applied, so once it is
        // filled the deduction has happened.
        TW_TestBackend.await(() -> text(a, R.id.tvTransactionIdSuccess).length() > 0);
        return a;
    }

    @Test
    public void confirmingDeductsOnceAndRecordsPendingPayment() throws Exception {
        TW_ScanAndPayActivity a = pay();
        // 320 = 30 Rs x 10 points + the 20 point fee, taken once from both the server balance and
        // the stored EarnedPoints.
        assertEquals(before - 320, server().state.balance(user));
        assertEquals("" + (before - 320), TW_SharePreference.getInstance().getEarnedPoints());
        JsonObject row = server().state.rows(user, "37").get(0);
        // Exactly one row under type "37" shows that the confirmation recorded one payment, and
        // isDeliverd is "0" while it is pending.
        assertEquals(1, server().state.rows(user, "37").size());
        assertEquals("0", row.get("isDeliverd").getAsString());
        assertEquals("shop@okaxis", row.get("mobileNo").getAsString());
        assertEquals(row.get("txnID").getAsString(), text(a, R.id.tvTransactionIdSuccess));
        assertEquals("320", text(a, R.id.tvPointsDeductedSuccess));
    }

    @Test
    public void statusPolledUntilSuccessThenReceiptSharedAndIdCopied() throws Exception {
        TW_ScanAndPayActivity a = pay();
        // The payout settles on the server; the next poll (3 s later) sees it.
        server().state.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofMinutes(1));
        // Only the server clock was moved; the app's polls run on main looper time, so idleFor is
        // still needed to reach the next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TW_TestBackend.await(() -> "1".equals(a.paymentStatus));
        assertEquals("Payment Successful!", text(a, R.id.tvSuccessMessage));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutPaymentSuccess).getVisibility());
        // Tapping the transaction id copies it to the clipboard, which is read back below through
        // ClipboardManager.
        a.findViewById(R.id.tvTransactionIdSuccess).performClick();
        ClipboardManager clip = a.getSystemService(ClipboardManager.class);
        assertEquals(text(a, R.id.tvTransactionIdSuccess), clip.getPrimaryClip().getItemAt(0).getText().toString());
        // The image permission is granted first, so the share goes ahead without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        a.findViewById(R.id.ivShareSuccess).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The started intent is a chooser; the share intent itself is in its EXTRA_INTENT, with
        // the transaction id in the text and the receipt attached as EXTRA_STREAM.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(text(a, R.id.tvTransactionIdSuccess)));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void statusStillPendingAfterFivePollsShowsPending() throws Exception {
        TW_ScanAndPayActivity a = pay();
        // The server clock is not moved, so every poll in these 12 seconds of looper time sees the
        // payout still pending; the screen ends on the pending message with paymentStatus "0".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        TW_TestBackend.await(() -> "Payment is Pending".equals(text(a, R.id.tvSuccessMessage)));
        assertEquals("0", a.paymentStatus);
    }

    @Test
    public void pastPaymentDetailsFromScanPayHistory() throws Exception {
        TW_ScanAndPayActivity a = pay();
        JsonObject row = server().state.rows(user, "37").get(0);
        a.findViewById(R.id.imghistory).performClick();
        TW_PointHistoryActivity h = Robolectric.buildActivity(TW_PointHistoryActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView list = h.findViewById(R.id.rvHistoryList);
        // Waiting for the first child means the history has loaded and the payment's row is bound.
        TW_TestBackend.await(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.txtSeeDetails).performClick();
        TW_ScanAndPayDetailsActivity d = Robolectric.buildActivity(TW_ScanAndPayDetailsActivity.class,
                shadowOf(h).getNextStartedActivity()).setup().get();
        // The details screen loads the payment by itself, so its fields are filled only after its
        // reply; the note "lunch" typed in pay() comes back with it.
        TW_TestBackend.await(() -> text(d, R.id.tvTransactionIdSuccess).length() > 0);
        assertEquals(row.get("txnID").getAsString(), text(d, R.id.tvTransactionIdSuccess));
        assertEquals("shop@okaxis", text(d, R.id.tvUpiId));
        assertEquals("Pending", text(d, R.id.tvSuccessMessage));
        assertEquals("lunch", text(d, R.id.tvNote));
    }
}
