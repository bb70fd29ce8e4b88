/*
 * Binds a list of giveaway items, read as TW_HomeDataItem, into rows inflated from
 * giveawaylist_item, and colors each row by its position. The border, header, coupon text, copy
 * icon, icon background and complete button take their colors from the drawable arrays and the
 * bg_color array, indexed by position modulo each array's length. The icon comes from the JSON
 * image or, failing that, the plain icon URL: a URL containing ".json" plays as a looping Lottie
 * animation, and any other URL is loaded with Glide, whose listener hides the progress bar. Taps
 * on the row, the copy button and the complete button go to the ClickListener, the last two with
 * the adapter position.
 */
package app.task.wallet.instant.payout.Adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Activity.TW_GiveawayCodeActivity;
import app.task.wallet.instant.payout.Model.TW_HomeDataItem;
import app.task.wallet.instant.payout.Model.TW_MainResponseModel;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.valmenex.LoginPrefs;

import java.util.List;

public class TW_GiveawayListAdapter extends RecyclerView.Adapter {

    /**
     * Row border and header backgrounds, picked by position modulo 4, so position 4 reuses entry 0
     * and position 6 uses entry 2. The entries at the same index in both arrays land on the same
     * row.
     */
    public final int[] borderDrawables = {R.drawable.giveaway_pink, R.drawable.giveaway_border_blue, R.drawable.giveaway_border_orange, R.drawable.giveaway_border_green};
    public final int[] headerDrawables = {R.drawable.header_pink, R.drawable.header_blue, R.drawable.header_orange, R.drawable.header_green};

    public final List items;
    public final ClickListener listener;
    public final Context context;
    /**
     * Colors from the bg_color resource, read once in the constructor; binding indexes them by
     * position modulo their length, so with a length of 4, position 6 uses index 2.
     */
    public final int[] bgColors;

    /**
     * Row callbacks. onItemClick gets no position, while the copy and complete callbacks get the
     * holder's adapter position, which is RecyclerView.NO_POSITION for a row that is no longer
     * bound.
     */
    public interface ClickListener {

        void onItemClick();

        void onCopyClick(int position);

        void onCompleteClick(int position);
    }

    /**
     * Stores the list, context and listener, and loads bg_color into bgColors. The list is kept by
     * reference, so a caller that changes it must notify the adapter before the rows reflect the
     * change.
     */
    public TW_GiveawayListAdapter(TW_GiveawayCodeActivity context, List items, ClickListener listener) {
        BaseRequestOptions requestOptions = new RequestOptions();
        this.items = items;
        this.context = context;
        this.listener = listener;
        final int radius = context.getResources().getDimensionPixelSize(R.dimen.dim_5);
        RequestOptions multiTransformation = (RequestOptions) requestOptions.transform(new CenterCrop(), new RoundedCorners(radius));

        TW_MainResponseModel mainObject = (TW_MainResponseModel) LoginPrefs.getObject("HomeData", new Gson(), TW_MainResponseModel.class);
        this.bgColors = context.getResources().getIntArray(R.array.bg_color);
    }

    /**
     * Holds one row's views. Click listeners are attached once here, not on each bind, so a
     * recycled holder never collects extra listeners.
     */
    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // Outer adapter, reached by the separate click listener classes
        final TW_GiveawayListAdapter adapter = TW_GiveawayListAdapter.this;

        public final TextView completeButton;
        public final LinearLayout transactionLayout;
        public final LinearLayout parentBorderLayout;
        public final RelativeLayout iconLayout;
        public final TextView couponCodeText;
        public final RelativeLayout buttonLayout;
        public final LottieAnimationView lottieIcon;
        public final TextView nameText;
        public final ImageView copyButton;
        public final TextView descriptionText;
        public final ImageView iconImage;
        public final ProgressBar progressBar;

