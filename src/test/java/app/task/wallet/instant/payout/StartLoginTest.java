/*
 * Tests the start of the app. The splash screen stores home data and notification payloads and
 * chooses sign-in or home. The tests also cover sign-in through the account picker with and
 * without a referral code, skipping as a guest, the privacy and terms links, and logout when the
 * server's user is gone. chooseAccount runs the account picker that the sign-in button starts and
 * feeds its result back. awaitNext waits for the screen a step starts and removes it from the
 * queue.
 */
package app.task.wallet.instant.payout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import app.task.wallet.instant.payout.Activity.TW_LoginActivity;
import app.task.wallet.instant.payout.Activity.TW_MainActivity;
import app.task.wallet.instant.payout.Activity.TW_SplashActivity;
import app.task.wallet.instant.payout.Activity.TW_WebViewActivity;
import app.task.wallet.instant.payout.Model.TW_MainResponseModel;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;
import backend.BackendServer;
import backend.State;

import com.google.android.gms.auth.api.signin.AccountPickerActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Issue 5: start (splash), sign-in, guest, privacy/terms and the end of a session. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {
    private BackendServer server;
    private TW_SharePreference pref;

    @Before
    public void setUp() throws Exception {
        server = TW_TestBackend.start();
        pref = TW_SharePreference.getInstance();
    }

    private Intent awaitNext(Activity activity) throws Exception {
        // peek leaves the intent queued, so waiting does not consume it; getNextStartedActivity
        // then takes it off the queue.
        TW_TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private Intent startSplash(Intent intent) throws Exception {
        return awaitNext(Robolectric.buildActivity(TW_SplashActivity.class, intent).setup().get());
    }

    /** Runs the stand-in account screen the sign-in button opens and hands its result back. */
    private void chooseAccount(TW_LoginActivity login, String email, String referCode) {
        login.referCodeInput.setText(referCode);
        login.signInButton.performClick();
        // The account screen is started for a result, and its intent is also queued as a plain
        // start; the next line removes that copy so later checks for the next started screen do
        // not see the picker.
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).getNextStartedActivity();
        AccountPickerActivity picker = Robolectric.buildActivity(AccountPickerActivity.class, request).setup().get();
        // With a null email nothing is filled in or pressed, so the picker hands back the result
        // it has when left untouched, the cancelled case.
        if (email != null) {
            ((EditText) picker.findViewById(android.R.id.text1)).setText(email);
            ((EditText) picker.findViewById(android.R.id.text2)).setText("Bo Lee");
            picker.findViewById(android.R.id.button1).performClick();
        }
        // The picker's result code and intent are passed to the login screen as its result
        // callback would receive them.
        shadowOf(login).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void splashStoresStartDataAndOpensSignInOrHome() throws Exception {
        // The payload is stored unchanged in notificationData, and its presence sets
        // isFromNotification.
        String payload = "{\"screenNo\":\"8\",\"title\":\"Wallet\"}";
        assertOpens(TW_LoginActivity.class, startSplash(new Intent().putExtra("bundle", payload)));
        TW_MainResponseModel home = new Gson().fromJson(pref.getString("HomeData"), TW_MainResponseModel.class);
        assertTrue(home.getPrivacyPolicy().endsWith("files/privacy.html"));
        assertEquals("1.0", pref.getString("AppVersion"));
        assertTrue(pref.getBoolean("isFromNotification"));
        assertEquals(payload, pref.getString("notificationData"));

        TW_TestBackend.signIn("ana@example.com");
        // The second splash start, now signed in, opens home; both starts were counted, so
        // totalOpen and todayOpen are 2.
        assertOpens(TW_MainActivity.class, startSplash(new Intent()));
        assertEquals(2, pref.getInt("totalOpen"));
        assertEquals(2, pref.getInt("todayOpen"));
    }

    @Test
    public void signInWithReferCodeCreatesUserAndOpensHome() throws Exception {
        State.User referrer = TW_TestBackend.signIn("ana@example.com");
        // isLogin is cleared so that the app is signed out before the new user signs in.
        pref.putBoolean("isLogin", false);
        TW_LoginActivity login = Robolectric.buildActivity(TW_LoginActivity.class).setup().get();
        chooseAccount(login, "bo@example.com", referrer.referralCode);
        Intent home = awaitNext(login);
        assertOpens(TW_MainActivity.class, home);
        assertTrue(home.hasExtra("isFromLogin"));
        State.User user = server.state.byEmail("bo@example.com");
        assertEquals(referrer.id, user.referredBy);
        // The name "Bo Lee" typed in chooseAccount is split, giving the last name "Lee".
        assertEquals("Lee", user.lastName);
        assertTrue(pref.getBoolean("isLogin"));
        assertEquals(user.token, pref.getString("userToken"));
        assertEquals(user.id, pref.getString("userId"));
    }

    @Test
    public void cancelledSignInOrBadReferCodeKeepsSignInOpen() throws Exception {
        TW_LoginActivity login = Robolectric.buildActivity(TW_LoginActivity.class).setup().get();
        chooseAccount(login, null, "");
        TW_TestBackend.await(() -> true);
        assertNull(shadowOf(login).getNextStartedActivity());

        chooseAccount(login, "bo@example.com", "NOSUCHCODE");
        TW_TestBackend.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);
        assertEquals("Invalid referral code",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The bad code stops sign-in before any user is created on the server or the app is marked
        // as signed in.
        assertNull(server.state.byEmail("bo@example.com"));
        assertFalse(pref.getBoolean("isLogin"));
    }

    @Test
    public void skipOpensHomeAsGuest() {
        TW_LoginActivity login = Robolectric.buildActivity(TW_LoginActivity.class).setup().get();
        login.skipButton.performClick();
        Intent home = shadowOf(login).getNextStartedActivity();
        assertOpens(TW_MainActivity.class, home);
        // A guest start carries no extras, unlike the isFromLogin extra added after sign-in.
        assertNull(home.getExtras());
        assertTrue(login.isFinishing());
    }

    @Test
    public void privacyPolicyAndTermsOpenInWebView() throws Exception {
        TW_TestBackend.storeHomeData();
        TW_MainResponseModel home = new Gson().fromJson(pref.getString("HomeData"), TW_MainResponseModel.class);
        TW_LoginActivity login = Robolectric.buildActivity(TW_LoginActivity.class).setup().get();
        Spanned text = (Spanned) login.clickableText.getText();
        // The spans are in text order: the first opens the privacy policy and the second the
        // terms, matching expected.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[][] expected = {{home.getPrivacyPolicy(), "Privacy Policy"}, {home.getTermsConditionUrl(), "Terms & Conditions"}};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(login.clickableText);
            Intent intent = shadowOf(login).getNextStartedActivity();
            assertOpens(TW_WebViewActivity.class, intent);
            TW_WebViewActivity web = Robolectric.buildActivity(TW_WebViewActivity.class, intent).setup().get();
            assertEquals(expected[i][1], web.titleView.getText().toString());
            assertEquals(expected[i][0], shadowOf(web.webView).getLastLoadedUrl());
        }
    }

    @Test
    public void deadSessionLogsOutToSignIn() throws Exception {
        // Marking the signed-in user deleted ends the session on the server; the splash then logs
        // out, clearing isLogin and the stored token, and opens sign-in.
        TW_TestBackend.signIn("ana@example.com").deleted = true;
        assertOpens(TW_LoginActivity.class, startSplash(new Intent()));
        assertFalse(pref.getBoolean("isLogin"));
        assertEquals("", pref.getString("userToken"));
    }
}
