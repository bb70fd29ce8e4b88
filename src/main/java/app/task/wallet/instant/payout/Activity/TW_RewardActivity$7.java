package app.task.wallet.instant.payout.Activity;

import android.os.CountDownTimer;

 class TW_RewardActivity$7 extends CountDownTimer {
    public final TW_RewardActivity activity;

    public TW_RewardActivity$7(TW_RewardActivity activity, long j) {
        super(j, 1000);
        this.activity = activity;
    }

    @Override public final void onTick(long j) {
    }

    @Override public final void onFinish() {
        this.activity.timerFinished = true;
        this.activity.quickTaskTimer.cancel();
        this.activity.quickTaskTimer = null;
    }
}
