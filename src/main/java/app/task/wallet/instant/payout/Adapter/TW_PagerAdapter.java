/*
 * Feeds slider banners to a RecyclerView. Each item's image string is shown either as a
 * Glide-loaded image or, when it contains ".json", as a looping Lottie animation. A progress bar
 * appears at the start of each bind and is hidden by the Glide callbacks, or at once on the Lottie
 * path. Taps go to an optional listener that callers assign to the public listener field after
 * construction. Exceptions while binding are printed, and the row stays as far as the bind got.
 */
package app.task.wallet.instant.payout.Adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Model.TW_HomeSliderItem;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public class TW_PagerAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Not final and may stay null; clicks are ignored until it is set.
     */
    public OnItemClickListener listener;
    public final List<TW_HomeSliderItem> items;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The list is stored by reference, so changes the caller makes show up in getItemCount.
     */
    public TW_PagerAdapter(Context context, ArrayList<TW_HomeSliderItem> items) {
        this.items = items;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView banner;
        public final ProgressBar progressBar;
        public final LottieAnimationView lottieView;

        public ViewHolder(View view) {
            super(view);
            this.banner = view.findViewById(R.id.imgBanner);
            this.progressBar = view.findViewById(R.id.probrLoder);
            this.lottieView = view.findViewById(R.id.ivLottie);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads the field once into a local, so the null check and the call use the
                    // same listener. getAdapterPosition can be RecyclerView.NO_POSITION (-1) while
                    // an update is pending, and that value is passed on unchanged.
                    OnItemClickListener onItemClickListener = listener;
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(ViewHolder.this.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_image_slider, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder viewHolder2 = (ViewHolder) viewHolder;
        try {
            // Shown again on every bind because a recycled holder may have hidden it for an
            // earlier item.
            viewHolder2.progressBar.setVisibility(View.VISIBLE);
            // A null image string throws here, and the catch skips the rest of the bind.
            if (!this.items.get(i).getImage().contains(".json")) {
                viewHolder2.banner.setVisibility(View.VISIBLE);
                viewHolder2.lottieView.setVisibility(View.GONE);

                // DiskCacheStrategy.ALL keeps both the fetched data and the decoded result on
                // disk, so a banner shown again is not fetched again. Both callbacks return false,
                // so Glide still sets the image or error state on the banner.
                Glide.with(this.context).load(this.items.get(i).getImage()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).addListener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        viewHolder2.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        viewHolder2.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(viewHolder2.banner);
                // Ends the bind so the Lottie branch below runs only for ".json" strings.
                return;
            }
            viewHolder2.banner.setVisibility(View.GONE);
            viewHolder2.lottieView.setVisibility(View.VISIBLE);
            TW_CommonMethodsUtils.setLottieAnimation(viewHolder2.lottieView, this.items.get(i).getImage());
            viewHolder2.lottieView.setRepeatCount(ValueAnimator.INFINITE);
            viewHolder2.progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The list must not be null, since size is called on it directly.
        return this.items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.getLayoutManager();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        ((ViewHolder) viewHolder).getAdapterPosition();
        super.onViewAttachedToWindow(viewHolder);
    }
}
