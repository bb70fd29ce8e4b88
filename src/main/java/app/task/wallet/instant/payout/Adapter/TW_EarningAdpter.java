/*
 * Base adapter for the items of an "earnGrid" section. Each row shows the item's title and its
 * picture: TW_SingleSliderAdapter.imageOf picks the URL and showImage chooses between Lottie and
 * Glide. Taps go to TW_OnClickListener with the adapter position. Subclasses change only the row
 * layout, by overriding getItemLayout as TW_EasyEarning_Adapter1 does.
 */
package app.task.wallet.instant.payout.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Interface.TW_OnClickListener;
import app.task.wallet.instant.payout.Model.TW_HomeDataItem;
import app.task.wallet.instant.payout.R;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

/**
 * Rows of an "earnGrid" section: picture and title of each item; a tap hands its position on.
 */
public class TW_EarningAdpter extends RecyclerView.Adapter<TW_EarningAdpter.ViewHolder> {

    public final Activity activity;
    public final List<TW_HomeDataItem> items;
    /**
     * Receives only the position; the caller looks up the item in its own list.
     */
    public final TW_OnClickListener clickListener;

    public TW_EarningAdpter(Activity activity, List<TW_HomeDataItem> items, TW_OnClickListener clickListener) {
        this.activity = activity;
        this.items = items;
        this.clickListener = clickListener;
    }

    /**
     * An inner class, so the tap handler can reach the adapter's clickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView image;
        public final LottieAnimationView lottie;
        public final ProgressBar progressBar;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.TvEarning);
            image = view.findViewById(R.id.earning_img);
            lottie = view.findViewById(R.id.ivLottie);
            progressBar = view.findViewById(R.id.easy_progressbar);
            view.setOnClickListener(v -> {
                // getAdapterPosition returns -1 (NO_POSITION) for a row that is being removed or
                // not yet laid out, so taps on such rows are dropped.
                if (getAdapterPosition() >= 0) {
                    clickListener.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    /**
     * The one hook for subclasses; onCreateViewHolder asks it on every inflate.
     */
    public int getItemLayout() {
        return R.layout.easyearning_rcv_item;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(items.get(position).getTitle());
        // Passing the Lottie view lets ".json" pictures animate; other URLs go to the image view
        // through Glide.
        TW_SingleSliderAdapter.showImage(activity, TW_SingleSliderAdapter.imageOf(items.get(position)), holder.image, holder.lottie, holder.progressBar);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
