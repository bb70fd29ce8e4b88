package app.task.wallet.instant.payout.Adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Lottie listener for a grid banner. It hides the progress bar when playback starts, and if the
 * animation never starts the bar stays visible.
 */
class TW_GridTypeAdapter$1 extends AnimatorListenerAdapter {
   public final TW_GridTypeAdapter.GridViewHolder holder;

   public TW_GridTypeAdapter$1(TW_GridTypeAdapter.GridViewHolder holder) {
      super();
      this.holder = holder;
   }

   @Override // android.animation.Animator$AnimatorListener
   public final void onAnimationStart(Animator animator) {
      super.onAnimationStart(animator);
      this.holder.progressBar.setVisibility(8);
   }
}
