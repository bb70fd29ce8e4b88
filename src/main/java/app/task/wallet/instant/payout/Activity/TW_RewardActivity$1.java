package app.task.wallet.instant.payout.Activity;

import android.view.View;

  class TW_RewardActivity$1 implements View.OnClickListener {
    public final TW_RewardActivity activity;

    public TW_RewardActivity$1(TW_RewardActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
