/*
 * Shows the user's wallet: earned points and their money value, a history list, shortcuts to
 * withdraw, point history, withdraw history and task info, and a task-balance card with a popup.
 * onCreate reads cached home data from LoginPrefs, starts a history request for type "0" page "1",
 * binds views and click handlers, and, when the home data carries a task balance, fills the card
 * and shows the popup. showPointHistory turns a history response into the list's adapter,
 * appending into the shared items list. onResume refreshes the point and money figures each time
 * the screen returns to the front, and onDestroy closes the popup.
 */
package app.task.wallet.instant.payout.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Adapter.TW_EarnedPointHistoryAdapter;
import app.task.wallet.instant.payout.AsyncClass.TW_GetWithDrawPointHistoryAsync;
import app.task.wallet.instant.payout.Model.TW_EarnedPointHistoryModel;
import app.task.wallet.instant.payout.Model.TW_MainResponseModel;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valmenex.LoginPrefs;

import java.util.ArrayList;

public class TW_WalletActivity extends AppCompatActivity {
    public ImageView backButton,smallIcon;
    public RelativeLayout walletLayout;
    public LinearLayout pointHistoryLayout;
    public TextView walletPoints,walletRupees;
    public LinearLayout withdrawalLayout;
    public RecyclerView historyList;
    public LinearLayout balanceDetailsLayout,animatedLayout;
    public TextView titleText,subtitleText,pointText,balanceText;
    public TW_EarnedPointHistoryModel pointHistory;
    public TW_MainResponseModel homeData;
    public RelativeLayout extraTaskLayout;
    public Dialog taskBalanceDialog;
    /**
     * Fixed history type sent with the request and passed to the adapter; because it is "0", the
     * "17" branch in showPointHistory never matches in this class.
     */
    public final String type = "0";
    /**
     * Untyped list that showPointHistory appends each response into and that backs the adapter; it
     * is never cleared, so a second response is added after the first.
     */
    public final ArrayList items = new ArrayList<>();
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        TW_CommonMethodsUtils.setupActivity(this);
        // Starts the history request for type "0", page "1", handing it this activity.
        new TW_GetWithDrawPointHistoryAsync(TW_WalletActivity.this, type, String.valueOf(1));
        // Home data cached as JSON under "HomeData" and parsed with Gson; the task-balance card,
        // its popup and the money conversion in onResume all read from this object.
        homeData = LoginPrefs.getObject("HomeData", new Gson(), TW_MainResponseModel.class);
        getIntent().getStringExtra("taskId");
        backButton = findViewById(R.id.ivBack);
        walletLayout = findViewById(R.id.wallet);
        pointHistoryLayout = findViewById(R.id.layoutPointHistory);
        walletPoints = findViewById(R.id.txtWalletPoints);
        TextView pointsLabel = findViewById(R.id.txtPoints);
        walletRupees = findViewById(R.id.txtwalletrupees);
        withdrawalLayout = findViewById(R.id.layoutWithdrawalHistory);
        historyList = findViewById(R.id.rvHistoryList);
        balanceDetailsLayout = findViewById(R.id.balancedetails);
        smallIcon =findViewById(R.id.ivSmallIcon);
        LottieAnimationView smallIconLottie = findViewById(R.id.ltSmallIcon);
        titleText = findViewById(R.id.txtTitle);
        pointText = findViewById(R.id.textPoint);
        balanceText = findViewById(R.id.txt_text);
        animatedLayout = findViewById(R.id.lllinear);
         extraTaskLayout = findViewById(R.id.relExtraTask);
        subtitleText = findViewById(R.id.txtSubtitle);
        subtitleText.setSelected(true);
        // Logged-in users whose task balance carries the dialog flag "1" see " + " before the
        // task-balance text, so a text of "50" shows " + 50"; everyone else, including when the
        // task balance or its flag is null, sees the earned points from TW_SharePreference.
        if (TW_SharePreference.getInstance().getBoolean("isLogin") && (homeData.getTaskBalance() != null && homeData.getTaskBalance().getIsTaskBalanceDialog()!=null && homeData.getTaskBalance().getIsTaskBalanceDialog().equals("1"))){
            balanceText.setText(" + ".concat(TW_CommonMethodsUtils.getTaskBalanceText()));
        }else {
            balanceText.setText(TW_SharePreference.getInstance().getEarnedPoints());
        }
        // Pulse for the highlighted layout: alpha rises from 0.3 to 1.0 over 500 ms after a 20 ms
        // offset, then reverses, without end, so one fade in and out takes about a second.
        Animation animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);
        animation.setStartOffset(20);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        animatedLayout.startAnimation(animation);

        walletLayout.setOnClickListener(view -> {
            Intent intent = new Intent(TW_WalletActivity.this, TW_WithDrawActivity.class);
            startActivity(intent);
        });

        backButton.setOnClickListener(view -> onBackPressed());

        // Opens point history with no type or title extras, unlike the withdrawal entry below.
        pointHistoryLayout.setOnClickListener(view -> {
            Intent intent = new Intent(TW_WalletActivity.this, TW_PointHistoryActivity.class);
            startActivity(intent);
        });

        withdrawalLayout.setOnClickListener(view -> {
            // Withdraw history needs a login, checked here through LoginPrefs, while the balance
            // text above checks TW_SharePreference; guests get the login dialog instead. Type "17"
            // and a title are passed to the history screen.
            if (LoginPrefs.getBoolean("isLogin")) {
                Intent intent = new Intent(TW_WalletActivity.this, TW_PointHistoryActivity.class);
                intent.putExtra("type", "17");
                intent.putExtra("title", "Withdraw History");
                startActivity(intent);
            } else {
                TW_CommonMethodsUtils.showLoginDialog(TW_WalletActivity.this);
            }
        });

        balanceDetailsLayout.setOnClickListener(view -> {
            Intent intent = new Intent(TW_WalletActivity.this, TW_TaskInfoActivity.class);
            intent.putExtra("taskId", homeData.getTaskBalance().getId() );
            startActivity(intent);
        });
        // A task balance in home data shows the extra-task card and builds its popup; without one
        // the card is hidden and no popup is created.
        if (homeData.getTaskBalance()!=null){
            extraTaskLayout.setVisibility(View.VISIBLE);
            titleText.setText(homeData.getTaskBalance().getTitle());
            subtitleText.setText(homeData.getTaskBalance().getDescription());
            pointText.setText(homeData.getTaskBalance().getPoints());
            String iconUrl = homeData.getTaskBalance().getIcon();
            Glide.with(TW_WalletActivity.this)
                    .load(iconUrl)
                    .into(smallIcon);
            // Being set later, this listener replaces the one assigned above for the same layout.
            balanceDetailsLayout.setOnClickListener(view -> {
                Intent intent = new Intent(TW_WalletActivity.this, TW_TaskInfoActivity.class);
                intent.putExtra("taskId", homeData.getTaskBalance().getId() );
                startActivity(intent);
            });
            final Dialog dialog;
            // Popup built in code with the UploadDialog style and no title bar; it is shown on
            // every onCreate while a task balance exists, which includes recreation such as
            // rotation.
            dialog = new Dialog(TW_WalletActivity.this, R.style.UploadDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_taskbalance);
            ImageView img_logo = dialog.findViewById(R.id.img_logo);
            TextView txt_date = dialog.findViewById(R.id.txt_date);
            TextView amount = dialog.findViewById(R.id.txt_amount);
            TextView title = dialog.findViewById(R.id.title);
            TextView description = dialog.findViewById(R.id.decscription);
            AppCompatButton claimButton = dialog.findViewById(R.id.claim_button);
            AppCompatButton cancelButton = dialog.findViewById(R.id.cancel_button);
            txt_date.setText(homeData.getTaskBalance().getEndDate());
            amount.setText(homeData.getTaskBalance().getPoints());
            title.setText(homeData.getTaskBalance().getTitle());
            title.setSelected(true);
            description.setText(homeData.getTaskBalance().getDescription());
            description.setSelected(true);
            img_logo.setVisibility(View.VISIBLE);
            Glide.with(TW_WalletActivity.this)
                    .load(homeData.getTaskBalance().getIcon())
                    .override(img_logo.getWidth(),img_logo.getHeight())
                    .into(img_logo);
            cancelButton.setOnClickListener(view -> dialog.dismiss());
            // Claim opens the same task-info screen as the card, then closes the popup.
            claimButton.setOnClickListener(view -> {
                Log.e("TAG", "onClick if: ====="+ homeData.getTaskBalance().getIsTaskBalanceDialog() );
                Intent intent = new Intent(TW_WalletActivity.this, TW_TaskInfoActivity.class);
                intent.putExtra("taskId", homeData.getTaskBalance().getId());
                startActivity(intent);
                dialog.dismiss();
            });
            dialog.show();
            taskBalanceDialog = dialog;
        }else {
            extraTaskLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the response, appends its entries to items, and sets a fresh adapter and layout
     * manager on the list. The data list is used only when type is "17" and it has entries;
     * otherwise walletList is appended, which with type fixed at "0" always happens here. Each
     * call adds to whatever earlier calls put in items.
     */
    public final void showPointHistory(TW_EarnedPointHistoryModel response) {
        pointHistory = response;
        if (type.equals("17") && pointHistory.getData()!=null && pointHistory.getData().size()>0) {
            items.addAll(pointHistory.getData());
        }
        else {
            items.addAll(pointHistory.getWalletList());
        }
        TW_EarnedPointHistoryAdapter adapter = new TW_EarnedPointHistoryAdapter(items, this,type,true);
        historyList.setAdapter(adapter);
        historyList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Runs on each return to the screen, so points saved while another screen was in front
            // are shown; the money amount updates only when home data has a point value, and any
            // exception is printed and leaves the old text in place.
            walletPoints.setText(TW_SharePreference.getInstance().getEarnedPoints());
            if (homeData.getPointValue()!=null) {
                walletRupees.setText(TW_CommonMethodsUtils.formatPointsAsAmount(TW_SharePreference.getInstance().getEarnedPoints(), homeData.getPointValue(), " "));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The task-balance popup closes with this screen, so its window does not outlive it.
     */
    @Override
    public final void onDestroy() {
        if (taskBalanceDialog != null) taskBalanceDialog.dismiss();
        super.onDestroy();
    }
}
