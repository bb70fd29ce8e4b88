/*
 * Displays a web page whose URL and title arrive as the "URL" and "Title" intent extras, in a
 * WebView with JavaScript enabled. loadPage sets up the clients and loads the page only when the
 * network is available; otherwise a toast appears. Pulling to refresh calls loadPage again with
 * the same URL. The swipe spinner doubles as the load indicator and stays on until progress
 * reaches 100. Links clicked in the page load in the same WebView through MyBrowser.
 */
package app.task.wallet.instant.payout.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;

public class TW_WebViewActivity extends AppCompatActivity {
    public TextView titleView;
    public String url;
    public String title = "";
    public SwipeRefreshLayout refreshLayout;
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        TW_CommonMethodsUtils.setupActivity(this);
        url = getIntent().getStringExtra("URL");
        title = getIntent().getStringExtra("Title");
        titleView = findViewById(R.id.tvTitle);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        findViewById(R.id.ivBack).setOnClickListener(view -> onBackPressed());
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        webView = findViewById(R.id.webView);
        // Spinner starts on, so the first load shows activity before the chrome client reports any
        // progress.
        refreshLayout.setRefreshing(true);
        loadPage(url);
        refreshLayout.setOnRefreshListener(() -> loadPage(url));
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void loadPage(String url) {
        // Clients and settings are applied again on each call, so a refresh sets them back to the
        // same state.
        webView.setWebViewClient(new MyBrowser());
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    refreshLayout.setRefreshing(false);
                } else {
                    refreshLayout.setRefreshing(true);
                }
            }

        });
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        if (TW_CommonMethodsUtils.isNetworkAvailable(TW_WebViewActivity.this)) {
            webView.loadUrl(url);
        }
        else {
            TW_CommonMethodsUtils.showToast(TW_WebViewActivity.this, "No internet connection");
            refreshLayout.setRefreshing(false);
        }
    }

    public class MyBrowser extends WebViewClient {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (TW_CommonMethodsUtils.isNetworkAvailable(TW_WebViewActivity.this)) {
                view.loadUrl(url);
            }
            else {
                TW_CommonMethodsUtils.showToast(TW_WebViewActivity.this, "No internet connection");
                refreshLayout.setRefreshing(false);
            }
            return true;
        }
    }
}
