package app.net;

import io.adjump.offerwall.ui.adJumpMainActivity;

import java.io.IOException;
import java.util.HashSet;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads the "uuid" from a successful response and passes it, together with the
 * captured values, to the activity; on an unsuccessful response the uuid is null.
 */
public final class AdJumpResponseCallback implements Callback {

    public final String appId;
    public final String clickId;
    public final String offerName;
    public final int rewardCode;
    public final int slotIndex;
    public final String source;
    public final String userToken;
    public final adJumpMainActivity activity;

    /**
     * A network failure never reaches activity.I; nothing is reported.
     */
    @Override
    public final void onFailure(Call call, Throwable throwable) {
    }

    @Override
    public final void onResponse(Call call, Response response) {
        String body;
        String uuid;
        // Retrofit counts only HTTP 200 to 299 as successful.
        if (response.isSuccessful()) {
            try {
                // string() reads the whole body and can be called only once.
                body = ((ResponseBody) response.body()).string();
                try {
                    // A missing key gives the fallback text, so activity.I sees a null uuid only
                    // from the unsuccessful branch.
                    uuid = new JSONObject(body).optString("uuid", "No UUID Found");
                    adJumpMainActivity activity = this.activity;
                    // Numbers go out as decimal strings, e.g. slotIndex 3 becomes "3".
                    String slot = String.valueOf(this.slotIndex);
                    String clickId = this.clickId;
                    String reward = String.valueOf(this.rewardCode);
                    String appId = this.appId;
                    String userToken = this.userToken;
                    String offerName = this.offerName;
                    String source = this.source;
                    HashSet hashSet = adJumpMainActivity.r;
                    // Argument order is the constructor's order without the activity, with uuid
                    // appended last.
                    activity.I(slot, clickId, reward, appId, userToken, offerName, source, uuid);
                } catch (JSONException e) {
                    // Malformed JSON is rethrown unchecked and activity.I is not called.
                    throw new RuntimeException(e);
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        } else {
            adJumpMainActivity activity = this.activity;
            String slot = String.valueOf(this.slotIndex);
            String clickId = this.clickId;
            String reward = String.valueOf(this.rewardCode);
            String appId = this.appId;
            String userToken = this.userToken;
            String offerName = this.offerName;
            String source = this.source;
            HashSet hashSet = adJumpMainActivity.r;
            // Any non-2xx status still calls activity.I, with a null uuid.
            activity.I(slot, clickId, reward, appId, userToken, offerName, source, null);
        }
    }

    /**
     * Values are stored as given; none is checked for null.
     */
    public AdJumpResponseCallback(adJumpMainActivity activity, int slotIndex, String clickId, int rewardCode, String appId, String userToken, String offerName, String source) {
        this.activity = activity;
        this.slotIndex = slotIndex;
        this.clickId = clickId;
        this.rewardCode = rewardCode;
        this.appId = appId;
        this.userToken = userToken;
        this.offerName = offerName;
        this.source = source;
    }
}
