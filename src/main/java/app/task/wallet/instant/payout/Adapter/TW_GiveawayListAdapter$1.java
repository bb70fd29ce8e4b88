package app.task.wallet.instant.payout.Adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide listener for the giveaway icon. It hides the row's progress bar once the image is ready
 * or has failed.
 */
class TW_GiveawayListAdapter$1 implements RequestListener<Drawable> {
   public final TW_GiveawayListAdapter.SavedHolder holder;

   /**
    * Returning false lets Glide handle the failure on the target itself.
    */
   @Override // com.bumptech.glide.request.RequestListener
   public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
      this.holder.progressBar.setVisibility(8);
      return false;
   }

   @Override // com.bumptech.glide.request.RequestListener
   public final boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
      this.holder.progressBar.setVisibility(8);
      return false;
   }

   public TW_GiveawayListAdapter$1(TW_GiveawayListAdapter.SavedHolder holder) {
      super();
      this.holder = holder;
   }
}
