package app.task.wallet.instant.payout.Activity;

import android.content.Intent;
import android.view.View;

import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;

import com.valmenex.LoginPrefs;

  class TW_RewardActivity$2 implements View.OnClickListener {
    public final TW_RewardActivity activity;

    public TW_RewardActivity$2(TW_RewardActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View view) {
        if (LoginPrefs.getBoolean("isLogin")) {
            this.activity.startActivity(new Intent(this.activity, TW_WalletActivity.class));
        } else {
            TW_CommonMethodsUtils.showLoginDialog(this.activity);
        }
    }
}
