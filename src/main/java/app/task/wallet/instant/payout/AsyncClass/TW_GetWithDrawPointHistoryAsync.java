/*
 * Loads point history of a given type and delivers it to the wallet, point history or refer
 * history screen. The constructor shows a progress dialog and builds a JSON body from the user
 * credentials, the caller's param, historyType and device fields. It then enqueues the call with
 * that body encrypted. The decrypted reply becomes TW_EarnedPointHistoryModel. historyType picks
 * the screen or fragment that receives it, and the status decides between delivering the data and
 * showing the server message. Every reply except a session expiry updates the stored token and
 * "EarnedPoints".
 */
package app.task.wallet.instant.payout.AsyncClass;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import app.task.wallet.instant.payout.APICall.TW_ApisClient;
import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Activity.TW_PointHistoryActivity;
import app.task.wallet.instant.payout.Activity.TW_ReferPointHistory;
import app.task.wallet.instant.payout.Activity.TW_WalletActivity;
import app.task.wallet.instant.payout.Model.TW_ApisResponse;
import app.task.wallet.instant.payout.Model.TW_EarnedPointHistoryModel;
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

public class TW_GetWithDrawPointHistoryAsync {

    public final Activity activity;
    public final TW_AESCipher cipher;
    /**
     * Kept for the callback, which compares it with "13" and "16" to choose a fragment of
     * TW_ReferPointHistory.
     */
    public final String historyType;

