/*
 * Adapter for the stacked home banners, and holder of two static helpers that the other adapters
 * reuse. imageOf picks the URL to show for a TW_HomeDataItem. showImage decides between a Lottie
 * view and a Glide-loaded ImageView and manages a loading spinner. Each bind runs the item through
 * imageOf and then showImage, and taps report the adapter position through ItemClick.
 */
package app.task.wallet.instant.payout.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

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

/**
 * Full-width banners of a "singleslider" section, one under another. The item's jsonImage wins
 * over its image; a ".json" URL plays as Lottie, anything else loads through Glide.
 */
public class TW_SingleSliderAdapter extends RecyclerView.Adapter<TW_SingleSliderAdapter.ViewHolder> {

    public final Activity activity;
    public final List<TW_HomeDataItem> items;
    /**
     * Receives the tapped position only.
     */
    public final ItemClick itemClick;

    public interface ItemClick {
        void onItemClick(int position);
    }

    public TW_SingleSliderAdapter(Activity activity, List<TW_HomeDataItem> items, ItemClick itemClick) {
        this.activity = activity;
        this.items = items;
        this.itemClick = itemClick;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView banner;
        public final LottieAnimationView lottieBanner;
        public final ProgressBar progressBar;

        public ViewHolder(View view) {
            super(view);
            banner = view.findViewById(R.id.ivShowBanner);
            lottieBanner = view.findViewById(R.id.ivLottieBanner);
            progressBar = view.findViewById(R.id.probrMain);
            view.setOnClickListener(v -> {
                // Taps on rows with no adapter position (-1) are ignored.
                if (getAdapterPosition() >= 0) {
                    itemClick.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_single_slider, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        showImage(activity, imageOf(items.get(position)), holder.banner, holder.lottieBanner, holder.progressBar);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The item's jsonImage, or its image when there is none.
     */
    public static String imageOf(TW_HomeDataItem item) {
        // Example: jsonImage "" with image "a.png" gives "a.png", and jsonImage "b.json" wins over
        // any image.
        return TW_CommonMethodsUtils.isStringNullOrEmpty(item.getJsonImage()) ? item.getImage() : item.getJsonImage();
    }

    /**
     * Shows url in the Lottie view when it names a ".json" file (and a Lottie view is given), else
     * in the image view through Glide. The spinner goes once the picture is there or has failed; with no url
     * all three are hidden.
     */
    public static void showImage(Context context, String url, ImageView image, LottieAnimationView lottie, ProgressBar progressBar) {
        // Lottie needs a Lottie view, a non-null url and ".json" anywhere in it, so a URL like
        // "x.json?v=2" also counts. Callers that pass a null Lottie view always go through Glide.
        boolean isLottie = lottie != null && url != null && url.contains(".json");
        // Every call sets the visibility of every view, so a recycled holder never keeps the
        // previous item's mode.
        if (lottie != null) {
            lottie.setVisibility(isLottie ? View.VISIBLE : View.GONE);
        }
        // Trace: url "a.png" shows the image and the spinner and hides Lottie. url "b.json" with a
        // Lottie view hides the image and the spinner. A null url hides all three.
        image.setVisibility(isLottie || url == null ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(isLottie || url == null ? View.GONE : View.VISIBLE);
        if (isLottie) {
            TW_CommonMethodsUtils.setLottieAnimation(lottie, url);
            // Loops the animation without end.
            lottie.setRepeatCount(LottieDrawable.INFINITE);
        } else if (url != null) {
            // The application context keeps the request independent of the activity; the listener
            // only hides the spinner.
            Glide.with(context.getApplicationContext()).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    // Returning false lets Glide go on to update the target as usual, on both
                    // failure and success.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(image);
        }
    }
}
