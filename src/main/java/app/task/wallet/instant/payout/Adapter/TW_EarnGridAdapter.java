/*
 * Binds a grid of earn tiles, each showing one icon. The icon source is the item's jsonImage,
 * falling back to its image. A source containing ".json" plays as a looping Lottie animation;
 * anything else loads through Glide into an ImageView. A spinner shows until the Glide load
 * succeeds or fails, and a tile with no source hides all three views. Tapping a tile passes its
 * layout position to the ClickListener.
 */
package app.task.wallet.instant.payout.Adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Model.TW_HomeDataItem;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class TW_EarnGridAdapter extends RecyclerView.Adapter<TW_EarnGridAdapter.ViewHolder> {

    /**
     * Raw list whose elements are cast to TW_HomeDataItem on every bind.
     */
    public final List items;
    public final ClickListener clickListener;
    public final Activity activity;


    public TW_EarnGridAdapter(Activity context, List data, ClickListener clickListener) {
        this.clickListener = clickListener;
        this.activity = context;
        this.items = data;
    }

    public interface ClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final LottieAnimationView lottieView;
        public final ImageView iconView;
        public final ProgressBar progressBar;

        public ViewHolder(View view) {
            super(view);
            lottieView = view.findViewById(R.id.ivLottie);
            iconView = view.findViewById(R.id.ivIcon);
            progressBar = view.findViewById(R.id.progressBar);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(getLayoutPosition());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_earn_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The spinner is reset on every bind because holders are recycled from other positions.
        holder.progressBar.setVisibility(View.VISIBLE);
        String image = null;

        // jsonImage wins when it is non-empty. Example: jsonImage "" and image "x.png" give
        // "x.png", and both empty leave image null.
        if (!TW_CommonMethodsUtils.isStringNullOrEmpty(((TW_HomeDataItem) items.get(position)).getJsonImage())) {
            image = ((TW_HomeDataItem) items.get(position)).getJsonImage();
        } else if (!TW_CommonMethodsUtils.isStringNullOrEmpty(((TW_HomeDataItem) items.get(position)).getImage())) {
            image = ((TW_HomeDataItem) items.get(position)).getImage();
        }


        if (image != null) {
            // This is a substring test, so a URL such as "a.json?v=2" also takes the Lottie path.
            if (image.contains(".json")) {
                holder.iconView.setVisibility(View.GONE);
                holder.lottieView.setVisibility(View.VISIBLE);
                TW_CommonMethodsUtils.setLottieAnimation(holder.lottieView, image);
                holder.lottieView.setRepeatCount(LottieDrawable.INFINITE);
                // In the Lottie path the spinner is hidden at once, without waiting for the
                // animation to load.
                holder.progressBar.setVisibility(View.GONE);
            } else {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.lottieView.setVisibility(View.GONE);
                // Loading with the application context ties the Glide request to the application
                // lifecycle rather than to this activity.
                Glide
                        .with(activity.getApplicationContext())
                        .load(image)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false leaves failure handling to Glide. The spinner
                                // is hidden after a failed load too.
                                holder.progressBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.progressBar.setVisibility(View.GONE);
                                // Returning false lets Glide put the drawable into iconView
                                // itself.
                                return false;
                            }
                        }).into(holder.iconView);
            }
        } else {
            // Neither source is set, so the tile shows no icon, animation or spinner.
            holder.iconView.setVisibility(View.GONE);
            holder.lottieView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
