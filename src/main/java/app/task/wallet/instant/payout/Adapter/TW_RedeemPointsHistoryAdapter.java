/*
 * Shows a user's redeem or withdrawal history as RecyclerView rows, one per TW_WalletListItem,
 * reading each item afresh in onBindViewHolder and switching optional sections (transaction id,
 * UPI block with ticket button, delivery date, note) on or off. The row icon comes from a Lottie
 * animation or from Glide, depending on the icon URL. Status text and colour are picked from the
 * item's delivery code. Clicks are wired once in SavedHolder and passed to the ClickListener given
 * to the constructor, with the adapter position read at click time.
 */
package app.task.wallet.instant.payout.Adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Model.TW_MainResponseModel;
import app.task.wallet.instant.payout.Model.TW_WalletListItem;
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
import com.google.gson.Gson;
import com.valmenex.LoginPrefs;

import java.util.ArrayList;
import java.util.List;

public class TW_RedeemPointsHistoryAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public final ClickListener clickListener;
    public final List<TW_WalletListItem> items;

    /**
     * The list is stored as given, not copied, so a caller that adds or removes entries must also
     * call the adapter's notify methods for the rows to match. The activity is used later for
     * inflating, resources, drawables and colours.
     */
    public TW_RedeemPointsHistoryAdapter(ArrayList items, Activity activity, ClickListener clickListener) {
        RequestOptions option = new RequestOptions();
        this.items = items;
        this.activity = activity;
        this.clickListener = clickListener;
        option = (RequestOptions) option
                .transform(new CenterCrop(), new RoundedCorners(activity.getResources().getDimensionPixelSize(R.dimen.dim_5)));
        TW_MainResponseModel res = (TW_MainResponseModel) LoginPrefs.getObject("HomeData", new Gson(), TW_MainResponseModel.class);
    }

    /**
     * There is only one view type, so every row uses item_withdraw_points_history. Inflating
     * against the parent with attachToRoot false gives the row the parent's layout params and
     * leaves attaching it to RecyclerView.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.item_withdraw_points_history, parent, false);
        return new SavedHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SavedHolder holder1 = (SavedHolder) holder;
        // Holders are recycled, so each branch sets the visibility of both the image view and the
        // Lottie view itself rather than relying on the layout defaults.
        if (items.get(position).getIcon() != null) {
            // Any icon URL containing ".json" anywhere, for example one ending in "anim.json", is
            // loaded as a Lottie animation from the URL and loops forever. The spinner is hidden
            // at once because no Glide callback runs for it.
            if (items.get(position).getIcon().contains(".json")) {
                holder1.icon.setVisibility(View.GONE);
                holder1.lottieIcon.setVisibility(View.VISIBLE);
                holder1.lottieIcon.setAnimationFromUrl(items.get(position).getIcon());
                holder1.lottieIcon.setRepeatCount(LottieDrawable.INFINITE);
                holder1.progressBar.setVisibility(View.GONE);
            } else {
                holder1.icon.setVisibility(View.VISIBLE);
                holder1.lottieIcon.setVisibility(View.GONE);
                // Other URLs go through Glide. The request is bound to the application context, so
                // it is not cancelled with the activity's lifecycle. The spinner stays visible
                // until one of the listener callbacks below runs.
                Glide.with(activity.getApplicationContext())
                        .load(items.get(position).getIcon())
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                        boolean isFirstResource) {
                                holder1.progressBar.setVisibility(View.GONE);
                                // Returning false lets Glide continue with its normal failure
                                // handling on the target; this listener only hides the spinner.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                           DataSource dataSource, boolean isFirstResource) {
                                // The spinner is hidden once an image has arrived, as on failure.
                                holder1.progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(holder1.icon);
            }
        } else {
            // With no icon at all, the spinner, the image and the animation are all hidden, which
            // leaves the icon area empty.
            holder1.progressBar.setVisibility(View.GONE);
            holder1.icon.setVisibility(View.GONE);
            holder1.lottieIcon.setVisibility(View.GONE);
        }
        if (items.get(position).getTitle() != null)
            holder1.title.setText(items.get(position).getTitle());
        // The transaction row appears only for a non-null, non-empty id; an empty string hides it
        // the same way null does.
        if (items.get(position).getTxnID() != null && !items.get(position).getTxnID().isEmpty()) {
            holder1.transactionLayout.setVisibility(View.VISIBLE);
            holder1.txnId.setText(items.get(position).getTxnID());
        } else {
            holder1.transactionLayout.setVisibility(View.GONE);
        }
        // The UPI block and its buttons show only when a mobile number is present and the withdraw
        // type is exactly "10"; otherwise both layouts are hidden.
        if (items.get(position).getMobileNo() != null && items.get(position).getWithdraw_type().equals("10")) {
            holder1.layoutUpi.setVisibility(View.VISIBLE);
            holder1.scanDetailsButtons.setVisibility(View.VISIBLE);
            Log.e("TAG", "redeempointhistory: " + items.get(position).getRaisedTicketId());
            // A ticket id of "0" counts as no ticket, as does a null or empty one.
            if (TW_CommonMethodsUtils.isStringNullOrEmpty(items.get(position).getRaisedTicketId()) || items.get(position).getRaisedTicketId().equals("0")) {
                // The label changes only the text. Tapping it always calls onRaiseTicket with the
                // row position, so the listener decides between raising a ticket and checking one.
                holder1.raiseTicket.setText("Raise a Ticket");
            } else {
                holder1.raiseTicket.setText("Check Ticket Status");
            }
            holder1.upi.setText(items.get(position).getMobileNo());
        } else {
            holder1.scanDetailsButtons.setVisibility(View.GONE);
            holder1.layoutUpi.setVisibility(View.GONE);
        }
        if (items.get(position).getEntryDate() != null)
            holder1.date.setText(TW_CommonMethodsUtils
                    .formatDate(items.get(position).getEntryDate()));


        // The delivery date section shows only for a non-null, non-empty value and is formatted
        // with the same formatDate call as the entry date.
        if (!TW_CommonMethodsUtils.isStringNullOrEmpty(items.get(position).getDeliveryDate())) {
            holder1.deliveryDateLayout.setVisibility(View.VISIBLE);
            holder1.deliveryDate.setText(TW_CommonMethodsUtils.formatDate(items.get(position).getDeliveryDate()));
        } else {
            holder1.deliveryDateLayout.setVisibility(View.GONE);
        }
        if (!TW_CommonMethodsUtils.isStringNullOrEmpty(items.get(position).getPoints())) {
            holder1.points.setText(items.get(position).getPoints());
            // The label is plural only above one: "5" gives "Points", while "1" or "0" gives
            // "Point".
            if (Integer.parseInt(items.get(position).getPoints()) > 1) {
                holder1.pointsLabel.setText("Points");
            } else {
                holder1.pointsLabel.setText("Point");
            }

        }
        if (!TW_CommonMethodsUtils.isStringNullOrEmpty(items.get(position).getIsDeliverd())) {
            // Padding is cleared first so that only the verified icon, which then gets a dim_2
            // inset on all four sides, is drawn inset; the pending, refund and cancel icons fill
            // the view.
            holder1.statusIcon.setPadding(0, 0, 0, 0);
            // String.matches with a bare digit pattern is true only for that whole string, so "1"
            // maps to Success, "0" to Pending, "2" to Refund and "3" to Cancel, and values such as
            // " 1" or "10" match none of them.
            if (items.get(position).getIsDeliverd().matches("1")) {
                holder1.statusIcon.setImageDrawable(activity.getDrawable(R.drawable.verified));
                holder1.statusIcon.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.dim_2),
                        activity.getResources().getDimensionPixelSize(R.dimen.dim_2),
                        activity.getResources().getDimensionPixelSize(R.dimen.dim_2),
                        activity.getResources().getDimensionPixelSize(R.dimen.dim_2));

                holder1.statusText.setText("Success");
                holder1.statusText.setTextColor(activity.getColor(R.color.green));
            } else if (items.get(position).getIsDeliverd().matches("0")) {
                holder1.statusIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_pending));
                holder1.statusText.setText("Pending");
                holder1.statusText.setTextColor(activity.getColor(R.color.pink));
            } else if (items.get(position).getIsDeliverd().matches("2")) {
                holder1.statusIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_revert));
                holder1.statusText.setText("Refund");
                holder1.statusText.setTextColor(activity.getColor(R.color.red));
            } else if (items.get(position).getIsDeliverd().matches("3")) {
                holder1.statusIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_cancel));
                holder1.statusText.setText("Cancel");
                holder1.statusText.setTextColor(activity.getColor(R.color.red));
            }
        }

        // The note shows only when non-empty and is hidden otherwise, so a recycled row does not
        // keep an earlier note.
        if (!TW_CommonMethodsUtils.isStringNullOrEmpty(items.get(position).getComment())) {
            holder1.note.setVisibility(View.VISIBLE);
            holder1.note.setText(items.get(position).getComment());
        } else {
            holder1.note.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Each callback gets the adapter position read at click time, except onItemClick, which is
     * called with no position.
     */
    public interface ClickListener {
        void onCopyCode(int pos);

        void onItemClick();

        void onSeeDetails(int position);

        void onRaiseTicket(int position);
    }

    /**
     * Holds the row views and wires the row, See Details, Copy Code and Raise Ticket clicks to the
     * adapter's listener.
     */
    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon, statusIcon;
        public final TextView title, date, txnId, upi, deliveryDate, points, pointsLabel, statusText, note, raiseTicket;
        public final LinearLayout scanDetailsButtons, layoutUpi, deliveryDateLayout, transactionLayout;
        public final ProgressBar progressBar;
        public final LottieAnimationView lottieIcon;

        public SavedHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
            icon = itemView.findViewById(R.id.imgIcon);
            lottieIcon = itemView.findViewById(R.id.lottieIcon);
            title = itemView.findViewById(R.id.txtTitle);
            date = itemView.findViewById(R.id.txtDate);
            txnId = itemView.findViewById(R.id.txtTxnId);
            deliveryDate = itemView.findViewById(R.id.txtDeliveryDate);
            upi = itemView.findViewById(R.id.txtUpi);
            // copyCode and txtSeeDetails are kept only as locals because they are needed just to
            // attach listeners. Their listeners are set once per holder, not on every bind.
            LinearLayout copyCode = itemView.findViewById(R.id.layoutCopyCode);
            layoutUpi = itemView.findViewById(R.id.layoutUpi);
            points = itemView.findViewById(R.id.txtPoint);
            pointsLabel = itemView.findViewById(R.id.lblPoints);
            statusIcon = itemView.findViewById(R.id.imgStatus);
            statusText = itemView.findViewById(R.id.txtStatus);
            note = itemView.findViewById(R.id.txtNote);
            raiseTicket = itemView.findViewById(R.id.txtRaiseATicket);
            TextView txtSeeDetails = itemView.findViewById(R.id.txtSeeDetails);
            scanDetailsButtons = itemView.findViewById(R.id.layoutScanDetailsButtons);
            deliveryDateLayout = itemView.findViewById(R.id.layoutDeliveryDate);
            transactionLayout = itemView.findViewById(R.id.layoutTransaction);

            // The holder handles taps on the whole row, and the three inner views get their own
            // listeners below. A tap on one of those clickable views is consumed by that view and
            // does not also reach the row handler.
            itemView.setOnClickListener(this);
            txtSeeDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is
                    // being removed or an update is waiting for layout, and that value is passed
                    // to the listener as is.
                    clickListener.onSeeDetails(getAdapterPosition());
                }
            });
            copyCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onCopyCode(getAdapterPosition());
                }
            });
            raiseTicket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onRaiseTicket(getAdapterPosition());
                }
            });
        }

        @Override
        public void onClick(View view) {
            getLayoutPosition();
            clickListener.onItemClick();
        }
    }
}