        public SavedHolder(@NonNull View itemView) {
            super(itemView);
            this.completeButton = itemView.findViewById(R.id.btnCompleteTask);
            this.transactionLayout = itemView.findViewById(R.id.layoutTransaction);
            this.parentBorderLayout = itemView.findViewById(R.id.layoutParentBorder);
            this.iconLayout = itemView.findViewById(R.id.layoutIcon);
            this.couponCodeText = itemView.findViewById(R.id.tvCouponCode);
            this.buttonLayout = itemView.findViewById(R.id.btnlayout);
            this.lottieIcon = itemView.findViewById(R.id.ivLottie);
            this.nameText = itemView.findViewById(R.id.tvName);
            this.copyButton = itemView.findViewById(R.id.btnCopy);
            this.descriptionText = itemView.findViewById(R.id.tvDescription);

            this.iconImage = itemView.findViewById(R.id.ivIcon);
            this.progressBar = itemView.findViewById(R.id.probr);

            // A tap on the row that the copy or complete button does not consume reports
            // onItemClick.
            itemView.setOnClickListener(this);

            copyButton.setOnClickListener(new CopyClickListener(this));


            completeButton.setOnClickListener(new CompleteClickListener(this));

        }
      @Override
        public final void onClick(View v) {
            listener.onItemClick();
            getLayoutPosition();
        }

    }

    /**
     * Forwards a copy tap using the position read at click time, not at bind time, so the right
     * item is reported after rows have moved.
     */
    static class CopyClickListener implements View.OnClickListener {
        public final TW_GiveawayListAdapter.SavedHolder holder;

        @Override
        public final void onClick(View view) {
            this.holder.adapter.listener.onCopyClick(this.holder.getAdapterPosition());
        }

        CopyClickListener(TW_GiveawayListAdapter.SavedHolder holder) {
            this.holder = holder;
        }
    }

    /**
     * Forwards a complete tap with the position read at click time, like the copy listener.
     */
    static class CompleteClickListener implements View.OnClickListener {
        public final TW_GiveawayListAdapter.SavedHolder holder;

        @Override
        public final void onClick(View view) {
            this.holder.adapter.listener.onCompleteClick(this.holder.getAdapterPosition());
        }

        CompleteClickListener(TW_GiveawayListAdapter.SavedHolder holder) {
            this.holder = holder;
        }
    }

    /**
     * Glide listener for the giveaway icon. It hides the row's progress bar once the image is ready
     * or has failed.
     */
    static class IconLoadListener implements RequestListener<Drawable> {
        public final TW_GiveawayListAdapter.SavedHolder holder;

        /**
         * Returning false lets Glide handle the failure on the target itself.
         */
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

        IconLoadListener(TW_GiveawayListAdapter.SavedHolder holder) {
            this.holder = holder;
        }
    }


    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself, but parent is still
        // passed so the layout's params are resolved against it.
        View itemView = LayoutInflater.from(context).inflate(R.layout.giveawaylist_item, parent, false);
        return new SavedHolder(itemView);
    }


    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns SavedHolder.
        final SavedHolder savedholder = (SavedHolder) holder;

        // Binding runs in three try blocks. If the colors or the icon throw, the method returns
        // early and the later parts of the row keep what the recycled holder showed before, while
        // a failure in the texts is only logged.
        try {
            savedholder.parentBorderLayout.setBackground(context.getDrawable(borderDrawables[position % borderDrawables.length]));
            savedholder.transactionLayout.setBackground(context.getDrawable(headerDrawables[position % headerDrawables.length]));
            // The coupon text color, copy icon tint, icon background and button color all use the
            // same index, so they match within a row.
            savedholder.couponCodeText.setTextColor(context.getResources().getIntArray(R.array.bg_color)[position % bgColors.length]);

            // A null or empty button name hides the whole button layout. The else branch shows it
            // again for rows that have a name, which is needed because holders are recycled.
            boolean btnName = !TW_CommonMethodsUtils.isStringNullOrEmpty(((TW_HomeDataItem) items.get(position)).getBtnName());

            if (btnName) {
                savedholder.buttonLayout.setVisibility(View.VISIBLE);
                savedholder.completeButton.setText(((TW_HomeDataItem) items.get(position)).getBtnName());
            } else {
                savedholder.buttonLayout.setVisibility(View.GONE);
            }

            int color = bgColors[position % bgColors.length];
            // SRC_IN keeps the copy icon's shape and fills its opaque pixels with the row color.
            savedholder.copyButton.setColorFilter(color, PorterDuff.Mode.SRC_IN);

            // Tints rect_bg1 with the row color for the icon background, and the complete button
            // gets the same color as a flat background.
            Drawable drawable = ContextCompat.getDrawable(this.context, R.drawable.rect_bg1);
            drawable.setColorFilter(new PorterDuffColorFilter(this.context.getResources().getIntArray(R.array.bg_color)[position % bgColors.length], PorterDuff.Mode.SRC_IN));
            savedholder.iconLayout.setBackground(drawable);
            savedholder.completeButton.setBackgroundColor(context.getResources().getIntArray(R.array.bg_color)[position % bgColors.length]);

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            // The JSON image is preferred, then the plain icon. If both are empty, nothing is
            // loaded and the icon views and the progress bar are hidden.
            String url = null;
            if (!TW_CommonMethodsUtils.isStringNullOrEmpty(((TW_HomeDataItem) items.get(position)).getJsonImage()))
                url = (((TW_HomeDataItem) items.get(position)).getJsonImage());
            else if (!TW_CommonMethodsUtils.isStringNullOrEmpty(((TW_HomeDataItem) items.get(position)).getIcon()))
                url = (((TW_HomeDataItem) items.get(position)).getIcon());

            if (url != null) {
                // The test uses contains, not endsWith, so a URL with ".json" followed by a query
                // string still takes the Lottie path.
                if (url.contains(".json")) {

                    savedholder.iconImage.setVisibility(View.GONE);
                    savedholder.lottieIcon.setVisibility(View.VISIBLE);
                    TW_CommonMethodsUtils.setLottieAnimation(savedholder.lottieIcon, url);
                    // INFINITE keeps the animation looping for as long as the row is shown.
                    savedholder.lottieIcon.setRepeatCount(ValueAnimator.INFINITE);
                    // On the Lottie path the progress bar is hidden at once. On the Glide path it
                    // is hidden when the image is ready or loading fails.
                    savedholder.progressBar.setVisibility(View.GONE);

                } else {

                    savedholder.iconImage.setVisibility(View.VISIBLE);
                    savedholder.lottieIcon.setVisibility(View.GONE);

                    // override asks Glide to size the image to dim_56 pixels on each side, and the
                    // listener hides the progress bar whether the load succeeds or fails.
                    Glide.with(context)
                            .load(url).override(context.getResources().getDimensionPixelSize(R.dimen.dim_56), context.getResources().getDimensionPixelSize(R.dimen.dim_56))
                            .listener(new IconLoadListener(savedholder)).into(savedholder.iconImage);
                }
            } else {
                savedholder.iconImage.setVisibility(View.GONE);
                savedholder.lottieIcon.setVisibility(View.GONE);
                savedholder.progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // The texts are set last, so if an earlier block returned, these views keep values
            // from the recycled row.
            savedholder.couponCodeText.setText(((TW_HomeDataItem) items.get(position)).getCouponCode());
            savedholder.nameText.setText(((TW_HomeDataItem) items.get(position)).getTitle());
            savedholder.descriptionText.setText(((TW_HomeDataItem) items.get(position)).getDescription());

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    @Override
    public final int getItemCount() {
        // The row count is the list size, so positions 0 through size-1 are bound and an empty
        // list shows no rows.
        return items.size();
    }
}
