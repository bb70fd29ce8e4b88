package app.task.wallet.instant.payout.Adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide listener for a grid banner. It hides the progress bar once the image is ready or has
 * failed. Both callbacks return false so Glide still sets the image or error drawable itself.
 */
class TW_GridTypeAdapter$2 implements RequestListener<Drawable> {
   public final TW_GridTypeAdapter.GridViewHolder holder;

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

   public TW_GridTypeAdapter$2(TW_GridTypeAdapter.GridViewHolder holder) {
      super();
      this.holder = holder;
   }
}
