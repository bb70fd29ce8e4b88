/*
 * A shared request and reply helper for the async classes here. Each one subclasses it
 * anonymously, picks its flags and calls send once from its constructor. send builds the body,
 * shows the progress UI and enqueues the call with this same object as its callback, so the UI
 * opened in send is closed in onResponse or onFailure through dismiss. Subclasses change the
 * outcome only by overriding onReply (status "1") or onStatus (every status but "5"). The model
 * and the Head fields are both parsed from the one decrypted JSON string.
 */
package app.task.wallet.instant.payout.AsyncClass;

import android.app.Activity;

import app.task.wallet.instant.payout.APICall.TW_ApisClient;
import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Model.TW_ApisResponse;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_AESCipher;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One request and its reply: send puts the given keys and RANDOM in the body (hex-encrypted or
 * plain) and sends it with the Token header. The reply is decrypted and parsed into the model;
 * status "5" ends the session, any other goes to onStatus ("1" to onReply, else its message).
 * The flags pick the loader (LOADER, DIALOG or none), whether a non-empty userToken is stored
 * (TOKEN) and whether a non-empty tigerInApp triggers an in-app message (IN_APP).
 */
public class TW_ApiCallback<T> implements Callback<TW_ApisResponse> {
    /**
     * Bit flags that are combined with |. LOADER wins over DIALOG in both send and dismiss, so
     * LOADER | DIALOG = 3 shows and closes only the loader.
     */
    public static final int LOADER = 1, DIALOG = 2, TOKEN = 4, IN_APP = 8;

    /**
     * The interface method that sends the body: (api, Token header, Secret header, details).
     */
    public interface Request {
        /**
         * The lambda or method reference picks the endpoint. It receives the stored userToken as
         * token and the RANDOM value as secret, and may drop either; sign-in passes null for the
         * token.
         */
        Call<TW_ApisResponse> make(TW_ApisInterface api, String token, String secret, String details);
    }

    /**
     * The fields every reply carries, read without the model.
     */
    private static class Head {
        /**
         * Gson fills these fields from the same JSON as the model, so they are read even when T
         * does not declare them. A missing key leaves its field null.
         */
        String status, message, userToken, tigerInApp;
    }

    private final Activity activity;
    /**
     * One cipher per callback. It encrypts the body in send and decrypts every reply, including
     * replies to requests whose body was sent plain.
     */
    private final TW_AESCipher cipher = new TW_AESCipher();
    private final Class<T> type;
    private final int flags;

    public TW_ApiCallback(Activity activity, Class<T> type, int flags) {
        this.activity = activity;
        this.type = type;
        this.flags = flags;
    }

    /**
     * Call this once per object, because the progress UI shown here is closed only by the single
     * callback of the enqueued call. keysAndValues must come in key, value pairs. An odd count
     * throws at i + 1; the catch prints the error and dismisses the UI, and nothing is sent.
     */
    public void send(Request request, boolean encrypt, String... keysAndValues) {
        try {
            if ((flags & LOADER) != 0) {
                TW_CommonMethodsUtils.showProgressLoader(activity);
            } else if ((flags & DIALOG) != 0) {
                TW_CommonMethodsUtils.showProgressDialog(activity);
            }
            // For example, "taskType", "0", "page", "1" gives
            // {"taskType":"0","page":"1","RANDOM":n}, with RANDOM stored as a number, not a
            // string.
            JSONObject body = new JSONObject();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                body.put(keysAndValues[i], keysAndValues[i + 1]);
            }
            // The same value goes into the body and, as a string, into the secret argument of
            // make.
            int random = TW_CommonMethodsUtils.getRandomNumber();
            body.put("RANDOM", random);
            String details = encrypt ? TW_AESCipher.bytesToHex(cipher.encrypt(body.toString())) : body.toString();
            // A new service proxy is created for each request. The Token header is read from prefs
            // at send time, so a token stored by one reply is used by the next call.
            request.make(TW_ApisClient.getRetrofit().create(TW_ApisInterface.class),
                    TW_SharePreference.getInstance().getString("userToken"), String.valueOf(random), details).enqueue(this);
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
        }
    }

    @Override
    public void onResponse(Call<TW_ApisResponse> call, Response<TW_ApisResponse> response) {
        try {
            // Dismissed first, so the progress UI closes even when decryption or parsing below
            // throws.
            dismiss();
            // The reply is always decrypted, whatever encrypt was in send. A null body or a
            // decryption error throws into the catch, which only prints it, so no alert appears.
            String json = new String(cipher.decrypt(response.body().getEncrypt()));
            T model = new Gson().fromJson(json, type);
            Head head = new Gson().fromJson(json, Head.class);
            // "5" returns before the token step, onStatus and the in-app trigger, so none of them
            // run on an ended session.
            if (head.status.equals("5")) {
                TW_CommonMethodsUtils.handleSessionExpired(activity);
                return;
            }
            // The token is replaced only when TOKEN is set and the reply carries a non-empty one.
            // A reply without userToken keeps the stored token.
            if ((flags & TOKEN) != 0 && !TW_CommonMethodsUtils.isStringNullOrEmpty(head.userToken)) {
                TW_SharePreference.getInstance().putString("userToken", head.userToken);
            }
            // onStatus runs before the in-app trigger, so a screen change made in onReply happens
            // before the event fires.
            onStatus(model, head.status, head.message);
            if ((flags & IN_APP) != 0 && !TW_CommonMethodsUtils.isStringNullOrEmpty(head.tigerInApp)) {
                FirebaseInAppMessaging.getInstance().triggerEvent(head.tigerInApp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<TW_ApisResponse> call, Throwable t) {
        dismiss();
        // A cancelled call closes the progress UI silently. Any other failure shows the fixed
        // alert.
        if (!call.isCanceled()) {
            alert("Oops! This service is taking too much time to respond. please check your internet connection & try again.");
        }
    }

    /**
     * Hands on a reply whose status is not "5".
     */
    protected void onStatus(T model, String status, String message) {
        // Only "1" counts as success. Every other status, including "0", shows the server's
        // message and skips onReply.
        if (status.equals("1")) {
            onReply(model);
        } else {
            alert(message);
        }
    }

    /**
     * Empty by default. A subclass that overrides neither this nor onStatus only closes the
     * progress UI on success.
     */
    protected void onReply(T model) {
    }

    /**
     * Subclasses and overrides call this for every message. The dialog title is always the app
     * name.
     */
    protected void alert(String message) {
        TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name), message, false);
    }

    /**
     * Mirrors the choice made in send, so the same kind of progress UI is closed. With neither
     * flag set, nothing is dismissed.
     */
    protected void dismiss() {
        if ((flags & LOADER) != 0) {
            TW_CommonMethodsUtils.dismissProgressLoader();
        } else if ((flags & DIALOG) != 0) {
            TW_CommonMethodsUtils.dismissProgressDialog();
        }
    }
}
