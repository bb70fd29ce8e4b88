/*
 * Hosts one history list tab with two override points: the request type and the row adapter. A
 * subclass reuses the layout, the request and the empty-state logic by changing only those two.
 * onCreateView builds the view and requests the first page, and setData later swaps in a new
 * adapter for each reply.
 */
package app.task.wallet.instant.payout.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Adapter.TW_EarnedPointHistoryAdapter;
import app.task.wallet.instant.payout.AsyncClass.TW_GetWithDrawPointHistoryAsync;
import app.task.wallet.instant.payout.Model.TW_EarnedPointHistoryModel;
import app.task.wallet.instant.payout.R;

import java.util.ArrayList;

/**
 * "Refer Income" tab of TW_ReferPointHistory: the points credited for referrals (history type
 * "13"). TW_GetWithDrawPointHistoryAsync hands the reply back through setData.
 */
public class TW_ReferPointHistoryFragment extends Fragment {
    /**
     * Both views are null until onCreateView runs. setData uses both, so it must not be called
     * before then.
     */
    public RecyclerView historyList;
    public ImageView noDataImage;

    // History type sent to the server; the async routes the reply to the tab by it.
    public String historyType() {
        return "13";
    }

    public RecyclerView.Adapter rowsAdapter(ArrayList items) {
        // Income rows reuse the earned-history adapter keyed by the same history type. The false
        // is passed through to it unchanged.
        return new TW_EarnedPointHistoryAdapter(items, getActivity(), historyType(), false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refer_point_history, container, false);
        historyList = view.findViewById(R.id.rvHistoryList);
        noDataImage = view.findViewById(R.id.nodata);
        // The layout manager is set once, before the request, and setData replaces only the
        // adapter. Only page "1" is asked for here.
        historyList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The host must be TW_ReferPointHistory: the async casts its activity to it.
        new TW_GetWithDrawPointHistoryAsync(getActivity(), historyType(), "1");
        return view;
    }

    public void setData(TW_EarnedPointHistoryModel history) {
        // A null walletList becomes an empty list. A non-null one is copied, so later changes to
        // the model's list do not reach the adapter.
        ArrayList items = history.getWalletList() == null ? new ArrayList() : new ArrayList(history.getWalletList());
        historyList.setAdapter(rowsAdapter(items));
        // The two views are exclusive: with 0 rows only the no-data image shows, and with 1 or
        // more rows only the list shows.
        historyList.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        noDataImage.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
