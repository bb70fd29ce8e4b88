/*
 * Runs the sign-in screen, which offers Google sign-in exchanged for a Firebase credential, a skip
 * path to the main screen, a consent checkbox with links to policy pages, and an optional referral
 * code field. onCreate first closes the app when developer settings are on and a root sign is
 * found, then wires the views and builds the Google client. Tapping sign-in launches the Google
 * intent. Its result callback turns the account into a Firebase sign-in, copies email, photo and
 * name into the shared request model, signs out of both services and hands the model to
 * TW_SigninAsyncClass. Any failure dismisses the loader and signs out of both.
 */
package app.task.wallet.instant.payout.Activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.task.wallet.instant.payout.APIValue.TW_RequestModel;
import app.task.wallet.instant.payout.AsyncClass.TW_SigninAsyncClass;
import app.task.wallet.instant.payout.Model.TW_MainResponseModel;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class TW_LoginActivity extends AppCompatActivity {
    public ImageView signInButton;
    public TextView skipButton;
    /**
     * Filled field by field in the Firebase completion callback and then passed whole to
     * TW_SigninAsyncClass, so it carries whatever the last successful sign-in set.
     */
    public TW_RequestModel requestModel;
    public FirebaseAuth auth;
    public EditText referCodeInput;
    public CheckBox agreeCheckBox;
    public TextView clickableText;
    /**
     * Built at the end of onCreate, and read later by the sign-in click and by every sign-out path
     * in the result callback.
     */
    public GoogleSignInClient googleSignInClient;
    /**
     * Registered in a field initializer, so registration happens when the activity is constructed,
     * before it is started, as registerForActivityResult requires.
     */
    public final ActivityResultLauncher<Intent> signInLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                Intent data = result.getData();
                GoogleSignInResult signInResult;
                // A cancelled or empty result has no intent, so it is mapped to an internal-error
                // status and takes the failure path below.
                if (data == null) {
                    signInResult = new GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR);
                } else {
                    Status status = data.getParcelableExtra("googleSignInStatus");
                    GoogleSignInAccount signInAccount = data.getParcelableExtra("googleSignInAccount");
                    // When the account extra is missing, the status sent back is kept so the
                    // thrown ApiException carries its code, with internal error used if that is
                    // absent too.
                    if (signInAccount == null) {
                        signInResult = new GoogleSignInResult(null, status != null ? status : Status.RESULT_INTERNAL_ERROR);
                    } else {
                        signInResult = new GoogleSignInResult(signInAccount, Status.RESULT_SUCCESS);
                    }
                }
                // Wrapping the result in a Task lets getResult(ApiException.class) throw on any
                // failure status, which sends control to the outer catch.
                Task<GoogleSignInAccount> task =
                        signInResult.getStatus().isSuccess() && signInResult.getSignInAccount() != null ? Tasks.forResult(signInResult.getSignInAccount()) :
                                Tasks.forException(ApiExceptionUtil.fromStatus(signInResult.getStatus()));
                try {
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    String idToken = account.getIdToken();
                    AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
                    // The listener is scoped to this activity and runs later on the main thread,
                    // after the loader below has been shown.
                    auth.signInWithCredential(credential).addOnCompleteListener(this, authTask -> {
                        try {
                            if (authTask.isSuccessful()) {
                                // The user is captured before both sign-outs, and its email, photo
                                // and name are then read from that captured object. The app keeps
                                // no Firebase or Google session.
                                FirebaseUser firebaseUser = auth.getCurrentUser();
                                FirebaseAuth.getInstance().signOut();
                                googleSignInClient.signOut();
                                if (firebaseUser.getEmail() != null) {
                                    requestModel.setEmailId(firebaseUser.getEmail());
                                }
                                if (firebaseUser.getPhotoUrl() != null) {
                                    // The photo's size part "s96-c" is replaced with "s256-c".
                                    requestModel.setProfileImage(firebaseUser.getPhotoUrl().toString().trim().replace("s96-c", "s256-c"));
                                }
                                // Only the first two words are used. For example, "Ann Marie
                                // Smith" gives first name "Ann" and last name "Marie", and a
                                // single word such as "Ann" gives an empty last name.
                                if (firebaseUser.getDisplayName().trim().contains(" ")) {
                                    String[] nameSplit = firebaseUser.getDisplayName().trim().split(" ");
                                    requestModel.setFirstName(nameSplit[0]);
                                    requestModel.setLastName(nameSplit[1]);
                                } else {
                                    requestModel.setFirstName(firebaseUser.getDisplayName());
                                    requestModel.setLastName("");
                                }
                                // The loader is dismissed before the sign-in request object is
                                // created, so that request handles its own progress if it shows
                                // any.
                                TW_CommonMethodsUtils.dismissProgressLoader();
                                new TW_SigninAsyncClass(this, requestModel);
                            } else {
                                TW_CommonMethodsUtils.dismissProgressLoader();
                                FirebaseAuth.getInstance().signOut();
                                googleSignInClient.signOut();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    // This runs right after the listener is attached, so the loader is visible
                    // while the Firebase call is pending. Both completion branches dismiss it.
                    TW_CommonMethodsUtils.showProgressLoader(TW_LoginActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    TW_CommonMethodsUtils.dismissProgressLoader();
                    FirebaseAuth.getInstance().signOut();
                    googleSignInClient.signOut();
                }
            });
    public static final int defaultCode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_login);

        //CHECK FOR DEVELOPER MODE AND ROOT ON ANDROID
        if (Settings.Global.getInt(getContentResolver(), "development_settings_enabled", 0) == 1) {
            boolean rooted = false;
            String buildTags = Build.TAGS;
            // Three tests are applied in order, and each later one runs only if the earlier ones
            // found nothing: a test-keys build tag, then a known su file path, then a "which su"
            // lookup.
            if (buildTags != null && buildTags.contains("test-keys")) {
                rooted = true;
            } else {
                String[] suPaths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                        "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                        "/system/bin/failsafe/su", "/data/local/su"};
                for (String suPath : suPaths) {
                    if (new File(suPath).exists()) {
                        rooted = true;
                        break;
                    }
                }
                if (!rooted) {
                    // Root is also assumed when "which su" prints a path
                    Process process = null;
                    try {
                        process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
                        // Only the first output line is read. An empty output gives null and so
                        // "not rooted", and any failure to start the process is also treated as
                        // not rooted.
                        rooted = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine() != null;
                    } catch (Throwable t) {
                        rooted = false;
                    } finally {
                        if (process != null) {
                            process.destroy();
                        }
                    }
                }
            }
            if (rooted) {
                Toast.makeText(TW_LoginActivity.this, "Turn off your Developer Mode", Toast.LENGTH_SHORT).show();
                // finishAffinity closes every activity in this task, but the rest of onCreate
                // still runs in this call.
                finishAffinity();
            }
        }

        //SET GLOBAL VARIABLES ID
        signInButton = findViewById(R.id.btSignIn);
        referCodeInput = findViewById(R.id.etReferCode);
        agreeCheckBox = findViewById(R.id.cbAgree);
        clickableText = findViewById(R.id.clickable);
        skipButton = findViewById(R.id.btnSkip);

        //SETUP TEXTVIEW FOR CLICKABLE TERMS+PRIVACY TEXT
        String text = getString(R.string.i_agree_terms);
        SpannableString spannableString = new SpannableString(text);
        // Consent is stored under "isUserConsentAccepted" and restored here, and each toggle
        // writes it back at once.
        agreeCheckBox.setChecked(TW_SharePreference.getInstance().getBoolean("isUserConsentAccepted"));
        agreeCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> TW_SharePreference.getInstance().putBoolean("isUserConsentAccepted", isChecked));
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                try {
                    Intent intent = new Intent(TW_LoginActivity.this, TW_WebViewActivity.class);
                    // The policy URL comes from the "HomeData" JSON saved in preferences. If that
                    // data is missing or cannot be parsed, the exception is caught and the tap
                    // does nothing.
                    intent.putExtra("URL", new Gson().fromJson(TW_SharePreference.getInstance().getString("HomeData"), TW_MainResponseModel.class).getPrivacyPolicy());
                    intent.putExtra("Title", getResources().getString(R.string.privacy_policy));
                    intent.putExtra("Source", "UserConsent");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Both spans share this orange, underlined style, so the two link ranges look
                // alike.
                ds.setColor(getResources().getColor(R.color.orange));
                ds.setUnderlineText(true);
            }
        };

        // Your second clickable text
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                try {
                    Intent intent = new Intent(TW_LoginActivity.this, TW_WebViewActivity.class);
                    // This link mirrors the privacy link but reads the terms URL from the same
                    // saved "HomeData" JSON.
                    intent.putExtra("URL", new Gson().fromJson(TW_SharePreference.getInstance().getString("HomeData"), TW_MainResponseModel.class).getTermsConditionUrl());
                    intent.putExtra("Title", getResources().getString(R.string.app_terms));
                    intent.putExtra("Source", "UserConsent");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.orange));
                ds.setUnderlineText(true);
            }
        };

        // The span ranges are fixed character offsets into the i_agree_terms string, 6 to 20 and
        // 25 to 43. Any change to that text, or a translation, needs these offsets updated to
        // match.
        spannableString.setSpan(clickableSpan1, 6, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, 25, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickableText.setText(spannableString);
        // LinkMovementMethod is what routes taps inside the TextView to the ClickableSpans.
        // Without it the spans draw as links but do not respond.
        clickableText.setMovementMethod(LinkMovementMethod.getInstance());

        //SETUP FOR REFER CODE
        referCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The update is posted because beforeTextChanged fires before the edit is applied.
                // Running it later reads the new text, giving 0.2 spacing when the text is
                // non-empty and 0 when it is empty.
                referCodeInput.post(() -> {
                    referCodeInput.setLetterSpacing(referCodeInput.getText().toString().length() > 0 ? 0.2f : 0f);
                });
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // A referral code saved under "ReferData" is prefilled here. The setText call also fires
        // the watcher above, so the spacing applies to the prefilled code.
        if (TW_SharePreference.getInstance().getString("ReferData").length() > 0) {
            try {
                referCodeInput.setText(TW_SharePreference.getInstance().getString("ReferData"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        skipButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, TW_MainActivity.class);
            startActivity(intent);
            // finishAffinity clears this screen and the rest of the task, so Back from the main
            // screen does not return to login.
            finishAffinity();
        });

        //SETUP FOR SIGN IN
        signInButton.setOnClickListener(view -> {
            // googleSignInClient is assigned further down in onCreate. This is safe only because
            // the click can occur only after onCreate has finished.
            Intent signInIntent = googleSignInClient.getSignInIntent();
            signInLauncher.launch(signInIntent);
        });
        auth = FirebaseAuth.getInstance();
        // Signing out here clears any Firebase session left from an earlier run before a new
        // sign-in starts.
        auth.signOut();
        requestModel = new TW_RequestModel();
        GoogleSignInOptions.Builder gsoBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        // Requesting an ID token is required, because the callback builds the Firebase credential
        // from account.getIdToken().
        gsoBuilder.requestIdToken(getString(R.string.default_web_client_id));
        gsoBuilder.requestEmail();
        GoogleSignInOptions gso = gsoBuilder.build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
    }
}
