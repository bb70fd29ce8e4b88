/*
 * Binds one icon per social channel item in a horizontal list for TW_GiveawayCodeActivity. Each
 * icon URL loads through Glide with a built-in placeholder. Taps send the layout position to
 * ClickListener, and the screen uses it to find the channel to open.
 */
package app.task.wallet.instant.payout.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Activity.TW_GiveawayCodeActivity;
import app.task.wallet.instant.payout.Model.TW_HomeDataItem;
import app.task.wallet.instant.payout.R;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Horizontal row of the social channels that publish giveaway codes. A tap reports the position;
 * the screen opens that channel's URL.
 */
public class TW_GiveSocialMediaAdapter extends RecyclerView.Adapter<TW_GiveSocialMediaAdapter.SavedHolder> {
    /**
     * Typed to the giveaway screen; here it serves only as the context for the inflater and Glide.
     */
    public final TW_GiveawayCodeActivity context;
    public final List<TW_HomeDataItem> socialMedia;
    public final ClickListener clickListener;

    public TW_GiveSocialMediaAdapter(TW_GiveawayCodeActivity context, List<TW_HomeDataItem> socialMedia, ClickListener clickListener) {
        this.context = context;
        this.socialMedia = socialMedia;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public SavedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SavedHolder(LayoutInflater.from(context).inflate(R.layout.socialmedia_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SavedHolder holder, int position) {
        // The placeholder icon from the layout stays until the channel's own icon has loaded.
        String icon = socialMedia.get(position).getIcon();
        // A null or empty icon URL skips loading, so the row keeps the image it already shows.
        if (icon != null && !icon.isEmpty()) {
            // The placeholder drawable shows while the channel icon downloads.
            Glide.with(context).load(icon).placeholder(R.drawable.ic_telegram).into(holder.iconImage);
        }
    }

    @Override
    public int getItemCount() {
        return socialMedia.size();
    }

    public interface ClickListener {
        void onItemClick(int position);
    }

    public class SavedHolder extends RecyclerView.ViewHolder {
        public final ImageView iconImage;

        public SavedHolder(@NonNull View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.ic_img);
            // getLayoutPosition gives the position as currently drawn, which can differ from the
            // adapter position while updates are pending.
            itemView.setOnClickListener(v -> clickListener.onItemClick(getLayoutPosition()));
        }
    }
}
