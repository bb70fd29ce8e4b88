/*
 * Reuses all of RecyclerViewPager, including attribute reading, auto scroll and dots, and only
 * swaps the adapter type through createAdapter.
 */
package app.task.wallet.instant.payout.Pager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The small banner slider of the task list: the same pager with PagerAdapterSmall pages.
 */
public class RecyclerViewPagerSmall extends RecyclerViewPager {

    public RecyclerViewPagerSmall(Context context) {
        super(context);
    }

    public RecyclerViewPagerSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewPagerSmall(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Counts sliderItems, not the adapter, so it can differ from the pages shown until
     * refreshAdapter runs.
     */
    public int getListSize() {
        return sliderItems.size();
    }

    public void refreshAdapter() {
        refresh();
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Copies the listener in as the base class does, so taps keep working after a refresh.
        PagerAdapterSmall adapter = new PagerAdapterSmall(getContext(), sliderItems);
        adapter.listener = listener;
        return adapter;
    }
}
