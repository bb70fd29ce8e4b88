package app.task.wallet.instant.payout.Pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Adapter.TW_SingleSliderAdapter;
import app.task.wallet.instant.payout.Model.TW_HomeSliderItem;
import app.task.wallet.instant.payout.R;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

/**
 * Pages of RecyclerViewPagerSmall: the small banner (Lottie for ".json", else Glide). Taps are
 * ignored while listener is null.
 */
public class PagerAdapterSmall extends RecyclerView.Adapter<PagerAdapterSmall.ViewHolder> {

    public final Context context;
    public final List<TW_HomeSliderItem> items;
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public PagerAdapterSmall(Context context, List<TW_HomeSliderItem> items) {
        this.context = context;
        this.items = items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView banner;
        public final ProgressBar progressBar;
        public final LottieAnimationView lottie;

        public ViewHolder(View view) {
            super(view);
            banner = view.findViewById(R.id.imgBanner);
            progressBar = view.findViewById(R.id.probrLoder);
            lottie = view.findViewById(R.id.ivLottie);
            view.setOnClickListener(v -> {
                if (listener != null && getAdapterPosition() >= 0) {
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smallside, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TW_SingleSliderAdapter.showImage(context, items.get(position).getImage(), holder.banner, holder.lottie, holder.progressBar);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
