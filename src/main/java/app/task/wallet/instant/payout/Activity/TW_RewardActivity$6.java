package app.task.wallet.instant.payout.Activity;

import app.task.wallet.instant.payout.Adapter.TW_EarnGridAdapter;
import app.task.wallet.instant.payout.Model.TW_HomeDataListItem;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;

 class TW_RewardActivity$6 implements TW_EarnGridAdapter.ClickListener {
    public final TW_RewardActivity activity;
    public final TW_HomeDataListItem item;

    public TW_RewardActivity$6(TW_RewardActivity activity, TW_HomeDataListItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override public final void onItemClick(int position) {
        TW_CommonMethodsUtils.openScreen(this.activity, this.item.getData().get(position).getScreenNo(), this.item.getData().get(position).getTitle(), this.item.getData().get(position).getUrl(), this.item.getData().get(position).getId(), this.item.getData().get(position).getTaskId());
    }
}
