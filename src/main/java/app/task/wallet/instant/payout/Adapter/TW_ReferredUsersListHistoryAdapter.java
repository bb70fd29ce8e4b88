/*
 * Lists referred users as rows showing a display name, settled points and entry date, built from
 * TW_WalletListItem entries in item_referred_user_list_history. Each bind clears any field it has
 * no value for, so recycled rows do not show earlier data. The whole bind is wrapped in a catch
 * that only prints the stack trace.
 */
package app.task.wallet.instant.payout.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Model.TW_MainResponseModel;
import app.task.wallet.instant.payout.Model.TW_WalletListItem;
import app.task.wallet.instant.payout.R;
import app.task.wallet.instant.payout.Utils.TW_CommonMethodsUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.valmenex.LoginPrefs;

import java.util.ArrayList;
import java.util.List;

public class TW_ReferredUsersListHistoryAdapter extends RecyclerView.Adapter {
    public final List<TW_WalletListItem> items;
    public final Context context;

    /**
     * The list is kept by reference, not copied, and the FragmentActivity is the context used to
     * inflate rows.
     */
    public TW_ReferredUsersListHistoryAdapter(ArrayList items, FragmentActivity context) {
        RequestOptions option = new RequestOptions();
        this.items = items;
        this.context = context;
        option = (RequestOptions) option.transform(new CenterCrop()
                , new RoundedCorners(context.getResources()
                        .getDimensionPixelSize(R.dimen.dim_5)));
        TW_MainResponseModel res = (TW_MainResponseModel) LoginPrefs.getObject("HomeData", new Gson(), TW_MainResponseModel.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_referred_user_list_history, parent, false);
        return new SavedHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SavedHolder holder1 = (SavedHolder) holder;
        try {
            // First and last name are joined with one space only when both are non-empty. "A" and
            // "B" give "A B", a null or empty first name with "B" gives "B", and if both are
            // missing the result is "", which clears the title.
            String name = "";
            if (items.get(position).getFirstName() != null && items.get(position).getFirstName().length() > 0) {
                name = items.get(position).getFirstName();
            }
            if (items.get(position).getLastName() != null && items.get(position).getLastName().length() > 0) {
                if (name.length() > 0) {
                    name += " " + items.get(position).getLastName();
                } else {
                    name = items.get(position).getLastName();
                }
            }
            holder1.title.setText(name);
            // A non-null amount gets the suffix " Points", so "50" shows as "50 Points". Only null
            // is tested, so an empty string shows as " Points".
            if (items.get(position).getSettleAmount() != null)
                holder1.settleAmount.setText(items.get(position).getSettleAmount() + " Points");
            else
                holder1.settleAmount.setText("");

            if (items.get(position).getEntryDate() != null)
                holder1.date.setText(TW_CommonMethodsUtils
                        .formatDate(items.get(position).getEntryDate()));
            else
                holder1.date.setText("");
        } catch (Exception e) {
            // Any exception thrown while binding is printed and dropped. Fields that come after
            // the failing step keep whatever the recycled holder showed before.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class SavedHolder extends RecyclerView.ViewHolder {
        public final TextView title, date, settleAmount;


        public SavedHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtTitle);
            settleAmount = itemView.findViewById(R.id.txtSettleAmt);
            date = itemView.findViewById(R.id.txtDate);
        }
    }
}
