package app.task.wallet.instant.payout.Activity;

import android.view.View;

import app.task.wallet.instant.payout.Adapter.TW_EarningOptionsGridAdapter;
import app.task.wallet.instant.payout.Model.TW_HomeDataListItem;

  class TW_RewardActivity$4 implements TW_EarningOptionsGridAdapter.ClickListener {
    public final TW_RewardActivity activity;
    public final TW_HomeDataListItem item;

    public TW_RewardActivity$4(TW_RewardActivity activity, TW_HomeDataListItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override public final void onItemClick(int position, View view) {
      try {
        TW_RewardActivity.performItemClick(this.activity, view, this.item.getGridData().get(position));
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
}
