/*
 * Fills a list of numbered help steps for the refer-and-earn screen, binding each TW_HowToWork
 * entry's id, title and description into a help_item row.
 */
package app.task.wallet.instant.payout.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Activity.TW_ReferandEarnActivity;
import app.task.wallet.instant.payout.Model.TW_HowToWork;
import app.task.wallet.instant.payout.R;

import java.util.List;

public class TW_ReferHelperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is a raw list from the caller. onBindViewHolder casts each element to TW_HowToWork, so
     * an element of any other type fails with a ClassCastException when its row is bound.
     */
    public final List helpItems;
    public final LayoutInflater inflater;


    /**
     * The activity is used only to get the LayoutInflater, which is created once here and reused
     * for every row.
     */
    public TW_ReferHelperAdapter(TW_ReferandEarnActivity context, List helpItems) {
        inflater = LayoutInflater.from(context);
        this.helpItems = helpItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = inflater.inflate(R.layout.help_item, parent, false);
        return new HowToWorkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HowToWorkViewHolder viewHolder = (HowToWorkViewHolder) holder;
        // The id goes into the position view, so it is the number shown beside each step.
        viewHolder.position.setText(((TW_HowToWork) helpItems.get(position)).getId());
        String title = ((TW_HowToWork) helpItems.get(position)).getTitle();
        viewHolder.title.setText(title);

        String subTitle = ((TW_HowToWork) helpItems.get(position)).getDescription();
        viewHolder.subTitle.setText(subTitle);

    }

    @Override
    public int getItemCount() {
        return helpItems.size();
    }

    public class HowToWorkViewHolder extends RecyclerView.ViewHolder {
        public final TextView title, subTitle, position;

        public HowToWorkViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtTitle);
            subTitle = itemView.findViewById(R.id.txtSubTitle);
            position = itemView.findViewById(R.id.txtPosition);

        }
    }
}
