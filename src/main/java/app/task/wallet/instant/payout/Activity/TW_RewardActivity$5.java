package app.task.wallet.instant.payout.Activity;

import android.util.Log;

import app.task.wallet.instant.payout.Adapter.TW_QuickTaskAdapter;
import app.task.wallet.instant.payout.Model.TW_HomeDataItem;
import app.task.wallet.instant.payout.Model.TW_HomeDataListItem;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;

import com.valmenex.LoginPrefs;

import java.util.List;

  class TW_RewardActivity$5 implements TW_QuickTaskAdapter.ClickListener {
    public final TW_RewardActivity activity;
    public final TW_HomeDataListItem item;

    public TW_RewardActivity$5(TW_RewardActivity activity, TW_HomeDataListItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override public final void onItemClick(int position) {
        if (LoginPrefs.getBoolean("isLogin")) {
            this.activity.selectedIndex = position;
            Log.e("TAG", "onItemClick: " + this.activity.selectedIndex);
            TW_CommonMethodsUtils.openScreen(this.activity, this.item.getData().get(position).getScreenNo(), this.item.getData().get(position).getTitle(), this.item.getData().get(position).getUrl(), this.item.getData().get(position).getId(), this.item.getData().get(position).getTaskId());
            // Restart the quick task timer with the delay of the selected task
            List<TW_HomeDataItem> items = this.item.getData();
            Log.e("TAG", "startQuickTaskTimer: " + this.activity.quickTaskTimer);
            if (this.activity.quickTaskTimer != null) {
                this.activity.quickTaskTimer.cancel();
            }
            this.activity.quickTaskTimer = new TW_RewardActivity$7(this.activity, Integer.parseInt(items.get(position).getDelay()) * 1000L);
            this.activity.timerStarted = true;
            this.activity.timerFinished = false;
            this.activity.quickTaskTimer.start();
            return;
        }
        TW_CommonMethodsUtils.showLoginDialog(this.activity);
    }
}
