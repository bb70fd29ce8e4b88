/*
 * Adapter that inflates one history row per TW_WalletListItem and fills in its title, formatted
 * date, optional comment, points and icon. The list is held by reference, not copied, so changes
 * made by the caller show up after a notify call.
 */
package app.task.wallet.instant.payout.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Model.TW_WalletListItem;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds earned-point history rows (icon, title, date, points, comment). The history type and the
 * wallet flag (true on the wallet screen) change nothing in a row.
 */
public class TW_EarnedPointHistoryAdapter extends RecyclerView.Adapter<TW_EarnedPointHistoryAdapter.SavedHolder> {
    public final List<TW_WalletListItem> items;
    public final Activity activity;

    /**
     * The raw ArrayList is stored as a List<TW_WalletListItem> as it is, so its elements must be
     * wallet items when rows are bound.
     */
    public TW_EarnedPointHistoryAdapter(ArrayList items, Activity activity, String type, boolean isWallet) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public SavedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false lets the row's layout params come
        // from the RecyclerView.
        return new SavedHolder(LayoutInflater.from(activity).inflate(R.layout.item_earnhistory_refer, parent, false));
    }

    @Override
    public void onBindViewHolder(SavedHolder holder, int position) {
        TW_WalletListItem item = items.get(position);
        holder.title.setText(item.getTitle());
        // The comment, when present, follows the date on the second line.
        String date = item.getEntryDate() != null ? TW_CommonMethodsUtils.formatDate(item.getEntryDate()) : "";
        // Example: a formatted date D and a comment C give the two lines "D\nC". A null or empty
        // comment leaves D alone, and a null entry date makes the date part empty.
        holder.message.setText(TW_CommonMethodsUtils.isStringNullOrEmpty(item.getComment()) ? date : date + "\n" + item.getComment());
        // Points are shown as the raw string, with no unit added.
        holder.points.setText(item.getPoints());
        if (!TW_CommonMethodsUtils.isStringNullOrEmpty(item.getIcon()))
            Glide.with(activity.getApplicationContext()).load(item.getIcon()).into(holder.icon);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the four views once per inflated row, so binding does no lookups.
     */
    public static class SavedHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title, message, points;

        public SavedHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivHistory);
            title = itemView.findViewById(R.id.txtLable);
            message = itemView.findViewById(R.id.txtmsg);
            points = itemView.findViewById(R.id.txtPoint);
        }
    }
}
