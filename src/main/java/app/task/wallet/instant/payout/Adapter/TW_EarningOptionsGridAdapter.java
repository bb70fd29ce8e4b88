/*
 * Grid adapter for reward tiles. Each bind sets the title, shows the full image through
 * TW_SingleSliderAdapter.showImage and turns the lock overlay on or off from isTodayTaskCompleted.
 * A single AlphaAnimation supplied by the caller is shared by every locked tile, so all locks
 * blink in step. Taps reach ClickListener with both the position and the row view.
 */
package app.task.wallet.instant.payout.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Model.TW_HomeDataListItem;
import app.task.wallet.instant.payout.R;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

/**
 * Tiles of the reward screen's "grid" section. A tile whose isTodayTaskCompleted is not "1" shows
 * the blinking lock over its picture; taps hand on the position and the tapped view either way.
 */
public class TW_EarningOptionsGridAdapter extends RecyclerView.Adapter<TW_EarningOptionsGridAdapter.ViewHolder> {

    public final Activity activity;
    /**
     * One shared object: starting it on several lock views runs the same animation and timing on
     * all of them.
     */
    public final AlphaAnimation blinkAnimation;
    public final List<TW_HomeDataListItem> items;
    public final ClickListener clickListener;

    public interface ClickListener {
        /**
         * Gets the adapter position and the row view that was tapped.
         */
        void onItemClick(int position, View view);
    }

    public TW_EarningOptionsGridAdapter(Activity activity, AlphaAnimation blinkAnimation, List<TW_HomeDataListItem> items, ClickListener clickListener) {
        this.activity = activity;
        this.blinkAnimation = blinkAnimation;
        this.items = items;
        this.clickListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon, lock;
        public final LottieAnimationView lottie;
        public final ProgressBar progressBar;
        public final View lockLayout;
        public final TextView title;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.ivIconFullImage);
            lottie = view.findViewById(R.id.ivLottieFullImage);
            progressBar = view.findViewById(R.id.progressBarFullImage);
            lock = view.findViewById(R.id.ivLock);
            lockLayout = view.findViewById(R.id.layoutLock);
            title = view.findViewById(R.id.lblTitle);
            view.setOnClickListener(v -> {
                // Taps on rows with no adapter position (-1), such as rows being removed, are
                // dropped.
                if (getAdapterPosition() >= 0) {
                    clickListener.onItemClick(getAdapterPosition(), v);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_earning_options, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TW_HomeDataListItem item = items.get(position);
        holder.title.setText(item.getTitle());
        // Uses fullImage directly rather than imageOf, so a jsonImage plays no part in these
        // tiles.
        TW_SingleSliderAdapter.showImage(activity, item.getFullImage(), holder.icon, holder.lottie, holder.progressBar);
        // Written as "1".equals, so a null flag counts as not done. Example: "1" hides the lock,
        // while "0", "" or null show it blinking.
        if ("1".equals(item.getIsTodayTaskCompleted())) {
            // Both branches set the visibility and the animation because holders are reused: a
            // tile that was locked must stop blinking when it now shows a done item.
            holder.lock.clearAnimation();
            holder.lockLayout.setVisibility(View.GONE);
        } else {
            holder.lockLayout.setVisibility(View.VISIBLE);
            holder.lock.startAnimation(blinkAnimation);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
