/*
 * Adapter for giveaway code rows: onCreateViewHolder inflates item_home_giveaway_codes and wraps
 * it in a SavedHolder that keeps the code TextView.
 */
package app.task.wallet.instant.payout.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.R;

public class TW_HomeGiveawayCodesAdapter extends RecyclerView.Adapter {

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_giveaway_codes, parent, false);
        return new SavedHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SavedHolder h = (SavedHolder) holder;
        // Exceptions thrown while binding are caught and printed, so a failing row leaves its
        // views unchanged instead of the exception leaving onBindViewHolder.
        try {
            TextView codeView = h.codeView;
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final int getItemCount() {
        throw null;
    }

    public class SavedHolder extends RecyclerView.ViewHolder {
        public final TextView codeView;

        /**
         * The code view is looked up once per inflated row and reused on every bind.
         */
        public SavedHolder(View itemView) {
            super(itemView);
            codeView = (TextView) itemView.findViewById(R.id.tvGiveawayCode);
        }
    }
}
