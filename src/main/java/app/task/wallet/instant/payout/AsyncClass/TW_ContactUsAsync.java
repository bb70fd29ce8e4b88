/*
 * Submits a help or contact message, with an optional image, and reports the result on
 * TW_HelpContactusActivity. The constructor shows a progress loader and builds a JSON object from
 * the form fields, stored user values and device values. It sends that JSON as one multipart body
 * part, with the image as an optional "image1" part, through submitFeedback with the token and a
 * random number. The reply is decrypted and parsed into TW_HelpQAModel, and its status picks what
 * follows. "5" expires the session, "1" returns RESULT_OK with a ticketId and shows a success
 * dialog, and "0" or "2" shows the server's message in an alert. The loader is dismissed in
 * onResponse, onFailure and the outer catch.
 */
package app.task.wallet.instant.payout.AsyncClass;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import app.task.wallet.instant.payout.APICall.TW_ApisClient;
import app.task.wallet.instant.payout.APICall.TW_ApisInterface;
import app.task.wallet.instant.payout.Activity.TW_HelpContactusActivity;
import app.task.wallet.instant.payout.Model.TW_ApisResponse;
import app.task.wallet.instant.payout.Model.TW_HelpQAModel;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_AESCipher;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TW_ContactUsAsync {

    public final Activity activity;
    public final TW_AESCipher cipher;
    /**
     * Kept so the callback can decide whether to log analytics events: they are logged only when
     * the category is null or empty.
     */
    public final String category;
    /**
     * Filled once in the constructor and read only there to build the request body.
     */
    public JSONObject params;

    public TW_ContactUsAsync(TW_HelpContactusActivity activity, String name, String mobileno, String email, final String imgPath, final String subject, final String description, final String category, final String extra1) {
        this.activity = activity;
        cipher = new TW_AESCipher();
        this.category = category;
        try {
            // The loader is shown before any work, so each exit path below has to dismiss it.
            TW_CommonMethodsUtils.showProgressLoader(activity);
            params = new JSONObject();
            params.put("AW8GAX5", subject);
            params.put("PY4YEA1", description);
            params.put("AL3SXM2", category);
            params.put("OO6CAL0", extra1);
            params.put("AM8ROP5", TW_SharePreference.getInstance().getInt("totalOpen"));
            params.put("CZ1EPK8", TW_SharePreference.getInstance().getInt("todayOpen"));
            params.put("LB9JSB7", TW_SharePreference.getInstance().getString("AdID"));
            params.put("KW6HRJ4", TW_SharePreference.getInstance().getString("AppVersion"));
            params.put("US2YNH4", Build.MODEL);
            params.put("ZK9ABF3", TW_SharePreference.getInstance().getString("userId"));
            params.put("ERRTYU", TW_SharePreference.getInstance().getString("userToken"));
            params.put("NR6PXQ7", name);
            params.put("ZP9BWN3", email);
            params.put("KL47H0N", mobileno);
            params.put("YE4YSN9", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // RANDOM is put before the fields are serialized, so the body carries the value sent
            // as the Secret header.
            int random = TW_CommonMethodsUtils.getRandomNumber();
            params.put("RANDOM", random);
            // The JSON text itself becomes a body part with a multipart/form-data media type; it
            // does not pass through the cipher here.
            RequestBody attachmentBody = RequestBody.create(MediaType.parse("multipart/form-data"), params.toString());
            MultipartBody.Part multiPart = null;
            // With a null path no file part is sent and multiPart stays null. An error building
            // the file part is only printed, and the message is still submitted without an image.
            if (imgPath != null) {
                try {
                    File file = new File(imgPath);
                    RequestBody requestImageFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    // The part is named "image1" and keeps the file's own name.
                    multiPart = MultipartBody.Part.createFormData("image1", file.getName(), requestImageFile);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            TW_ApisInterface apiService =
                    TW_ApisClient.getRetrofit().create(TW_ApisInterface.class);
            Call<TW_ApisResponse> call =
                    apiService.submitFeedback(TW_SharePreference.getInstance().getString("userToken"), String.valueOf(random), attachmentBody, multiPart);
            call.enqueue(new Callback<TW_ApisResponse>() {
                @Override
                public void onResponse(Call<TW_ApisResponse> call, Response<TW_ApisResponse> response) {
                    try {
                        // The loader is dismissed first, so it is gone before any dialog and even
                        // if decoding then throws.
                        TW_CommonMethodsUtils.dismissProgressLoader();
                        TW_ApisResponse apisResponse = response.body();
                        // A reply with no body makes this throw; the outer catch prints it and
                        // nothing more is shown.
                        final String jsonData = new String(cipher.decrypt(apisResponse.getEncrypt()));
                        Gson gson = new Gson();
                        final TW_HelpQAModel responseModel =
                                gson.fromJson(jsonData, TW_HelpQAModel.class);
                        Log.e("Data1", " " + responseModel.getStatus());
                        try {
                            // The inner try keeps a failure in status handling, such as a null
                            // status, from reaching the outer catch; both only print.
                            if (responseModel.getStatus().equals("5")) {
                                TW_CommonMethodsUtils.handleSessionExpired(activity);
                            } else {
                                if (!TW_CommonMethodsUtils.isStringNullOrEmpty(responseModel.getUserToken())) {
                                    TW_SharePreference.getInstance().putString("userToken", responseModel.getUserToken());
                                }
                                // On "1" the activity's result is set to RESULT_OK with the ticket
                                // id before the success dialog appears, so whatever opened this
                                // screen receives the id when it finishes.
                                if (responseModel.getStatus().equals("1")) {
                                    // Logging depends on the category. For example, an empty
                                    // category logs "Submit Feedback -> Success", while a category
                                    // of "Payment" logs nothing.
                                    if (TW_CommonMethodsUtils.isStringNullOrEmpty(category)) {
                                        TW_CommonMethodsUtils.logEvent(activity, "TaskWallet_Feedback", "Submit Feedback -> Success");
                                    }
                                    Intent intent = new Intent();
                                    intent.putExtra("ticketId", responseModel.getTicketId());
                                    activity.setResult(Activity.RESULT_OK, intent);
                                    TW_CommonMethodsUtils.showSuccessDialog(activity, activity.getString(R.string.app_name), responseModel.getMessage(), true);
                                } else if (responseModel.getStatus().equals("0")) {
                                    if (TW_CommonMethodsUtils.isStringNullOrEmpty(category))
                                        TW_CommonMethodsUtils.logEvent(activity, "TaskWallet_Feedback", "Submit Feedback -> Fail");
                                    TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name), responseModel.getMessage(), false);
                                } else if (responseModel.getStatus().equals("2")) {
                                    TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name), responseModel.getMessage(), false);
                                }
                                // A non-empty value fires a Firebase In-App Messaging event of
                                // that name after any dialog.
                                if (!TW_CommonMethodsUtils.isStringNullOrEmpty(responseModel.getTigerInApp())) {
                                    FirebaseInAppMessaging.getInstance().triggerEvent(responseModel.getTigerInApp());
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<TW_ApisResponse> call, Throwable t) {
                    // The loader is dismissed before the cancel check, so a cancelled call also
                    // clears it.
                    TW_CommonMethodsUtils.dismissProgressLoader();
                    if (!call.isCanceled()) {
                        TW_CommonMethodsUtils.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception ex) {
            // Reached when building the request fails before enqueue. No callback will run, so the
            // loader is dismissed here.
            ex.printStackTrace();
            TW_CommonMethodsUtils.dismissProgressLoader();
        }
    }
}
