/*
 * Shows a help form that sends feedback or a withdrawal ticket, optionally with a picked image.
 * onCreate reads the stored user profile and the intent extras. A "withdrawId" extra switches the
 * screen to its ticket layout, and a "ticketId" extra sets hasTicket, which requests ticket
 * details and shows the close button. bindQAData fills the form from a TW_HelpQAModel and stores
 * it in qaModel, which the text watcher and imageUpload read later. Submit and close both send the
 * text, contact fields and imagePath through TW_ContactUsAsync; only a successful pick under code
 * 105 sets imagePath.
 */
package app.task.wallet.instant.payout.Activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import app.task.wallet.instant.payout.AsyncClass.TW_ContactUsAsync;
import app.task.wallet.instant.payout.AsyncClass.TW_GetTicketDetailsAsync;
import app.task.wallet.instant.payout.Model.TW_HelpQAModel;
import app.task.wallet.instant.payout.Model.TW_UserProfileDetails;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.valmenex.LoginPrefs;

import java.io.File;

public class TW_HelpContactusActivity extends AppCompatActivity {
  public LinearLayout imageLayout, replyLayout;
  public TW_UserProfileDetails userProfile;
  public AppCompatButton submitButton, closeTicketButton;
  public EditText feedbackEditText;
  public TextView uploadText, replyText;
  public ImageView backButton, imagePreview;
  /**
   * Local path of the picked image. It stays null until a pick under code 105 succeeds, and every
   * TW_ContactUsAsync call passes it as is.
   */
  public String imagePath;
  /**
   * True only when the extras hold both "withdrawId" and "ticketId". It makes the image row show
   * the image instead of picking one, and chooses the empty-text message.
   */
  public boolean hasTicket = false;
  /**
   * Last model given to bindQAData; imageUpload checks it for null before use.
   */
  public TW_HelpQAModel qaModel;

