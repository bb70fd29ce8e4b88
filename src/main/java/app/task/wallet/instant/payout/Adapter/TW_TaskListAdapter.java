/*
 * Adapter over the task list owned by TW_TaskListActivity. Each row gets a title, an optional
 * label, points (hidden when the value is "0") and an icon, and taps are reported by adapter
 * position. Because tasks is the activity's own ArrayList, the activity must call the notify
 * methods after appending, so that getItemCount and binding see the new rows.
 */
package app.task.wallet.instant.payout.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Activity.TW_TaskListActivity;
import app.task.wallet.instant.payout.Model.TW_TaskListDataItem;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Rows of the task offer list. The list is the activity's own, kept by reference: the activity
 * appends pages to it and calls the notify methods.
 */
public class TW_TaskListAdapter extends RecyclerView.Adapter<TW_TaskListAdapter.ViewHolder> {
    /**
     * The same object as the activity's list and never replaced, so appended pages appear after
     * the next notify.
     */
    public final ArrayList<TW_TaskListDataItem> tasks;
    public final TW_TaskListActivity activity;
    /**
     * Receives the position and indexes the shared tasks list with it.
     */
    public final ClickListener clickListener;

    public interface ClickListener {
        void onItemClick(int position);
    }

    public TW_TaskListAdapter(ArrayList<TW_TaskListDataItem> tasks, TW_TaskListActivity activity, ClickListener clickListener) {
        this.tasks = tasks;
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TW_TaskListDataItem task = tasks.get(position);
        holder.title.setText(task.getTitle());
        holder.label.setText(task.getLabel());
        // A null or empty label hides the tag. The visibility is reset on every bind, so recycled
        // rows never keep an old state.
        holder.label.setVisibility(TW_CommonMethodsUtils.isStringNullOrEmpty(task.getLabel()) ? View.GONE : View.VISIBLE);
        // As in the horizontal list, only the exact string "0" hides the points.
        holder.pointsLayout.setVisibility("0".equals(task.getPoints()) ? View.GONE : View.VISIBLE);
        // Example: points "0" hides the points block, while "00", "" or null keep it visible,
        // showing that text.
        holder.points.setText(task.getPoints());
        // Without an icon URL nothing is loaded into the row's icon.
        if (!TW_CommonMethodsUtils.isStringNullOrEmpty(task.getIcon()))
            Glide.with(activity).load(task.getIcon()).into(holder.icon);
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title, label, points;
        public final LinearLayout pointsLayout;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.ivIcon);
            title = view.findViewById(R.id.tvTitle);
            label = view.findViewById(R.id.tvLabel);
            points = view.findViewById(R.id.tvPoints);
            pointsLayout = view.findViewById(R.id.layoutPoints);
            // getAdapterPosition gives the row's current place in tasks, which is the index the
            // listener uses.
            view.setOnClickListener(v -> clickListener.onItemClick(getAdapterPosition()));
        }
    }
}
