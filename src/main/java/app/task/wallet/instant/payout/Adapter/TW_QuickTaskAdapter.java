/*
 * Binds home quick-task items into rows with an optional icon, a title, a description and points,
 * and passes taps to the ClickListener given at construction. onBindViewHolder hides the icon area
 * when there is no icon, picks Glide or Lottie by whether the icon string contains ".json", and
 * styles the row by its id. A separator line shows under every row except the last. All bind steps
 * share one try block, so an exception stops the remaining steps for that row.
 */
package app.task.wallet.instant.payout.Adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Model.TW_HomeDataItem;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class TW_QuickTaskAdapter extends RecyclerView.Adapter {
    public final ClickListener clickListener;
    public final Context context;
    public final List<TW_HomeDataItem> items;

    /**
     * The context serves for inflation, Glide and colour lookups. The list is kept by reference
     * and must not be null, because getItemCount and the separator check both call size on it.
     */
    public TW_QuickTaskAdapter(List<TW_HomeDataItem> items, Context context, ClickListener clickListener) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's, so rows take that context's
        // theme.
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_quick_tasks, parent, false));
    }

    /**
     * Holds the row's views, looked up once; the whole item view is the only click target.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final LinearLayout pointsLayout;
        public final TextView points;
        public final TextView title;
        public final TextView description;
        public final ImageView icon;
        public final ProgressBar progressBar;
        public final LottieAnimationView lottieIcon;
        public final View separator;
        public final RelativeLayout iconLayout;

        public ViewHolder(View view) {
            super(view);
            this.pointsLayout = (LinearLayout) view.findViewById(R.id.layoutPoints);
            this.points = (TextView) view.findViewById(R.id.tvPoints);

            this.title = (TextView) view.findViewById(R.id.tvTitle);
            this.description = (TextView) view.findViewById(R.id.tvDescription);
            this.icon = (ImageView) view.findViewById(R.id.imgicon);
            this.progressBar = (ProgressBar) view.findViewById(R.id.probr);
            this.lottieIcon = (LottieAnimationView) view.findViewById(R.id.ivLottie);
            this.separator = (View) view.findViewById(R.id.sep);
            this.iconLayout = (RelativeLayout) view.findViewById(R.id.lyicon);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes the layout position to the listener, which is called without a null check and
            // so must be supplied.
            clickListener.onItemClick(this.getLayoutPosition());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder viewHolder2 = (ViewHolder) viewHolder;
        try {
            // With a null icon the whole icon box is hidden; otherwise it is made visible again,
            // which matters when a holder is reused after a row with no icon.
            if (this.items.get(i).getIcon() != null) {
                viewHolder2.iconLayout.setVisibility(View.VISIBLE);
                if (!this.items.get(i).getIcon().contains(".json")) {
                    viewHolder2.icon.setVisibility(View.VISIBLE);
                    viewHolder2.lottieIcon.setVisibility(View.GONE);
                    // The image is decoded at dim_54 square, and the callbacks only hide the
                    // progress bar.
                    Glide.with(this.context).load(this.items.get(i).getIcon()).override(this.context.getResources().getDimensionPixelSize(R.dimen.dim_54), this.context.getResources().getDimensionPixelSize(R.dimen.dim_54)).listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            // The progress bar is hidden once the bitmap is ready. Returning
                            // false still lets the image be set on the target.
                            viewHolder2.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                            viewHolder2.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(viewHolder2.icon);
                } else {
                    viewHolder2.icon.setVisibility(View.GONE);
                    viewHolder2.lottieIcon.setVisibility(View.VISIBLE);
                    TW_CommonMethodsUtils.setLottieAnimation(viewHolder2.lottieIcon, this.items.get(i).getIcon());
                    // The Lottie path hides the progress bar at once, since it has no load
                    // callback.
                    viewHolder2.lottieIcon.setRepeatCount(ValueAnimator.INFINITE);
                    viewHolder2.progressBar.setVisibility(View.GONE);
                }
            } else {
                viewHolder2.iconLayout.setVisibility(View.GONE);
            }

            // A null title or description leaves the text from whichever item the holder showed
            // before.
            if (this.items.get(i).getTitle() != null) {
                viewHolder2.title.setText(this.items.get(i).getTitle());
            }
            if (this.items.get(i).getDescription() != null) {
                viewHolder2.description.setText(this.items.get(i).getDescription());
            }
            // Only exactly "0" hides the points block. "0".equals treats null as non-zero, so a
            // null points value shows the block with its old text.
            if ("0".equals(this.items.get(i).getPoints())) {
                viewHolder2.pointsLayout.setVisibility(View.GONE);
            } else {
                viewHolder2.pointsLayout.setVisibility(View.VISIBLE);
                if (this.items.get(i).getPoints() != null) {
                    viewHolder2.points.setText(this.items.get(i).getPoints());
                }
            }

            // Logs each item's id at error level on every bind.
            Log.e("TAG", "onBindViewHolder: " + this.items.get(i).getId());
            // An item with id "1" gets the border_quick background and the rect_bg1 icon box.
            // Every other item, whether or not its title is "2", gets header_quickblue and
            // rect_bluebg, and every branch sets black points text. A null id throws here, and the
            // catch then skips the separator step.
            if (this.items.get(i).getId().equals("1")) {
                viewHolder2.itemView.setBackgroundResource(R.drawable.border_quick);
                viewHolder2.iconLayout.setBackgroundResource(R.drawable.rect_bg1);
                viewHolder2.points.setTextColor(ContextCompat.getColor(this.context, R.color.black));
            } else if ("2".equals(this.items.get(i).getTitle())) {
                viewHolder2.itemView.setBackgroundResource(R.drawable.header_quickblue);
                viewHolder2.iconLayout.setBackgroundResource(R.drawable.rect_bluebg);
                viewHolder2.points.setTextColor(ContextCompat.getColor(this.context, R.color.black));
            } else {
                viewHolder2.itemView.setBackgroundResource(R.drawable.header_quickblue);
                viewHolder2.iconLayout.setBackgroundResource(R.drawable.rect_bluebg);
                viewHolder2.points.setTextColor(ContextCompat.getColor(this.context, R.color.black));
            }

            // No separator after the last item
            viewHolder2.separator.setVisibility(i == this.items.size() - 1 ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The separator check compares against this count: with four items, only index 3 (size
        // minus 1) hides its separator.
        return this.items.size();
    }

    /**
     * Receives the tapped row's layout position from ViewHolder.onClick.
     */
    public interface ClickListener {

        void onItemClick(int position);
    }
}
