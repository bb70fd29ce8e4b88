/*
 * Binds a list of TW_BottomGrid entries into home_bottom_grid rows and picks one of three media
 * views per row from the text of the entry's image string. A string containing ".json" goes to the
 * Lottie view, one containing ".gif" goes to the GIF ImageView through Glide, and any other
 * non-null string goes to the banner ImageView through Glide; the two unused views are hidden on
 * each bind. MyViewHolder looks up the four child views once per inflated row and turns a tap on
 * the row into a ClickListener call with the row's layout position. Bind and count both read the
 * caller's list directly.
 */
package app.task.wallet.instant.payout.Adapter;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Model.TW_BottomGrid;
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

public class TW_HomeBottomSheet extends RecyclerView.Adapter {

    /**
     * Kept by reference, not copied. Each element is cast to TW_BottomGrid on bind, so any other
     * element type throws ClassCastException there. After changing the list, the caller must
     * notify the adapter for the rows to update.
     */
    public final List items;
    /**
     * Only its application context is used, for Glide.with, so image requests follow the
     * application's lifecycle rather than this activity's.
     */
    public final Activity activity;
    /**
     * Called from MyViewHolder.onClick with no null check, so it must be set before any row can be
     * tapped.
     */
    public final ClickListener listener;

    public TW_HomeBottomSheet(Activity activity, List items, ClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_bottom_grid, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder myHolder = (MyViewHolder) holder;
        // Shown on every bind because a recycled holder may have hidden it. Each branch hides it
        // once content arrives or fails. If getImage() is null, the bar and the three views are
        // hidden.
        myHolder.progressBar.setVisibility(View.VISIBLE);

        if (((TW_BottomGrid) items.get(position)).getImage() != null) {
            // The ".json" test comes first, so a string containing both, such as "a.json?f=.gif",
            // is shown as a Lottie animation.
            if (((TW_BottomGrid) items.get(position)).getImage().contains(".json")) {
                // A recycled holder may still show the GIF or banner of an earlier row, so both
                // are hidden before the Lottie view is shown.
                myHolder.gifView.setVisibility(View.GONE);
                myHolder.banner.setVisibility(View.GONE);

                myHolder.lottieView.setVisibility(View.VISIBLE);
                TW_CommonMethodsUtils.setLottieAnimation(myHolder.lottieView, ((TW_BottomGrid) items.get(position)).getImage());
                myHolder.lottieView.setRepeatCount(LottieDrawable.INFINITE);

                // Clears the listeners added by earlier binds of this recycled view; without it
                // each rebind would stack one more listener on the same animation view.
                myHolder.lottieView.removeAllAnimatorListeners();
                myHolder.lottieView.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The bar goes away when playback starts, not when the file has merely
                        // loaded.
                        if (myHolder.progressBar != null)
                            myHolder.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            } else if(((TW_BottomGrid) items.get(position)).getImage().contains(".gif")) {
                // Only the GIF view stays visible here, and Glide plays animated GIF data in it.
                myHolder.gifView.setVisibility(View.VISIBLE);
                myHolder.lottieView.setVisibility(View.GONE);
                myHolder.banner.setVisibility(View.GONE);

                // Both callbacks return false, so Glide still places the drawable or applies its
                // own failure handling. Either way the bar is hidden.
                RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (myHolder.progressBar != null)
                            myHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (myHolder.progressBar != null)
                            myHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                };
                // Calling into on a view that already has a request cancels that request first, so
                // an older row's image does not land in this recycled holder.
                Glide.with(activity.getApplicationContext()).load(((TW_BottomGrid) items.get(position)).getImage())
                        .addListener(requestListener)
                        .into(myHolder.gifView);
            } else {
                // Any other non-null string, for example one ending in ".png", is loaded as a
                // static banner.
                myHolder.gifView.setVisibility(View.GONE);
                myHolder.lottieView.setVisibility(View.GONE);
                myHolder.banner.setVisibility(View.VISIBLE);

                RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (myHolder.progressBar != null)
                            myHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (myHolder.progressBar != null)
                            myHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                };
                Glide.with(activity.getApplicationContext()).load(((TW_BottomGrid) items.get(position)).getImage())
                        .addListener(requestListener)
                        .into(myHolder.banner);
            }
        } else {
            myHolder.progressBar.setVisibility(View.GONE);
            myHolder.gifView.setVisibility(View.GONE);
            myHolder.lottieView.setVisibility(View.GONE);
            myHolder.banner.setVisibility(View.GONE);
        }

    }

    @Override
    public final int getItemCount() {
        // Reads the live list size, so it follows the caller's list as soon as that list changes.
        return items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ProgressBar progressBar;
        public final ImageView banner;
        public final LottieAnimationView lottieView;
        public final ImageView gifView;

        /**
         * Runs once per inflated row; later binds only change the content of these views, never
         * the references.
         */
        public MyViewHolder(View view) {
            super(view);
            banner = view.findViewById(R.id.ivBanner);
            progressBar = view.findViewById(R.id.probr);
            lottieView = view.findViewById(R.id.ivLottieView);
            gifView = view.findViewById(R.id.ivGIF);
            // The whole row is the click target, not any single media view.
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // getLayoutPosition gives the position as last laid out, which can differ from the
            // adapter position while updates are pending.
            TW_HomeBottomSheet.this.listener.onItemClick(getLayoutPosition());
        }
    }

    /**
     * Single callback that receives the layout position of a tapped row.
     */
    public interface ClickListener {

        void onItemClick(int position);
    }
}
