/*
 * Drives the app through its real screens on the local backend and records each one, in a
 * Robolectric run that paints with native graphics. start builds the splash, then follow waits on
 * the main looper until a screen starts the next one and builds that from the same Intent. With
 * tw.email set and the login screen reached, it plays the account screen by hand: it opens it with
 * the Intent login asked a result for, fills it in, presses Sign in and hands the result back to
 * login. show pauses about 1.5 s per screen, prints the visible view tree and saves a PNG numbered
 * by shots.
 */
package app.task.wallet.instant.payout;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.task.wallet.instant.payout.Activity.TW_LoginActivity;
import app.task.wallet.instant.payout.Activity.TW_SplashActivity;

import com.google.android.gms.auth.api.signin.AccountPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not a test: surefire's patterns skip it unless named):
 * mvn -q test -Dtest='TW_StartApp#start' -Dsurefire.failIfNoSpecifiedTests=false [-Dtw.email=a@b.c]
 * Starts the backend replacement on loopback, opens the splash and follows the app from screen to
 * screen (splash, sign-in; with tw.email, the stand-in account screen and home), printing each
 * screen's visible views and writing target/screen-N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TW_StartApp {
    /**
     * Counts saved screenshots; it is incremented before use, so the first file is
     * screen-1-TW_SplashActivity.png.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        TW_TestBackend.start();
        // TW_TestBackend.start sets tw.api.baseUrl, so the printed address is the loopback server
        // the app talks to.
        System.out.println("Backend: " + System.getProperty("tw.api.baseUrl"));
        Activity splash = Robolectric.buildActivity(TW_SplashActivity.class).setup().get();
        show(splash);
        Activity screen = follow(splash);
        String email = System.getProperty("tw.email");
        if (email != null && screen instanceof TW_LoginActivity) {
            TW_LoginActivity login = (TW_LoginActivity) screen;
            login.signInButton.performClick();
            // Takes the Intent login started for a result, with the extras the login set, so the
            // account screen built from it sees the options it was asked for.
            Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
            // Removes the same start from the plain started-activity queue, so the follow(login)
            // below waits for the screen opened after sign-in and does not return the account
            // screen.
            shadowOf(login).getNextStartedActivity();
            Activity picker = Robolectric.buildActivity(AccountPickerActivity.class, request).setup().get();
            ((EditText) picker.findViewById(android.R.id.text1)).setText(email);
            ((EditText) picker.findViewById(android.R.id.text2)).setText(email.replaceAll("@.*", ""));
            show(picker);
            // button1 is Sign in; the e-mail must match Android's e-mail pattern and the name must
            // be non-empty, or it only sets an error and leaves the result cancelled.
            picker.findViewById(android.R.id.button1).performClick();
            // Feeds the result the account screen set into login's onActivityResult.
            shadowOf(login).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            follow(login);
        }
    }

    /** Waits until this screen opens another, starts that one and shows it. */
    private Activity follow(Activity from) throws Exception {
        // peekNextStartedActivity does not consume, so the following get takes the same Intent;
        // await fails after about 10 s if no screen is started.
        TW_TestBackend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class name comes from the Intent's component; asSubclass throws ClassCastException
        // for a class that is not an Activity, and the Intent is passed on so the new screen gets
        // its extras.
        Activity to = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        show(to);
        return to;
    }

    private void show(Activity activity) throws Exception {
        long until = System.currentTimeMillis() + 1500;
        // A wall-clock wait that idles the main looper every 50 ms, letting replies and images
        // land before printing; at 1.5 s it stays far inside await's 10 s limit.
        TW_TestBackend.await(() -> System.currentTimeMillis() > until);
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name);
        print(activity.findViewById(android.R.id.content), "");
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws for a width or height of 0, so this needs the decor view laid out by
        // setup().
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Relative to the working directory; FileOutputStream throws if the target folder does not
        // exist.
        File png = new File("target", "screen-" + (++shots) + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   -> " + png);
    }

    private void print(View view, String indent) {
        // Skips INVISIBLE and GONE views together with all of their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // getResourceEntryName throws for an id that is not a resource id, such as one made at run
        // time.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        // Buttons and EditTexts are TextViews too, so their text is printed as well.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
