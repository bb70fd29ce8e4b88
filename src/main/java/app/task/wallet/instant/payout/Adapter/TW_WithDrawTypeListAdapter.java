/*
 * Shows a list of withdrawal-type banners and passes row taps to the caller's ClickListener by
 * position. For view type 0 onCreateViewHolder inflates item_withdraw, and onBindViewHolder casts
 * each item to TW_WithdrawType and reads its background path. A path ending in ".json" plays as a
 * looping Lottie animation, any other non-empty path is loaded by Glide into the banner image, and
 * a null or empty path hides every visual and ends the bind early. Exceptions during binding are
 * printed, not rethrown.
 */
package app.task.wallet.instant.payout.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Activity.TW_WithDrawActivity;
import app.task.wallet.instant.payout.Model.TW_MainResponseModel;
import app.task.wallet.instant.payout.Model.TW_WithdrawType;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.valmenex.LoginPrefs;

import java.util.ArrayList;
import java.util.List;

public class TW_WithDrawTypeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Raw list kept by reference; each element is cast to TW_WithdrawType while binding.
     */
    public final List items;
    public final Context context;
    public final ClickListener clickListener;

    public TW_WithDrawTypeListAdapter(ArrayList items, TW_WithDrawActivity context, ClickListener clickListener) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
        TW_MainResponseModel withdrawlitstype = (TW_MainResponseModel) LoginPrefs.getObject("HomeData", new Gson(), TW_MainResponseModel.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only view type 0 gets a holder. With RecyclerView's default getItemViewType, every
        // position is type 0.
        if (viewType == 0) {
            holder = new SavedHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdraw, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Rows of any other type are left unbound.
            if (getItemViewType(position) == 0) {
                SavedHolder savedHolder = (SavedHolder) holder;
                // With a null or empty background, the banner, animation and progress bar are
                // hidden and nothing else in the row is bound.
                if (TW_CommonMethodsUtils.isStringNullOrEmpty(((TW_WithdrawType)items.get(position)).getBackground())) {
                    savedHolder.banner.setVisibility(View.GONE);
                    savedHolder.lottieView.setVisibility(View.GONE);
                    savedHolder.progressBar.setVisibility(View.GONE);
                    return;
                }

                // For example, "banner.json" plays in lottieView with the banner hidden, while
                // "banner.png" goes to Glide with lottieView hidden.
                if (((TW_WithdrawType)items.get(position)).getBackground().endsWith(".json")) {
                    savedHolder.banner.setVisibility(View.GONE);
                    savedHolder.lottieView.setVisibility(View.VISIBLE);
                    TW_CommonMethodsUtils.setLottieAnimation(savedHolder.lottieView,((TW_WithdrawType)items.get(position)).getBackground());
                    // Repeat count is set after the animation is assigned, so the animation loops
                    // for as long as the row is shown.
                    savedHolder.lottieView.setRepeatCount(LottieDrawable.INFINITE);
                    savedHolder.progressBar.setVisibility(View.GONE);
                } else {
                    // The progress bar is not changed here; it stays as it was until the Glide
                    // listener hides it on success or failure.
                    savedHolder.banner.setVisibility(View.VISIBLE);
                    savedHolder.lottieView.setVisibility(View.GONE);
                    // No size override is given, so Glide sizes the bitmap from the banner view
                    // before placing it there.
                    Glide.with(context)
                            .asBitmap()
                            .load(((TW_WithdrawType)items.get(position)).getBackground())
                            .addListener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    // Returning false on failure leaves Glide to apply its normal
                                    // error handling to the banner.
                                    savedHolder.progressBar.setVisibility(View.GONE);
                                    return false;
                                }
                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    // The progress bar is hidden once the bitmap arrives.
                                    // Returning false still lets Glide place the bitmap in the
                                    // banner.
                                    savedHolder.progressBar.setVisibility(View.GONE);
                                    return false;
                                }
                            }).into(savedHolder.banner);
                }
            }
        } catch (Exception ex) {
            // A bad cast or a null item ends up here and the row keeps whatever it showed before.
            ex.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public interface ClickListener {
        void onItemClick(int position);
    }

    /**
     * Looks up the progress bar, banner and Lottie view once when the row is inflated, and makes
     * the whole row a click target.
     */
    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ProgressBar progressBar;

        public final ImageView  banner;
        public final LottieAnimationView lottieView;
        public SavedHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
            banner = v.findViewById(R.id.imgbanner);
            lottieView = v.findViewById(R.id.ivLottieView);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so it follows rows that have moved since they were
            // bound.
            clickListener.onItemClick(getLayoutPosition());
        }
    }
}
