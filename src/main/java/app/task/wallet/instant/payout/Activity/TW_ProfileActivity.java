/*
 * Runs the profile and settings screen, whose contents depend on whether the user is logged in.
 * When LoginPrefs reports a login, onCreate starts TW_GetProfileAsync and fills the name, email
 * and picture from the stored UserDetails. The account rows are then shown or hidden by the login
 * flag in TW_SharePreference. Rows open the privacy and terms pages, help, wallet and login
 * screens, or call the shared logout and delete-account helpers. showProfile takes a profile
 * reply, stores it with its user details and shows its HTML note.
 */
package app.task.wallet.instant.payout.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import app.task.wallet.instant.payout.AsyncClass.TW_GetProfileAsync;
import app.task.wallet.instant.payout.Model.TW_MainResponseModel;
import app.task.wallet.instant.payout.Model.TW_UserProfileDetails;
import app.task.wallet.instant.payout.Model.TW_UserProfileModel;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valmenex.LoginPrefs;

import de.hdodenhof.circleimageview.CircleImageView;

public class TW_ProfileActivity extends AppCompatActivity {
    /**
     * The last reply passed to showProfile.
     */
    public TW_UserProfileModel userProfile;
    public LinearLayout walletLayout,helpLayout, privacyLayout, termsLayout, logoutLayout, deleteLayout, profileLayout, loginLayout;
    public ImageView backButton;
    public CircleImageView profileImage;
    public AppCompatButton loginButton;
    public TextView nameView, emailView;

    /**
     * Loaded from LoginPrefs "UserDetails" in onCreate and replaced by showProfile. showProfile
     * does not rewrite the name and email views.
     */
    public TW_UserProfileDetails userDetails;
    public TW_MainResponseModel homeData;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        TW_CommonMethodsUtils.setupActivity(TW_ProfileActivity.this);
        // This copy of home data only decides whether the delete row appears. The privacy and
        // terms rows read HomeData again from TW_SharePreference when tapped.
        homeData = LoginPrefs.getObject("HomeData", new Gson(), TW_MainResponseModel.class);


        // The profile is fetched only when LoginPrefs.getBoolean("isLogin") is true.
        if (LoginPrefs.getBoolean("isLogin"))
            new TW_GetProfileAsync(TW_ProfileActivity.this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        backButton = findViewById(R.id.ivBack);
        helpLayout = findViewById(R.id.help);
        privacyLayout = findViewById(R.id.privacy);
        termsLayout = findViewById(R.id.terms);
        logoutLayout = findViewById(R.id.logout);
        deleteLayout = findViewById(R.id.delete);
        profileLayout = findViewById(R.id.layoutProfile1);
        loginLayout = findViewById(R.id.layoutLogin);
        nameView = findViewById(R.id.tvName);
        emailView = findViewById(R.id.tvEmail);
        loginButton = findViewById(R.id.btnLogin);
        profileImage = findViewById(R.id.ivProfilePic);
        walletLayout = findViewById(R.id.layoutwallet);

        if (LoginPrefs.getBoolean("isLogin")) {
            userDetails = LoginPrefs.getObject("UserDetails",new Gson(),TW_UserProfileDetails.class);
            // First and last name are joined with one space.
            nameView.setText(userDetails.getFirstName() + " " + userDetails.getLastName());
            emailView.setText(userDetails.getEmailId());
            // Glide loads the profile picture into the circular image view.
            Glide.with(TW_ProfileActivity.this).load(userDetails.getProfileImage()).into(profileImage);
        }

        backButton.setOnClickListener(view -> onBackPressed());

        privacyLayout.setOnClickListener(view -> {
            try {

                Intent intent = new Intent(TW_ProfileActivity.this, TW_WebViewActivity.class);
                // Reading the stored JSON at tap time uses whatever HomeData is saved then. Any
                // parse or null failure is caught and the page does not open.
                TW_MainResponseModel storedHomeData = new Gson().fromJson(TW_SharePreference.getInstance().getString("HomeData"), TW_MainResponseModel.class);
                intent.putExtra("URL", storedHomeData.getPrivacyPolicy());
                intent.putExtra("Title",getResources().getString(R.string.privacy_policy));
                intent.putExtra("Source","UserConsent");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        termsLayout.setOnClickListener(view -> {
            try {
                Intent intent = new Intent(TW_ProfileActivity.this, TW_WebViewActivity.class);
                TW_MainResponseModel storedHomeData = new Gson().fromJson(TW_SharePreference.getInstance().getString("HomeData"), TW_MainResponseModel.class);
                // Same extras as the privacy row, but with the terms URL and title.
                intent.putExtra("URL", storedHomeData.getTermsConditionUrl());
                intent.putExtra("Title",getResources().getString(R.string.app_terms));
                intent.putExtra("Source","UserConsent");
                startActivity(intent);
            } catch (Exception e) {
                e.getMessage();
                e.printStackTrace();
            }
        });

        logoutLayout.setOnClickListener(view -> {
            try {
                // Logout is handed to the shared helper with this activity; exceptions are
                // printed.
                TW_CommonMethodsUtils.logout(TW_ProfileActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        deleteLayout.setOnClickListener(view -> {
            try {
                // Account deletion is handed to the shared helper; exceptions are printed.
                TW_CommonMethodsUtils.deleteAccount(TW_ProfileActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        loginButton.setOnClickListener(view -> {
            try {
                startActivity(new Intent(TW_ProfileActivity.this,TW_LoginActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        helpLayout.setOnClickListener(view -> startActivity(new Intent(TW_ProfileActivity.this, TW_HelpFQAActivity.class)));

        walletLayout.setOnClickListener(view -> startActivity(new Intent(TW_ProfileActivity.this, TW_WalletActivity.class)));

        TW_SharePreference.getInstance().getBoolean("isLogin");

        // Visibility follows TW_SharePreference's login flag, while the profile fetch and the name
        // fill above follow LoginPrefs.
        if (TW_SharePreference.getInstance().getBoolean("isLogin")) {
            walletLayout.setVisibility(View.VISIBLE);
            logoutLayout.setVisibility(View.VISIBLE);
            profileLayout.setVisibility(View.VISIBLE);
            logoutLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);

            // The delete row is shown only when the flag is exactly "1". Otherwise it keeps the
            // visibility set in the layout.
            if (!TW_CommonMethodsUtils.isStringNullOrEmpty(homeData.getIsShowAccountDeleteOption()) &&
                    homeData.getIsShowAccountDeleteOption().equals("1"))
                deleteLayout.setVisibility(View.VISIBLE);

        } else {
            // Logged-out users see only the login section.
            walletLayout.setVisibility(View.GONE);
            profileLayout.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the reply and its user details, then shows the reply's HTML note. Failures are
     * printed and the screen stays as built in onCreate.
     */
    public final void showProfile(TW_UserProfileModel userProfile) {
        this.userProfile = userProfile;
        this.userDetails = userProfile.getUserDetails();

        try {
            // The note view is made visible only when the note is non-empty.
            if (userProfile != null && !TW_CommonMethodsUtils.isStringNullOrEmpty(userProfile.getHomeNote())){
                WebView web = findViewById(R.id.webNote);
                web.getSettings().setJavaScriptEnabled(true);
                web.setVisibility(View.VISIBLE);
                web.loadDataWithBaseURL(null, userProfile.getHomeNote(), "text/html", "UTF-8", null);
            }
        }catch (Exception e){
            try {
                e.printStackTrace();
            }catch (Exception e2){
                e2.printStackTrace();
            }
        }
    }
}
