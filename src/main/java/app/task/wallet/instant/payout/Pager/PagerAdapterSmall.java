/*
 * Everything except page creation is inherited from TW_PagerAdapter. RecyclerViewPagerSmall builds
 * one of these in createAdapter and copies its click listener into it.
 */
package app.task.wallet.instant.payout.Pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.task.wallet.instant.payout.Adapter.TW_PagerAdapter;
import app.task.wallet.instant.payout.Model.TW_HomeSliderItem;
import app.task.wallet.instant.payout.R;

import java.util.ArrayList;

/**
 * Pages of RecyclerViewPagerSmall: the home slider's banners (TW_PagerAdapter) in the small
 * item_smallside page. Taps are ignored while listener is null.
 */
public class PagerAdapterSmall extends TW_PagerAdapter {

    /**
     * Declares nothing of its own, so any implementation is also a
     * TW_PagerAdapter.OnItemClickListener and can be handed to setOnItemClickListener.
     */
    public interface OnItemClickListener extends TW_PagerAdapter.OnItemClickListener {
    }

    public PagerAdapterSmall(Context context, ArrayList<TW_HomeSliderItem> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every page uses item_smallside; attachToRoot is false because
        // RecyclerView adds the view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smallside, parent, false));
    }
}
