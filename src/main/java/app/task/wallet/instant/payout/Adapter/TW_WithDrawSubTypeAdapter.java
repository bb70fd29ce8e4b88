/*
 * Shows a list of withdrawal sub-options, each row with an icon, a "Pay:" points line and an
 * amount, and passes row taps to the caller's ClickListener by position. onCreateViewHolder
 * inflates item_withdraw_types_list for view type 0. onBindViewHolder casts each item to
 * TW_WithdrawList and picks how the icon is shown: a Lottie animation when the icon path ends in
 * ".json", a Glide bitmap otherwise, or nothing when the path is null or empty. The items list,
 * context and listener are set once in the constructor and shared by every holder. An exception
 * during binding is printed, and binding of that row stops where it was thrown.
 */
package app.task.wallet.instant.payout.Adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Activity.TW_WithDrawSubTypeActivity;
import app.task.wallet.instant.payout.Model.TW_MainResponseModel;
import app.task.wallet.instant.payout.Model.TW_WithdrawList;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valmenex.LoginPrefs;

import java.util.ArrayList;
import java.util.List;

public class TW_WithDrawSubTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Raw list kept by reference; each element is cast to TW_WithdrawList while binding, so an
     * element of another type throws inside the try and that row stays unbound.
     */
    public final List items;
    public final Context context;
    public final ClickListener clickListener;

    public TW_WithDrawSubTypeAdapter(ArrayList items, TW_WithDrawSubTypeActivity context, ClickListener clickListener) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
        TW_MainResponseModel withdrawsubtypelist = (TW_MainResponseModel) LoginPrefs.getObject("HomeData", new Gson(), TW_MainResponseModel.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only view type 0 gets a holder. With RecyclerView's default getItemViewType, every
        // position is type 0.
        if (viewType == 0) {
            holder = new SavedHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdraw_types_list, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            final int type = getItemViewType(position);
            switch (type) {
                case 0:
                    SavedHolder savedHolder = (SavedHolder) holder;
                    // Icon choice, for example: "coin.json" plays as a Lottie animation,
                    // "coin.png" loads through Glide, and null or "" hides the icon, animation and
                    // progress bar while the text is still bound.
                    if (!TW_CommonMethodsUtils.isStringNullOrEmpty(((TW_WithdrawList) items.get(position)).getIcon())) {
                        if (((TW_WithdrawList) items.get(position)).getIcon().endsWith(".json")) {
                            // Both icon views get their visibility set on every bind because
                            // holders are recycled, so a holder last used for a bitmap row would
                            // otherwise still show that image.
                            savedHolder.icon.setVisibility(View.GONE);
                            savedHolder.lottieIcon.setVisibility(View.VISIBLE);
                            TW_CommonMethodsUtils.setLottieAnimation(savedHolder.lottieIcon, ((TW_WithdrawList) items.get(position)).getIcon());
                            // Infinite repeat is set after the animation is assigned, so the icon
                            // loops for as long as the row is shown.
                            savedHolder.lottieIcon.setRepeatCount(ValueAnimator.INFINITE);
                            savedHolder.progressBar.setVisibility(View.GONE);
                        } else {
                            savedHolder.icon.setVisibility(View.VISIBLE);
                            savedHolder.lottieIcon.setVisibility(View.GONE);

                            // Glide decodes the icon as a bitmap at the icon view's current width
                            // and height, then places it in icon. The listener only hides the
                            // progress bar on either outcome.
                            Glide.with(context)
                                    .asBitmap()
                                    .load(((TW_WithdrawList) items.get(position)).getIcon())
                                    .override(savedHolder.icon.getWidth(), savedHolder.icon.getHeight())
                                    .addListener(new RequestListener<Bitmap>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                            // Returning false on failure leaves Glide to apply its
                                            // normal error handling to the target.
                                            savedHolder.progressBar.setVisibility(View.GONE);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                            // The progress bar is hidden once the bitmap
                                            // arrives. Returning false still lets Glide place the
                                            // bitmap in the view.
                                            savedHolder.progressBar.setVisibility(View.GONE);
                                            return false;
                                        }
                                    }).into(savedHolder.icon);
                        }
                    } else {
                        // With no icon, all three views are hidden so a recycled holder does not
                        // keep a previous row's icon or spinner.
                        savedHolder.icon.setVisibility(View.GONE);
                        savedHolder.lottieIcon.setVisibility(View.GONE);
                        savedHolder.progressBar.setVisibility(View.GONE);
                    }
                    // The points value is joined to a fixed prefix, so a minimum point of 500
                    // shows as "Pay: 500".
                    savedHolder.pointsText.setText("Pay: " + ((TW_WithdrawList) items.get(position)).getMinPoint());
                    savedHolder.amountText.setText(((TW_WithdrawList) items.get(position)).getAmount());
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Implemented by the screen that owns the list; it receives the tapped row's position.
     */
    public interface ClickListener {
        void onItemClick(int position);
    }

    /**
     * Looks up the row's views once when the row is inflated, and makes the whole row a click
     * target.
     */
    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView amountText;
        public final RoundedImageView icon;
        public final LottieAnimationView lottieIcon;
        public final ProgressBar progressBar;
        public final TextView pointsText;

        public SavedHolder(View v) {
            super(v);
            amountText = v.findViewById(R.id.tvAmount);
            progressBar = v.findViewById(R.id.progressBar);
            icon = v.findViewById(R.id.imgIcon);
            lottieIcon = v.findViewById(R.id.lottieIcon);
            pointsText = v.findViewById(R.id.txtPoints);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, not captured at bind time, so it follows rows that
            // have moved since they were bound.
            clickListener.onItemClick(getLayoutPosition());
        }
    }
}
