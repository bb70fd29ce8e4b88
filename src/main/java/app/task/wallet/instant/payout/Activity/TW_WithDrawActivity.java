/*
 * Shows the withdrawal screen. On create it reads the cached home response from LoginPrefs, binds
 * the views, shows the points balance and starts TW_GetWithdrawAsync with this activity. The
 * public showWithdrawTypes takes a withdraw-type response and fills a one-column list of payout
 * types and an optional image slider. It then switches between that list and an empty-state image.
 * The points text is redrawn on create, on resume and when types arrive. The history button opens
 * the history screen only for logged-in users.
 */
package app.task.wallet.instant.payout.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Adapter.TW_PagerAdapter;
import app.task.wallet.instant.payout.Adapter.TW_WithDrawTypeListAdapter;
import app.task.wallet.instant.payout.AsyncClass.TW_GetWithdrawAsync;
import app.task.wallet.instant.payout.Model.TW_MainResponseModel;
import app.task.wallet.instant.payout.Model.TW_WithdrawType;
import app.task.wallet.instant.payout.Model.TW_WithdrawTypeResponseModel;
import app.task.wallet.instant.payout.Pager.RecyclerViewPager;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import com.google.gson.Gson;
import com.valmenex.LoginPrefs;

import java.util.ArrayList;

public class TW_WithDrawActivity extends AppCompatActivity {

    /**
     * The last response given to showWithdrawTypes. The slider click handler reads slides from
     * this field at click time, not from a captured copy.
     */
    public TW_WithdrawTypeResponseModel withdrawTypes;
    /**
     * Backing list shared with the type adapter, so item clicks index into it. showWithdrawTypes
     * only appends to it and never clears it.
     */
    public final ArrayList<TW_WithdrawType> typeItems = new ArrayList<>();

    public ImageView backButton, historyButton;
    /**
     * Home response deserialized with Gson from the LoginPrefs key "HomeData". updatePointsText
     * reads its task balance whenever the user is logged in.
     */
    public TW_MainResponseModel homeData;
    public TextView pointsText;
    public RecyclerView typeList;
    public RelativeLayout sliderLayout;
    public RecyclerViewPager sliderPager;
    public ImageView noDataView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw);
        TW_CommonMethodsUtils.setupActivity(this);

        Gson gson = new Gson();
        homeData = LoginPrefs.getObject("HomeData", gson, TW_MainResponseModel.class);

        backButton = findViewById(R.id.ivback);
        pointsText = findViewById(R.id.txtpoint);
        historyButton = findViewById(R.id.imgHistory);
        LinearLayout pointsLayout = findViewById(R.id.lylpoints);
        typeList = findViewById(R.id.rvList);
        noDataView = findViewById(R.id.nodata);
        sliderLayout = findViewById(R.id.layoutSlider);
        sliderPager = findViewById(R.id.rvslider);
        TextView title = findViewById(R.id.txttitle);
        title.setSelected(true);

        updatePointsText();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users open TW_PointHistoryActivity with type "17" and a fixed title.
                // Everyone else gets the login dialog.
                if (LoginPrefs.getBoolean("isLogin")) {
                    Intent intent = new Intent(TW_WithDrawActivity.this, TW_PointHistoryActivity.class);
                    intent.putExtra("type", String.valueOf(17));
                    intent.putExtra("title", "Withdraw History");
                    startActivity(intent);
                } else {
                    TW_CommonMethodsUtils.showLoginDialog(TW_WithDrawActivity.this);
                }
            }
        });

        // The instance is created only for its side effects and is not kept; it receives this
        // activity.
        new TW_GetWithdrawAsync(TW_WithDrawActivity.this);
    }

    /**
     * Shows the earned points alone, unless the user is logged in and the task-balance flag equals
     * "1". In that case " + " and the task-balance text are appended; for example, "250" and "40"
     * give "250 + 40". A null balance or a null flag falls back to the plain points.
     */
    public void updatePointsText() {
        if (LoginPrefs.getBoolean("isLogin") && homeData.getTaskBalance() != null && homeData.getTaskBalance().getIsTaskBalanceDialog() != null &&
                homeData.getTaskBalance().getIsTaskBalanceDialog().equals("1")) {
            pointsText.setText(TW_SharePreference.getInstance().getEarnedPoints() + " + " + TW_CommonMethodsUtils.getTaskBalanceText());
        } else {
            pointsText.setText(TW_SharePreference.getInstance().getEarnedPoints());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every return to the screen, so points changed elsewhere show up here.
        updatePointsText();
    }

    public void showWithdrawTypes(TW_WithdrawTypeResponseModel withdrawTypes) {
        this.withdrawTypes = withdrawTypes;
        // The list is built only when the response has at least one type. Otherwise typeItems
        // keeps whatever it already held.
        if (withdrawTypes.getType() != null && withdrawTypes.getType().size() > 0) {
            updatePointsText();
            typeItems.addAll(withdrawTypes.getType());
            TW_WithDrawTypeListAdapter adapter = new TW_WithDrawTypeListAdapter(typeItems, TW_WithDrawActivity.this, new TW_WithDrawTypeListAdapter.ClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // A click on a type whose isActive is not exactly "1", including null, does
                    // nothing.
                    if (typeItems.get(pos).getIsActive() != null && typeItems.get(pos).getIsActive().equals("1")) {
                        startActivity(new Intent(TW_WithDrawActivity.this, TW_WithDrawSubTypeActivity.class)
                                .putExtra("type", typeItems.get(pos).getType())
                                .putExtra("title", typeItems.get(pos).getTitle()));
                    }
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(TW_WithDrawActivity.this);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            // A GridLayoutManager with one span lays the types out as a single vertical column.
            typeList.setLayoutManager(new GridLayoutManager(TW_WithDrawActivity.this, 1));
            typeList.setAdapter(adapter);
        }


        // Slider failures are caught and printed, so the list and empty-view visibility below is
        // still applied.
        try {
            if (withdrawTypes.getHomeSlider() != null && withdrawTypes.getHomeSlider().size() > 0) {
                sliderLayout.setVisibility(View.VISIBLE);
                // Clearing first makes a repeated call replace the slides instead of stacking
                // them.
                sliderPager.items.clear();
                sliderPager.items.addAll(withdrawTypes.getHomeSlider());
                sliderPager.refresh();
                sliderPager.setOnItemClickListener(new TW_PagerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {

                        String actionCode = (TW_WithDrawActivity.this.withdrawTypes.getHomeSlider().get(pos).getScreenNo());
                        String actionName = (TW_WithDrawActivity.this.withdrawTypes.getHomeSlider().get(pos).getTitle());
                        String actionUrl = (TW_WithDrawActivity.this.withdrawTypes.getHomeSlider().get(pos).getUrl());
                        String dataId = (TW_WithDrawActivity.this.withdrawTypes.getHomeSlider().get(pos).getId());
                        String image = (TW_WithDrawActivity.this.withdrawTypes.getHomeSlider().get(pos).getImage());
                        // Opens the target using the slide's screen number, title, URL and id,
                        // with null as the last argument.
                        TW_CommonMethodsUtils.openScreen(TW_WithDrawActivity.this, actionCode, actionName, actionUrl, dataId, null);

                    }
                });

            } else {
                sliderLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Visibility follows the accumulated typeItems, not this response. A response with no
        // types still shows the list if earlier items exist.
        typeList.setVisibility(typeItems.isEmpty() ? View.GONE : View.VISIBLE);
        noDataView.setVisibility(typeItems.isEmpty() ? View.VISIBLE : View.GONE);
    }



}
