/*
 * Shows a grid of banners, one per TW_HomeDataListItem, each in a card inflated from grid_item.
 * Binding reads the item's full image: a value ending in ".json" loads as a Lottie animation from
 * that URL, any other value goes to Glide, and a null value hides the card. The progress bar is
 * shown on each bind, then hidden by LottieStartListener when the animation starts or by
 * BannerLoadListener when Glide finishes or fails. A tap on a cell calls GridItemClick with the
 * adapter position and the tapped view.
 */
package app.task.wallet.instant.payout.Adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Model.TW_HomeDataListItem;
import app.task.wallet.instant.payout.R;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class TW_GridTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List items;
    public final GridItemClick clickListener;
    /**
     * Created once from the constructor's context and reused to inflate every cell.
     */
    public final LayoutInflater inflater;

    public interface GridItemClick {

        /**
         * itemPosition is read when the tap happens and can be RecyclerView.NO_POSITION for a cell
         * that is no longer bound.
         */
        void onItemClick(int itemPosition, View v);
    }

    public TW_GridTypeAdapter(final Context context, final List itemList, final GridItemClick clickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = itemList;
        this.clickListener = clickListener;
    }

    public class GridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public final ProgressBar progressBar;
        public final ImageView banner;
        public final LottieAnimationView lottieBanner;
        public final RelativeLayout fullImageCard;

        public GridViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
            banner = itemView.findViewById(R.id.imgBanner);
            lottieBanner= itemView.findViewById(R.id.lottieBanner);
            fullImageCard = itemView.findViewById(R.id.cardFullImage);

            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            clickListener.onItemClick(getAdapterPosition(), view);
        }
    }

    /**
     * Hides the progress bar once the Lottie animation starts; if it never starts, the bar stays
     * visible.
     */
    static class LottieStartListener extends AnimatorListenerAdapter {
        public final TW_GridTypeAdapter.GridViewHolder holder;

        LottieStartListener(TW_GridTypeAdapter.GridViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public final void onAnimationStart(Animator animator) {
            super.onAnimationStart(animator);
            this.holder.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Glide listener for a grid banner. It hides the progress bar once the image is ready or has
     * failed. Both callbacks return false so Glide still sets the image or error drawable itself.
     */
    static class BannerLoadListener implements RequestListener<Drawable> {
        public final TW_GridTypeAdapter.GridViewHolder holder;

        @Override
        public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            this.holder.progressBar.setVisibility(View.GONE);
            return false;
        }

        @Override
        public final boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            this.holder.progressBar.setVisibility(View.GONE);
            return false;
        }

        BannerLoadListener(TW_GridTypeAdapter.GridViewHolder holder) {
            this.holder = holder;
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = this.inflater.inflate(R.layout.grid_item, parent, false);
        return new TW_GridTypeAdapter.GridViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        GridViewHolder gridHolder = (GridViewHolder) holder;

        // The card and the progress bar are set back to visible because a recycled holder may have
        // hidden them during an earlier bind.
        gridHolder.fullImageCard.setVisibility(View.VISIBLE);

        gridHolder.progressBar.setVisibility(View.VISIBLE);

        // With a null full image nothing is loaded and the cell is hidden.
        if (((TW_HomeDataListItem) items.get(position)).getFullImage() != null) {
            // endsWith means a URL that has a query string after ".json" goes to Glide instead of
            // Lottie.
            if (((TW_HomeDataListItem) items.get(position)).getFullImage().endsWith(".json")) {
                gridHolder.lottieBanner.setVisibility(View.VISIBLE);
                gridHolder.banner.setVisibility(View.GONE);
                gridHolder.lottieBanner.setAnimationFromUrl(((TW_HomeDataListItem) items.get(position)).getFullImage());
                // Old listeners are removed first; otherwise a recycled view would gain another
                // listener on each bind and keep listeners tied to earlier items.
                gridHolder.lottieBanner.removeAllAnimatorListeners();
                gridHolder.lottieBanner.addAnimatorListener(new LottieStartListener(gridHolder));

            } else {
                gridHolder.lottieBanner.setVisibility(View.GONE);
                gridHolder.banner.setVisibility(View.VISIBLE);

                Glide.with(context).load(((TW_HomeDataListItem) items.get(position)).getFullImage())
                        .listener(new BannerLoadListener(gridHolder)).into(gridHolder.banner);
            }
        } else {
            // Hiding the card takes the cell's banner out of view, and neither the Lottie nor the
            // Glide path runs.
            gridHolder.fullImageCard.setVisibility(View.GONE);
        }
    }
}