    public TW_GetWithDrawPointHistoryAsync(Activity execActivity, String historyType, String param) {
        activity = execActivity;
        cipher = new TW_AESCipher();
        this.historyType = historyType;
        try {
            // The dialog is closed in onResponse, in onFailure, or in the outer catch if the
            // request never starts.
            TW_CommonMethodsUtils.showProgressDialog(execActivity);
            JSONObject getParam_parms = new JSONObject();
            getParam_parms.put("LV5NJW7", TW_SharePreference.getInstance().getString("userId"));
            getParam_parms.put("SDFHJKI", TW_SharePreference.getInstance().getString("userToken"));
            // The caller's param and historyType are both sent to the server unchanged.
            getParam_parms.put("WX7NKF3", param);
            getParam_parms.put("MT4XFB7", historyType);

            //device data get
            getParam_parms.put("KX6PWB4", TW_SharePreference.getInstance().getString("AdID"));
            getParam_parms.put("RC2WLS8", Build.MODEL);
            getParam_parms.put("ST3Q2H7", Build.VERSION.RELEASE);
            getParam_parms.put("QJ4LIU8", TW_SharePreference.getInstance().getString("AppVersion"));
            getParam_parms.put("MT0THD0", TW_SharePreference.getInstance().getInt("totalOpen"));
            getParam_parms.put("WC4HXE7", TW_SharePreference.getInstance().getInt("todayOpen"));
            getParam_parms.put("HJSDHJKS", TW_CommonMethodsUtils.getDeviceData(activity));
            getParam_parms.put("QV9MRW3", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            //device data get
            int random = TW_CommonMethodsUtils.getRandomNumber();
            // The same random value also goes, as a string, into the second call argument.
            getParam_parms.put("RANDOM", random);
            TW_ApisInterface apisService = TW_ApisClient.getRetrofit().create(TW_ApisInterface.class);
            // The body JSON is encrypted and then encoded, like the reply and the wallet balance
            // request.
            Call<TW_ApisResponse> call = apisService.getPointHistory(TW_SharePreference.getInstance().getString("userToken"), String.valueOf(random), TW_AESCipher.bytesToHex(cipher.encrypt(getParam_parms.toString())));
            call.enqueue(new Callback<TW_ApisResponse>() {
                @Override
                public void onResponse(Call<TW_ApisResponse> call, Response<TW_ApisResponse> response) {
                    try {
                        TW_ApisResponse apisResponse = response.body();
                        // The dialog is dismissed before decrypting, so a null body or a failed
                        // decrypt still leaves no dialog open.
                        TW_CommonMethodsUtils.dismissProgressDialog();
                        Gson gson = new Gson();
                        String mainResponseData = new String(cipher.decrypt(apisResponse.getEncrypt()));
                        TW_EarnedPointHistoryModel historyModel = gson.fromJson(mainResponseData, TW_EarnedPointHistoryModel.class);
                        if (historyModel.getStatus().equals("5")) {
                            TW_CommonMethodsUtils.handleSessionExpired(activity);
                            // Returning here skips the token, points and screen updates, and also
                            // the in-app event trigger at the end.
                            return;
                        } else {
                            if (!(TW_CommonMethodsUtils.isStringNullOrEmpty(historyModel.getUserToken())))
                                TW_SharePreference.getInstance().putString("userToken", historyModel.getUserToken());
                            // Written for every reply other than "5" with no empty check, unlike
                            // the token above. The preference holds whatever getEarningPoint
                            // returns.
                            TW_SharePreference.getInstance().putString("EarnedPoints", historyModel.getEarningPoint());
                            // Statuses other than "0", "1", "2" and "5" update the preferences but
                            // show nothing.
                            if (historyModel.getStatus().equals("1")) {
                                // Types "13" and "16" require a TW_ReferPointHistory caller: "13"
                                // fills referPointFragment and "16" fills referUserFragment. With
                                // any other activity the cast throws ClassCastException, and the
                                // catch prints it.
                                if (historyType.equals("13") || historyType.equals("16")) {
                                    if (historyType.equals("13"))
                                        ((TW_ReferPointHistory) activity).pagerAdapter.referPointFragment.setData(historyModel);
                                    else
                                        ((TW_ReferPointHistory) activity).pagerAdapter.referUserFragment.setData(historyModel);
                                } else {
                                    // Other types go to TW_WalletActivity when it is the caller.
                                    // Otherwise the activity is cast to TW_PointHistoryActivity.
                                    if (activity instanceof TW_WalletActivity)
                                        ((TW_WalletActivity) activity).showPointHistory(historyModel);
                                    else
                                        ((TW_PointHistoryActivity) activity).showHistory(historyModel);

                                }
                            } else if (historyModel.getStatus().equals("0")) {

                                // Status "0" only shows the server message, and nothing is
                                // delivered to a screen.
                                TW_CommonMethodsUtils.showAlertDialog(
                                        activity,
                                        activity.getString(R.string.app_name),
                                        historyModel.getMessage(),
                                        false);
                            } else if (historyModel.getStatus().equals("2")) {
                                // Status "2" is routed exactly like "1", so the same screen or
                                // fragment receives the model.
                                if (historyType.equals("13") || historyType.equals("16")) {
                                    if (historyType.equals("13"))
                                        ((TW_ReferPointHistory) activity).pagerAdapter.referPointFragment.setData(historyModel);
                                    else
                                        ((TW_ReferPointHistory) activity).pagerAdapter.referUserFragment.setData(historyModel);
                                } else {
                                    if (activity instanceof TW_WalletActivity)
                                        ((TW_WalletActivity) activity).showPointHistory(historyModel);
                                    else
                                        ((TW_PointHistoryActivity) activity).showHistory(historyModel);

                                }
                            }
                        }
                        // Reached for every parsed reply except status "5", which returned above.
                        if (!(TW_CommonMethodsUtils.isStringNullOrEmpty(historyModel.getTigerInApp())))
                            FirebaseInAppMessaging.getInstance().triggerEvent(historyModel.getTigerInApp());
                    } catch (Exception e) {
                        // Decrypt, parse, cast, or null-status failures are only printed.
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call<TW_ApisResponse> call, Throwable t) {
                    TW_CommonMethodsUtils.dismissProgressDialog();
                    // A cancelled call shows no alert. The dialog is dismissed either way.
                    if (!call.isCanceled())
                        TW_CommonMethodsUtils.showAlertDialog(
                                activity,
                                activity.getString(R.string.app_name),
                                "Oops! This service is taking too much time to respond. please check your internet connection & try again.",
                                false);
                }
            });

        } catch (Exception e) {
            // Reached if building or encrypting the body throws, so no call was made and the
            // dialog is closed here.
            TW_CommonMethodsUtils.dismissProgressDialog();
            e.printStackTrace();
        }
    }


}
