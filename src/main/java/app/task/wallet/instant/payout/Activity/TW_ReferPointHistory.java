/*
 * Shows referral point history as tabs. The header shows the current points, and a ViewPager whose
 * pages come from EP_ViewPagerReferHistoryAdapter is linked to a TabLayout.
 */
package app.task.wallet.instant.payout.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.task.wallet.instant.payout.Adapter.EP_ViewPagerReferHistoryAdapter;
import app.task.wallet.instant.payout.Model.TW_MainResponseModel;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;
import app.task.wallet.instant.payout.Utils.TW_SharePreference;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.valmenex.LoginPrefs;

@SuppressLint("NonConstantResourceId")
public class TW_ReferPointHistory extends AppCompatActivity {

    public ImageView backButton;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public EP_ViewPagerReferHistoryAdapter pagerAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_point_history);
        TW_CommonMethodsUtils.setupActivity(TW_ReferPointHistory.this);

        // Local home data, used only to decide whether the task balance is added to the header.
        TW_MainResponseModel homeData = LoginPrefs.getObject("HomeData", new Gson(),TW_MainResponseModel.class);

        backButton   = findViewById(R.id.ivback);
        TextView totalPoints = findViewById(R.id.txtpoint);
        tabLayout   = findViewById(R.id.tabLayout);
        viewPager   = findViewById(R.id.viewPagerReferHistory);

        // The header shows the earned points, with the task balance added when its flag is "1".
        if (LoginPrefs.getBoolean("isLogin") && homeData.getTaskBalance() != null && "1".equals(homeData.getTaskBalance().getIsTaskBalanceDialog())) {
            // For example, earned points "500" appear as "500 + " followed by the task balance
            // text.
            totalPoints.setText(TW_SharePreference.getInstance().getEarnedPoints() + " + " + TW_CommonMethodsUtils.getTaskBalanceText());
        } else {
            totalPoints.setText(TW_SharePreference.getInstance().getEarnedPoints());
        }

        backButton.setOnClickListener(view -> onBackPressed());

        // Pages are fragments managed by the support fragment manager through the adapter.
        pagerAdapter = new EP_ViewPagerReferHistoryAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Links the tabs to the pager, so the tabs are built from the adapter's pages and follow
        // page swipes.
        tabLayout.setupWithViewPager(viewPager);

    }
}
