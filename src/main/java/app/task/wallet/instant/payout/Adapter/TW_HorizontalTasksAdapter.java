/*
 * Binds a list of task items into horizontal cards, one ViewHolder per row, and passes taps to the
 * ClickListener given by the activity. For each row, onBindViewHolder reads the item's fields and
 * picks either a Glide-loaded image or a Lottie animation for the icon. It also tints the card and
 * label from colour strings, starts or clears a blinking label animation, and shows or hides the
 * points block. The constructor keeps the caller's list by reference, so both see the same items
 * and count. All bind steps sit in one try block, so a failure skips the remaining steps for that
 * row.
 */
package app.task.wallet.instant.payout.Adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Activity.TW_TaskListActivity;
import app.task.wallet.instant.payout.Model.TW_TaskListDataItem;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class TW_HorizontalTasksAdapter extends RecyclerView.Adapter {
    public final ClickListener clickListener;
    public final Context context;
    /**
     * Read by every bind and by getItemCount, which treats a null list as empty.
     */
    public final ArrayList<TW_TaskListDataItem> tasks;

    /**
     * The activity is kept as the Context for Glide requests, dimension lookups and colour
     * lookups.
     */
    public TW_HorizontalTasksAdapter(TW_TaskListActivity activity, ArrayList<TW_TaskListDataItem> tasks, ClickListener clickListener) {
        this.context = activity;
        this.tasks = tasks;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_tasks, parent, false));
    }

    /**
     * Looks up the row's views once at creation, so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final LottieAnimationView lottieIcon;
        public final TextView label;
        public final LinearLayout parentLayout;
        public final TextView points;
        public final LinearLayout pointsLayout;
        public final ProgressBar progressBar;
        public final TextView title;

        public ViewHolder(View view) {
            super(view);
            this.title = (TextView) this.itemView.findViewById(R.id.tvTitle);
            this.icon = (ImageView) this.itemView.findViewById(R.id.ivIcon);
            this.lottieIcon = (LottieAnimationView) this.itemView.findViewById(R.id.ivLottie);
            this.label = (TextView) this.itemView.findViewById(R.id.tvLabel);
            this.points = (TextView) this.itemView.findViewById(R.id.tvPoints);
            this.progressBar = (ProgressBar) this.itemView.findViewById(R.id.probr);
            this.pointsLayout = (LinearLayout) this.itemView.findViewById(R.id.layoutPoints);
            this.parentLayout = (LinearLayout) this.itemView.findViewById(R.id.layoutParent);
            ((FrameLayout) this.itemView.findViewById(R.id.layoutMain)).setOnClickListener(this);

            // The item view gets the same listener as the inner layoutMain frame, so a tap on
            // either one reaches onClick.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports the layout position, the index as currently drawn, to the listener. The
            // listener is called without a null check, so it must be supplied.
            clickListener.onItemClick(this.getLayoutPosition());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder viewHolder2 = (ViewHolder) viewHolder;
        try {
            // A null icon leaves both icon views as they were. Otherwise an icon string containing
            // ".json" anywhere is treated as a Lottie animation, and anything else goes to Glide
            // as an image.
            if ((this.tasks.get(i)).getIcon() != null) {
                if (!this.tasks.get(i).getIcon().contains(".json")) {
                    viewHolder2.icon.setVisibility(View.VISIBLE);
                    viewHolder2.lottieIcon.setVisibility(View.GONE);
                    // Glide decodes at dim_54 by dim_54 pixels instead of the ImageView's measured
                    // size; the listener only hides the progress bar.
                    Glide.with(this.context).load(this.tasks.get(i).getIcon()).override(this.context.getResources().getDimensionPixelSize(R.dimen.dim_54), this.context.getResources().getDimensionPixelSize(R.dimen.dim_54)).listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            // The progress bar is hidden once the bitmap is ready. Returning
                            // false still lets the image be set on the target.
                            viewHolder2.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                            // A failed load also hides the spinner; returning false lets Glide go
                            // on to its own error handling for the target.
                            viewHolder2.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(viewHolder2.icon);
                } else {
                    viewHolder2.icon.setVisibility(View.GONE);
                    viewHolder2.lottieIcon.setVisibility(View.VISIBLE);
                    TW_CommonMethodsUtils.setLottieAnimation(viewHolder2.lottieIcon, this.tasks.get(i).getIcon());
                    // The animation loops forever, and the progress bar is hidden at once because
                    // this branch has no load callback to hide it later.
                    viewHolder2.lottieIcon.setRepeatCount(ValueAnimator.INFINITE);
                    viewHolder2.progressBar.setVisibility(View.GONE);
                }
            }

            // Runs only for a non-empty bgColor. SRC_IN keeps the task_background shape and alpha
            // but replaces its colour with the chosen one.
            if (this.tasks.get(i).getBgColor() != null && this.tasks.get(i).getBgColor().length() > 0) {
                Drawable drawable = ContextCompat.getDrawable(this.context, R.drawable.task_background);
                // A white background is replaced by the button colour at low alpha
                String backGroundColor = (this.tasks.get(i).getBgColor().equalsIgnoreCase("#FFFFFF") && !TW_CommonMethodsUtils.isStringNullOrEmpty(this.tasks.get(i).getBtnColor())) ? this.tasks.get(i).getBtnColor().replace("#", "#0D") : this.tasks.get(i).getBgColor();
                // Color.parseColor throws on a string it cannot read. The catch below then ends
                // binding for this row, so later fields such as the title are not set.
                drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(backGroundColor), PorterDuff.Mode.SRC_IN));
                viewHolder2.parentLayout.setBackground(drawable);
            }

            if (this.tasks.get(i).getTitle() != null) {
                viewHolder2.title.setText(this.tasks.get(i).getTitle());
                // Selecting the title is what lets a TextView with marquee ellipsizing scroll its
                // text.
                viewHolder2.title.setSelected(true);
            }
            // A null colour falls back to black_font, so a recycled row does not keep an earlier
            // row's colour.
            if (this.tasks.get(i).getTitleTextColor() != null) {
                viewHolder2.title.setTextColor(Color.parseColor(this.tasks.get(i).getTitleTextColor()));
            } else {
                viewHolder2.title.setTextColor(this.context.getColor(R.color.black_font));
            }
            if (!TW_CommonMethodsUtils.isStringNullOrEmpty(this.tasks.get(i).getLabel())) {
                viewHolder2.label.setText(this.tasks.get(i).getLabel());
                viewHolder2.label.setVisibility(View.VISIBLE);
            } else {
                viewHolder2.label.setVisibility(View.GONE);
            }

            if (this.tasks.get(i).getLabelTextColor() != null) {
                viewHolder2.label.setTextColor(Color.parseColor(this.tasks.get(i).getLabelTextColor()));
            } else {
                viewHolder2.label.setTextColor(this.context.getColor(R.color.black));
            }

            // The label's background from the layout is tinted in place, with orange as the
            // default when no colour is given.
            if (this.tasks.get(i).getLabelBgColor() != null && this.tasks.get(i).getLabelBgColor().length() > 0) {
                viewHolder2.label.getBackground().setTint(Color.parseColor(this.tasks.get(i).getLabelBgColor()));
            } else {
                viewHolder2.label.getBackground().setTint(this.context.getColor(R.color.orange));
            }

            // Blinking needs the exact string "1". The label then fades between 30% and full
            // opacity over 500 ms, reversing and repeating forever after a 20 ms start offset.
            if (this.tasks.get(i).getIsBlink() != null && this.tasks.get(i).getIsBlink().equals("1")) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
                alphaAnimation.setDuration(500);
                alphaAnimation.setStartOffset(20);
                alphaAnimation.setRepeatMode(Animation.REVERSE);
                alphaAnimation.setRepeatCount(Animation.INFINITE);
                viewHolder2.label.startAnimation(alphaAnimation);
            } else {
                // Clearing is needed because a recycled holder may still be running the blink
                // started for another row.
                viewHolder2.label.clearAnimation();
            }

            // Points of exactly "0" hide the block. Null points show it but keep whatever text the
            // view already had, and the points colour changes only when btnTextColor is non-empty.
            if ("0".equals(this.tasks.get(i).getPoints())) {
                viewHolder2.pointsLayout.setVisibility(View.GONE);
            } else {
                viewHolder2.pointsLayout.setVisibility(View.VISIBLE);
                if (this.tasks.get(i).getPoints() != null) {
                    viewHolder2.points.setText(this.tasks.get(i).getPoints());
                }

                if (this.tasks.get(i).getBtnTextColor() != null && this.tasks.get(i).getBtnTextColor().length() > 0) {
                    viewHolder2.points.setTextColor(Color.parseColor(this.tasks.get(i).getBtnTextColor()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ClickListener {

        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        if (this.tasks == null) {
            return 0;
        }
        return this.tasks.size();
    }
}
