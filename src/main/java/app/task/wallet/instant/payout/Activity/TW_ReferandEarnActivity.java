/*
 * Referral screen that shows the user's invite count, referral income, referral code and an
 * optional HTML note, and lets them share an invite. When logged in, it starts TW_GetReferAsync
 * with this activity, and showReferData fills the views and stores the response in referResponse.
 * The share buttons, the how-it-works sheet and the permission callback all read that field. A
 * share goes from a button, which sets str_type, through shareRefer (login and storage-permission
 * checks) to shareContent. shareContent either sends a cached image, starts a download of it, or
 * sends text only.
 */
package app.task.wallet.instant.payout.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Adapter.TW_ReferHelperAdapter;
import app.task.wallet.instant.payout.AsyncClass.TW_DownloadShareImageAsync;
import app.task.wallet.instant.payout.AsyncClass.TW_GetReferAsync;
import app.task.wallet.instant.payout.Model.TW_MainResponseModel;
import app.task.wallet.instant.payout.Model.TW_ReferResponseModel;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import com.google.gson.Gson;
import com.valmenex.LoginPrefs;

import java.io.File;

/**
 * Activity whose public fields are read and written by its listeners and by the static shareRefer,
 * which receives the activity as a parameter.
 */
@SuppressLint("ByteOrderMark")
public class TW_ReferandEarnActivity extends AppCompatActivity {
    public ImageView backButton, imgHistory, imgcopy, imgWhatsApp, imgTelegram, imgMore, howItWorks;
    public LinearLayout lylPoint, layoutInvite, layoutIncome, layoutInviteNo, layoutLogin;
    public TextView txtInviteNo, txtIncome, txtInviteCode, txtInviteNow, txtpoints;
    public static final int ZERO = 0;
    /**
     * Chooses the share target read by shareContent: "1" targets the Telegram package, "2" targets
     * the WhatsApp package, and any other value opens a system chooser. Each share button sets it
     * just before calling shareRefer.
     */
    public String str_type = "0";
    public ScrollView scroll;
    /**
     * Null until showReferData runs; it supplies the share messages, share image URL and
     * how-it-works steps.
     */
    public TW_ReferResponseModel referResponse;
    public TW_MainResponseModel mainResponse;
    /**
     * Holds the message chosen before the storage-permission prompt, so onRequestPermissionsResult
     * can share the same text once access is granted.
     */
    public String shareMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referand_earn);
        TW_CommonMethodsUtils.setupActivity(this);
        // Home data deserialized with Gson from the "HomeData" preference; refreshPoints reads its
        // task balance.
        mainResponse = LoginPrefs.getObject("HomeData", new Gson(), TW_MainResponseModel.class);

        backButton = findViewById(R.id.ivback);
        lylPoint = findViewById(R.id.lylpoints);
        txtpoints = findViewById(R.id.txtpoint);
        imgHistory = findViewById(R.id.imgHistory);

        txtInviteNo = findViewById(R.id.txtInviteNo);
        txtIncome = findViewById(R.id.txtIncome);
        txtInviteCode = findViewById(R.id.txtInviteCode);
        imgcopy = findViewById(R.id.imgcopy);
        txtInviteNow = findViewById(R.id.txtInviteNow);

        imgWhatsApp = findViewById(R.id.imgWhatsApp);
        imgTelegram = findViewById(R.id.imgTelegram);
        imgMore = findViewById(R.id.imgMore);
        layoutInvite = findViewById(R.id.layoutInvite);
        layoutInviteNo = findViewById(R.id.layoutInviteNo);
        layoutIncome = findViewById(R.id.layoutIncome);
        layoutLogin = findViewById(R.id.layoutLogin);
        howItWorks = findViewById(R.id.howItWorks);
        scroll = findViewById(R.id.scroll);

        mainResponse = LoginPrefs.getObject("HomeData", new Gson(), TW_MainResponseModel.class);

        // Only logged-in users trigger the referral request. Guests see the scroll view right
        // away, with the login prompt in place of the invite panel.
        if (LoginPrefs.getBoolean("isLogin")) {
            new TW_GetReferAsync(TW_ReferandEarnActivity.this);
        } else {
            scroll.setVisibility(View.VISIBLE);
            layoutLogin.setVisibility(View.VISIBLE);
            layoutInvite.setVisibility(View.GONE);
        }

        refreshPoints();

        // Tapping the points badge opens the wallet when logged in; otherwise it shows the shared
        // login dialog.
        lylPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginPrefs.getBoolean("isLogin")) {
                    Intent i = new Intent(TW_ReferandEarnActivity.this, TW_WalletActivity.class);
                    startActivity(i);
                } else {
                    TW_CommonMethodsUtils.showLoginDialog(TW_ReferandEarnActivity.this);
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Builds a fresh Dialog on each tap, styled as a bottom sheet, listing the steps from
        // referResponse.
        howItWorks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int themeId = ZERO;
                Dialog dialog = new Dialog(TW_ReferandEarnActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.refer_bottom_sheet_layout);
                ImageView close = dialog.findViewById(R.id.close);
                RecyclerView rcyOffer = dialog.findViewById(R.id.recyclerViewTask_refer);


                dialog.show();
                // These window settings come after show(): full width, wrap-content height, a
                // custom background, an animation and bottom gravity make the plain Dialog look
                // like a sheet.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //Controlling width and height.
                dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_dialog));
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                // The list is bound only when there are steps. Otherwise, or before the referral
                // data has arrived, the sheet opens with an empty list.
                if (referResponse != null && referResponse.getHowToWork() != null && referResponse.getHowToWork().size() > 0) {
                    TW_ReferHelperAdapter adapter = new TW_ReferHelperAdapter(TW_ReferandEarnActivity.this, referResponse.getHowToWork());
                    rcyOffer.setLayoutManager(new LinearLayoutManager(TW_ReferandEarnActivity.this, RecyclerView.VERTICAL, false));
                    rcyOffer.setAdapter(adapter);
                }
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }

                });
            }
        });
        // Copies the displayed referral code, trimmed, as plain text to the clipboard.
        imgcopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied Text", txtInviteCode.getText().toString().trim());
                clipboard.setPrimaryClip(clip);
                TW_CommonMethodsUtils.showToast(TW_ReferandEarnActivity.this, "Copied!");
            }
        });

        // The generic share button and the "more" icon both use the default message with type "0",
        // which opens a chooser.
        txtInviteNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str_type = "0";
                shareRefer(TW_ReferandEarnActivity.this, referResponse.getShareMessage());
            }
        });
        // Telegram gets its own message text and type "1", so shareContent sends the intent
        // straight to that package.
        imgTelegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str_type = "1";
                shareRefer(TW_ReferandEarnActivity.this, referResponse.getShareMessageTelegram());
            }
        });
        // WhatsApp gets its own message text and type "2".
        imgWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str_type = "2";
                shareRefer(TW_ReferandEarnActivity.this, referResponse.getShareMessageWhatsApp());
            }
        });
        imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str_type = "0";
                shareRefer(TW_ReferandEarnActivity.this, referResponse.getShareMessage());
            }
        });
        // The history icon, the income panel and the invite-count panel all open the same referral
        // point history, and each requires login.
        imgHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginPrefs.getBoolean("isLogin")) {
                    Intent i = new Intent(TW_ReferandEarnActivity.this, TW_ReferPointHistory.class);
                    startActivity(i);
                } else {
                    TW_CommonMethodsUtils.showLoginDialog(TW_ReferandEarnActivity.this);
                }
            }
        });
        layoutIncome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginPrefs.getBoolean("isLogin")) {
                    Intent i = new Intent(TW_ReferandEarnActivity.this, TW_ReferPointHistory.class);
                    startActivity(i);
                } else {
                    TW_CommonMethodsUtils.showLoginDialog(TW_ReferandEarnActivity.this);
                }
            }
        });
        layoutInviteNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginPrefs.getBoolean("isLogin")) {
                    Intent i = new Intent(TW_ReferandEarnActivity.this, TW_ReferPointHistory.class);
                    startActivity(i);
                } else {
                    TW_CommonMethodsUtils.showLoginDialog(TW_ReferandEarnActivity.this);
                }

            }
        });
        // The login button sits in the layout shown to logged-out users; a failure to start the
        // login screen is only logged.
        AppCompatButton btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(TW_ReferandEarnActivity.this, TW_LoginActivity.class);
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Example: with earned points "120" and a task balance whose dialog flag equals "1", the text
     * is "120 + " followed by getTaskBalanceText(). If the flag is "0" or null, or the user is
     * logged out, only "120" is shown.
     */
    public void refreshPoints() {
        if (LoginPrefs.getBoolean("isLogin") && mainResponse.getTaskBalance() != null && mainResponse.getTaskBalance().getIsTaskBalanceDialog() != null && mainResponse.getTaskBalance().getIsTaskBalanceDialog().equals("1")) {
            txtpoints.setText(TW_SharePreference.getInstance().getEarnedPoints() + " + " + TW_CommonMethodsUtils.getTaskBalanceText());
        } else {
            txtpoints.setText(TW_SharePreference.getInstance().getEarnedPoints());
        }
    }

    /**
     * Takes the referral response and stores it before touching views, so later share taps and the
     * sheet see it. The login state picks which of the login and invite panels is visible.
     */
    public void showReferData(TW_ReferResponseModel refferResponse) {
        this.referResponse = refferResponse;
        layoutLogin.setVisibility(LoginPrefs.getBoolean("isLogin") ? View.GONE : View.VISIBLE);
        layoutInvite.setVisibility(LoginPrefs.getBoolean("isLogin") ? View.VISIBLE : View.GONE);
        txtInviteNow.setText(referResponse.getBtnName());
        txtInviteNo.setText(referResponse.getTotalReferrals());
        txtIncome.setText(referResponse.getTotalReferralIncome());
        txtInviteCode.setText(referResponse.getReferralCode());

        // The note web view is shown only for a non-empty home note. It is loaded as HTML with
        // JavaScript on and a null base URL. Any failure here is caught so the scroll view below
        // is still made visible.
        try {
            if (!TW_CommonMethodsUtils.isStringNullOrEmpty(referResponse.getHomeNote())) {
                WebView webNote = findViewById(R.id.webNote);
                webNote.getSettings().setJavaScriptEnabled(true);
                webNote.setVisibility(View.VISIBLE);
                webNote.loadDataWithBaseURL(null, referResponse.getHomeNote(), "text/html", "UTF-8", null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        scroll.setVisibility(View.VISIBLE);
    }

    /**
     * Static entry for every share. Login is checked through TW_SharePreference. A storage
     * permission is requested only when a share image exists and both the read permission and
     * WRITE_EXTERNAL_STORAGE are missing. The read permission is READ_MEDIA_IMAGES from Android 13
     * (TIRAMISU) on and READ_EXTERNAL_STORAGE before that.
     */
    public static void shareRefer(TW_ReferandEarnActivity context, String sharebody) {

        try {
            if (!TW_SharePreference.getInstance().getBoolean("isLogin")) {
                TW_CommonMethodsUtils.showLoginDialog(context);
            } else {
                if (!TW_CommonMethodsUtils.isStringNullOrEmpty(context.referResponse.getShareImage())) {
                    if (ContextCompat.checkSelfPermission(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Saved before the prompt opens because the permission result arrives
                        // later in a separate callback without the message.
                        context.shareMessage = sharebody;
                        // Request code 1000 must match the check in onRequestPermissionsResult.
                        context.requestPermissions(new String[]{Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                1000);
                    } else {
                        context.shareContent(context, context.referResponse.getShareImage(), sharebody);
                    }
                } else {
                    // With no share image URL, shareContent takes its text-only branch.
                    context.shareContent(context, context.referResponse.getShareImage(), sharebody);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first result decides: if it was granted, the share is retried with the saved
     * message, or the default share message if none was saved. Otherwise a toast asks for storage
     * access.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {
            try {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareContent(this, referResponse.getShareImage(), shareMessage != null ? shareMessage : referResponse.getShareMessage());
                } else {
                    TW_CommonMethodsUtils.showToast(TW_ReferandEarnActivity.this, "Allow storage permissions!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the image URL to a file name in the public Pictures folder. Example: "a/b/banner.jpg"
     * keeps the ".jpg" extension and gives "banner.jpg", and "a/b/banner" has no dot and becomes
     * "banner.png". "a/b/banner.webp" is not .png, .jpg or .gif and becomes "banner.webp.png".
     */
    public void shareContent(Activity context, String imgUrl, String sharebody) {
        if (imgUrl.trim().length() > 0) {
            String[] fstring = imgUrl.trim().split("/");
            String extension = "";
            if (fstring[fstring.length - 1].contains(".")) {
                extension = fstring[fstring.length - 1].substring(fstring[fstring.length - 1].lastIndexOf("."));
            }

            if (!(extension.equals(".png") || extension.equals(".jpg") || extension.equals(".gif"))) {
                extension = ".png";
            } else {
                extension = "";
            }

            // Public Pictures directory, created if missing, used as the cache for downloaded
            // share images.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + File.separator) + "");
            if (!file.exists()) {
                file.mkdirs();
            }
            File f = new File(file, fstring[fstring.length - 1] + extension);
            // A file from an earlier download is reused. It is exposed through the FileProvider
            // authority "<package>.provider" with a read grant so the receiving app can open it.
            if (f.exists()) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri screenshotUri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".provider", f);
                    shareIntent.setType("image/*");
                    // The GIF check looks for ".gif" anywhere in the full URL, not just in the
                    // file name.
                    if (imgUrl.contains(".gif")) {
                        shareIntent.setType("image/gif");
                    } else {
                        shareIntent.setType("image/*");
                    }
                    shareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, sharebody);
                    // A direct package target starts without a chooser, and any exception it
                    // throws is caught and logged.
                    if (str_type.equals("1")) {
                        shareIntent.setPackage("org.telegram.messenger");
                        context.startActivity(shareIntent);
                    } else if (str_type.equals("2")) {
                        shareIntent.setPackage("com.whatsapp");
                        context.startActivity(shareIntent);
                    } else {
                        context.startActivity(Intent.createChooser(shareIntent, "Share"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no cached file, the image is downloaded only when a network is available.
                // The target file, URL, message and str_type are passed on, and with no network
                // the tap does nothing.
                if (TW_CommonMethodsUtils.isNetworkAvailable(TW_ReferandEarnActivity.this)) {
                    new TW_DownloadShareImageAsync(context, f, imgUrl, sharebody, str_type).execute();
                }

            }
        } else {
            // Text-only share for an empty image URL, using the same str_type routing as the image
            // share.
            try {
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, sharebody);
                share.setType("text/plain");
                if (str_type.equals("1")) {
                    share.setPackage("org.telegram.messenger");
                    context.startActivity(share);
                } else if (str_type.equals("2")) {
                    share.setPackage("com.whatsapp");
                    context.startActivity(share);
                } else {
                    context.startActivity(Intent.createChooser(share, "Share"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Refreshes the points text whenever the screen returns to the foreground, for example after
     * visiting the wallet. Errors are logged so resuming is not interrupted.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            refreshPoints();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