  /**
   * The image and reply rows are shown only when their strings are non-empty. Any exception is
   * printed and stops the rest of the binding, so views already set keep their new state.
   */
  public final void bindQAData(TW_HelpQAModel qaModel) {
    try {
      this.qaModel = qaModel;
      if (!TW_CommonMethodsUtils.isStringNullOrEmpty(this.qaModel.getImage())) {
        imageLayout.setVisibility(View.VISIBLE);
        uploadText.setText("Click to View Image");
        // Loads the preview as an 85sdp square, centre-cropped with 5sdp rounded corners.
        int dimen = getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._85sdp);
        Glide.with(this).load(this.qaModel.getImage())
          .override(dimen, dimen).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._5sdp)))).into(imagePreview);

      } else {
        imageLayout.setVisibility(View.GONE);
      }
      if (!TW_CommonMethodsUtils.isStringNullOrEmpty(this.qaModel.getReply())) {
        replyLayout.setVisibility(View.VISIBLE);
        replyText.setText(this.qaModel.getReply());
      } else {

        replyLayout.setVisibility(View.GONE);
      }

      feedbackEditText.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
          // Reads the field when the event fires, so the comparison uses the model from the latest
          // bindQAData call.
          TW_HelpQAModel current = TW_HelpContactusActivity.this.qaModel;
          // Both sides are trimmed. With a query of "Late payout", typing "Late payout " keeps the
          // button disabled and labelled Submit, while "Late payout!" enables it as Submit
          // Changes.
          submitButton.setEnabled(!feedbackEditText.getText().toString().trim().equals(current.getQuery().trim()));
          submitButton.setText(!feedbackEditText.getText().toString().trim().equals(current.getQuery().trim()) ? "Submit Changes" : "Submit");

        }
      });
      // The watcher is added before this setText so that it runs here: the text now equals the
      // query, which leaves the button disabled and labelled Submit.
      feedbackEditText.setText(this.qaModel.getQuery());
      // No other code in this class makes the submit button visible again.
      submitButton.setVisibility(View.GONE);

    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // 105: picked image, 200: storage access settings
    if (requestCode == 105 && resultCode == RESULT_OK) {
      try {
        Uri selectedImageUri = null;
        if (intent != null) {
          selectedImageUri = intent.getData();
          if (selectedImageUri != null) {
            // Keeps the resolved path for later submits, then loads the preview from that file at
            // dim_90 with dim_5 rounded corners.
            this.imagePath = TW_CommonMethodsUtils.getPathFromUri(this, selectedImageUri);
            RequestManager manager = Glide.with(this);
            File file = new File(imagePath);
            manager.load(file)
              .override(getResources().getDimensionPixelSize(R.dimen.dim_90), getResources().getDimensionPixelSize(R.dimen.dim_90))
              .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.dim_5)))).into(imagePreview);
          }
        }

      } catch (Exception ex) {
        ex.printStackTrace();
      }

    } else if (requestCode == 200 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      if (Environment.isExternalStorageManager()) {
        Intent intentChooser = new Intent();
        intentChooser.setType("image/*");
        intentChooser.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intentChooser, "Select Picture"), 105);
      } else
        TW_CommonMethodsUtils.showToast(this, "Allow permission for storage access!");
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_help_contactus);
    TW_CommonMethodsUtils.setupActivity(this);
    // May be null when no profile is stored; the submit and close handlers then send empty contact
    // fields.
    userProfile = LoginPrefs.getObject("UserDetails", new Gson(), TW_UserProfileDetails.class);
    ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
    backButton = findViewById(R.id.ivback);
    replyLayout = findViewById(R.id.layoutReply);
    replyText = findViewById(R.id.tvReply);
    imagePreview = findViewById(R.id.ivimg);
    uploadText = findViewById(R.id.txtupload);
    feedbackEditText = findViewById(R.id.edtfeedback);
    submitButton = findViewById(R.id.btnsubmit);
    imageLayout = findViewById(R.id.lyimage);
    closeTicketButton = findViewById(R.id.btnCloseTicket);
    LinearLayout layoutTransaction = findViewById(R.id.layoutTransaction);
    // Only a withdrawal entry shows the transaction row, changes the hint and wires the close
    // button. Without it, hasTicket stays false.
    if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("withdrawId")) {
      layoutTransaction.setVisibility(View.VISIBLE);
      ((TextView) findViewById(R.id.txtTxn)).setText(getIntent().getExtras().getString("transactionId"));
      feedbackEditText.setHint("Please enter your ticket details here*");
      hasTicket = getIntent().getExtras().containsKey("ticketId");

      closeTicketButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          // Same request as submit with a withdrawal, except for the final argument "1". It also
          // skips the empty-text check. With no stored profile, the contact fields are empty.
          new TW_ContactUsAsync(TW_HelpContactusActivity.this, userProfile == null ? "" : userProfile.getEmailId(), feedbackEditText.getText().toString().trim(), userProfile == null ? "" : userProfile.getMobileNumber(), imagePath, getIntent()
            .getExtras().getString("withdrawId"), getIntent().getExtras().getString("transactionId"), getIntent().getExtras().getString("ticketId"), "1");

        }
      });
    }
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    submitButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Boolean isValid = true;
        // Blank or whitespace-only text is rejected with a message chosen by hasTicket, and
        // nothing is sent.
        if (feedbackEditText.getText().toString().trim().length() == 0) {
          if (hasTicket) {
            TW_CommonMethodsUtils.showToast(TW_HelpContactusActivity.this, "Please enter your ticket details");
          } else {
            TW_CommonMethodsUtils.showToast(TW_HelpContactusActivity.this, "Please enter feedback");
          }
          isValid = false;
        }
        if (isValid) {
          // Without a profile the request carries no withdrawal ids, even when the extras hold
          // them.
          if (userProfile == null) {
            new TW_ContactUsAsync(TW_HelpContactusActivity.this, "", feedbackEditText.getText().toString().trim(), "", imagePath, "", "", "", "");
          } else {
            // Bundle.getString returns null for a missing key, so a withdrawal without "ticketId"
            // sends null in that position.
            if (getIntent().getExtras().containsKey("withdrawId")) {
              new TW_ContactUsAsync(TW_HelpContactusActivity.this, userProfile.getEmailId(), feedbackEditText.getText().toString().trim(), userProfile.getMobileNumber(), imagePath, getIntent()
                .getExtras().getString("withdrawId"), getIntent().getExtras().getString("transactionId"), getIntent().getExtras().getString("ticketId"), "");
            } else {
              new TW_ContactUsAsync(TW_HelpContactusActivity.this, userProfile.getEmailId(), feedbackEditText.getText().toString().trim(), userProfile.getMobileNumber(), imagePath, "", "", "", "");

            }
          }
        }
      }
    });
    imageLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The read permission is READ_MEDIA_IMAGES from Android 13 on and READ_EXTERNAL_STORAGE
        // before it. A request is made only when both the read and the write checks fail; if
        // either one is granted, imageUpload runs at once.
        if ((ContextCompat.checkSelfPermission(getApplicationContext(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? READ_MEDIA_IMAGES : READ_EXTERNAL_STORAGE)
          != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
          requestPermissions(
            new String[]{
              Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? READ_MEDIA_IMAGES : READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, 200);
        } else {
          imageUpload();
        }
      }
    });
    if (hasTicket) {
      new TW_GetTicketDetailsAsync(this, getIntent().getExtras().getString("ticketId"));
      closeTicketButton.setVisibility(View.VISIBLE);
    }

  }

  // For a ticket, shows the attached image; otherwise lets the user pick one
  private void imageUpload() {
    // Does nothing until bindQAData has supplied a model with a non-empty image.
    if (hasTicket) {
      if (qaModel != null && !TW_CommonMethodsUtils.isStringNullOrEmpty(qaModel.getImage())) {
        TW_CommonMethodsUtils.openUrl(this, qaModel.getImage());
      }
    } else {
      Intent intentChooser = new Intent();
      intentChooser.setType("image/*");
      intentChooser.setAction(Intent.ACTION_GET_CONTENT);
      startActivityForResult(Intent.createChooser(intentChooser, "Select Picture"), 105);
    }

  }

}
