/*
 * Shows the steps of a task offer as plain text rows, one per TW_TaskOfferFootSteps entry. Each
 * step can have its own background and font colour, and a separator line is drawn between rows.
 */
package app.task.wallet.instant.payout.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Activity.TW_TaskInfoActivity;
import app.task.wallet.instant.payout.Model.TW_TaskOfferFootSteps;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;

import java.util.List;

public class TW_SimpleTextAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * This is a raw list; each element is cast to TW_TaskOfferFootSteps when its row is bound.
     */
    public final List items;

    public TW_SimpleTextAdapter(List items, TW_TaskInfoActivity context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_simple_text, parent, false);
        return new SavedHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SavedHolder holder1 = (SavedHolder) holder;
        try {
            holder1.text.setText(((TW_TaskOfferFootSteps) items.get(position)).getSteps());
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". A null or empty
            // value falls back to a transparent background here and to black text below.
            if (!TW_CommonMethodsUtils.isStringNullOrEmpty(((TW_TaskOfferFootSteps) items.get(position)).getBgcolor()))
                holder1.text.setBackgroundColor(Color.parseColor(((TW_TaskOfferFootSteps) items.get(position)).getBgcolor()));
            else
                holder1.text.setBackgroundColor(Color.TRANSPARENT);
            if (!TW_CommonMethodsUtils.isStringNullOrEmpty(((TW_TaskOfferFootSteps) items.get(position)).getFontcolor()))
                holder1.text.setTextColor(Color.parseColor(((TW_TaskOfferFootSteps) items.get(position)).getFontcolor()));
            else
                holder1.text.setTextColor(context.getColor(R.color.black));
            // The separator is hidden only on the last row. With 3 items, position 2 equals 3 - 1
            // and gets GONE, while positions 0 and 1 show it.
            holder1.separator.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            // If parseColor cannot read a colour string, it throws IllegalArgumentException. The
            // exception lands here and skips the rest of this bind, including the separator
            // update.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class SavedHolder extends RecyclerView.ViewHolder {
        public final TextView text;
        public final View separator;

        public SavedHolder(View itemView) {
            super(itemView);
            separator = itemView.findViewById(R.id.sepLine);
            text = itemView.findViewById(R.id.tvText);
        }
    }
}
