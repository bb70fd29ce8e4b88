// Stand-in for the Google account chooser that Google Sign-In opens: no network, no accounts on
// the device; the person types an e-mail address, a name and optionally a photo URL. "Sign in"
// returns RESULT_OK with the extras "googleSignInAccount" (GoogleSignInAccount) and
// "googleSignInStatus" (Status.RESULT_SUCCESS); Back returns RESULT_CANCELED with
// Status.RESULT_CANCELED and no account. The id token is Base64 (URL-safe) of a JSON object
// {aud, email, name, picture}, which the FirebaseAuth stand-in reads back.
// Views: android.R.id.text1 e-mail, text2 name, edit photo URL, button1 "Sign in".
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Base64;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class AccountPickerActivity extends Activity {
    static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    static final String EXTRA_EMAIL_REQUESTED = "emailRequested";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back (or any other way out) leaves this result: cancelled, no account.
        setResult(RESULT_CANCELED, new Intent().putExtra("googleSignInStatus", Status.RESULT_CANCELED));

        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setFitsSystemWindows(true);

        TextView title = new TextView(this);
        title.setText("Choose an account");
        title.setTextSize(20);
        root.addView(title);

        EditText email = field(root, android.R.id.text1, "E-mail address",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        EditText name = field(root, android.R.id.text2, "Name",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        EditText photo = field(root, android.R.id.edit, "Photo URL (optional)",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);

        Button signIn = new Button(this);
        signIn.setId(android.R.id.button1);
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> {
            String emailText = email.getText().toString().trim();
            String nameText = name.getText().toString().trim();
            if (!Patterns.EMAIL_ADDRESS.matcher(emailText).matches()) {
                email.setError("Enter an e-mail address");
                return;
            }
            if (nameText.isEmpty()) {
                name.setError("Enter a name");
                return;
            }
            Intent request = getIntent();
            String clientId = request.getStringExtra(EXTRA_SERVER_CLIENT_ID);
            // An id token only when the options asked for one, with the e-mail only when asked.
            String idToken = clientId == null ? null : idToken(clientId,
                    request.getBooleanExtra(EXTRA_EMAIL_REQUESTED, false) ? emailText : null,
                    nameText, photo.getText().toString().trim());
            setResult(RESULT_OK, new Intent()
                    .putExtra("googleSignInAccount", new GoogleSignInAccount(idToken))
                    .putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
            finish();
        });
        root.addView(signIn);
        setContentView(root);
    }

    private EditText field(LinearLayout root, int id, String hint, int inputType) {
        EditText field = new EditText(this);
        field.setId(id);
        field.setHint(hint);
        field.setInputType(inputType);
        field.setSingleLine(true);
        root.addView(field);
        return field;
    }

    /**
     * A real Google id token is a signed JWT, three dot-separated parts with issuer, subject and
     * expiry claims; here it is only the Base64 claims object, so anything expecting a JWT must
     * not receive it.
     */
    private static String idToken(String clientId, String email, String name, String picture) {
        try {
            JSONObject claims = new JSONObject().put("aud", clientId).put("name", name);
            if (email != null) {
                claims.put("email", email);
            }
            if (!picture.isEmpty()) {
                claims.put("picture", picture);
            }
            return Base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8),
                    Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
