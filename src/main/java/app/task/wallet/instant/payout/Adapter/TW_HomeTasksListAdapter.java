/*
 * Renders a list of TW_HomeDataItem tasks as cards, each with an icon, title, description, points
 * badge and a row of tag chips. onBindViewHolder works in two try blocks. The first chooses the
 * icon source and shows it either as a Lottie animation or as a Glide image. The second colors the
 * points badge, picks a card background by position, fills the texts and rebuilds the tag chips.
 * An exception in the first block ends the bind early, while one in the second stops only the rest
 * of that block. SavedHolder caches the row views and forwards row taps to ClickListener with the
 * layout position.
 */
package app.task.wallet.instant.payout.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Model.TW_HomeDataItem;
import app.task.wallet.instant.payout.Model.TW_MainResponseModel;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.valmenex.LoginPrefs;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class TW_HomeTasksListAdapter extends RecyclerView.Adapter {

    public final List items;
    public final Context context;
    public final ClickListener listener;
    /**
     * Card backgrounds are cycled by position modulo the array length, and the order in this array
     * decides which row gets which. For example, position 7 uses index 2, quick_taskbg4.
     */
    public final int[] taskBackgrounds = new int[]{
            R.drawable.quick_taskbg3,
            R.drawable.quick_taskbg,
            R.drawable.quick_taskbg4,
            R.drawable.quick_taskbg1,
            R.drawable.quick_taskbg2
    };

    /**
     * Keeps the caller's list by reference, so the caller must notify the adapter after changing
     * it; context serves inflation, resources and Glide.
     */
    public TW_HomeTasksListAdapter(List items, Context context, ClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        RequestOptions rOptions = (RequestOptions) ((RequestOptions) new RequestOptions().transform(new CenterCrop(), new RoundedCorners(context.getResources().getDimensionPixelSize(R.dimen.dim_5))));
        TW_MainResponseModel mainResponseModel = (TW_MainResponseModel) LoginPrefs.getObject("HomeData", new Gson(), TW_MainResponseModel.class);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context. The parent is passed only so layout params can be
        // built, and false leaves attaching the view to the RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_home_tasks_list, parent, false);
        return new SavedHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SavedHolder h = (SavedHolder) holder;
        try {
            // getJsonImage wins. getIcon is consulted only when TW_CommonMethodsUtils.isStringNullOrEmpty returns
            // true for the JSON image. If it returns true for both, imageUrl stays null and both
            // icon views and the progress bar are hidden.
            String imageUrl = null;
            if (!TW_CommonMethodsUtils.isStringNullOrEmpty(((TW_HomeDataItem) items.get(position)).getJsonImage())) {
                imageUrl = ((TW_HomeDataItem) items.get(position)).getJsonImage();
            } else if (!TW_CommonMethodsUtils.isStringNullOrEmpty(((TW_HomeDataItem) items.get(position)).getIcon())) {
                imageUrl = ((TW_HomeDataItem) items.get(position)).getIcon();
            }

            if (imageUrl != null) {
                // The check looks at whichever URL was chosen above, so an icon URL such as
                // "task.json" also plays as Lottie when the JSON image field is empty.
                if (imageUrl.contains(".json")) {
                    // Both views are set on every bind because the holder may be recycled from a
                    // row that used the other view.
                    h.icon.setVisibility(View.GONE);
                    h.lottieIcon.setVisibility(View.VISIBLE);

                    TW_CommonMethodsUtils.setLottieAnimation(h.lottieIcon, imageUrl);
                    h.lottieIcon.setRepeatCount(LottieDrawable.INFINITE);

                    // The Lottie path hides the bar at once, while the image path waits for
                    // onResourceReady or onLoadFailed.
                    h.progressBar.setVisibility(View.GONE);
                } else {
                    h.icon.setVisibility(View.VISIBLE);
                    h.lottieIcon.setVisibility(View.GONE);

                    // Returning false from both callbacks lets Glide still set the drawable or
                    // apply its error handling; the listener only hides the bar.
                    RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            h.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            h.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    };

                    // override fixes the decode size at dim_56 for both width and height, so Glide
                    // does not wait for the view to be measured.
                    Glide.with(context).load(imageUrl).override(this.context.getResources().getDimensionPixelSize(R.dimen.dim_56), context.getResources().getDimensionPixelSize(R.dimen.dim_56))
                            .listener(requestListener)
                            .into(h.icon);
                }
            } else {
                h.icon.setVisibility(View.GONE);
                h.lottieIcon.setVisibility(View.GONE);
                h.progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here skips the color, text and tag setup below for this bind.
            return;
        }

        try {
            // Styling runs only for a non-empty button color. Color.parseColor accepts forms such
            // as "#RRGGBB" and "#AARRGGBB" and throws IllegalArgumentException otherwise; the
            // catch below absorbs that, and the texts and tags are skipped as well.
            if (((TW_HomeDataItem) items.get(position)).getBtnColor() != null && ((TW_HomeDataItem) items.get(position)).getBtnColor().length() > 0) {
                // The cast expects tasklist_btn to be a shape drawable. mutate gives this instance
                // its own state, so setColor does not recolor other drawables loaded from the same
                // resource.
                GradientDrawable bgShape = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.tasklist_btn);
                bgShape.mutate();
                bgShape.setColor(Color.parseColor(((TW_HomeDataItem) items.get(position)).getBtnColor()));
                h.pointsLayout.setBackground(bgShape);
                Drawable contentDraw;
                // Uses the same cycling as taskBackgrounds: position 6 gives 6 % 5 = 1, so
                // quick_taskbg. Both backgrounds are set only in this branch, so a recycled row
                // without a button color keeps its earlier backgrounds.
                int s = taskBackgrounds[(position % taskBackgrounds.length)];
                contentDraw = context.getDrawable(s);
                h.contentLayout.setBackground(contentDraw);
            }

            h.name.setText(((TW_HomeDataItem) items.get(position)).getTitle());
            h.description.setText(((TW_HomeDataItem) items.get(position)).getDescription());
            h.points.setText(((TW_HomeDataItem) items.get(position)).getPoints());
            FlexboxLayout tagsLayout = h.tagsLayout;
            // The tag string is comma-separated text. When it is null or empty, the tag row is
            // hidden without removing old chips.
            if (((TW_HomeDataItem) items.get(position)).getTagList() != null && !((TW_HomeDataItem) items.get(position)).getTagList().isEmpty()) {
                String tagList = ((TW_HomeDataItem) items.get(position)).getTagList();
                // The regex also strips spaces around commas: "New , Hot,Easy" gives
                // ["New","Hot","Easy"]. split drops trailing empty entries, so "A,B," yields two
                // tags, but "A,,B" keeps an empty middle tag.
                final List<String> tags = Arrays.asList(tagList.split("\\s*,\\s*"));
                // Recycled holders still carry the tags of their previous item
                tagsLayout.removeAllViews();
                for (int i = 0; i < tags.size(); i++) {
                    // Each tag gets a random color from the palette
                    final Drawable bg = ContextCompat.getDrawable(context, R.drawable.rect_bg1);
                    final int[] androidColors = context.getResources().getIntArray(R.array.androidcolors);
                    // nextInt(length) picks an index from 0 to length minus one. An empty palette
                    // would make it throw, and the catch would then stop the remaining tags.
                    final int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];
                    bg.setColorFilter(new PorterDuffColorFilter(randomAndroidColor, PorterDuff.Mode.SRC_IN));
                    // Margins are dim_2 at left, right and bottom and zero on top, which spaces
                    // the chips when they wrap onto new lines.
                    final ViewGroup.MarginLayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dim_2), 0, context.getResources().getDimensionPixelSize(R.dimen.dim_2), context.getResources().getDimensionPixelSize(R.dimen.dim_2));
                    TextView newTv = new TextView(context);
                    newTv.setLayoutParams(layoutParams);
                    newTv.setText(tags.get(i));
                    newTv.setGravity(Gravity.CENTER);
                    newTv.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dim_5), context.getResources().getDimensionPixelSize(R.dimen.dim_2), context.getResources().getDimensionPixelSize(R.dimen.dim_5), context.getResources().getDimensionPixelSize(R.dimen.dim_2));
                    newTv.setTextIsSelectable(false);
                    // This overload takes the size in scaled pixels (sp).
                    newTv.setTextSize(10);
                    newTv.setIncludeFontPadding(false);
                    // Keeps the current typeface family and sets the NORMAL style on it.
                    newTv.setTypeface(newTv.getTypeface(), Typeface.NORMAL);
                    newTv.setTextColor(context.getColor(R.color.white));
                    newTv.setBackground(bg);
                    tagsLayout.addView(newTv);
                }
                tagsLayout.setVisibility(View.VISIBLE);
            } else {
                tagsLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getItemCount() {
        // Reads the live list size, so it follows the caller's list as soon as that list changes.
        return items.size();
    }

    /**
     * Holds the card's views, found once per inflated row. icon and lottieIcon share the icon
     * slot, and at most one of them is visible after a bind.
     */
    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView name;
        public final TextView description;
        public final CircleImageView icon;
        public final TextView points;
        public final ProgressBar progressBar;
        public final LinearLayout pointsLayout;
        public final LinearLayout contentLayout;
        public final LottieAnimationView lottieIcon;
        public final FlexboxLayout tagsLayout;

        public SavedHolder(View itemView) {
            super(itemView);
            lottieIcon = (LottieAnimationView) itemView.findViewById(R.id.ivLottie);
            name = (TextView) itemView.findViewById(R.id.tvName);
            description = (TextView) itemView.findViewById(R.id.tvDescription);
            icon = (CircleImageView) itemView.findViewById(R.id.ivIcon);
            points = (TextView) itemView.findViewById(R.id.tvPoints);
            progressBar = (ProgressBar) itemView.findViewById(R.id.probr);
            pointsLayout = (LinearLayout) itemView.findViewById(R.id.layoutPoints);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.layoutContent);
            tagsLayout = (FlexboxLayout) itemView.findViewById(R.id.layoutTags);
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // getLayoutPosition gives the position as last laid out, which can differ from the
            // adapter position while updates are pending.
            TW_HomeTasksListAdapter.this.listener.onItemClick(getLayoutPosition());
        }
    }

    /**
     * Callback for a tapped card, given its layout position.
     */
    public interface ClickListener {

        void onItemClick(int position);
    }
}
