/*
 * Shows the help FAQ list. onCreate wires the back and feedback buttons and starts
 * TW_GetHelpQADataAsync, and populate turns a TW_HelpQAModel into an expandable question list plus
 * an HTML note. The feedback button opens TW_HelpContactusActivity with only a "title" extra, so
 * that screen sends plain feedback without withdrawal ids.
 */
package app.task.wallet.instant.payout.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Adapter.TW_HelpQAAdapter;
import app.task.wallet.instant.payout.Adapter.TW_HelpQAChildView;
import app.task.wallet.instant.payout.Adapter.TW_HelpQAParentView;
import app.task.wallet.instant.payout.AsyncClass.TW_GetHelpQADataAsync;
import app.task.wallet.instant.payout.Model.TW_HelpQAListItem;
import app.task.wallet.instant.payout.Model.TW_HelpQAModel;
import app.task.wallet.instant.payout.Model.TW_MainResponseModel;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;

import com.google.gson.Gson;
import com.valmenex.LoginPrefs;

import java.util.ArrayList;
import java.util.List;

public class TW_HelpFQAActivity extends AppCompatActivity {
  public RecyclerView faqRecycler;
  public ImageView backButton, feedbackButton;
  public WebView noteWebView;
  public ImageView noDataImage;
  public TW_HelpQAModel qaModel;

  public final void populate(TW_HelpQAModel qaModel) {
    this.qaModel = qaModel;
    // Each FAQ item becomes one parent holding its question, with a single child holding its
    // answer. Three items give three parents with one child each.
    if (this.qaModel.getFAQList() != null && this.qaModel.getFAQList().size() > 0) {
      List<TW_HelpQAParentView> qaList = new ArrayList<>();
      for (TW_HelpQAListItem item : this.qaModel.getFAQList()) {
        List<TW_HelpQAChildView> qaChildList = new ArrayList<>();
        qaChildList.add(new TW_HelpQAChildView(item.getAnswer()));
        qaList.add(new TW_HelpQAParentView(item.getQuestion(), qaChildList));
      }
      TW_HelpQAAdapter qaAdapter = new TW_HelpQAAdapter(this, qaList);
      faqRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
      faqRecycler.setAdapter(qaAdapter);


      // The note is handled only inside this branch, so with a null or empty FAQ list the WebView
      // keeps whatever visibility it already had.
      if (this.qaModel.getHomeNote() != null) {
        noteWebView.setVisibility(View.VISIBLE);
        // The transparent background lets the layout show behind the note. The HTML is loaded with
        // no base URL and with JavaScript enabled.
        noteWebView.setBackgroundColor(getColor(R.color.transparent));
        noteWebView.getSettings().setJavaScriptEnabled(true);
        noteWebView.loadDataWithBaseURL(null, this.qaModel.getHomeNote(), "text/html", "UTF-8", null);
      } else {
        noteWebView.setVisibility(View.GONE);
      }
    }
    // Exactly one of the list and the no-data image is shown: a null or empty list hides the
    // recycler and shows the image.
    faqRecycler.setVisibility(this.qaModel.getFAQList() != null && this.qaModel.getFAQList().size() > 0 ? View.VISIBLE : View.GONE);
    noDataImage.setVisibility(this.qaModel.getFAQList() == null || this.qaModel.getFAQList().size() <= 0 ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_help_fqaactivity);
    TW_CommonMethodsUtils.setupActivity(this);
    TW_MainResponseModel mainResponseModel = LoginPrefs.getObject("HomeData", new Gson(), TW_MainResponseModel.class);
    backButton = findViewById(R.id.ivBack);
    faqRecycler = findViewById(R.id.recyclerFAQs);
    feedbackButton = findViewById(R.id.ivFeedback);
    noteWebView = findViewById(R.id.webNote);
    noDataImage = findViewById(R.id.nodata);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    feedbackButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Passes only a title, so the contact screen skips its withdrawal branch and leaves
        // hasTicket false.
        startActivity(new Intent(TW_HelpFQAActivity.this, TW_HelpContactusActivity.class).putExtra("title", "Give Feedback"));
      }
    });

    new TW_GetHelpQADataAsync(this);

  }

}
