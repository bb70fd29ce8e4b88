/*
 * Changes only the two hooks, so onCreateView requests type "16" and setData builds the
 * referred-user adapter for the reply.
 */
package app.task.wallet.instant.payout.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Adapter.TW_ReferredUsersListHistoryAdapter;

import java.util.ArrayList;

/**
 * "Referred Users" tab of TW_ReferPointHistory: the users who joined with my code (history type
 * "16"), same list screen as the income tab with the referred-user rows.
 */
public class TW_ReferUserHistoryFragment extends TW_ReferPointHistoryFragment {

    @Override
    public String historyType() {
        return "16";
    }

    @Override
    public RecyclerView.Adapter rowsAdapter(ArrayList items) {
        // Unlike the parent's adapter, this one takes no history type and no flag.
        return new TW_ReferredUsersListHistoryAdapter(items, getActivity());
    }
}
