/*
 * Shared setup for the Robolectric tests: one BackendServer per JVM, whose URL goes into the
 * tw.api.baseUrl property, with TW_ApisClient's static retrofit and httpClient cleared and the
 * app's session prefs wiped on each start. signIn and storeHomeData call the server directly
 * (SPARROW, then ORANGUTAN) and write the same pref keys the app does, so start, signIn and
 * storeHomeData must run in that order; storeHomeData reads the userToken that signIn stored.
 * content, rebound and await let tests edit the server's data, replay RecyclerView reuse and wait
 * for replies that arrive on HTTP threads.
 */
package app.task.wallet.instant.payout;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.APICall.TW_ApisClient;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import backend.BackendServer;
import backend.State;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Test helper: one local backend replacement (stubs/server) per JVM, the app's TW_ApisClient
 * pointed at it, and the session prefs as sign-in and the splash write them.
 */
public final class TW_TestBackend {
    /**
     * Null until the first start; public so tests can reach server.state directly.
     */
    public static BackendServer server;

    /** Starts the server once, resets the API client and clears the prefs; call it in @Before. */
    public static BackendServer start() throws Exception {
        // The server and its users and ledger outlive each test, so callers sign in with a fresh
        // e-mail each time.
        if (server == null) {
            server = new BackendServer();
            // server.start() returns the base URL, which becomes the system property.
            System.setProperty("tw.api.baseUrl", server.start());
        }
        TW_ApisClient.retrofit = null;
        TW_ApisClient.httpClient = null;
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the prefs are empty before init reads them.
        app.getSharedPreferences("TW_SharePreference", Context.MODE_PRIVATE).edit().clear().commit();
        TW_SharePreference.init(app);
        return server;
    }

    /** Finds or creates the user on the server (SPARROW) and writes the prefs sign-in writes. */
    public static State.User signIn(String email) {
        JsonObject body = new JsonObject();
        body.addProperty("emailId", email);
        body.addProperty("firstName", email.substring(0, email.indexOf('@')));
        // No token yet, hence the empty string; reply and details share one declaration.
        JsonObject reply = server.call("SPARROW", "", body), details = reply.getAsJsonObject("userDetails");
        TW_SharePreference pref = TW_SharePreference.getInstance();
        pref.putString("userToken", reply.get("userToken").getAsString());
        pref.putString("userId", details.get("userId").getAsString());
        pref.putString("UserDetails", details.toString());
        pref.putString("EarnedPoints", details.get("earningPoint").getAsString());
        pref.putBoolean("isLogin", true);
        // Returns the server's own record for the e-mail, whose token later calls use.
        return server.state.byEmail(email);
    }

    /** Stores the home data (ORANGUTAN) for the current session as the splash does. */
    public static void storeHomeData() {
        TW_SharePreference pref = TW_SharePreference.getInstance();
        pref.putString("HomeData", server.call("ORANGUTAN", pref.getString("userToken"), new JsonObject()).toString());
    }

    /** The section of the server's content; a test that changes it puts it back. */
    public static JsonObject content(String section) throws Exception {
        // Reads the private content field by reflection; Gson hands back the live section, so
        // edits change what the server sends until they are put back.
        Field f = BackendServer.class.getDeclaredField("content");
        f.setAccessible(true);
        return ((JsonObject) f.get(server)).getAsJsonObject(section);
    }

    /** A new row of list bound to position from, then to position to, as RecyclerView reuses rows. */
    public static View rebound(RecyclerView list, int from, int to) {
        RecyclerView.ViewHolder row = list.getAdapter().onCreateViewHolder(list, 0);
        // Binding the same holder twice leaves whatever the first binding set, so the returned row
        // shows what position to fails to reset.
        list.getAdapter().onBindViewHolder(row, from);
        list.getAdapter().onBindViewHolder(row, to);
        return row.itemView;
    }

    /** Runs main-looper tasks until done holds (HTTP runs on real threads), failing after ~10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms sleep, about 10 s, checking done before each round.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle and check, so a reply that lands during the final sleep still counts.
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.getAsBoolean()) throw new AssertionError("backend reply not applied within 10 s");
    }
}
